/*
 * Draws a pie or column chart over a block of spreadsheet cells and writes it back as a DrawingML
 * chart part. A chart comes from one of two sources: chart XML, whose title, point colors,
 * category labels and values the second constructor parses, or a cell rectangle passed to setData.
 * Both paths end in parseValues or recomputeData, which turn values into percents, cumulative
 * sweep angles and valueScale. draw and drawWithOffset read the index-aligned lists (values,
 * percents, sweepAngles, labels, colors) to paint the title, legend, slices or bars. onTouch
 * drives resizing, the percent toggle, title editing and the range dialog through flags set on a
 * press and acted on at a later event; writeXml serializes the current state into a zip entry, and
 * the edit and resize icons are static and shared by every instance.
 */
package app.sheet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.DynamicLayout;
import android.text.Layout.Alignment;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.FloatMath;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import valdeDex.openxml.TextStyle;
import sibling.Office.dialog.InputDialog2;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;
import sibling.Office.pro.typeFaceSpan;
import xml.XmlDocument;
import xml.XmlElement;

public class ChartRenderer {
	/**
	 * Whether pie slices are labelled with their percent. It is read from c:dLbls, flipped by a
	 * tap on the percent icon and written back into both c:dLbls elements.
	 */
	boolean showPercent;
	/**
	 * Cell indices into gridView.colEdges and rowEdges that bound the chart. pieRadius is half the
	 * side of the pie's square; it is set on each pie draw and used to place the percent labels.
	 */
	short startCol,startRow,endCol,endRow,pieRadius;
	/**
	 * Scratch rectangle reused to measure each legend label's width while drawing.
	 */
	Rect textBounds;
	/**
	 * Only right and bottom are ever assigned, so the pie's square starts at the canvas origin.
	 * Its center is therefore at (pieRadius, pieRadius) after the canvas is translated.
	 */
	private RectF pieBounds;
	/**
	 * One Float per data point; percents, colors and labels are read at the same index when
	 * drawing.
	 */
	ArrayList values;
	/**
	 * Cumulative pie end angles in degrees, so entry i is where slice i stops: percents 25 and 75
	 * give 90 and 360. recomputeData leaves it empty for bars.
	 */
	ArrayList sweepAngles;
	/**
	 * For pies, each point's share of the total as a whole-number percent. For bars, the point's
	 * fraction of the rounded axis maximum, from 0 to 1.
	 */
	ArrayList percents;
	/**
	 * Category text per point, drawn in the legend or under each bar and written to c:strCache.
	 */
	volatile ArrayList labels;
	/**
	 * One Integer color per point; points without a parsed color get a random RGB color.
	 */
	ArrayList colors;
	/**
	 * Spannable title text. titleLayout wraps it and has to be rebuilt whenever the title or the
	 * chart width changes, as setTitle and setBounds do.
	 */
	protected SpannableStringBuilder title;
	protected TextPaint labelPaint;
	protected TextPaint titlePaint;
	private Paint axisPaint;
	private Paint backgroundPaint;
	private Paint slicePaint;
	protected DynamicLayout titleLayout;
	/**
	 * Per-chart toggle icon whose bitmap reflects showPercent. editChartIcon and resizeIcon are
	 * static and are swapped for pressed variants during touches.
	 */
	private Bitmap percentIcon;
	private static Bitmap editChartIcon, resizeIcon;
	/**
	 * Workbook whose themeXml is searched for scheme colors while parsing.
	 */
	private XlsxWorkbook listener;
	/**
	 * Save count taken at the start of each draw, so one restoreToCount undoes every nested save,
	 * including saves left open when an exception skips their restore. Being static, it holds the
	 * count from the latest draw of any chart.
	 */
	private static int lastSaveCount;
	/**
	 * For pies, the total divided by 100, so value / valueScale is a percent. For bars, one fifth
	 * of the rounded maximum, which is the step between the six axis labels.
	 */
	private float valueScale=1;
	/**
	 * 1 selects the pie paths and 2 the bar paths in parsing, drawing and writing. Any other value
	 * draws only the frame and title and writes no plot area.
	 */
	protected byte chartType=0;
	/**
	 * True from a press on the resize icon until the next event that is neither a move nor a
	 * press; moves while it is set resize the chart.
	 */
	private boolean resizing=false;
	/**
	 * Set when title editing begins, so one later event is consumed and ignored.
	 */
	private boolean suppressTitleTap=false;
	/**
	 * Set by a press on the edit icon; the next event that is neither a move nor a press opens the
	 * range dialog.
	 */
	private boolean editIconPending=false;
	/**
	 * Side of a legend color swatch: half the toolbar button size, in unzoomed units.
	 */
	private final int cellSize;
	/**
	 * Grid cells behind labels and values. writeXml reads each cell's width as its column and its
	 * height as its zero-based row to build range formulas. valueCells is null while the values
	 * come from the chart's cached points.
	 */
	ArrayList categoryCells,valueCells,pendingCells;
	/** The values' reference as the chart part gave it, written back while valueCells is null. */
	private String cachedValueRef;
	/**
	 * Dialog opened by showRangeDialog for editing the category and value ranges.
	 */
	InputDialog2 editDialog;
	/**
	 * Creates an empty chart of type t spanning the given column and row indices, with a
	 * placeholder title that beginTitleEdit recognizes and replaces.
	 */
	public ChartRenderer(byte t, int c_col, int c_row, int ddr_end, int dddr_end) {
		cellSize = ExcelEditorView.instance.buttonSize/2;
		chartType = t;
		startCol = (short) c_col;
		startRow = (short) c_row;
		endCol = (short) ddr_end;
		endRow = (short) dddr_end;
		textBounds = new Rect();
		pieBounds = new RectF();
		values = new ArrayList();
		sweepAngles = new ArrayList();
		percents = new ArrayList();
		labels = new ArrayList();
		colors = new ArrayList();
		
		title = new SpannableStringBuilder("Tap to edit...");
		// The bold span is inclusive at both ends, so text typed at either end of the title stays
		// bold.
		title.setSpan(ExcelEditorView.instance.gridView.boldSpan, 0,
				title.length(), title.SPAN_INCLUSIVE_INCLUSIVE);
		labelPaint = new TextPaint();
		labelPaint.setStyle(Style.FILL_AND_STROKE);
		labelPaint.setColor(Color.BLACK);
		labelPaint.setAntiAlias(true);
		labelPaint.setTextSize(22);
		titlePaint = new TextPaint();
		titlePaint.setColor(Color.BLACK);
		titlePaint.setAntiAlias(true);
		titlePaint.setTextSize(33);
		axisPaint = new Paint();
		axisPaint.setStyle(Style.STROKE);
		axisPaint.setColor(Color.argb(200, 35, 35, 35));
		axisPaint.setAntiAlias(true);
		backgroundPaint = new Paint();
		backgroundPaint.setStyle(Style.FILL_AND_STROKE);
		backgroundPaint.setColor(Color.argb(200, 165, 165, 165));
		backgroundPaint.setAntiAlias(true);
		slicePaint = new Paint();
		slicePaint.setStyle(Style.FILL_AND_STROKE);
		slicePaint.setColor(Color.BLUE);
		slicePaint.setAntiAlias(true);
		// The title wraps to the chart width in unzoomed units less 40, because draw scales the
		// canvas by zoomScale before drawing the layout. With edges 100 and 500 at zoom 2 the
		// width is 250 - 50 - 40 = 160.
		titleLayout = new DynamicLayout(title, titlePaint, (int) (ExcelEditorView.instance.gridView.colEdges[ddr_end]
				* (1 / ExcelEditorView.instance.gridView.zoomScale) - ExcelEditorView.instance.gridView.colEdges[c_col]
				* (1 / ExcelEditorView.instance.gridView.zoomScale) - 40), Alignment.ALIGN_NORMAL, 1, 0, true);
		// Only pie charts get a percent icon here; the field belongs to this new object, so it is
		// still unset.
		if (t == 1 && percentIcon == null) {
			Bitmap b1 = BitmapFactory.decodeResource(MainOffice.instance.getResources(),
					R.raw.xlspercentage);
			percentIcon = Bitmap.createScaledBitmap(b1, ExcelEditorView.instance.buttonSize / 2,
					ExcelEditorView.instance.buttonSize / 2, true);
			// createScaledBitmap can hand back its source when no scaling is needed, so the
			// decoded bitmap is recycled only when a separate copy was made.
			if (b1 != percentIcon)
				try {
					b1.recycle();
				} catch (Throwable e) {
				}
		}
		// The static icons are decoded once and reused by later charts until recycleIcons clears
		// them.
		if (editChartIcon == null) {
			Bitmap b1 = BitmapFactory.decodeResource(MainOffice.instance.getResources(),
					R.raw.xlseditchart);
			editChartIcon = Bitmap.createScaledBitmap(b1, ExcelEditorView.instance.buttonSize / 2,
					ExcelEditorView.instance.buttonSize / 2, true);
			if (b1 != editChartIcon)
				try {
					b1.recycle();
				} catch (Throwable e) {
				}
		}
		if (resizeIcon == null) {
			Bitmap b1 = BitmapFactory.decodeResource(MainOffice.instance.getResources(),
					R.raw.xlsresize);
			resizeIcon = Bitmap.createScaledBitmap(b1, ExcelEditorView.instance.buttonSize / 2,
					ExcelEditorView.instance.buttonSize / 2, true);
			if (b1 != resizeIcon)
				try {
					b1.recycle();
				} catch (Throwable e) {
				}
		}
	}

	/**
	 * Builds a chart from chart XML. themeColors is indexed by a theme attribute minus 1. listener
	 * must be set before parseChart, which reads listener.themeXml for scheme colors.
	 */
	public ChartRenderer(String val, ArrayList themeColors, int c_col, int c_row,
			int ddr_end, int dddr_end, XlsxWorkbook listener) {
		startCol = (short) c_col;
		startRow = (short) c_row;
		endCol = (short) ddr_end;
		endRow = (short) dddr_end;
		this.listener = listener;
		textBounds = new Rect();
		pieBounds = new RectF();
		values = new ArrayList();
		sweepAngles = new ArrayList();
		percents = new ArrayList();
		labels = new ArrayList();
		colors = new ArrayList();
		// The whole chart part is parsed; the title and plot area are then found by element name
		// anywhere below the root.
		XmlDocument xml = new XmlDocument(val);
		XmlElement chart = xml.root;
		// A chart without c:title gets an empty title; the bold span is laid over whatever text
		// was parsed.
		title = parseRichText(chart.findElementByName("c:title"), themeColors);
		title.setSpan(ExcelEditorView.instance.gridView.boldSpan, 0,
				title.length(), title.SPAN_INCLUSIVE_INCLUSIVE);
		labelPaint = new TextPaint();
		labelPaint.setStyle(Style.FILL_AND_STROKE);
		labelPaint.setColor(Color.BLACK);
		labelPaint.setAntiAlias(true);
		labelPaint.setTextSize(22);
		titlePaint = new TextPaint();
		titlePaint.setColor(Color.BLACK);
		titlePaint.setAntiAlias(true);
		titlePaint.setTextSize(33);
		axisPaint = new Paint();
		axisPaint.setStyle(Style.STROKE);
		axisPaint.setColor(Color.argb(200, 35, 35, 35));
		axisPaint.setAntiAlias(true);
		backgroundPaint = new Paint();
		backgroundPaint.setStyle(Style.FILL_AND_STROKE);
		backgroundPaint.setColor(Color.argb(200, 165, 165, 165));
		backgroundPaint.setAntiAlias(true);
		slicePaint = new Paint();
		slicePaint.setStyle(Style.FILL_AND_STROKE);
		slicePaint.setColor(Color.BLUE);
		slicePaint.setAntiAlias(true);
		titleLayout = new DynamicLayout(title, titlePaint,
				(int) (ExcelEditorView.instance.gridView.colEdges[ddr_end]
						* (1 / ExcelEditorView.instance.gridView.zoomScale)
						- ExcelEditorView.instance.gridView.colEdges[c_col]
						* (1 / ExcelEditorView.instance.gridView.zoomScale) - 40),
				Alignment.ALIGN_NORMAL, 1, 0, true);
		// Fills colors, labels and values and sets chartType and showPercent. A plot area holding
		// neither chart kind leaves the lists empty.
		parseChart(chart.findElementByName("c:plotArea"));
		cellSize = ExcelEditorView.instance.buttonSize/2;
		Bitmap b1;
		// The icon is chosen from the parsed showPercent and is loaded for bar charts as well.
		if (showPercent) {
			b1 = BitmapFactory.decodeResource(MainOffice.instance.getResources(),
			R.raw.xlspercentageon);
			percentIcon = Bitmap.createScaledBitmap(b1,
			ExcelEditorView.instance.buttonSize/2,
			ExcelEditorView.instance.buttonSize/2, true);
		} else {
			b1 = BitmapFactory.decodeResource(MainOffice.instance.getResources(),
			R.raw.xlspercentage);
			percentIcon = Bitmap.createScaledBitmap(b1,
			ExcelEditorView.instance.buttonSize/2,
			ExcelEditorView.instance.buttonSize/2, true);
		}
		if(percentIcon != b1)
 			try {
 				b1.recycle();
 			} catch (Throwable Throwable) {
 			}
		if (editChartIcon == null) {
			Bitmap b2 = BitmapFactory.decodeResource(MainOffice.instance.getResources(), R.raw.xlseditchart);
			editChartIcon = Bitmap.createScaledBitmap(b2, ExcelEditorView.instance.buttonSize / 2, ExcelEditorView.instance.buttonSize / 2, true);
			if(editChartIcon != b2)
				try {
					b2.recycle();
				} catch (Throwable Throwable) {
				}
		}
		if (resizeIcon == null) {
			Bitmap b2 = BitmapFactory.decodeResource(MainOffice.instance.getResources(), R.raw.xlsresize);
			resizeIcon = Bitmap.createScaledBitmap(b2, ExcelEditorView.instance.buttonSize/2, ExcelEditorView.instance.buttonSize/2, true);
			if(resizeIcon != b2)
				try {
					b2.recycle();
				} catch (Throwable Throwable) {
				}
		}	
	}
	/**
	 * Rounds up to the next multiple of the largest power of ten below the value, capped at steps
	 * of 10000. 47 gives 50, 50 gives 60, 1234 gives 2000, 123456 gives 130000, 5 gives 6. Values
	 * below 2 give 1, so 0.5 gives 1.
	 */
	private float roundAxisMax(float axisMax) {
		// The cast drops any fraction first, so 47.9 is handled as 47 and gives 50.
		int val = (int) axisMax;
		if (val > 10000)
			val = (val / 10000 + 1) * 10000;
		else if (val > 1000)
			val = (val / 1000 + 1) * 1000;
		else if (val > 100)
			val = (val / 100 + 1) * 100;
		else if (val > 10)
			val = (val / 10 + 1) * 10;
		else if (val > 1)
			val++;
		else
			val = 1;
		return val;
	}
	/**
	 * Builds the title from each a:p paragraph's a:r runs, joining paragraphs with a newline and
	 * mapping run properties to spans. The grid keeps shared span objects, and one span object can
	 * cover only one range of a Spannable. So a shared span goes to its first run, and later runs
	 * with the same property get a fresh copy.
	 */
	private SpannableStringBuilder parseRichText(XmlElement c,
			ArrayList board) {
		SpannableStringBuilder val = new SpannableStringBuilder();
		// a chart without a title element gets an empty title
		XmlElement p = c == null ? null : c.findElementByName("c:rich");
		// Start offset of the next run's span. It is zero before the first paragraph, which is how
		// the first paragraph skips the leading newline.
		int len = 0;
		int index = 0;
		int index2 = 0;
		// the next paragraph is looked up inside the current one; run indices are not reset per paragraph
		while (p != null) {
			p = p.getChild("a:p", index);
			index++;
			if (p == null) {
				break;
			}
			if (len > 0)
				val.append('\n');
			len++;
			while (true) {
				XmlElement run = p.getChild("a:r", index2);
				index2++;
				if (run == null) {
					break;
				}
				// XML entities in the run text are turned back into characters.
				String text = run.findElementByName("a:t").value.replaceAll(
						"&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;",
						">").replaceAll("&quot;", "\"").replaceAll("&apos;",
						"'");
				if (text == null)
					continue;
				val.append(text);
				int end = val.length();
				c = run.findElementByName("a:rPr");
				// A run without properties adds plain text and moves the span start past it.
				if (c == null || c.children == null || c.children.size() <= 0) {
					len = end;
					continue;
				}
				if (c.getChildByName("b") != null) {
					if (val.getSpanStart(ExcelEditorView.instance.gridView.boldSpan) == -1) {
						val.setSpan(
								ExcelEditorView.instance.gridView.boldSpan, len, end,
								val.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						// StyleSpan 1 is Typeface.BOLD; the 2 used for italics below is
						// Typeface.ITALIC.
						val.setSpan(new StyleSpan(1), len,
								end, val.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				if (c.getChildByName("i") != null) {
					if (val.getSpanStart(ExcelEditorView.instance.gridView.italicSpan) == -1) {
						val.setSpan(
								ExcelEditorView.instance.gridView.italicSpan, len, end,
								val.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						val.setSpan(new StyleSpan(2), len,
								end, val.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				if (c.getChildByName("u") != null) {
					if (val.getSpanStart(ExcelEditorView.instance.gridView.underlineSpan) == -1) {
						val.setSpan(
								ExcelEditorView.instance.gridView.underlineSpan, len, end,
								val.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						val.setSpan(new UnderlineSpan(), len,
								end, val.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				if (c.getChildByName("strike") != null) {
					if (val.getSpanStart(ExcelEditorView.instance.gridView.strikeSpan) == -1) {
						val.setSpan(
								ExcelEditorView.instance.gridView.strikeSpan, len, end,
								val.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						val.setSpan(new StrikethroughSpan(),
								len, end, val.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				if (c.getChildByName("sz") != null) {
					// The sz value is truncated and then doubled, so 18.5 gives an absolute size
					// of 36.
					int sz = (int) Double.parseDouble(c.getChildByName("sz")
							.getOwnAttribute("val")) * 2;
					if (ExcelEditorView.instance.gridView.sizeSpanCache
							.containsKey(sz)) {
						if (val
								.getSpanStart(ExcelEditorView.instance.gridView.sizeSpanCache.get(sz)) == -1) {
							val.setSpan(
									ExcelEditorView.instance.gridView.sizeSpanCache.get(sz),
									len, end, val.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							val.setSpan(new AbsoluteSizeSpan(sz), len, end,
									val.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					} else {
						ExcelEditorView.instance.gridView.sizeSpanCache
								.put((short) sz, new AbsoluteSizeSpan(sz));
						val.setSpan(
								ExcelEditorView.instance.gridView.sizeSpanCache.get((short) sz), len,
								end, val.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				// Font lookup failures are swallowed, leaving the run without a font span. The
				// typeface is named by the font name plus ".ttf".
				try {
					if (c.getChildByName("rFont") != null) {
						String font = c.getChildByName("rFont").getOwnAttribute(
								"val");
						if (ExcelEditorView.instance.gridView.fontSpanCache.containsKey(font)) {
							if (val
									.getSpanStart(ExcelEditorView.instance.gridView.fontSpanCache
											.get(font)) == -1) {
								val.setSpan(
										ExcelEditorView.instance.gridView.fontSpanCache
												.get(font), len, end,
										val.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								val.setSpan(new typeFaceSpan(font + ".ttf"), len,
										end, val.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						} else {
							ExcelEditorView.instance.gridView.fontSpanCache.put(font,
									new typeFaceSpan(font + ".ttf"));
							val.setSpan(ExcelEditorView.instance.gridView.fontSpanCache.get(font),
									len, end, val.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				} catch (Throwable t) {

				}
				// The color is tried first as an indexed color, then as an rgb attribute, then as
				// a theme number. The theme number indexes board after subtracting one, so theme 2
				// reads board entry 1; an unreadable theme keeps black.
				if (c.getChildByName("color") != null) {
					String color = c.getChildByName("color").getOwnAttribute(
							"indexed");
					int col = Color.BLACK;
					if (color != null) {
						col = StyleMapper.indexToColor(Short.parseShort(color));
					} else {
						String rgb = c.getChildByName("color").getOwnAttribute(
								"rgb");
						if (rgb != null) {
							col = StyleMapper.parseColor(rgb);
						} else {
							color = c.getChildByName("color").getOwnAttribute(
									"theme");
							if (color != null) {
								try {
									col = (Integer) board.get(Integer
											.parseInt(color) - 1);
								} catch (Throwable t) {

								}

							}
						}
					}
					if (ExcelEditorView.instance.gridView.colorSpanCache.containsKey(col)) {
						if (val
								.getSpanStart(ExcelEditorView.instance.gridView.colorSpanCache.get(col)) == -1) {
							val.setSpan(
									ExcelEditorView.instance.gridView.colorSpanCache.get(col),
									len, end, val.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							val.setSpan(new ForegroundColorSpan(col), len, end,
									val.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					} else {
						ExcelEditorView.instance.gridView.colorSpanCache.put(col,
								new ForegroundColorSpan(col));
						val.setSpan(ExcelEditorView.instance.gridView.colorSpanCache.get(col),
								len, end, val.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				// Moves the span start to the end of this run for the next one.
				len = end;
			}
		}
		return val;
	}

	/**
	 * Fills the data from a 3D bar chart element or a pie chart element, then adds random colors
	 * until there is one per value, and evens out labels and values.
	 */
	private void parseChart(XmlElement val) {
		if (val.getChildByName("c:bar3DChart") != null)
			parseBarChart(val.getChildByName("c:bar3DChart"));
		else if (val.getChildByName("c:pieChart") != null)
			parsePieChart(val.getChildByName("c:pieChart"));
		int extra = values.size() - colors.size();
		if (extra > 0) {
			for (int i = colors.size(); i < values.size(); i++) {
				colors.add(Color.rgb((int) (Math.random() * 255), (int) (Math
						.random() * 255), (int) (Math.random() * 255)));
			}
		} else if (extra < 0) {
			for (int i = values.size(); i < colors.size(); i++) {
				colors.remove(colors.size() - 1);
			}
		}
		// Points without a label are labelled with their index, so 4 values and 2 labels add the
		// labels "2" and "3".
		extra = values.size() - labels.size();
		if (extra > 0) {
			for (int i = labels.size(); i < values.size(); i++) {
				labels.add("" + i);
			}
		} else if (extra < 0) {
			// With more labels than values, values are padded with zeros and each padded point
			// gets a random color; 3 values and 5 labels add two zeros.
			for (int i = values.size(); i < labels.size(); i++) {
				values.add(0.0f);
				colors.add(Color.rgb((int) (Math.random() * 255), (int) (Math
						.random() * 255), (int) (Math.random() * 255)));
			}
		}
	}

	/**
	 * Reads a typed values range such as "B2:B5" from the current grid and recomputes. Any
	 * failure, such as a range without a colon, returns false.
	 */
	boolean loadRange(String range) {
		try {
			valueCells = new ArrayList();
			collectRange(range, valueCells);
			recomputeData();
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads one series: point colors from c:dPt, categories from c:cat and values from c:val. Only
	 * the first c:ser is read.
	 */
	private void parseBarChart(XmlElement val) {
		colors.clear();
		chartType = 2;
		int index = 0;
		int index2 = 0;
		XmlElement c1;
		XmlElement ser = val.getChildByName("c:ser");
		while (true) {
			c1 = ser.getChild("c:dPt", index2);
			index2++;
			if (c1 == null)
				break;
			// The color is found by scanning the raw XML of the fill's first child. sysClr takes
			// the quoted text after lastClr and srgbClr the quoted text after val, each prefixed
			// with "#" for Color.parseColor; a srgbClr with val="4F81BD" becomes "#4F81BD". A fill
			// matching none of the three kinds adds no color.
			String color = ((XmlElement) c1.findElementByName("a:solidFill").children.get(0)).content;
			if (color.contains("<a:sysClr"))
				colors.add(Color
						.parseColor("#"
								+ color.substring(
										color.indexOf("\"",
										color.indexOf("lastClr")) + 1,
										color.indexOf("\"",
												color.indexOf("\"",
														color.indexOf("lastClr")) + 1))));
			if (color.contains("<a:srgbClr"))
				colors.add(Color
						.parseColor("#"
								+ color.substring(
										color.indexOf("\"", color.indexOf("val")) + 1,
										color.indexOf("\"",
												color.indexOf("\"", color.indexOf("val")) + 1))));
			if (color.contains("a:schemeClr")) {
				// A scheme color is found by looking up its quoted name in listener.themeXml and
				// taking the next quoted value after it as hex. listener has to be set before
				// parsing.
				int index3 = listener.themeXml.indexOf(color.substring(
						color.indexOf("\"") + 1, color.indexOf("\"",
								color.indexOf("\"") + 1)));
				colors.add(Color.parseColor("#" + listener.themeXml
						.substring(listener.themeXml.indexOf("\"", index3) + 1,
								listener.themeXml.indexOf("\"",
										listener.themeXml.indexOf("\"", index3) + 1))));
			}
		}

		// Labels come from the c:f formula when it names a loaded sheet and yields at least one
		// label. Otherwise, or when loading fails, they come from the cached c:pt values.
		XmlElement child = ser.getChildByName("c:cat");
		if (child != null) {
			child = child.getChildByName("c:strRef");
			if (child != null) {
				if (child.getChildByName("c:f") != null
						&& loadLabelRef(child.getChildByName("c:f")) && labels.size() > 0)
					;
				else {
					child = child.getChildByName("c:strCache");
					if (child != null) {
						labels.clear();
						index = 0;
						while (true) {
							c1 = child.getChild("c:pt", index);
							index++;
							if (c1 == null)
								break;
							labels.add(c1.getChildByName("c:v").value.replaceAll(
									"&amp;", "&").replaceAll("&lt;", "<")
									.replaceAll("&gt;", ">").replaceAll("&quot;",
											"\"").replaceAll("&apos;", "'"));
						}
					}
				}
			}
		}
		// Values follow the same formula-then-cache order inside parseValues.
		child = ser.getChildByName("c:val");
		parseValues(child);
	}

	/**
	 * Replaces the categories with a typed range. Each label is the cell's text, or its index for
	 * a cell without text, and colors are rebuilt with one random color per label.
	 */
	boolean loadLabelRange(String range) {
		try {
			categoryCells = new ArrayList();
			collectRange(range, categoryCells);
			labels.clear();
			colors.clear();
			for (int i = 0; i < categoryCells.size(); i++) {
				labels.add((((ShapeStyle) categoryCells.get(i)) != null) && (((ShapeStyle) categoryCells.get(i)).text != null) ? ((ShapeStyle) categoryCells.get(i)).text
						.toString() : (i + ""));
				colors.add(Color.rgb((int) (Math.random() * 255), (int) (Math
						.random() * 255), (int) (Math.random() * 255)));
			}
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
	}

	/**
	 * Frees the shared icons; the catches cover icons that are already null. Nulling them makes
	 * the next constructor decode fresh copies.
	 */
	public static void recycleIcons() {
		try {
			editChartIcon.recycle();
		} catch (Throwable Throwable) {
		}
		editChartIcon = null;
		try {
			resizeIcon.recycle();
		} catch (Throwable th) {
		}
		resizeIcon = null;
	}

	/**
	 * Reads the series as parseBarChart does, and also reads showPercent from c:dLbls.
	 */
	private void parsePieChart(XmlElement val) {
		colors.clear();
		chartType = 1;
		int index = 0;
		int index2 = 0;
		XmlElement c1;
		XmlElement ser = val.getChildByName("c:ser");
		while (true) {
			c1 = ser.getChild("c:dPt", index2);
			index2++;
			if (c1 == null)
				break;
			String color = ((XmlElement) c1.findElementByName("a:solidFill").children.get(0)).content;
			if (color.contains("<a:sysClr"))
				colors.add(Color
						.parseColor("#"
								+ color.substring(
										color.indexOf("\"",
										color.indexOf("lastClr")) + 1,
										color.indexOf("\"",
												color.indexOf("\"",
														color.indexOf("lastClr")) + 1))));
			if (color.contains("<a:srgbClr"))
				colors.add(Color
						.parseColor("#"
								+ color.substring(
										color.indexOf("\"", color.indexOf("val")) + 1,
										color.indexOf("\"",
												color.indexOf("\"", color.indexOf("val")) + 1))));
			if (color.contains("a:schemeClr")) {
				int index3 = listener.themeXml.indexOf(color.substring(
						color.indexOf("\"") + 1, color.indexOf("\"",
								color.indexOf("\"") + 1)));
				colors.add(Color.parseColor("#" + listener.themeXml
						.substring(listener.themeXml.indexOf("\"", index3) + 1,
								listener.themeXml.indexOf("\"",
										listener.themeXml.indexOf("\"", index3) + 1))));
			}
		}
		c1 = ser.getChildByName("c:dLbls");
		// Percents are shown when the c:showPercent val contains a 1.
		showPercent = c1 != null
				&& c1.getChildByName("c:showPercent") != null
				&& c1.getChildByName("c:showPercent").getOwnAttribute("val")
						.indexOf("1") != -1;
		XmlElement child = ser.getChildByName("c:cat");
		if (child != null) {
			child = child.getChildByName("c:strRef");
			if (child != null) {
				if (child.getChildByName("c:f") != null
						&& loadLabelRef(child.getChildByName("c:f")) && labels.size() > 0) {

				} else {
					child = child.getChildByName("c:strCache");
					if (child != null) {
						labels.clear();
						index = 0;
						while (true) {
							c1 = child.getChild("c:pt", index);
							index++;
							if (c1 == null)
								break;
							labels.add(c1.getChildByName("c:v").value.replaceAll(
									"&amp;", "&").replaceAll("&lt;", "<")
									.replaceAll("&gt;", ">").replaceAll("&quot;",
											"\"").replaceAll("&apos;", "'"));
						}
					}
				}
			}
		}
		// With more point colors than labels, the extra points are labelled "-".
		if (colors.size() > labels.size()) {
			for (int i = labels.size(); i < colors.size(); i++) {
				labels.add("-");
			}
		}
		child = ser.getChildByName("c:val");
		parseValues(child);
	}

	/**
	 * Opens the dialog with both ranges filled in as first:last cell, in column-letter and
	 * one-based row form, taken from the stored cells. Fewer than two cells, or a null end cell,
	 * leaves that field empty.
	 */
	private void showRangeDialog() {
		editDialog = new InputDialog2(MainOffice.instance, "Edit chart Content",
				"Subs Range",
				categoryCells != null && categoryCells.size() >= 2
				&& categoryCells.get(0) != null
				&& categoryCells.get(categoryCells.size() - 1) != null ? ExcelEditorView.instance.gridView.columnLabel(((ShapeStyle) categoryCells
								.get(0)).width)
								+ (((ShapeStyle) categoryCells.get(0)).height + 1)
								+ ":"
								+ ExcelEditorView.instance.gridView.columnLabel(((ShapeStyle) categoryCells
										.get(categoryCells.size() - 1)).width)
										+ (((ShapeStyle) categoryCells.get(categoryCells
												.size() - 1)).height + 1)
												: "",
												"Values Range",
												valueCells != null && valueCells.size() >= 2
												&& valueCells.get(0) != null
												&& valueCells.get(valueCells.size() - 1) != null ? ExcelEditorView.instance.gridView
														.columnLabel(((ShapeStyle) valueCells.get(0)).width)
														+ (((ShapeStyle) valueCells.get(0)).height + 1)
														+ ":"
														+ ExcelEditorView.instance.gridView.columnLabel(((ShapeStyle) valueCells
																.get(valueCells.size() - 1)).width)
																+ (((ShapeStyle) valueCells.get(valueCells
																		.size() - 1)).height + 1)
																		: "", "For example: a3:d3 ", 400, null,
																		new EntryListUpdater(this));
		editDialog.show(400,300);

	}

	/**
	 * Tries the c:f formula first. If it fails or names no cells, the cached c:numCache points are
	 * used instead, and valueCells is set to null to mark that mode.
	 */
	private void parseValues(XmlElement child) {
		child = child.getChildByName("c:numRef");
		if (child != null) {
			valueCells = new ArrayList();
			if (child.getChildByName("c:f") != null
					&& loadValueRef(child.getChildByName("c:f")) && valueCells.size() > 0)
				;
			else {
				// Kept so writeXml can write the same formula back while the values are cached.
				cachedValueRef = child.getChildByName("c:f") != null ? child.getChildByName("c:f").value : "";
				child = child.getChildByName("c:numCache");
				if (child != null) {
					int index = 0;
					// A null valueCells also makes recomputeData leave the cached values alone.
					valueCells = null;
					values.clear();
					while (true) {
						XmlElement c1 = child.getChild("c:pt", index);
						index++;
						if (c1 == null)
							break;
						// Each cached point is parsed as a double after its entities are decoded.
						values.add((float) Double.parseDouble(c1.getChildByName(
								"c:v").value.replaceAll("&amp;", "&").replaceAll(
								"&lt;", "<").replaceAll("&gt;", ">")
								.replaceAll("&quot;", "\"").replaceAll("&apos;",
										"'")));
					}
					// The cached values get their percents as recomputeData gives cell values: pie
					// slices share the total, bars take a fraction of the rounded axis maximum.
					percents.clear();
					sweepAngles.clear();
					float total = 0.0f, maxVal = 0.0f;
					for (int i = 0; i < values.size(); i++) {
						total += (Float) values.get(i);
						maxVal = Math.max(maxVal, (Float) values.get(i));
					}
					// A pie with 10 and 30 gives total 40, valueScale 0.4, percents 25 and 75, and
					// sweeps 90 and 360. Bars of 47 and 12 round up to 50, giving valueScale 10
					// and percents 0.94 and 0.24.
					valueScale = chartType == 1 ? total / 100 : roundAxisMax(maxVal) / 5;
					for (int i = 0; i < values.size(); i++) {
						percents.add(chartType == 1 ? (float) Math.round((Float) values.get(i) / valueScale) : (Float) values.get(i) / valueScale / 5);
						sweepAngles.add((i == 0 ? 0.0f : (Float) sweepAngles.get(i - 1)) + (Float) percents.get(i) * 3.6f);
					}
				}
			}
		}
	}
	/**
	 * Switches the formula input to title editing, but only when the address label does not
	 * already say "Chart Title". The placeholder title is swapped for an instruction and the input
	 * starts empty; any other title is loaded for editing.
	 */
	private void beginTitleEdit(){
		if(!ExcelEditorView.instance.cellAddressLabel.getText().toString().equals("Chart Title")){
		ExcelEditorView.instance.cellAddressLabel.setText("Chart Title");
		ExcelEditorView.instance.formulaInput.resetFormatting();
		if ("Tap to edit...".equals(title.toString())) {
			ExcelEditorView.instance.formulaInput.settext(new SpannableStringBuilder());
			title.replace(0, title.length(),
			"Enter the title in the text area above");
		} else {
			ExcelEditorView.instance.formulaInput.settext(titleLayout);
		}
		ExcelEditorView.instance.formulaInput.setSelection(
				ExcelEditorView.instance.formulaInput.text.length(),
				ExcelEditorView.instance.formulaInput.text.length());
		// Consumes the end of this tap so it is not taken as another action.
		suppressTitleTap = true;
		ExcelEditorView.instance.postInvalidate();
		}
	}
	/**
	 * Reads a formula such as 'Sheet1'!$B$2:$B$5 once &apos; is decoded; the sheet name has to be
	 * quoted from the first character on. An unquoted name or a sheet that is not loaded returns
	 * false, and the caller falls back to the cached points.
	 */
	private boolean loadValueRef(XmlElement child) {
		try {
			String range = child.value.replaceAll("&amp;", "&").replaceAll(
					"&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;",
					"\"").replaceAll("&apos;", "'");
			int nxt;
			String sheetname = range.substring(1, nxt = range.indexOf("'", 1));
			SheetGrid theSheet = null;
			for (int i = 0; i < ExcelEditorView.instance.sheets.size(); i++) {
				if (((SheetGrid) ExcelEditorView.instance.sheets.get(i)).title
						.equals(sheetname)) {
					theSheet = ((SheetGrid) ExcelEditorView.instance.sheets.get(i));
					break;
				}
			}
			if (theSheet == null)
				return false;
			valueCells = new ArrayList();
			// The cell part starts at the first "$" after the closing quote.
			collectCells(theSheet,
					range.substring(range.indexOf("$", nxt)), valueCells);
			recomputeData();
			return true;
		} catch (Throwable th) {
			th.printStackTrace();
			return false;
		}
	}

	/**
	 * Takes the same formula form as loadValueRef. labels is cleared before anything can fail, so
	 * a failure leaves it empty and the caller's size check falls back to the cache.
	 */
	private boolean loadLabelRef(XmlElement child) {
		try {
			labels.clear();
			String range = child.value.replaceAll("&amp;", "&").replaceAll(
					"&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;",
					"\"").replaceAll("&apos;", "'");
			int nxt;
			String sheetname = range.substring(1, nxt = range.indexOf("'", 1));
			SheetGrid theSheet = null;
			for (int i = 0; i < ExcelEditorView.instance.sheets.size(); i++) {
				if (((SheetGrid) ExcelEditorView.instance.sheets.get(i)).title
						.equals(sheetname)) {
					theSheet = ((SheetGrid) ExcelEditorView.instance.sheets.get(i));
					break;
				}
			}
			if (theSheet == null)
				return false;
			categoryCells = new ArrayList();
			collectCells(theSheet,
					range.substring(range.indexOf("$", nxt)),categoryCells);
			for (int i = 0; i < categoryCells.size(); i++) {
				// A null cell or null text throws here and makes the whole load fail.
				labels.add(((ShapeStyle) categoryCells.get(i)).text.toString());
			}
			return true;
		} catch (Throwable th) {
			th.printStackTrace();
			return false;
		}
	}

	/**
	 * Rebuilds values, percents and, for pies, sweepAngles from valueCells, and does nothing while
	 * the values are cached points. Each cell is read as a number from its text, then from its
	 * text with non-numeric characters removed, then from its label, and otherwise as 0.
	 */
	protected void recomputeData() {
		if(valueCells != null){
		values.clear();
		sweepAngles.clear();
		percents.clear();
		if (chartType == 1) {
			float total = 0.0f;
			for (int i = 0; i < valueCells.size(); i++) {
				try {
					values.add((float) Double
							.parseDouble(((ShapeStyle) valueCells.get(i)).text
									.toString()));
				} catch (Throwable t) {
					try {
						String s = ((ShapeStyle) valueCells.get(i)).text
								.toString();
						int j = 0;
						// The scan deletes each run of non-digits up to the next digit and keeps
						// dots, so "$1,200" becomes "1200". A text ending in a non-digit, such as
						// "12%", runs past the end, throws and falls through to the label.
						while (j < s.length()) {
							if (Character.isDigit(s.charAt(j))
									|| s.charAt(j) == '.')
								j++;
							else {
								int k = j;
								while (!Character.isDigit(s.charAt(k)))
									k++;
				s=s.substring(0, j) + s.substring(k);
							}
						}
						values.add((float) Double.parseDouble(s));
					} catch (Throwable t2) {
						try {
							values
									.add((float) Double
											.parseDouble(((ShapeStyle) valueCells.get(i)).label));
						} catch (Throwable Throwable) {
							values.add(0.0f);
						}
					}
				}
				total += (Float) values.get(values.size() - 1);
			}
			// Percents are rounded one by one, so they need not sum to 100: three equal values
			// give 33 each, and the last slice ends at 356.4 degrees.
			valueScale = total / 100;
			for (int i = 0; i < values.size(); i++) {
				percents.add((float) Math.round((Float) values.get(i) / valueScale));
				if (i == 0)
					sweepAngles.add((Float) percents.get(i) * 3.6f);
				else
					sweepAngles.add((Float) sweepAngles.get(i - 1)
							+ (Float) percents.get(i) * 3.6f);
			}
		} else if (chartType == 2) {
			// Values 230 and 90 give a rounded maximum of 300, valueScale 60 and percents of about
			// 0.77 and 0.3, each being the value over the maximum.
			float maxVal = 0.0f;
			for (int i = 0; i < valueCells.size(); i++) {
				try {
					values.add((float) Double
							.parseDouble(((ShapeStyle) valueCells.get(i)).text.toString()));
				} catch (Throwable t) {
					try {
						String s = ((ShapeStyle) valueCells.get(i)).text.toString();
						int j = 0;
						while (j < s.length()) {
							if (Character.isDigit(s.charAt(j))
									|| s.charAt(j) == '.')
								j++;
							else {
								int k = j;
								while (!Character.isDigit(s.charAt(k)))
									k++;
								s = s.substring(0, j) + s.substring(k);
							}
						}
						values.add((float) Double.parseDouble(s));
					} catch (Throwable t2) {
						try {
							values.add((float) Double.parseDouble(((ShapeStyle) valueCells.get(i)).label));
						} catch (Throwable Throwable) {
							values.add(0.0f);
						}
					}
				}
				if (maxVal < (Float) values.get(values.size() - 1))
					maxVal = (Float) values.get(values.size() - 1);
			}
			maxVal = roundAxisMax(maxVal);
			valueScale = maxVal / 5;
			maxVal /= 100;
			for (int i = 0; i < values.size(); i++) {
				percents.add((Float) values.get(i) / maxVal / 100);
			}
		}
		if (colors.size() != values.size()) {
			for (int i = colors.size() - 1; i < values.size(); i++) {
				colors.add(Color.rgb((int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255)));
			}
		}
	}
		}

	/**
	 * Rebuilds the chart from the grid rectangle of columns b1 up to ddr1 and rows dddr1 up to
	 * ddd1, both ends exclusive, walking column by column. Cells that read as numbers, directly,
	 * with non-digits removed or through their label, become values; the other cells become labels
	 * with a random color each. colors and labels are then evened out against the value count
	 * before recomputeData runs.
	 */
	public void setData(int b1, int ddr1, int dddr1, int ddd1, byte t) {
		labels.clear();
		values.clear();
		chartType = t;
		colors.clear();
		sweepAngles.clear();
		if(valueCells == null){
			valueCells = new ArrayList();
		}else{
		valueCells.clear();}
		if(categoryCells == null){
			categoryCells = new ArrayList();
		}else{
		categoryCells.clear();}
		for (int c = b1; c < ddr1; c++) {
			for (int c1 = dddr1; c1 < ddd1; c1++) {
				try {
					Double.parseDouble(ExcelEditorView.instance.gridView.cells[c1][c].text
							.toString().trim());
					valueCells.add(ExcelEditorView.instance.gridView.cells[c1][c]);
				} catch (Throwable t1) {
					try {
						String s = ExcelEditorView.instance.gridView.cells[c1][c].text
								.toString().trim();
						int j = 0;
						while (j < s.length()) {
							if (Character.isDigit(s.charAt(j))
									|| s.charAt(j) == '.')
								j++;
							else {
								int k = j;
								while (!Character.isDigit(s.charAt(k)))
									k++;
								s=s.substring(0, j) + s.substring(k);
							}
						}
						Double.parseDouble(s);
						valueCells.add(ExcelEditorView.instance.gridView.cells[c1][c]);
					} catch (Throwable t2) {
						try {
							Double.parseDouble(ExcelEditorView.instance.gridView.cells[c1][c].label);
							valueCells.add(ExcelEditorView.instance.gridView.cells[c1][c]);
						} catch (Throwable Throwable) {
							// A null cell throws here as well and is skipped.
							try {
								labels.add(ExcelEditorView.instance.gridView.cells[c1][c].text
										.toString());
								categoryCells.add(ExcelEditorView.instance.gridView.cells[c1][c]);
								colors.add(Color.rgb((int) (Math.random() * 255),
										(int) (Math.random() * 255), (int) (Math
												.random() * 255)));
							} catch (Throwable t3) {
							}
						}
					}
				}
			}
		}
		int extra = valueCells.size() - colors.size();
		if (extra > 0) {
			for (int i = colors.size(); i < valueCells.size(); i++) {
				colors.add(Color.rgb((int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255)));
			}
		} else if (extra < 0) {
			for (int i = valueCells.size(); i < colors.size(); i++) {
				colors.remove(colors.size() - 1);
			}
		}
		extra = valueCells.size() - labels.size();
		if (extra > 0) {
			// Unlabelled values get their index as the label.
			for (int i = labels.size(); i < valueCells.size(); i++) {
				labels.add("" + i);
			}
		} else if (extra < 0) {
			for (int i = valueCells.size(); i < labels.size(); i++) {
				labels.remove(labels.size() - 1);
			}
		}
		recomputeData();
		ExcelEditorView.instance.invalidate();
	}
  
	/**
	 * While this chart is being dragged, only an outline at the drag position is drawn, green
	 * during a resize. Otherwise the frame, title and plot are drawn, followed by the selection
	 * overlay and icons when this chart is the active one.
	 */
	public void draw(Canvas c) {
		lastSaveCount = c.save();
		try {
			if (ExcelEditorView.instance.gridView.validationActive
					&& ExcelEditorView.instance.gridView.dragMoved
					&& ExcelEditorView.instance.gridView.activeValidation == this) {
				if(resizing){
					int sccolor=ExcelEditorView.instance.gridView.selectionPaint.getColor();
					ExcelEditorView.instance.gridView.selectionPaint.setColor(Color.GREEN);
					c.drawRect(ExcelEditorView.instance.gridView.dragX,
							ExcelEditorView.instance.gridView.dragY,
							ExcelEditorView.instance.gridView.dragX
							+ ExcelEditorView.instance.gridView.validationWidth,
							ExcelEditorView.instance.gridView.dragY
							+ ExcelEditorView.instance.gridView.validationHeight,
							ExcelEditorView.instance.gridView.selectionPaint);
					// selectionPaint is shared with the grid, so its color is put back.
					ExcelEditorView.instance.gridView.selectionPaint.setColor(sccolor);
				}else{
				c.drawRect(ExcelEditorView.instance.gridView.dragX,
						ExcelEditorView.instance.gridView.dragY,
						ExcelEditorView.instance.gridView.dragX
						+ ExcelEditorView.instance.gridView.validationWidth,
						ExcelEditorView.instance.gridView.dragY
						+ ExcelEditorView.instance.gridView.validationHeight,
						ExcelEditorView.instance.gridView.selectionPaint);
				}
				c.restoreToCount(lastSaveCount);
				return;
			} else
				c.save();
			// Failures inside the plot, such as lists of different lengths, are swallowed, so the
			// canvas is still restored and the overlay still drawn.
			try {
				// The frame sits 20 pixels inside the cell edges; the fill and the outline share
				// the same rectangle.
				c.drawRect(
					ExcelEditorView.instance.gridView.colEdges[startCol] + 20,
						ExcelEditorView.instance.gridView.rowEdges[startRow] + 20,
					ExcelEditorView.instance.gridView.colEdges[endCol] - 20,
					ExcelEditorView.instance.gridView.rowEdges[endRow] - 20, backgroundPaint);
				c.drawRect(
					ExcelEditorView.instance.gridView.colEdges[startCol] + 20,
					ExcelEditorView.instance.gridView.rowEdges[startRow] + 20,
					ExcelEditorView.instance.gridView.colEdges[endCol] - 20,
					ExcelEditorView.instance.gridView.rowEdges[endRow] - 20, axisPaint);
				// The origin moves to the chart's top-left cell corner, lowered by the resize
				// icon's height so the title starts below the icon.
				c.translate(ExcelEditorView.instance.gridView.colEdges[startCol],
								ExcelEditorView.instance.gridView.rowEdges[startRow]
								+ resizeIcon.getHeight());
				c.save();
				c.translate(20, 0);
				c.scale(	ExcelEditorView.instance.gridView.zoomScale,
					ExcelEditorView.instance.gridView.zoomScale);
				titleLayout.draw(c);
				c.restore();
										// The legend is a row of swatches, each followed by its
										// label, starting 40 to the right of and 35 below the
										// title's first baseline. Each entry advances by the
										// swatch plus 10, then by the label width plus 20, scaled
										// by zoom.
										if (chartType == 1) {
					c.save();
						c.translate(
									40 * ExcelEditorView.instance.gridView.zoomScale,
							(titleLayout.getLineBaseline(0) + 35)
									* ExcelEditorView.instance.gridView.zoomScale);
					for (int i = 0; i < colors.size(); i++) {
						labelPaint.setColor((Integer) colors.get(i));
								c.save();
								c.scale(ExcelEditorView.instance.gridView.zoomScale,
								ExcelEditorView.instance.gridView.zoomScale);
								c.drawRect(0, 0, cellSize, cellSize, labelPaint);
								c.restore();
										if (labels != null) {
							labelPaint.setColor(Color.BLACK);
							if (i == 0) {
								labelPaint.getTextBounds((String) labels.get(i),
										0, ((String) labels.get(i)).length(),
										textBounds);
										c.translate((cellSize + 10)
												* ExcelEditorView.instance.gridView.zoomScale, 0);
										c.save();
										c.scale(ExcelEditorView.instance.gridView.zoomScale,
											ExcelEditorView.instance.gridView.zoomScale);
										// The label's baseline is at cellSize, so the text lines
										// up with the bottom of its swatch.
										c.drawText((String) labels.get(i), 0, cellSize, labelPaint);
										c.restore();
										c.translate((Math.abs(textBounds.width()) + 20) * ExcelEditorView.instance.gridView.zoomScale,
												0);
							} else {
										labelPaint.getTextBounds((String) labels.get(i), 0,
										((String) labels.get(i)).length(), textBounds);
										c.translate((cellSize + 10)
												* ExcelEditorView.instance.gridView.zoomScale, 0);
										c.save();
										c.scale(	ExcelEditorView.instance.gridView.zoomScale,
										ExcelEditorView.instance.gridView.zoomScale);
										c.drawText((String) labels.get(i), 0, cellSize, labelPaint);
										c.restore();
										c.translate((Math.abs(textBounds.width()) + 20) * ExcelEditorView.instance.gridView.zoomScale, 0);
							}
						} else{
							c.translate(
									(cellSize + 30)
											* ExcelEditorView.instance.gridView.zoomScale, 0);
						}
					}
					c.restore();
					// The pie takes the width minus 140 when the chart is narrower than its height
					// less the title area, and half the height otherwise, in unzoomed units. At
					// zoom 1, a 400 by 600 chart with a title bottom of 40 compares 400 with 460
					// and gets a 260 square with radius 130.
					if (ExcelEditorView.instance.gridView.colEdges[endCol]
							- ExcelEditorView.instance.gridView.colEdges[startCol] < ExcelEditorView.instance.gridView.rowEdges[endRow]
							- ExcelEditorView.instance.gridView.rowEdges[startRow]
							- (titleLayout.getLineBottom(0) + 100)
							* ExcelEditorView.instance.gridView.zoomScale) {
							pieBounds.right = (ExcelEditorView.instance.gridView.colEdges[endCol]
									- ExcelEditorView.instance.gridView.colEdges[startCol])
									* (1 / ExcelEditorView.instance.gridView.zoomScale)
									- 140;
						pieBounds.bottom = pieBounds.right;
						pieRadius = (short) (pieBounds.right / 2);
					} else {
							pieBounds.right = ((ExcelEditorView.instance.gridView.rowEdges[endRow]
									- ExcelEditorView.instance.gridView.rowEdges[startRow])
									* (1 / ExcelEditorView.instance.gridView.zoomScale))
									/ 2;
						pieBounds.bottom = pieBounds.right;
						pieRadius = (short) (pieBounds.right / 2);
					}
										// Centers the pie horizontally and places it 135 below the
										// title's first baseline.
										c.translate(
												(ExcelEditorView.instance.gridView.colEdges[endCol]
														- ExcelEditorView.instance.gridView.colEdges[startCol])
														/ 2
														- (pieBounds.right / 2)
														* ExcelEditorView.instance.gridView.zoomScale,
												(titleLayout.getLineBaseline(0) + 135)
										* ExcelEditorView.instance.gridView.zoomScale);
					c.save();
						c.scale(	ExcelEditorView.instance.gridView.zoomScale,
								ExcelEditorView.instance.gridView.zoomScale);
					// Slice i runs from the previous cumulative angle to its own, less one degree,
					// which leaves a thin gap. Its percent text sits half a radius from the center
					// along the slice's middle angle: with sweeps 90 and 360, the second label is
					// at 225 degrees.
					for (int i = 0; i < sweepAngles.size(); i++) {
						slicePaint.setColor((Integer) colors.get(i));
							if (i == 0) {
							c.drawArc(pieBounds, 0.0f, (Float) sweepAngles
										.get(i) - 1, true, slicePaint);
							if (showPercent)
									c.drawText(percents.get(i) + "%",
											pieRadius
										+ FloatMath
												.cos((float) Math
														.toRadians((Float) sweepAngles
																.get(i) / 2.0f))
										* (pieRadius / 2),
											pieRadius
											+ FloatMath
												.sin((float) Math
														.toRadians((Float)sweepAngles
																.get(i) / 2.0f))
										* (pieRadius / 2), labelPaint);
						} else {
							c.drawArc(pieBounds, (Float) sweepAngles
										.get(i - 1), (Float) sweepAngles.get(i)
									- (Float) sweepAngles.get(i - 1) - 1, true,
									slicePaint);
							if (showPercent)
									c.drawText(
											percents.get(i)
										+ "%",
											pieRadius
										+ FloatMath
												.cos((float) Math
														.toRadians((Float) sweepAngles
																.get(i)
														- ((Float) sweepAngles
																.get(i) - (Float) sweepAngles
																.get(i - 1)) / 2.0f))
										* (pieRadius / 2),
											pieRadius
											+ FloatMath
												.sin((float) Math
														.toRadians((Float) sweepAngles
																.get(i)
														- ((Float) sweepAngles
																.get(i) - (Float) sweepAngles
																.get(i - 1)) / 2.0f))
										* (pieRadius / 2), labelPaint);
						}
					}
					c.restore();
				} else if (chartType == 2) {
					c.save();
						c.translate(
									40 * ExcelEditorView.instance.gridView.zoomScale,
							(titleLayout.getLineBaseline(0) + 35)
									* ExcelEditorView.instance.gridView.zoomScale);
					// The height is split into ten rows and the width into labels/3 + 10 columns,
					// with integer division first. With 500 units of height and 6 labels, yscaler
					// is 50 and the width is split into 12.
					float yscaler, xscaler;
					yscaler = ((ExcelEditorView.instance.gridView.rowEdges[endRow]
								- ExcelEditorView.instance.gridView.rowEdges[startRow])
								* (1 / ExcelEditorView.instance.gridView.zoomScale))
								/ 10;
					xscaler = ((ExcelEditorView.instance.gridView.colEdges[endCol]
								- ExcelEditorView.instance.gridView.colEdges[startCol])
								* (1 / ExcelEditorView.instance.gridView.zoomScale))
								/ (labels.size() / 3 + 10);
										c.scale(ExcelEditorView.instance.gridView.zoomScale,
												ExcelEditorView.instance.gridView.zoomScale);
					// Six gridlines, labelled from valueScale times 5 at the top down to 0 at row
					// 5.
					for (int i = 5, j = 0; i > -1; i--, j++) {
										c.drawText("" + valueScale * i, 0, j * yscaler,
											labelPaint);
										c.drawLine(2 * 50, j * yscaler,
									(ExcelEditorView.instance.gridView.colEdges[endCol] - ExcelEditorView.instance.gridView.colEdges[startCol])
											* (1 / ExcelEditorView.instance.gridView.zoomScale) - 140, j
											* yscaler, axisPaint);
					}
					// Bars start 110 units right so the axis labels at x 0 stay clear of them; the
					// gridlines begin at 100.
					c.translate(2 * 55, 0);
					// Bar i sits in column 2i and is one column wide, so bars are separated by a
					// column. It rises percent times five rows from the baseline at row 5: with
					// yscaler 50, a percent of 0.94 reaches y 15. Its label is drawn at row 6.
					for (int i = 0, i2 = 0; i < values.size(); i++) {
						slicePaint.setColor((Integer) colors.get(i));
						c.drawRect(i2 * xscaler, 5 * yscaler - ((Float) percents
										.get(i)) * yscaler * 5, (i2 + 1)
										* xscaler, 5 * yscaler, slicePaint);
										if (labels != null)
											c.drawText((String) labels.get(i), i2 * xscaler,
								6 * yscaler, labelPaint);
									i2 += 2;
					}

					c.restore();
				}
			} catch (Throwable th) {

			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Returns the canvas to its state before this draw, undoing every nested save.
		c.restoreToCount(lastSaveCount);
		// Overlay for the active chart: a selection rectangle 10 inside the cell edges, the resize
		// icon at the top-left, the percent icon at the top-right for pies and the edit icon at
		// the bottom-left, each at zoom scale.
		if (ExcelEditorView.instance.gridView.validationActive
				&& ExcelEditorView.instance.gridView.activeValidation == this) {
			c.save();
			c.drawRect(
					ExcelEditorView.instance.gridView.colEdges[startCol] + 10,
					ExcelEditorView.instance.gridView.rowEdges[startRow] + 10,
					ExcelEditorView.instance.gridView.colEdges[endCol] - 10,
					ExcelEditorView.instance.gridView.rowEdges[endRow] - 10,
					ExcelEditorView.instance.gridView.selectionPaint);
			c.translate(
					ExcelEditorView.instance.gridView.colEdges[startCol] + 20,
					ExcelEditorView.instance.gridView.rowEdges[startRow] + 20);
			c.scale(	ExcelEditorView.instance.gridView.zoomScale,
					ExcelEditorView.instance.gridView.zoomScale);
			c.drawBitmap(resizeIcon, 0, 0, axisPaint);
			// After the 20 pixel origin shift and the zoom, the percent icon's right edge lands 20
			// pixels inside the right cell edge.
			if (chartType == 1 && percentIcon != null)
				c.drawBitmap(
						percentIcon,
						(ExcelEditorView.instance.gridView.colEdges[endCol]
								- ExcelEditorView.instance.gridView.colEdges[startCol] - 40)
								* (1 / ExcelEditorView.instance.gridView.zoomScale)
								- percentIcon.getWidth(), 0, axisPaint);
			c.restore();
			c.save();
			c.translate(
							ExcelEditorView.instance.gridView.colEdges[startCol] + 20,
							ExcelEditorView.instance.gridView.rowEdges[endRow] - 20
								- editChartIcon.getHeight());
										c.scale(	ExcelEditorView.instance.gridView.zoomScale,
								ExcelEditorView.instance.gridView.zoomScale);
					// A recycled bitmap cannot be drawn, so when drawing fails the icon is
					// recycled and decoded again.
					try {
				c.drawBitmap(editChartIcon, 0, 0, axisPaint);
					} catch (Throwable t) {
						try {
						editChartIcon.recycle();
					} catch (Throwable Throwable) {
					}
					if (editChartIcon != null) {
						Bitmap b1 = BitmapFactory.decodeResource(MainOffice.instance
								.getResources(), R.raw.xlseditchart);
						editChartIcon = Bitmap.createScaledBitmap(b1,
								ExcelEditorView.instance.buttonSize
										/ 2,
						ExcelEditorView.instance.buttonSize / 2, true);
						if (b1 != editChartIcon)
							try {
								b1.recycle();
							} catch (Throwable Throwable) {
							}
					}
				}
			c.restore();
		}
	}
	/**
	 * Draws the chart body as draw does, but takes column and row edges from x and y shifted by dx
	 * and dy instead of from the grid, and draws no drag outline, selection or icons. The title is
	 * lowered by its own height plus 70 zoomed units instead of by the icon height.
	 */
	public void drawWithOffset(Canvas c, int[] x, int[] y, int dx, int dy) {
		lastSaveCount = c.save();
		try {
			c.save();
			try {
				c.drawRect(
						x[startCol] + 20 -dx,
						y[startRow] + 20 -dy, x[endCol] - 20-dx,
					y[endRow] - 20-dy, backgroundPaint);
				c.drawRect(
						x[startCol] + 20-dx, y[startRow] + 20-dy, x[endCol]
							- 20-dx, y[endRow] - 20-dy, axisPaint);
				c.translate(x[startCol]-dx, y[startRow]-dy+(titleLayout.getHeight()*ExcelEditorView.instance.gridView.zoomScale + 70*ExcelEditorView.instance.gridView.zoomScale));
				c.save();
				c.translate(20, 0);
				c.scale(	ExcelEditorView.instance.gridView.zoomScale,
					ExcelEditorView.instance.gridView.zoomScale);
				titleLayout.draw(c);
				c.restore();
												if (chartType == 1) {
					c.save();
						c.translate(
									40 * ExcelEditorView.instance.gridView.zoomScale,
							(titleLayout.getLineBaseline(0) + 35)
									* ExcelEditorView.instance.gridView.zoomScale);
									for (int i = 0; i < colors.size(); i++) {
						labelPaint.setColor((Integer) colors.get(i));
							c.save();
								c.scale(ExcelEditorView.instance.gridView.zoomScale,
								ExcelEditorView.instance.gridView.zoomScale);
								c.drawRect(0, 0, cellSize, cellSize, labelPaint);
								c.restore();
										if (labels != null) {
							labelPaint.setColor(Color.BLACK);
							if (i == 0) {
								labelPaint.getTextBounds((String) labels.get(i),
										0, ((String) labels.get(i)).length(),
										textBounds);
										c.translate((cellSize + 10)
												* ExcelEditorView.instance.gridView.zoomScale, 0);
										c.save();
										c.scale(ExcelEditorView.instance.gridView.zoomScale,
											ExcelEditorView.instance.gridView.zoomScale);
										c.drawText((String) labels.get(i), 0, cellSize, labelPaint);
											c.restore();
										c.translate((Math.abs(textBounds.width()) + 20) * ExcelEditorView.instance.gridView.zoomScale,
												0);
							} else {
										labelPaint.getTextBounds((String) labels.get(i), 0,
										((String) labels.get(i)).length(), textBounds);
										c.translate((cellSize + 10)
												* ExcelEditorView.instance.gridView.zoomScale, 0);
										c.save();
										c.scale(	ExcelEditorView.instance.gridView.zoomScale,
										ExcelEditorView.instance.gridView.zoomScale);
										c.drawText((String) labels.get(i), 0, cellSize, labelPaint);
										c.restore();
										c.translate((Math.abs(textBounds.width()) + 20) * ExcelEditorView.instance.gridView.zoomScale, 0);
							}
						} else{
							c.translate(
									(cellSize + 30)
											* ExcelEditorView.instance.gridView.zoomScale, 0);
						}
					}
					c.restore();
					// Only differences of edges are used here, so the dx and dy offsets cancel.
					if (x[endCol]
							- x[startCol] < y[endRow]
							- y[startRow]
							- (titleLayout.getLineBottom(0) + 100)
							* ExcelEditorView.instance.gridView.zoomScale) {
							pieBounds.right = (x[endCol]
									- x[startCol])
									* (1 / ExcelEditorView.instance.gridView.zoomScale)
									- 140;
						pieBounds.bottom = pieBounds.right;
						pieRadius = (short) (pieBounds.right / 2);
					} else {
							pieBounds.right = ((y[endRow]
									- y[startRow])
									* (1 / ExcelEditorView.instance.gridView.zoomScale))
									/ 2;
						pieBounds.bottom = pieBounds.right;
						pieRadius = (short) (pieBounds.right / 2);
					}
										c.translate(
												(x[endCol]
														- x[startCol])
														/ 2
														- (pieBounds.right / 2)
														* ExcelEditorView.instance.gridView.zoomScale,
												(titleLayout.getLineBaseline(0) + 135)
										* ExcelEditorView.instance.gridView.zoomScale);
					c.save();
						c.scale(	ExcelEditorView.instance.gridView.zoomScale,
								ExcelEditorView.instance.gridView.zoomScale);
												for (int i = 0; i < sweepAngles.size(); i++) {
						slicePaint.setColor((Integer) colors.get(i));
							if (i == 0) {
							c.drawArc(pieBounds, 0.0f, (Float) sweepAngles
										.get(i) - 1, true, slicePaint);
							if (showPercent)
									c.drawText(percents.get(i) + "%",
											pieRadius
										+ FloatMath
												.cos((float) Math
														.toRadians((Float) sweepAngles
																.get(i) / 2.0f))
										* (pieRadius / 2),
											pieRadius
											+ FloatMath
												.sin((float) Math
														.toRadians((Float)sweepAngles
																.get(i) / 2.0f))
										* (pieRadius / 2), labelPaint);
						} else {
							c.drawArc(pieBounds, (Float) sweepAngles
										.get(i - 1), (Float) sweepAngles.get(i)
									- (Float) sweepAngles.get(i - 1) - 1, true,
									slicePaint);
							if (showPercent)
									c.drawText(
											percents.get(i)
										+ "%",
											pieRadius
										+ FloatMath
												.cos((float) Math
														.toRadians((Float) sweepAngles
																.get(i)
														- ((Float) sweepAngles
																.get(i) - (Float) sweepAngles
																.get(i - 1)) / 2.0f))
										* (pieRadius / 2),
											pieRadius
											+ FloatMath
												.sin((float) Math
														.toRadians((Float) sweepAngles
																.get(i)
														- ((Float) sweepAngles
																.get(i) - (Float) sweepAngles
																.get(i - 1)) / 2.0f))
										* (pieRadius / 2), labelPaint);
						}
					}
					c.restore();
				} else if (chartType == 2) {
					c.save();
						c.translate(
									40 * ExcelEditorView.instance.gridView.zoomScale,
							(titleLayout.getLineBaseline(0) + 35)
									* ExcelEditorView.instance.gridView.zoomScale);
					float yscaler, xscaler;
					yscaler = ((y[endRow]
								- y[startRow])
								* (1 / ExcelEditorView.instance.gridView.zoomScale))
								/ 10;
					xscaler = ((x[endCol]
								- x[startCol])
								* (1 / ExcelEditorView.instance.gridView.zoomScale))
								/ (labels.size() / 3 + 10);
										c.scale(ExcelEditorView.instance.gridView.zoomScale,
												ExcelEditorView.instance.gridView.zoomScale);
												for (int i = 5,j = 0; i > - 1; i--,j++) {
											c.drawText("" + valueScale * i, 0, j
														* yscaler, labelPaint);
											c.drawLine(50 * 2, j * yscaler,
															(x[endCol] - x[startCol]) * (1 / ExcelEditorView.instance.gridView.zoomScale)
																	- 140, j * yscaler,
														axisPaint);
						}
					c.translate(2 * 55, 0);
										for (int i = 0,i2=0; i < values.size(); i++) {
						slicePaint.setColor((Integer) colors.get(i));
						c.drawRect(i2 * xscaler,
													5 * yscaler - ((Float) percents.get(i))
													* yscaler * 5, (i2 + 1) * xscaler,
													5 * yscaler, slicePaint);
									if (labels != null)
												c.drawText((String) labels.get(i), i2 * xscaler,
														6 * yscaler, labelPaint);
										i2 += 2;
					}
					c.restore();
				}
			} catch (Throwable th) {

			}
			c.restoreToCount(lastSaveCount);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Takes s as the title and wraps it to the chart width, as the constructors do.
	 */
	public void setTitle(SpannableStringBuilder s) {
		title = s;
		titleLayout = new DynamicLayout(s, titlePaint,
				(int) (ExcelEditorView.instance.gridView.colEdges[endCol] * (1 / ExcelEditorView.instance.gridView.zoomScale)
						- ExcelEditorView.instance.gridView.colEdges[startCol] * (1 / ExcelEditorView.instance.gridView.zoomScale) - 40),
				Alignment.ALIGN_NORMAL, 1, 0, true);
	}

	// Parses references like "$A$1:$B$5" or "$A$1,$C$3" and adds the referenced cells of the sheet.
	public void collectCells(SheetGrid theSheet, String range, ArrayList m) {
		// For "$A$1:$B$5", the first pass reads A1 from the text around the first two "$" signs
		// and finds ':' at offset 4. It then reads B5 from offset 6 and adds the rectangle column
		// by column; the next pass finds no further "$" and returns. The decrement makes
		// parseCellRef's column zero-based, and rows are used as returned.
		int index = 0;
		Point c;
		while (true) {
			int end = range.indexOf("$", index + 1) + 1;
			if (end == 0)
				return;
			while (end < range.length()
					&& Character.isDigit(range.charAt(end)))
				end++;
			int colStart = range.indexOf("$", index) + 1;
			int rowMark = range.indexOf("$", colStart);
			c = XlsxWorkbook.parseCellRef(range.substring(colStart, rowMark)
					.toUpperCase()
					+ range.substring(rowMark + 1, end));
			c.x--;
			// Skips the two characters after the row number, ":$", to land on the second column
			// letter.
			int next = end + 2;
			// A reference that ends right after its row number is a single cell, added after the
			// loop.
			if(range.length()<=end){
				break;
			}
			if (range.charAt(end) == ':') {
				while (end < range.length()
						&& !Character.isDigit(range.charAt(end)))
					end++;
				while (end < range.length()
						&& Character.isDigit(range.charAt(end)))
					end++;
				Point p = XlsxWorkbook.parseCellRef(range.substring(
						next, index = range.indexOf("$", next)).toUpperCase()
						+ range.substring(index + 1, end));
				p.x--;
				for (int i = c.x; i <= p.x; i++) {
					for (int i2 = c.y; i2 <= p.y; i2++) {
						m.add(theSheet.cells[i2][i]);
					}
				}
				continue;
			}
			if(range.charAt(end)==','){
				m.add(theSheet.cells[c.y][c.x]);
				index = next;
				continue;
			}
			index = next;
		}
		m.add(theSheet.cells[c.y][c.x]);
	}
	/**
	 * Reads a range without "$" signs, such as "B2:B5", from the current grid; a range without a
	 * colon throws from substring. The single-column case walks rows from start.y - 1 to end.y - 1
	 * in column start.x - 1, and the general case walks columns, then rows, with the same offsets.
	 */
	public void collectRange(String range, ArrayList m) {
		Point start=XlsxWorkbook.parseCellRef(range.substring(0,range.indexOf(":")).toUpperCase());
		Point end=XlsxWorkbook.parseCellRef(range.substring(range.indexOf(":")+1).toUpperCase());
		if(end.x==start.x){
			for(int i=start.y-1;i<end.y;i++){
				m.add(ExcelEditorView.instance.gridView.cells[i][start.x-1]);
			}
			return;
		}else if(end.y==start.y){
			for(int i=start.x-1;i<end.x;i++)
				m.add(ExcelEditorView.instance.gridView.cells[start.y][i]);
		}
		else {
			for (int i = start.x-1; i < end.x; i++) {
				for (int i2 = start.y-1; i2 < end.y; i2++) {
					m.add(ExcelEditorView.instance.gridView.cells[i2][i]);
				}
			}
		}
	}
	/**
	 * A negative left or top is clamped to 0, and an end before its start is placed two cells
	 * after the start: left 3 and right 1 give columns 3 to 5. The title is rewrapped only when
	 * the column span changes, so a plain move keeps its layout.
	 */
	public void setBounds(short left, short right, short top, short bottom) {
		if(right-left!=endCol-startCol){
			startCol = (short) (left < 0 ? 0 : left);
		endCol = (short) (right < left ? left + 2 : right);
		startRow = (short) (top < 0 ? 0 : top);
		endRow = (short) (bottom < top ? top + 2 : bottom);
		titleLayout = new DynamicLayout(title, titlePaint,
				(int) (ExcelEditorView.instance.gridView.colEdges[endCol]
						* (1 / ExcelEditorView.instance.gridView.zoomScale)
						- ExcelEditorView.instance.gridView.colEdges[startCol]
						* (1 / ExcelEditorView.instance.gridView.zoomScale) - 40),
				Alignment.ALIGN_NORMAL, 1, 0, true);
		}else{
			startCol = (short) (left < 0 ? 0 : left);
			endCol = (short) (right < left ? left + 2 : right);
			startRow = (short) (top < 0 ? 0 : top);
			endRow = (short) (bottom < top ? top + 2 : bottom);	
		}
	}

	/**
	 * Handles one touch action at grid coordinates, the space of colEdges and rowEdges; returning
	 * true means the event was consumed. A press is tested against the resize icon, the percent
	 * icon, the title area and the edit icon, in that order. The next event that is neither a
	 * press nor a move finishes a resize or opens the range dialog.
	 */
	public boolean onTouch(int event, int x, int y) {
		switch (event) {
			case MotionEvent.ACTION_MOVE:
				if (resizing) {
					ExcelEditorView.instance.gridView.resizeValidation(x, y);
					ExcelEditorView.instance.invalidate();
					return true;
				}
				return false;
			case MotionEvent.ACTION_DOWN:
				if (y > ExcelEditorView.instance.gridView.rowEdges[startRow]) {
					// The resize hit area reaches 20 pixels left of the left edge and 20 beyond
					// the icon's width and height.
					if (x > ExcelEditorView.instance.gridView.colEdges[startCol] - 20 && (resizeIcon.getWidth()
									+ ExcelEditorView.instance.gridView.colEdges[startCol] + 20) > x
									&& (ExcelEditorView.instance.gridView.rowEdges[startRow] + resizeIcon
											.getHeight() + 20) > y) {
						resizing = true;
						// The pressed-state icon stays until the resize ends in the default
						// branch.
						Bitmap b = BitmapFactory
								.decodeResource(MainOffice.instance.getResources(),
										R.raw.xlsresizeon);
						resizeIcon = Bitmap.createScaledBitmap(b,
										ExcelEditorView.instance.buttonSize / 2,
										ExcelEditorView.instance.buttonSize / 2, true);
						if(resizeIcon != b)
							try {
								b.recycle();
							} catch (Throwable Throwable) {
							}
						return true;
					}
					if (x < ExcelEditorView.instance.gridView.colEdges[endCol]) {
						// The percent icon hit area lies within the icon width plus 35 of the
						// right edge and the icon height plus 35 below the top edge. The bitmap is
						// swapped to match the new state.
						if (percentIcon != null && x > ExcelEditorView.instance.gridView.colEdges[endCol] - percentIcon.getWidth() - 35
								 && ExcelEditorView.instance.gridView.rowEdges[startRow]
							+ percentIcon.getHeight() + 35 > y) {
							if (showPercent) {
								showPercent = false;
								try {
									percentIcon.recycle();
								} catch (Throwable Throwable) {
								}
								Bitmap b1 = BitmapFactory
										.decodeResource(
												MainOffice.instance.getResources(),
												R.raw.xlspercentage);
								percentIcon = Bitmap.createScaledBitmap(b1,
										ExcelEditorView.instance.buttonSize / 2,
										ExcelEditorView.instance.buttonSize / 2, true);
								if(percentIcon != b1)
									try {
										b1.recycle();
									} catch (Throwable Throwable) {
									}
								ExcelEditorView.instance.gridView.invalidate();
							} else {
								showPercent = true;
								try {
									percentIcon.recycle();
								} catch (Throwable Throwable) {
								}
								Bitmap b1 = BitmapFactory
										.decodeResource(
												MainOffice.instance.getResources(),
												R.raw.xlspercentageon);
								percentIcon = Bitmap.createScaledBitmap(b1,
										ExcelEditorView.instance.buttonSize / 2,
										ExcelEditorView.instance.buttonSize / 2, true);
								if(percentIcon != b1)
									try {
										b1.recycle();
									} catch (Throwable Throwable) {
									}
								
								ExcelEditorView.instance.gridView.invalidate();
							}
							return true;
						}
				// A press elsewhere in the top strip starts title editing and is not consumed. The
				// strip reaches down by the title height twice (once zoomed), plus 70 zoomed
				// units, plus 20.
				if(ExcelEditorView.instance.gridView.rowEdges[startRow]+ titleLayout.getHeight()*ExcelEditorView.instance.gridView.zoomScale + 70*ExcelEditorView.instance.gridView.zoomScale+titleLayout.getHeight()+20>y){
					beginTitleEdit();
				}
					}
				}
				// The edit icon hit area lies within the icon height plus 35 above the bottom edge
				// and the icon width plus 35 right of the left edge. The pressed icon is shown and
				// false is returned, so the dialog waits for the following event.
				if (editChartIcon != null && y > ExcelEditorView.instance.gridView.rowEdges[endRow]
								- 35 - editChartIcon.getHeight()
								&& y < ExcelEditorView.instance.gridView.rowEdges[endRow]
								&& x > ExcelEditorView.instance.gridView.colEdges[startCol]
								&& x < ExcelEditorView.instance.gridView.colEdges[startCol]
										+ editChartIcon.getWidth() + 35) {
					try {
						editChartIcon.recycle();
					} catch (Throwable Throwable) {
					}
					editIconPending = true;
					Bitmap bmp = BitmapFactory.decodeResource(MainOffice.instance
							.getResources(), R.raw.xlseditcharton);
					editChartIcon = Bitmap.createScaledBitmap(bmp,
								ExcelEditorView.instance.buttonSize / 2,
								ExcelEditorView.instance.buttonSize / 2, true);
					if(editChartIcon != bmp)
						try {
							bmp.recycle();
						} catch (Throwable Throwable) {
						}
					ExcelEditorView.instance.gridView.invalidate();
					return false;
				}
				return false;
			// Any other action, such as lifting the finger, completes the pending gesture.
			default:
				if (resizing) {
					Bitmap b = BitmapFactory.decodeResource(MainOffice.instance
							.getResources(), R.raw.xlsresize);
					resizeIcon = Bitmap.createScaledBitmap(b,
								ExcelEditorView.instance.buttonSize / 2,
								ExcelEditorView.instance.buttonSize / 2, true);
					resizing = false;
					if(resizeIcon != b)
						try {
							b.recycle();
						} catch (Throwable Throwable) {
						}
					return true;
				}
				// Title editing consumes exactly one such event.
				if (suppressTitleTap) {
					suppressTitleTap = false;
					return true;
				} else if (editIconPending) {
					try {
						editChartIcon.recycle();
					} catch (Throwable Throwable) {
					}
					editIconPending = false;
					showRangeDialog();
					Bitmap b1 = BitmapFactory.decodeResource(MainOffice.instance
							.getResources(), R.raw.xlseditchart);
					editChartIcon = Bitmap.createScaledBitmap(b1,
								ExcelEditorView.instance.buttonSize / 2,
								ExcelEditorView.instance.buttonSize / 2, true);
					if(editChartIcon != b1)
						try {
							b1.recycle();
						} catch (Throwable Throwable) {
						}
					ExcelEditorView.instance.gridView.invalidate();
					return true;
				}
				return false;
		}
	}

	/**
	 * Writes the chart as xl/charts/chart<count>.xml into the open zip in chunks, and returns
	 * false without writing anything when labels or values are empty. Only the title's plain text
	 * is written, as a single run, and the category and value formulas name sheet s.
	 */
	public boolean writeXml(ZipOutputStream zip, int count, SheetGrid s)
			throws IOException {
		if (labels == null || labels.size() == 0 || values == null || values.size() == 0) {
			return false;
		}
		zip.putNextEntry(new ZipEntry("xl/charts/chart" + count + ".xml"));
		// The sheet name is escaped for use as element text.
		String sheetName = String.valueOf(s.title).replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		// Without category cells the c:cat element is left out, even when labels exist.
		boolean hasCategories = categoryCells != null && categoryCells.size() > 0;
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
				+ "<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">"
				+ "<c:lang val=\"en-US\"/>"
				+ "<c:style val=\""
				+ (chartType == 1 ? 10 : 34)
				+ "\"/>"
				+ "<c:chart>"
				+ "<c:title>"
				+ "<c:tx>"
				+ "<c:rich>"
				+ "<a:bodyPr/>"
				+ "<a:lstStyle/>"
				+ "<a:p>"
				+ "<a:pPr>"
				+ "<a:defRPr/>"
				+ "</a:pPr>"
				+ "<a:r>"
				+ "<a:rPr/>"
				+ "<a:t>"
				+ title
						.toString()
						.replaceAll("&", "&amp;")
						.replaceAll("<", "&lt;")
						.replaceAll(">", "&gt;")
						.replaceAll("\"", "&quot;")
						.replaceAll("'", "&apos;")
				+ "</a:t>"
				+ "</a:r>"
				+ "</a:p>"
				+ "</c:rich>"
				+ "</c:tx>"
				+ "<c:layout/>" + "</c:title>").getBytes();
		zip.write(bytes, 0, bytes.length);
		if (chartType == 1) {
			bytes = ("<c:plotArea><c:layout/><c:pieChart><c:varyColors val=\"1\"/><c:ser><c:idx val=\"0\"/><c:order val=\"0\"/>")
					.getBytes();
			zip.write(bytes, 0, bytes.length);
			// One c:dPt per color, numbered from 0, holding the color as hex.
			for (int i2 = 0; i2 < colors.size(); i2++) {
				bytes = (
						"<c:dPt><c:idx val=\"" + i2
								+ "\"/><c:spPr><a:solidFill><a:srgbClr val=\""
								+ TextStyle.toHexString((Integer) colors.get(i2))
								+ "\"/></a:solidFill></c:spPr></c:dPt>")
						.getBytes();
				zip.write(bytes, 0, bytes.length);
			}
			// The formulas name the first and last category and value cells, so valueCells must be
			// non-empty here, or null when the values are the cached points, whose own reference is
			// written back; c:cat is written only when categoryCells is non-empty. For example: 'Sheet1'!$A$2:$A$5.
			bytes = (
					"<c:dLbls><c:showPercent val=\"" + (showPercent ? 1 : 0)
							+ "\"/><c:showLeaderLines val=\"1\"/></c:dLbls>"
							+ (hasCategories ? "<c:cat><c:strRef><c:f>&apos;" + sheetName + "&apos;!$"
							+ ExcelEditorView.instance.gridView.columnLabel(((ShapeStyle) categoryCells
									.get(0)).width)
							+ "$"
							+ (((ShapeStyle) categoryCells.get(0)).height + 1)
							+ ":$"
							+ ExcelEditorView.instance.gridView
									.columnLabel(((ShapeStyle) categoryCells
											.get(categoryCells.size() - 1)).width)
							+ "$"
							+ (((ShapeStyle) categoryCells.get(categoryCells.size() - 1)).height + 1) + "</c:f>" : ""))
					.getBytes();
			zip.write(bytes, 0, bytes.length);
			bytes = (hasCategories ? "<c:strCache><c:ptCount val=\"" + labels.size() + "\"/>" : "")
					.getBytes();
			zip.write(bytes, 0, bytes.length);
			// The category cache holds one c:pt per label, with entities escaped.
			for (int i2 = 0; hasCategories && i2 < labels.size(); i2++) {
				bytes = (
						"<c:pt idx=\""
								+ i2
								+ "\"><c:v>"
								+ ((String) labels.get(i2)).replaceAll("&",
										"&amp;").replaceAll("<", "&lt;")
										.replaceAll(">", "&gt;").replaceAll("\"",
												"&quot;").replaceAll("'", "&apos;")
								+ "</c:v></c:pt>").getBytes();
				zip.write(bytes, 0, bytes.length);
			}
			// With valueCells null, the stored cachedValueRef is written back unchanged.
			bytes = (
					(hasCategories ? "</c:strCache></c:strRef></c:cat>" : "") + "<c:val><c:numRef><c:f>" + (valueCells == null ? cachedValueRef : "&apos;"
							+ sheetName + "&apos;!$"
							+ (ExcelEditorView.instance.gridView.columnLabel(((ShapeStyle) valueCells.get(0)).width)) + "$"
							+ (((ShapeStyle) valueCells.get(0)).height + 1) + ":$"
							+ (ExcelEditorView.instance.gridView.columnLabel(((ShapeStyle) valueCells.get(valueCells.size() - 1)).width)) + "$"							+ (((ShapeStyle) valueCells.get(valueCells.size() - 1)).height + 1)) + "</c:f>"
							+ "<c:numCache><c:ptCount val=\"" + values.size()
							+ "\"/>").getBytes();
			zip.write(bytes, 0, bytes.length);
			// Values are written in Float's string form, so 12 becomes 12.0.
			for (int i2 = 0; i2 < values.size(); i2++) {
				bytes = (
						"<c:pt idx=\"" + i2 + "\"><c:v>" + (Float) values.get(i2)
								+ "</c:v></c:pt>").getBytes();
				zip.write(bytes, 0, bytes.length);
			}
			// showPercent is repeated at chart level; slices start at angle 0 and the legend sits
			// at the top.
			bytes = ("</c:numCache></c:numRef></c:val></c:ser>"
					+ "<c:dLbls><c:showPercent val=\"" + (showPercent ? 1 : 0)
					+ "\"/></c:dLbls>"
					+ "<c:firstSliceAng val=\"0\"/>"
					+ "</c:pieChart>"
					+ "</c:plotArea>"
					+ "<c:legend><c:legendPos val=\"t\"/><c:layout/></c:legend>"
					+ "<c:plotVisOnly val=\"1\"/>").getBytes();
			zip.write(bytes, 0, bytes.length);
		} else if (chartType == 2) {
			bytes = "<c:view3D><c:rAngAx val=\"1\"/></c:view3D><c:plotArea><c:layout/>"
					.getBytes();
			zip.write(bytes, 0, bytes.length);
			bytes = (
					"<c:bar3DChart><c:barDir val=\"col\"/><c:grouping val=\"clustered\"/>"
							+ "<c:ser><c:idx val=\"0\"/><c:order val=\"0\"/>")
					.getBytes();
			zip.write(bytes, 0, bytes.length);
			// Bar data points are numbered from 1.
			for (int i2 = 0; i2 < colors.size(); i2++) {
				bytes = (
						"<c:dPt><c:idx val=\"" + (i2 + 1)
								+ "\"/><c:spPr><a:solidFill><a:srgbClr val=\""
								+ TextStyle.toHexString((Integer) colors.get(i2))
								+ "\"/></a:solidFill></c:spPr></c:dPt>").getBytes();
				zip.write(bytes, 0, bytes.length);
			}
			bytes = (
					(hasCategories ? "<c:cat><c:strRef><c:f>&apos;" + sheetName
							+ "&apos;!$"
							+ ExcelEditorView.instance.gridView.columnLabel(((ShapeStyle) categoryCells
									.get(0)).width)
							+ "$"
							+ (((ShapeStyle) categoryCells.get(0)).height + 1)
							+ ":$"
							+ ExcelEditorView.instance.gridView
									.columnLabel(((ShapeStyle) categoryCells
											.get(categoryCells.size() - 1)).width)
							+ "$"
							+ (((ShapeStyle) categoryCells.get(categoryCells.size() - 1)).height + 1) + "</c:f>" : ""))
					.getBytes();
			zip.write(bytes, 0, bytes.length);
			bytes = (hasCategories ? "<c:strCache><c:ptCount val=\"" + labels.size() + "\"/>" : "")
					.getBytes();
			zip.write(bytes, 0, bytes.length);
			for (int i2 = 0; hasCategories && i2 < labels.size(); i2++) {
				bytes = (
						"<c:pt idx=\""
								+ i2
								+ "\"><c:v>"
								+ ((String) labels.get(i2)).replaceAll("&",
										"&amp;").replaceAll("<", "&lt;")
										.replaceAll(">", "&gt;").replaceAll("\"",
												"&quot;").replaceAll("'", "&apos;")
								+ "</c:v></c:pt>").getBytes();
				zip.write(bytes, 0, bytes.length);
			}
			bytes = (
					(hasCategories ? "</c:strCache></c:strRef></c:cat>" : "") + "<c:val><c:numRef><c:f>" + (valueCells == null ? cachedValueRef : "&apos;"
							+ sheetName
							+ "&apos;!$"
							+ ExcelEditorView.instance.gridView.columnLabel(((ShapeStyle) valueCells
									.get(0)).width)
							+ "$"
							+ (((ShapeStyle) valueCells.get(0)).height + 1)
							+ ":$"
							+ ExcelEditorView.instance.gridView
									.columnLabel(((ShapeStyle) valueCells
											.get(valueCells.size() - 1)).width)
							+ "$"
							+ (((ShapeStyle) valueCells.get(valueCells.size() - 1)).height + 1)) + "</c:f>"
							+ "<c:numCache><c:ptCount val=\"" + values.size()
							+ "\"/>").getBytes();
			zip.write(bytes, 0, bytes.length);
			for (int i2 = 0; i2 < values.size(); i2++) {
				bytes = (
						"<c:pt idx=\"" + i2 + "\"><c:v>" + (Float) values.get(i2)
								+ "</c:v></c:pt>").getBytes();
				zip.write(bytes, 0, bytes.length);
			}
			bytes = (
					"</c:numCache></c:numRef></c:val></c:ser>"
							+ "<c:shape val=\"box\"/>").getBytes();
			zip.write(bytes, 0, bytes.length);
			// One c:axId per value cell, or per cached value, counting up from 1001; the category
			// axis 1001 and the value axis 1002 below cross each other.
			if(valueCells != null){
			for (int i = 0, val = 1001; i < valueCells.size(); i++, val++) {
				bytes = ("<c:axId val=\"" + val + "\"/>").getBytes();
				zip.write(bytes, 0, bytes.length);
			}}else if(values != null){
				for (int i = 0, val = 1001; i < values.size(); i++, val++) {
					bytes = ("<c:axId val=\"" + val + "\"/>").getBytes();
					zip.write(bytes, 0, bytes.length);
				}
			}
			bytes = ("</c:bar3DChart>"
					+ "<c:catAx><c:axId val=\"1001\"/><c:scaling><c:orientation val=\"minMax\"/></c:scaling><c:axPos val=\"b\"/><c:majorTickMark val=\"none\"/><c:tickLblPos val=\"nextTo\"/><c:crossAx val=\"1002\"/><c:crosses val=\"autoZero\"/><c:auto val=\"1\"/><c:lblAlgn val=\"ctr\"/><c:lblOffset val=\"100\"/></c:catAx>"
					+ "<c:valAx><c:axId val=\"1002\"/><c:scaling><c:orientation val=\"minMax\"/></c:scaling><c:axPos val=\"l\"/><c:majorGridlines/><c:majorTickMark val=\"none\"/><c:tickLblPos val=\"nextTo\"/><c:crossAx val=\"1001\"/><c:crosses val=\"autoZero\"/><c:crossBetween val=\"between\"/></c:valAx>"
					+ "</c:plotArea>" + "<c:plotVisOnly val=\"1\"/>")
					.getBytes();
			zip.write(bytes, 0, bytes.length);
		}
		// Closes the chart with a drop shadow and print settings, then flushes and closes the
		// entry; the caller owns the stream.
		bytes = ("</c:chart>"
				+ "<c:spPr><a:effectLst><a:outerShdw dir=\"2700000\" rotWithShape=\"0\" algn=\"tl\" dist=\"38100\" blurRad=\"50800\"><a:prstClr val=\"black\"><a:alpha val=\"40000\"/></a:prstClr></a:outerShdw></a:effectLst></c:spPr>"
				+ "<c:printSettings><c:headerFooter/><c:pageMargins r=\"0.70000000000000062\" footer=\"0.30000000000000032\" header=\"0.30000000000000032\" t=\"0.75000000000000078\" l=\"0.70000000000000062\" b=\"0.75000000000000078\"/><c:pageSetup/></c:printSettings>"
				+ "</c:chartSpace>").getBytes();
		zip.write(bytes, 0, bytes.length);
		zip.flush();
		zip.closeEntry();
		return true;
	}

	/**
	 * Drops every reference and recycles percentIcon so the chart can be collected; the shared
	 * static icons stay until recycleIcons runs. The object must not be drawn, touched or written
	 * afterwards.
	 */
	public void release() {
		title=null;
		listener=null;
		try{percentIcon.recycle();}catch(Throwable t){}
		percentIcon=null;
		labelPaint=null;
		titlePaint=null;
		titleLayout=null;
		slicePaint=null;
		backgroundPaint=null;
		axisPaint=null;
		textBounds=null;
		pieBounds=null;
		categoryCells=null;
		valueCells=null;
		values=null;
		sweepAngles=null;
		percents=null;
		colors=null;
		labels=null;
		pendingCells=null;
	}
}
