/*
 * Wraps a note as a superscript marker span that owns a separate rich-text layout, built from
 * WordprocessingML paragraphs and written back out as them. The XML constructor runs
 * parseParagraphs, which calls applyParagraphStyle, applyParagraphProperties, parseRun and
 * applyRunProperties to turn each paragraph into a list of TextStyle runs. buildLayout then
 * appends those runs to a fresh DynamicLayout text and attaches spans, keeping its open-span state
 * in fields of DocumentView.instance.pageView. toWordXml reverses this by cutting the text at span
 * boundaries. remove, relocateSpan and findNextSpan walk DocumentView.instance.pageMap to drop a
 * marker, renumber later notes in DocxContent.styleCache and rewrite their marker text.
 */
package sibling.Office.pro;

import android.graphics.Point;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TabStopSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import doc.export.DocxContent;
import doc.export.DocxExtractor;
import doc.export.DocxReader;
import doc.export.TextStyle;
import app.docx.Document2;
import xml.XmlElement;

import java.util.ArrayList;

/**
 * Extends SuperscriptSpan, so the marker renders raised in page text, and toWordXml has to test
 * for endnote before SuperscriptSpan to tell markers apart from ordinary superscript.
 */
public class endnote extends SuperscriptSpan
{
	/**
	 * Note number and key in DocxContent.styleCache; -1 for a note made with the no-argument
	 * constructor. Being a byte, Byte.parseByte in the XML constructor throws for an id outside
	 * -128 to 127.
	 */
	public byte index;
	/**
	 * Holds the note's own text; its SpannableStringBuilder is what buildLayout fills, showEditor
	 * hands to the editor and toWordXml reads.
	 */
	DynamicLayout layout;
	/**
	 * Paint for the note text; buildLayout replaces it together with layout.
	 */
	TextPaint paint;
	/**
	 * Set by showDialog and showEditor before either opens a window; while it stays true, both
	 * return without opening another.
	 */
	boolean dialogShown = false;
	/**
	 * Starts an unnumbered note with an empty text in white anti-aliased paint at the page default
	 * size; the wrap width is the measured width of a fixed sample string less 20 pixels, so it
	 * follows PageView.defaultFontSize.
	 */
	public endnote()
	{
		index = -1;
		
		paint = new TextPaint();
		paint.setColor(0xFFFFFFFF);
		paint.setAntiAlias(true);
		
		paint.setTextSize(PageView.defaultFontSize);
		
		layout = new DynamicLayout(new SpannableStringBuilder(), paint, (int)paint.measureText("12345678900000000000ASDFZXC")-20, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
	}
	/**
	 * Reads the note id, collects each paragraph as a list of TextStyle runs and builds the layout
	 * from them. A failing Byte.parseByte, or a size value Short.parseShort rejects in
	 * applyRunProperties, throws out of the constructor.
	 */
	public endnote(XmlElement node, DocxReader reader, XmlElement rel)
	{
		index = Byte.parseByte(node.getOwnAttribute("w:id"));
		ArrayList shell = new ArrayList();
		parseParagraphs(shell, reader, node, rel);
		buildLayout(shell);
	}
	/**
	 * Looks for span after a position, where location.x is a layout index inside the PageBlock
	 * keyed by location.y. It checks the current layout first, then later layouts of the same
	 * block, then the blocks of later pages. A hit in a later layout or page moves location there
	 * and returns true; a hit in the current layout leaves location unchanged; false means no
	 * later occurrence.
	 */
	private boolean findNextSpan(endnote span, Point location, int start)
	{
		PageBlock block = (PageBlock)DocumentView.instance.pageMap.get((short)location.y);
		if (block.layouts.get(location.x) instanceof Grid)
		{
			Grid tb = (Grid)block.layouts.get(location.x);
			// Within a table only cells from tb.curCol in tb.curRow, then every cell of later
			// rows, are checked, and a match also needs the span start to be greater than start.
			for (int i = tb.curCol; i < tb.colCount; i++)
			{
				if (((SpannableStringBuilder)tb.getCellText(tb.curRow, i)).getSpanStart(span) != -1 && ((SpannableStringBuilder)tb.getCellText(tb.curRow, i)).getSpanStart(span) > start) return true;
			}
			for (int i = tb.curRow+1; i < tb.rowCount; i++)
			{
				for (int j = 0; j < tb.colCount; j++)
				{
					if (((SpannableStringBuilder)tb.getCellText(i, j)).getSpanStart(span) != -1 && ((SpannableStringBuilder)tb.getCellText(i, j)).getSpanStart(span) > start) return true;
				}
			}
		}
		else
			if (((SpannableStringBuilder)(((DynamicLayout)block.layouts.get(location.x)).getText())).getSpanStart(span) != -1 && ((SpannableStringBuilder)(((DynamicLayout)block.layouts.get(location.x)).getText())).getSpanStart(span) > start) return true;
		// In later layouts of the same block any occurrence matches; the start offset no longer
		// applies.
		for (int i = location.x+1; i < block.layouts.size(); i++)
		{
			if (block.layouts.get(i) instanceof Grid)
			{
				Grid tb = (Grid)block.layouts.get(i);
				for (int j = 0; j < tb.rowCount; j++)
				{
					for (int k = 0; k < tb.colCount; k++)
					{
						if (((SpannableStringBuilder)tb.getCellText(j, k)).getSpanStart(span) != -1)
						{
							location.x = i;
							return true;
						}
					}
				}
			}
			else
			{
				if (((SpannableStringBuilder)(((DynamicLayout)block.layouts.get(i)).getText())).getSpanStart(span) != -1)
				{
					// Besides reporting the hit, this branch rewrites the marker's text with
					// listSpan.toLowerRoman of span.index, so a call changes document text when
					// the next marker sits in a later plain layout of the same page. Table hits
					// and later-page hits are not rewritten.
					location.x = i;
					((SpannableStringBuilder)(((DynamicLayout)block.layouts.get(location.x)).getText())).replace(((SpannableStringBuilder)(((DynamicLayout)((PageBlock)DocumentView.instance.pageMap.get((short)location.y)).layouts.get(location.x)).getText())).getSpanStart(span), ((SpannableStringBuilder)(((DynamicLayout)((PageBlock)DocumentView.instance.pageMap.get((short)location.y)).layouts.get(location.x)).getText())).getSpanEnd(span), listSpan.toLowerRoman(span.index));
					return true;
				}
			}
		}
		// Page keys are visited from location.y+1 up to and including pageMap.size(); with a size
		// of 5 and location.y 3, keys 4 and 5 are searched.
		for (short i = (short)(location.y+1); i < DocumentView.instance.pageMap.size()+1; i++)
		{
			PageBlock block_1 = (PageBlock)DocumentView.instance.pageMap.get(i);
			for (int j = 0; j < block_1.layouts.size(); j++)
			{
				if (block_1.layouts.get(j) instanceof Grid)
				{
					Grid tb = (Grid)block_1.layouts.get(j);
					for (int k = 0; k < tb.rowCount; k++)
					{
						for (int l = 0; l < tb.colCount; l++)
						{
							if (((SpannableStringBuilder)tb.getCellText(k, l)).getSpanStart(span) != -1)
							{
								location.x = j;
								location.y = i;
								return true;
							}
						}
					}
				}
				else
				{
					if (((SpannableStringBuilder)(((DynamicLayout)block_1.layouts.get(j)).getText())).getSpanStart(span) != -1)
					{
						location.x = j;
						location.y = i;
						return true;
					}
				}
			}
		}
		return false;
	}
	//LETS OTHER CLASSES OF THIS PACKAGE RUN THE PRIVATE SEARCH ON A GIVEN NOTE
	static boolean searchNextSpan(endnote owner, endnote span, Point location, int start)
	{
		// Only span, location and start feed the search; owner just supplies the instance, and
		// findNextSpan reads none of its fields.
		return owner.findNextSpan(span, location, start);
	}
	/**
	 * Appends one ArrayList per w:p child of node to shell; each list holds one TextStyle per w:r
	 * or w:hyperlink child. A null or childless node adds nothing.
	 */
	public void parseParagraphs(ArrayList shell, DocxReader reader, XmlElement node, XmlElement rel)
	{
		//handle content xml elements
		if (node == null || node.children == null || node.children.size() == 0) return;
		
		// Each paragraph gets a fresh TextStyle for applyParagraphStyle to write into, so a
		// property set by one paragraph does not reach later ones. Each run copies this style
		// before adding its own run properties.
		TextStyle style = new TextStyle();
		
		for (int i = 0; i < node.children.size(); i++)
		{
			XmlElement element = (XmlElement)node.children.get(i);
			if (element.tagName.equals("w:tbl")) continue; //TABLES ARE SKIPPED
			if (element.tagName.equals("w:p"))
			{
				style = new TextStyle();
				// off counts the leading children to skip: 1 when a w:pPr was found, so the first
				// child is passed over, and 0 otherwise.
				int off = applyParagraphStyle(style, element.getChildByName("w:pPr"), reader);
				
				ArrayList paragraph = new ArrayList();
				shell.add(paragraph);
				
				// A paragraph with nothing after its properties still gets one run copied from the
				// paragraph style, so its properties reach buildLayout.
				if (element.children != null && element.children.size() > off)
				{
					for (; off < element.children.size(); off++)
					{
						XmlElement element2 = (XmlElement)element.children.get(off);
						// Children other than w:r and w:hyperlink add nothing to the paragraph.
						String found = element2.tagName;
						if (found.equals("w:r"))
						{
							TextStyle style2 = new TextStyle(style);
							paragraph.add(style2);
							
							parseRun(style2, 
										element2, 
										reader);
						}
						else if (found.equals("w:hyperlink"))
						{
							TextStyle style2 = new TextStyle(style);
							paragraph.add(style2);
							style2.fillType = 0; //THE HYPERLINK TARGET IS STORED IN THE BORDERCOLOR VARIABLE
							parseRun(style2, 
									element2.getChildByName("w:r"), 
									reader);
							
							// The target comes from the relationship whose r:id matches; if rel is
							// null or no match exists, the exception is swallowed and borderColor
							// keeps the value copied from the paragraph style.
							try{
							style2.borderColor = rel.getChildByAttribute("Relationship", element2.getOwnAttribute("r:id")).getOwnAttribute("Target");
							}catch(Throwable t){}
						}
					}
				}
				else
				{
					TextStyle style2 = new TextStyle(style);
					paragraph.add(style2);
				}
			}
		}
	}
	/**
	 * Opens a NotePopup for span at the given screen point; static, so only span's own flag guards
	 * it, and nothing opens while that flag is true.
	 */
	public static void showDialog(final endnote span, int x, int y)
	{
		if (!span.dialogShown)
		{
			span.dialogShown = true;
			NotePopup popup = new NotePopup(MainOffice.instance, android.R.style.Theme_Panel, span, x, y);
			
			popup.show();
		}
	}
	/**
	 * Edits span's layout text in a RichTextDialog titled "Endnote", passing 400 times heightScale
	 * and 250 times widthScale as sizes. The NoteInserter receives both this note and span, which
	 * need not be the same object. Shares the dialogShown guard with showDialog.
	 */
	public void showEditor(final endnote span, int x, int y)
	{
		if (!span.dialogShown)
		{
			span.dialogShown = true;
			RichTextDialog popup = new RichTextDialog(MainOffice.instance, (SpannableStringBuilder)span.layout.getText(), "Endnote", DocumentView.instance, (int)(400*MainOffice.instance.heightScale), new NoteInserter(this, span));
			popup.showAt(x, y, (int)(400*MainOffice.instance.heightScale), (int)(250*MainOffice.instance.widthScale), 0);
		}
	}
	/**
	 * Rebuilds paint and layout, then appends every paragraph of shell with newlines between them
	 * and attaches spans run by run. Each formatting kind keeps its open span and range in
	 * DocumentView.instance.pageView: a run with the same formatting widens that span, a run
	 * without it clears the field, and a change starts a new span. Because that state outlives the
	 * call, each step checks getSpanStart against this text, so a span left from another text is
	 * not widened.
	 */
	private void buildLayout(ArrayList shell)
	{
		paint = new TextPaint();
		paint.setColor(0xFFFFFFFF);
		paint.setAntiAlias(true);
		
		paint.setTextSize(PageView.defaultFontSize);
		
		layout = new DynamicLayout(new SpannableStringBuilder(), paint, (int)paint.measureText("12345678900000000000ASDFZXC")-20, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
		
		// text is the layout's live buffer, so the DynamicLayout reflows as text is appended.
		SpannableStringBuilder text = (SpannableStringBuilder)layout.getText();
		// spanEnd follows the text length after each append and spanStart marks where the current
		// run began; runs "ab" then "cde" occupy 0..2 and 2..5.
		int spanStart = 0, spanEnd = 0;
		for (int i = 0; i < shell.size(); i++)
		{
			ArrayList line = (ArrayList)shell.get(i);
			
			// OwnerList entries are skipped before the newline step, so they add no line.
			if (line instanceof OwnerList) continue;
			//APPEND A NEWLINE TO THE BLOCK TEXT
			if (i != 0) 
			{
				// The newline goes before each paragraph after the first, even an empty one, so an
				// empty paragraph still produces a blank line.
				text.append("\n");
				spanEnd += 1;
			}
			
			if (line.size() == 0) continue;
			for (int j = 0; j < line.size(); j++)
			{
				TextStyle style = (TextStyle)line.get(j);
				
				//IF THE STYLE CONTAINS A TAB STOP, BUILD THE TAB STOP
				if (style.level != 0)
				{
					// Runs with a tab position but no list format start with a tab character;
					// level is the tab position in pixels set by applyParagraphProperties.
					if (style.emphasis == 0)
					{
						text.append('\t');
						spanEnd += 1;
						try
						{
							// One TabStopSpan over the whole text, at the first tab position seen,
							// serves every later tab; later positions are not applied.
							if (text.getSpans(0, text.length(), TabStopSpan.Standard.class).length == 0) //APPLY THE TAB STOP SPAN ONCE
								text.setSpan(new TabStopSpan.Standard(style.level), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
										
						}
						//ON FAILURE THE TAB STOP IS SHIFTED BY THE LEFT INDENT
						catch (Throwable t)
						{
							// If the lookup or setSpan throws, a stop shifted left by the indent
							// in pixels is set instead; with level 160, leftWidth 0.5 and xdpi 160
							// it lands at 80.
							text.setSpan(new TabStopSpan.Standard((int)(style.level - style.leftWidth*DocumentView.instance.pageView.xdpi)), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						}
					}
				}
				
				//APPEND THE RUN TEXT TO THE LAYOUT TEXT
				try
				{
					// A run whose text cannot be appended is dropped whole: no offsets move and no
					// span is set for it.
					text.append(style.text);
				}
				catch (Throwable t) { continue; }
				
				//CACHE THE BLOCK TEXT POSITION
				spanStart = spanEnd;
				spanEnd += style.text.length();
				
				//APPLY DERIVED STYLE SPANS TO BLOCK TEXT
				
				//HANDLE HYPERLINKS
				if (style.borderColor != null)
				{
					if (style.borderColor.indexOf("@")> 0)
					{
						if (style.borderColor.indexOf("mailto:") == -1) style.borderColor = "mailto:" + style.borderColor;
					}
					else
					{
						if (!(style.borderColor.length() > 7 && style.borderColor.substring(0, 7).equalsIgnoreCase("http://")) && !(style.borderColor.length() > 8 && style.borderColor.substring(0, 8).equalsIgnoreCase("https://"))) style.borderColor = "http://" + style.borderColor;
					}
					try
					{
						text.setSpan(
								new URLSpan(style.borderColor), 
								spanStart, 
								spanEnd, 
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							
						// Blue is set after the URLSpan so the foreground-colour step below
						// colours the link.
						style.foregroundColor = 0xFF0000FF;
					}
					catch (Throwable tt) {}
					
					// For a blank link run, spanEnd steps back to spanStart, so the spans below
					// cover nothing for it, and style.text is replaced with part of the target;
					// that replacement is not appended to text.
					if (style.text.trim().length() == 0)
					{
						spanEnd -= style.text.length();
						// The shown text starts at the colon when the colon is past index 0 and
						// more than six characters from the end: for a 20-character target with
						// its colon at 5, 5 < 14, so the 15 characters from the colon are used;
						// otherwise the whole target is.
						style.text = style.borderColor.indexOf(":") > 0 && style.borderColor.indexOf(":") < style.borderColor.length() - 6 ? style.borderColor.substring(style.borderColor.indexOf(":")) : style.borderColor;
					}
				}
				//HANDLE BOLD
				try
				{
					// Consecutive bold runs share one span: for runs at 0..2 and 2..4, the first
					// sets boldRange to 0..2, and the second moves its end to 4 and re-attaches
					// the span over 0..4.
					if (style.bold)
					{
						if (DocumentView.instance.pageView.boldSpan == null || text.getSpanStart(DocumentView.instance.pageView.boldSpan) == -1)
						{
							// defaultBold is used unless this text already holds it, in which case
							// a fresh span is made, since setting an attached span again would
							// move it rather than add a second range.
							if (text.getSpanStart(DocumentView.instance.pageView.defaultBold) != -1)
								DocumentView.instance.pageView.boldSpan = new BoldSpan(1);
							else 
								DocumentView.instance.pageView.boldSpan = DocumentView.instance.pageView.defaultBold;
							
							DocumentView.instance.pageView.boldRange.x = spanStart;
							DocumentView.instance.pageView.boldRange.y = spanEnd;
						}
						else
						{
							DocumentView.instance.pageView.boldRange.y = spanEnd;
							text.removeSpan(DocumentView.instance.pageView.boldSpan);
						}
						text.setSpan(DocumentView.instance.pageView.boldSpan, DocumentView.instance.pageView.boldRange.x, DocumentView.instance.pageView.boldRange.y, 
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else
					{
						// A non-bold run ends the open span, so the next bold run starts a new
						// one.
						DocumentView.instance.pageView.boldSpan = null;
					}
				}
				catch (Throwable t) { }
				
				//HANDLE ITALIC
				try
				{
					// Driven by the strike field, which applyRunProperties sets from w:i; it
					// attaches an italic StyleSpan and merges runs as the bold step does.
					if (style.strike)
					{
						if (DocumentView.instance.pageView.italicSpan == null || text.getSpanStart(DocumentView.instance.pageView.italicSpan) == -1)
						{
							if (text.getSpanStart(DocumentView.instance.pageView.defaultItalic) != -1)
								DocumentView.instance.pageView.italicSpan = new StyleSpan(Typeface.ITALIC); 
							else 
								DocumentView.instance.pageView.italicSpan = DocumentView.instance.pageView.defaultItalic;
							
							DocumentView.instance.pageView.italicRange.x = spanStart;
							DocumentView.instance.pageView.italicRange.y = spanEnd;
						}
						else
						{
							DocumentView.instance.pageView.italicRange.y = spanEnd;
							text.removeSpan(DocumentView.instance.pageView.italicSpan);
						}
						text.setSpan(DocumentView.instance.pageView.italicSpan, DocumentView.instance.pageView.italicRange.x, DocumentView.instance.pageView.italicRange.y, 
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else
					{
						DocumentView.instance.pageView.italicSpan = null;
					}
				}
				catch (Throwable t) { }
				
				//HANDLE STRIKETHROUGH
				try
				{
					// Driven by the italic field, which applyRunProperties sets from w:strike; it
					// attaches a StrikethroughSpan with the same merging.
					if (style.italic)
					{
						if (DocumentView.instance.pageView.strikeSpan == null || text.getSpanStart(DocumentView.instance.pageView.strikeSpan) == -1)
						{
							if (text.getSpanStart(DocumentView.instance.pageView.defaultStrike) != -1)
								DocumentView.instance.pageView.strikeSpan = new StrikethroughSpan(); 
							else 
								DocumentView.instance.pageView.strikeSpan = DocumentView.instance.pageView.defaultStrike;
							
							DocumentView.instance.pageView.strikeRange.x = spanStart;
							DocumentView.instance.pageView.strikeRange.y = spanEnd;
						}
						else
						{
							DocumentView.instance.pageView.strikeRange.y = spanEnd;
							text.removeSpan(DocumentView.instance.pageView.strikeSpan);
						}
						text.setSpan(DocumentView.instance.pageView.strikeSpan, DocumentView.instance.pageView.strikeRange.x, DocumentView.instance.pageView.strikeRange.y, 
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else
					{
						DocumentView.instance.pageView.strikeSpan = null;
					}
				}
				catch (Throwable t) { }
				
				//HANDLE UNDERLINE
				try
				{
					// Same merging for underline; the default span is used unless this text
					// already holds it.
					if (style.underlined)
					{
						if (DocumentView.instance.pageView.underlineSpan == null || text.getSpanStart(DocumentView.instance.pageView.underlineSpan) == -1)
						{
							if (text.getSpanStart(DocumentView.instance.pageView.defaultUnderline) != -1)
								DocumentView.instance.pageView.underlineSpan = new UnderlineSpan(); 
							else 
								DocumentView.instance.pageView.underlineSpan = DocumentView.instance.pageView.defaultUnderline;
							
							DocumentView.instance.pageView.underlineRange.x = spanStart;
							DocumentView.instance.pageView.underlineRange.y = spanEnd;
						}
						else
						{
							DocumentView.instance.pageView.underlineRange.y = spanEnd;
							text.removeSpan(DocumentView.instance.pageView.underlineSpan);
						}
						text.setSpan(DocumentView.instance.pageView.underlineSpan, DocumentView.instance.pageView.underlineRange.x, DocumentView.instance.pageView.underlineRange.y, 
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else
					{
						DocumentView.instance.pageView.underlineSpan = null;
					}
				}
				catch (Throwable t) { }
				
				//HANDLE FOREGROUND COLOR
				try
				{
					// Black gets no span. A run matching the open span's colour widens it through
					// colorRange; another colour takes a span cached in colorSpans under that
					// colour.
					if (style.foregroundColor != 0xFF000000)
					{
						if (DocumentView.instance.pageView.foregroundSpan != null && DocumentView.instance.pageView.foregroundSpan.getForegroundColor() == style.foregroundColor)
						{
							DocumentView.instance.pageView.colorRange.y = spanEnd;
							text.removeSpan(DocumentView.instance.pageView.foregroundSpan);
						}
						else
						{
							// The assignment inside the test stores the run's colour in textColor
							// before the cache lookup.
							if (!DocumentView.instance.pageView.colorSpans.contains(DocumentView.instance.pageView.textColor = style.foregroundColor))
							{
								DocumentView.instance.pageView.foregroundSpan = new ForegroundColorSpan(DocumentView.instance.pageView.textColor);
								DocumentView.instance.pageView.colorSpans.put(DocumentView.instance.pageView.textColor, DocumentView.instance.pageView.foregroundSpan);
							}
							else
							{
								DocumentView.instance.pageView.foregroundSpan = (ForegroundColorSpan)DocumentView.instance.pageView.colorSpans.get(DocumentView.instance.pageView.textColor);
								
								// A cached span already attached here would be moved by setSpan,
								// so a fresh one is made; that fresh span is not put in the cache.
								if (text.getSpanStart(DocumentView.instance.pageView.foregroundSpan) != -1) 
									DocumentView.instance.pageView.foregroundSpan = new ForegroundColorSpan(DocumentView.instance.pageView.textColor);
							}
							
							DocumentView.instance.pageView.colorRange.x = spanStart;
							DocumentView.instance.pageView.colorRange.y = spanEnd;
						}
						text.setSpan(DocumentView.instance.pageView.foregroundSpan, DocumentView.instance.pageView.colorRange.x, DocumentView.instance.pageView.colorRange.y, 
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else
					{
						DocumentView.instance.pageView.foregroundSpan = null;
					}
				}
				catch (Throwable t) { }
				//HANDLE BACKGROUND COLOR
				try
				{
					// Same scheme for highlight, with white as the plain value, backgroundRange as
					// the range and attributes as the cache.
					if (style.backgroundColor != 0xFFFFFFFF)
					{
						if (DocumentView.instance.pageView.backgroundSpan != null && DocumentView.instance.pageView.backgroundSpan.getBackgroundColor() == style.backgroundColor)
						{
							DocumentView.instance.pageView.backgroundRange.y = spanEnd;
							text.removeSpan(DocumentView.instance.pageView.backgroundSpan);
						}
						else
						{
							if (!DocumentView.instance.pageView.attributes.contains(DocumentView.instance.pageView.bgColor = style.backgroundColor))
							{
								DocumentView.instance.pageView.backgroundSpan = new BackgroundColorSpan(DocumentView.instance.pageView.bgColor);
								DocumentView.instance.pageView.attributes.put(DocumentView.instance.pageView.bgColor, DocumentView.instance.pageView.backgroundSpan);
							}
							else
							{
								DocumentView.instance.pageView.backgroundSpan = (BackgroundColorSpan)DocumentView.instance.pageView.attributes.get(DocumentView.instance.pageView.bgColor);
								
								if (text.getSpanStart(DocumentView.instance.pageView.backgroundSpan) != -1) 
									DocumentView.instance.pageView.backgroundSpan = new BackgroundColorSpan(DocumentView.instance.pageView.bgColor);
							}
							
							DocumentView.instance.pageView.backgroundRange.x = spanStart;
							DocumentView.instance.pageView.backgroundRange.y = spanEnd;
						}
						text.setSpan(DocumentView.instance.pageView.backgroundSpan, DocumentView.instance.pageView.backgroundRange.x, DocumentView.instance.pageView.backgroundRange.y, 
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else
					{
						DocumentView.instance.pageView.backgroundSpan = null;
					}
				}
				catch (Throwable t) { }
				//HANDLE TEXT SIZE
				try
				{
					// Same scheme for sizes other than PageView.defaultFontSize, with caretAnchor
					// as the range and fontCache as the cache; here a thrown exception also clears
					// sizeSpan.
					if (style.format != PageView.defaultFontSize)
					{
						if (DocumentView.instance.pageView.sizeSpan != null && DocumentView.instance.pageView.sizeSpan.getSize() == style.format)
						{
							DocumentView.instance.pageView.caretAnchor.y = spanEnd;
							text.removeSpan(DocumentView.instance.pageView.sizeSpan);
						}
						else
						{
							if (!DocumentView.instance.pageView.fontCache.contains(DocumentView.instance.pageView.fontSize = style.format))
							{
								DocumentView.instance.pageView.sizeSpan = new AbsoluteSizeSpan(DocumentView.instance.pageView.fontSize);
								DocumentView.instance.pageView.fontCache.put(DocumentView.instance.pageView.fontSize, DocumentView.instance.pageView.sizeSpan);
							}
							else
							{
								DocumentView.instance.pageView.sizeSpan = (AbsoluteSizeSpan)DocumentView.instance.pageView.fontCache.get(DocumentView.instance.pageView.fontSize);
								
								if (text.getSpanStart(DocumentView.instance.pageView.sizeSpan) != -1) 
									DocumentView.instance.pageView.sizeSpan = new AbsoluteSizeSpan(DocumentView.instance.pageView.fontSize);
							}
							
							DocumentView.instance.pageView.caretAnchor.x = spanStart;
							DocumentView.instance.pageView.caretAnchor.y = spanEnd;
						}
						text.setSpan(DocumentView.instance.pageView.sizeSpan, DocumentView.instance.pageView.caretAnchor.x, DocumentView.instance.pageView.caretAnchor.y, 
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					
					else
					{
						DocumentView.instance.pageView.sizeSpan = null;
					}
				}
				catch (Throwable t) { DocumentView.instance.pageView.sizeSpan = null;}
				
				//HANDLE ALIGNMENT
				try
				{
					// Once text holds an AlignmentSpan.Standard, later runs add none. Code 60
					// attaches alignCenter2 and 62 attaches alignEndSpan, both over the whole
					// text; other codes add nothing.
					if (style.alignment != 61)
					{
						if (text.getSpans(0, text.length(), AlignmentSpan.Standard.class).length == 0)
						{
						if (style.alignment == 60)
						{
							text.setSpan(DocumentView.instance.pageView.alignCenter2, 
										0, text.length(), 
										Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						}
						else if (style.alignment == 62)
						{
							text.setSpan(DocumentView.instance.pageView.alignEndSpan, 
									0, text.length(), 
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						}
						}
					}
				}
				catch (Throwable t) {}
				//HANDLE TYPEFACE
				try
				{
					// "default" in any case clears the open font span. A run naming the open
					// span's font (its file name less .ttf) widens it through dragPoint; any other
					// name takes a typeFaceSpan for name plus ".ttf" from colorCache, with a fresh
					// span when the cached one is already in this text.
					if (style.fontName.equalsIgnoreCase("default"))
						DocumentView.instance.pageView.fontSpan = null;
					else if (DocumentView.instance.pageView.fontSpan != null && style.fontName.equals(DocumentView.instance.pageView.fontSpan.fontName.replace(".ttf", "")))
					{
						DocumentView.instance.pageView.dragPoint.y = spanEnd;
						text.removeSpan(DocumentView.instance.pageView.fontSpan);
						
						text.setSpan(DocumentView.instance.pageView.fontSpan, DocumentView.instance.pageView.dragPoint.x, DocumentView.instance.pageView.dragPoint.y, 
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						
					}
					else
					{
						try
						{
							if (!DocumentView.instance.pageView.colorCache.contains(DocumentView.instance.pageView.fontName = style.fontName))
							{
								DocumentView.instance.pageView.fontSpan = new typeFaceSpan(DocumentView.instance.pageView.fontName + ".ttf");
								DocumentView.instance.pageView.colorCache.put(DocumentView.instance.pageView.fontName, DocumentView.instance.pageView.fontSpan);
							}
							else
							{
								DocumentView.instance.pageView.fontSpan = (typeFaceSpan)DocumentView.instance.pageView.colorCache.get(DocumentView.instance.pageView.fontName);
								if (text.getSpanStart(DocumentView.instance.pageView.fontSpan) != -1) 
									DocumentView.instance.pageView.fontSpan = new typeFaceSpan(DocumentView.instance.pageView.fontName + ".ttf");
							}
							
							DocumentView.instance.pageView.dragPoint.x = spanStart;
							DocumentView.instance.pageView.dragPoint.y = spanEnd;
							
							text.setSpan(DocumentView.instance.pageView.fontSpan, DocumentView.instance.pageView.dragPoint.x, DocumentView.instance.pageView.dragPoint.y, 
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						catch (Throwable thowable){DocumentView.instance.pageView.fontSpan = null;}
					}
				}
				catch (Throwable oo) {}
				
				//HANDLE LIST EMPHASIS
				try
				{
					// A list run gets a listSpan built from its tab position and format code, and
					// consecutive runs with the same code widen it. The span is set from offset 0,
					// not from the run, so it covers the text from its start to the end of the
					// latest list run.
					if (style.emphasis != 0)
					{
						if (DocumentView.instance.pageView.currentList != null && style.emphasis == DocumentView.instance.pageView.currentList.style)
						{
							DocumentView.instance.pageView.backgroundCaret.y = spanEnd;
							text.removeSpan(DocumentView.instance.pageView.currentList);
						}
						else
						{
							DocumentView.instance.pageView.currentList = new listSpan(style.level, 0xFF000000, style.emphasis, 0, false);
							DocumentView.instance.pageView.backgroundCaret.y = spanEnd;
						}
						
						text.setSpan(DocumentView.instance.pageView.currentList, 0, DocumentView.instance.pageView.backgroundCaret.y, 
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else
						DocumentView.instance.pageView.currentList = null;
				}
				catch (Throwable er) {}
				// Only the first indented run sets a margin, over the whole text. Spans are cached
				// per leftWidth in indentSpans with a width of leftWidth inches times xdpi: 0.5 at
				// 160 gives 80 pixels.
				if (style.leftWidth != 0 && text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class).length == 0)
				{
					if (!DocumentView.instance.pageView.indentSpans.containsKey(style.leftWidth))
						DocumentView.instance.pageView.indentSpans.put(style.leftWidth, new LeadingMarginSpan.Standard((int)(style.leftWidth*DocumentView.instance.pageView.xdpi)));
					
						text.setSpan(DocumentView.instance.pageView.indentSpans.get(style.leftWidth), 
								0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
				// doubleUnderline comes from a subscript w:vertAlign. A span is chosen afresh when
				// none is held or the held one is already in this text: the template if unused
				// here, else a new SubscriptSpan. Otherwise the held span is attached as it is.
				if (style.doubleUnderline)
				{
					if (DocumentView.instance.pageView.subscriptSpan == null || text.getSpanStart(DocumentView.instance.pageView.subscriptSpan) != -1)
						if (text.getSpanStart(DocumentView.instance.pageView.subscriptTemplate) == -1) DocumentView.instance.pageView.subscriptSpan = DocumentView.instance.pageView.subscriptTemplate;
						else
							DocumentView.instance.pageView.subscriptSpan = new SubscriptSpan();
					
					text.setSpan(DocumentView.instance.pageView.subscriptSpan, 
							spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				else if (style.superscript)
				{
					// Superscript takes the template unless this text already has it; each run
					// gets its own range, with no merging.
					if (text.getSpanStart(DocumentView.instance.pageView.superscriptTemplate) == -1) DocumentView.instance.pageView.superscriptSpan = DocumentView.instance.pageView.superscriptTemplate;
					else
						DocumentView.instance.pageView.superscriptSpan = new SuperscriptSpan();
					
					text.setSpan(DocumentView.instance.pageView.superscriptSpan, 
							spanStart, spanEnd, 
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
	}
	
	/**
	 * Applies the named paragraph style's w:pPr first and the paragraph's own w:pPr second, so
	 * direct properties override inherited ones; a missing w:pStyle or unknown style is swallowed.
	 * Returns how many leading children parseParagraphs skips: 0 without pinfo, 1 with it.
	 */
	private int applyParagraphStyle(TextStyle pstyle, XmlElement pinfo, DocxReader reader)
	{
		if (pinfo == null)
			return 0;
		
		//check parent styles
		try
		{
			XmlElement ele = reader.docxPackage.styles.getChildByAttribute("w:style", pinfo.getChildByName("w:pStyle").getOwnAttribute("w:val"));
			applyParagraphProperties(ele.getChildByName("w:pPr"), pstyle, reader);
		}
		catch (Throwable t) {}
		
		applyParagraphProperties(pinfo, pstyle, reader);
		
		return 1;
	}
	
	/**
	 * Copies list, alignment, indent, spacing and tab settings from a w:pPr into style; an absent
	 * element leaves its field as it was, and each numeric parse failure is swallowed.
	 */
	private void applyParagraphProperties(XmlElement element, TextStyle style, DocxReader reader)
	{
		if (element != null)
		{
			//CHECK LIST (NUMBERING) PROPERTIES
			XmlElement ele = element.getChildByName("w:numPr");
			if (ele != null)
			{
				try
				{
				// shadow and a provisional format code are set first, so a list whose numbering
				// lookup fails still keeps both.
				style.shadow = true;
				//emphasis = list style
				style.emphasis = 101;
				
				// If numId does not parse, the rest of the numbering lookup is skipped; a missing
				// or bad ilvl leaves level 0.
				int ilvl = 0, numId = Integer.parseInt(ele.getChildByName("w:numId").getOwnAttribute("w:val"));
				
				try
				{
					ilvl = Integer.parseInt(ele.getChildByName("w:ilvl").getOwnAttribute("w:val"));
				}
				catch (Throwable t) {}
				
				// Resolves numId to its w:num, reads its w:abstractNumId, finds that w:abstractNum
				// and takes its w:lvl entry for ilvl; that level's w:numFmt value becomes the
				// format code.
				int absId = Integer.parseInt(reader.docxPackage.numbering.root.getChildByAttribute("w:num", numId+"").getChildByName("w:abstractNumId").getOwnAttribute("w:val"));
				XmlElement level = reader.docxPackage.numbering.root.getChildByAttribute("w:abstractNum", absId+"").getChild("w:lvl", ilvl);
				
				ele = level.getChildByName("w:numFmt");
				
				style.emphasis = DocxExtractor.numberFormatCode(ele.getOwnAttribute("w:val"));
				}catch(Throwable t){}
				
			}
			
			ele = element.getChildByName("w:jc");
			if (ele != null)
			{
				style.alignment = TextStyle.alignFromName(ele.getOwnAttribute("w:val"));
			}
			
			ele = element.getChildByName("w:ind");
			if (ele != null)
			{
				try
				{
				// w:left is in twips, kept in inches with fractions: 2160 gives 1.5 and 720 gives
				// 0.5. toWordXml multiplies by 1440 to write it back.
				style.leftWidth = Integer.parseInt(ele.getOwnAttribute("w:left")) / 1440f;
				}catch(Throwable t){}
				
			}
			
			ele = element.getChildByName("w:spacing");
			if (ele != null)
			{
				try
				{
				// w:after is in twips: 240 twips at xdpi 160 gives 240 / 1440 × 160 ≈ 26.7 pixels.
				style.spacing = (float)Integer.parseInt(ele.getOwnAttribute("w:after")) / 1440.0f * DocumentView.instance.pageView.xdpi;
				}catch(Throwable t){}
			}
			
			ele = element.getChildByName("w:tabs");
			if (ele != null)
			{
				try
				{
				// The w:tab found by getChildByName sets the position; twips become pixels
				// truncated to a short, so 1440 at xdpi 160 gives 160.
				style.level = (short)((float)Integer.parseInt(ele.getChildByName("w:tab").getOwnAttribute("w:pos")) / 1440.0f * DocumentView.instance.pageView.xdpi);
				}catch(Throwable t){}
			}
		}
	}
	/**
	 * Remaps codes for right-to-left runs: 62 and 0 become 61, 61 becomes 62, and every other code
	 * becomes 0.
	 */
	private short mapAlignment(short code)
	{
		switch (code)
		{
		case 62:
		case 0:
			return 61;
		case 61:
			return 62;
		}
		return 0;
	}
	/**
	 * Applies a w:rPr to style. A referenced character style's paragraph and run properties come
	 * first, recursing through its own w:rStyle, then direct properties override them. Each toggle
	 * below is set by the mere presence of its element; its w:val is not read, so nothing here
	 * clears a toggle.
	 */
	private void applyRunProperties(XmlElement element, TextStyle style, DocxReader reader)
	{
		if (element != null)
		{
			//CHECK PARENT RUN PROPERTIES
			XmlElement ele = element.getChildByName("w:rStyle");
			if (ele != null)
			{
				XmlElement rprStyle = reader.docxPackage.styles.getChildByAttribute("w:style", ele.getOwnAttribute("w:val"));
				applyParagraphProperties(rprStyle.getChildByName("w:pPr"), style, reader);
				applyRunProperties(rprStyle.getChildByName("w:rPr"), style, reader);
			}
			
			if (element.getChildByName("w:u") != null)
			{
				style.underlined = true;
			}
			
			if (element.getChildByName("w:i") != null)
			{
				style.strike = true;
			}
			
			if (element.getChildByName("w:strike") != null)
			{
				style.italic = true;
			}
			
			if (element.getChildByName("w:b") != null)
			{
				style.bold = true;
			}
			
			// A w:rtl run passes the current alignment through mapAlignment.
			if (element.getChildByName("w:rtl") != null)
			{
				style.alignment = mapAlignment(style.alignment);
			}
			
			final XmlElement rfonts = element.getChildByName("w:rFonts");
			if (rfonts != null)
			{
					try
					{
						// w:cs is read first; w:ascii is tried only when reading w:cs throws.
						style.fontName = rfonts.getOwnAttribute("w:cs");
					}
					catch (Throwable t)
					{
						try
						{
							style.fontName = rfonts.getOwnAttribute("w:ascii");
						}
						catch (Throwable t_)
						{
							style.fontName = "defualt";
						}
						
					}
			}
			
			// Sizes are half-points, 144 per inch, so 24 at xdpi 160 gives 24 / 144 × 160 ≈ 26.7,
			// stored as 26 pixels. w:szCs wins over w:sz, and a value Short.parseShort rejects is
			// not caught here.
			final XmlElement szCs = element.getChildByName("w:szCs");
			if (szCs != null)
			{
				style.format = (short)((float)Short.parseShort(szCs.getOwnAttribute("w:val")) / 144.0f * DocumentView.instance.pageView.xdpi);
			}
			else
			{
				final XmlElement sz = element.getChildByName("w:sz");
				if (sz != null)
					style.format = (short)((float)Short.parseShort(sz.getOwnAttribute("w:val")) / 144.0f * DocumentView.instance.pageView.xdpi);
			}			
			
			final XmlElement highlight = element.getChildByName("w:highlight");
			if (highlight != null)
			{
				style.backgroundColor = TextStyle.colorFromCssName(highlight.getOwnAttribute("w:val"));
			}
			
			final XmlElement color = element.getChildByName("w:color");
			if (color != null)
			{
				style.foregroundColor = TextStyle.colorFromName(color.getOwnAttribute("w:val"));
			}
			
			final XmlElement verticalAlignment = element.getChildByName("w:vertAlign");
			if (verticalAlignment != null)
			{
				// A subscript value is stored in doubleUnderline, which buildLayout and toWordXml
				// treat as subscript; other values change nothing.
				if (verticalAlignment.getOwnAttribute("w:val").equals("superscript"))
					style.superscript = true;
				else if (verticalAlignment.getOwnAttribute("w:val").equals("subscript"))
					style.doubleUnderline = true;
			}
		}
	}
	/**
	 * Sets style.text for one w:r from its break and then its w:t, applying the run's w:rPr in
	 * between; text copied from the paragraph style is always replaced.
	 */
	private void parseRun(TextStyle style, XmlElement element, DocxReader reader)
	{
		// A w:br without a type becomes a newline; a page break sets smallCaps and adds no text;
		// other break types add nothing.
		if (element.getChildByName("w:br") != null)
		{
			String breakType = element.getChildByName("w:br").getOwnAttribute("w:type");
			if (breakType == null) 
			{
				style.text = "\n";
			}
			else if (breakType.equals("page"))
			{
				style.smallCaps = true;
				style.text = "";
			}
			else style.text = "";
		}
		else
			style.text = "";
		
		applyRunProperties(element.getChildByName("w:rPr"), 
				style, reader);
		
		// Runs holding a w:drawing keep only their break text; a missing w:t is swallowed, leaving
		// the break text.
		if (element.getChildByName("w:drawing") == null)
		{
			try
			{
				// Undoes the XML escapes for &, <, > and apostrophe.
				style.text += element.getChildByName("w:t").value.replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&apos;", "'");
			}catch(Throwable t){}
		}
	}
	/**
	 * Deletes this note's marker and renumbers later notes. The cache is keyed by note number:
	 * with one note it is cleared, for the last note only its key goes, and for an earlier note
	 * each later note moves down one number.
	 */
	public void remove()
	{
		
		DocumentView.instance.pageView.saved = false;
		
		// With a single note, the marker is removed from the current layout: the current cell text
		// for a Grid, the layout text otherwise.
		if (DocxContent.styleCache.size() == 1)
		{
			DocxContent.styleCache.clear();
			if (DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex) instanceof Grid)
				((SpannableStringBuilder)((Grid)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getCurrentText()).removeSpan(this);
			else
				((SpannableStringBuilder)((DynamicLayout)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getText()).removeSpan(this);
		}
		else
		{
			// Example: with notes 1, 2 and 3, removing 2 re-keys note 3 as 2 over this note's
			// entry, rewrites its marker from the new index, and then drops key 3.
			if (index != DocxContent.styleCache.size())
			{
				// The search starts at the current page and layout, and relocateSpan moves
				// location forward, so each later note is looked for from where the previous one
				// was found.
				Point location = new Point(DocumentView.instance.pageView.currentPageIndex, DocumentView.instance.pageView.pageIndex);
				DocumentView.instance.pageView.text.removeSpan(this);
				for (byte i = (byte)(index + 1); i < DocxContent.styleCache.size()+1; i++)
				{
					relocateSpan((endnote)DocxContent.styleCache.get(i), location);
				}
				// After the shifts the highest key holds a duplicate, so it is removed; the loop
				// bound did not change because each put replaced an existing key.
				DocxContent.styleCache.remove((byte)DocxContent.styleCache.size());
			}
			else
			{
				// For the last note only its own key is dropped; no other note changes number.
				DocxContent.styleCache.remove(index);
				if (DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex) instanceof Grid)
					((SpannableStringBuilder)((Grid)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getCurrentText()).removeSpan(this);
							else
					((SpannableStringBuilder)((DynamicLayout)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getText()).removeSpan(this);
			}
		}
	}
	
	/**
	 * Gives span the next lower number, stores it under that key, then finds its marker from
	 * location onward (the rest of the current page, then later pages) and replaces the marked
	 * text with listSpan.toLowerRoman of the new number, moving location to the hit. If no marker
	 * is found, the number and cache still change.
	 */
	private void relocateSpan(endnote span, Point location)
	{
		DocxContent.styleCache.put(--span.index, span);
		for (int i = location.x; i < ((PageBlock)DocumentView.instance.pageMap.get((short)location.y)).layouts.size(); i++)
		{
			if (((PageBlock)DocumentView.instance.pageMap.get((short)location.y)).layouts.get(i) instanceof Grid)
			{
				for (int j = 0; j < ((Grid)((PageBlock)DocumentView.instance.pageMap.get((short)location.y)).layouts.get(i)).rowCount; j++)
				{
					for (int k = 0; k < ((Grid)((PageBlock)DocumentView.instance.pageMap.get((short)location.y)).layouts.get(i)).colCount; k++)
					{
						if (((SpannableStringBuilder)((Grid)((PageBlock)DocumentView.instance.pageMap.get((short)location.y)).layouts.get(i)).getCellText(j, k)).getSpanStart(span) != -1)
						{
							// The replacement uses the already-decremented index, so a note going
							// from 3 to 2 gets the text for 2.
							location.x = i;
							((SpannableStringBuilder)((Grid)((PageBlock)DocumentView.instance.pageMap.get((short)location.y)).layouts.get(i)).getCellText(j, k)).replace(((SpannableStringBuilder)((Grid)((PageBlock)DocumentView.instance.pageMap.get((short)location.y)).layouts.get(i)).getCellText(j, k)).getSpanStart(span), ((SpannableStringBuilder)((Grid)((PageBlock)DocumentView.instance.pageMap.get((short)location.y)).layouts.get(i)).getCellText(j, k)).getSpanEnd(span), listSpan.toLowerRoman(span.index));
							return;
						}
					}
				}
			}
			else
			{
				if (((SpannableStringBuilder)(((DynamicLayout)((PageBlock)DocumentView.instance.pageMap.get((short)location.y)).layouts.get(i)).getText())).getSpanStart(span) != -1)
				{
					location.x = i;
					((SpannableStringBuilder)(((DynamicLayout)((PageBlock)DocumentView.instance.pageMap.get((short)location.y)).layouts.get(i)).getText())).replace(((SpannableStringBuilder)(((DynamicLayout)((PageBlock)DocumentView.instance.pageMap.get((short)location.y)).layouts.get(i)).getText())).getSpanStart(span), ((SpannableStringBuilder)(((DynamicLayout)((PageBlock)DocumentView.instance.pageMap.get((short)location.y)).layouts.get(i)).getText())).getSpanEnd(span), listSpan.toLowerRoman(span.index));
					return;
				}
			}
		}
		for (short i = (short)(location.y+1); i < DocumentView.instance.pageMap.size()+1; i++)
		{
			PageBlock block = (PageBlock)DocumentView.instance.pageMap.get(i);
			for (int j = 0; j < block.layouts.size(); j++)
			{
				if (block.layouts.get(j) instanceof Grid)
				{
					Grid tb = (Grid)block.layouts.get(j);
					for (int k = 0; k < tb.rowCount; k++)
					{
						for (int l = 0; l < tb.colCount; l++)
						{
							if (((SpannableStringBuilder)tb.getCellText(k, l)).getSpanStart(span) != -1)
							{
								location.x = j;
								location.y = i;
								((SpannableStringBuilder)tb.getCellText(k, l)).replace(((SpannableStringBuilder)tb.getCellText(k, l)).getSpanStart(span), ((SpannableStringBuilder)tb.getCellText(k, l)).getSpanEnd(span), listSpan.toLowerRoman(span.index));
								return;
							}
						}
					}
				}
				else
				{
					if (((SpannableStringBuilder)(((DynamicLayout)block.layouts.get(j)).getText())).getSpanStart(span) != -1)
					{
						location.x = j;
						location.y = i;
						((SpannableStringBuilder)(((DynamicLayout)block.layouts.get(j)).getText())).replace(((SpannableStringBuilder)(((DynamicLayout)block.layouts.get(j)).getText())).getSpanStart(span), ((SpannableStringBuilder)(((DynamicLayout)block.layouts.get(j)).getText())).getSpanEnd(span), listSpan.toLowerRoman(span.index));
						return;
					}
				}
			}
		}
			
	}
	
	/**
	 * Rebuilds WordprocessingML paragraphs from the note's text. Each newline-separated line is
	 * cut into segments that no span starts or ends inside, the spans over each segment become a
	 * TextStyle, and after the last line one w:p per line is written. rsid fills both rsid
	 * attributes of every paragraph, and document.addFont records each font used.
	 */
	public String toWordXml(String rsid, Document2 document)
	{
		ArrayList shell = new ArrayList();
		SpannableStringBuilder text = (SpannableStringBuilder)layout.getText();
		String text_ = text.toString();
		
		int lineStart = 0;
		int lineEnd = text_.indexOf("\n");
		int spanEnd = 0;
		int spanStart = 0;
		
		if (lineEnd == -1) { lineEnd = text_.length(); }
		
		// offset moves the span search past a zero-length segment so the loop advances; any
		// segment with length resets it to 0.
		int offset=0;
		while (true)
		{
			ArrayList line = new ArrayList();
			shell.add(line);
			while (true)
			{
				
				// The segment end starts at the line end and shrinks to the nearest span start
				// after spanStart or span end before it. In "abcd" with bold over 1..3, the
				// segments are 0..1, 1..3 and 3..4.
				int tSpanstart = spanStart + offset;
				spanEnd = lineEnd;
				for (Object ooo : text.getSpans(tSpanstart, lineEnd, Object.class))
				{
					// Empty spans and spans ending exactly at spanStart are skipped, so a span
					// that closed at the previous cut does not cut again.
					if (text.getSpanStart(ooo) == text.getSpanEnd(ooo) || text.getSpanEnd(ooo) == spanStart) continue;
					
					if (text.getSpanStart(ooo) > spanStart && text.getSpanStart(ooo) < spanEnd)
						spanEnd = text.getSpanStart(ooo);
					else
						if (text.getSpanEnd(ooo) < spanEnd)
							spanEnd = text.getSpanEnd(ooo);
				}
				
				//tStyle holds the style of the current text segment
				TextStyle tStyle = new TextStyle();
				tStyle.clearFontAndSpacing();
				
				// Gathers formatting from every span over the segment with the same field mapping
				// as buildLayout, so an italic StyleSpan sets strike and a StrikethroughSpan sets
				// italic.
				for (Object ooo : text.getSpans(spanStart, spanEnd, Object.class))
				{
					if (text.getSpanStart(ooo) == text.getSpanEnd(ooo) || text.getSpanEnd(ooo) == spanStart) continue;
					
					//FIGURE OUT WHAT KIND OF SPAN WE'RE DEALING WITH
					if (ooo instanceof AbsoluteSizeSpan)
					{
						// Pixels back to half-points: 24 pixels at xdpi 144 gives 24 × 144 / 144 =
						// 24.
						tStyle.format = (short)((float)((AbsoluteSizeSpan)ooo).getSize()*144.0f / DocumentView.instance.pageView.xdpi);
					}
					else if (ooo instanceof ForegroundColorSpan)
					{
						tStyle.foregroundColor = ((ForegroundColorSpan)ooo).getForegroundColor();
					}
					else if (ooo instanceof StyleSpan)
					{
						if (((StyleSpan)ooo).getStyle() == Typeface.BOLD)
							tStyle.bold = true;
						else if (((StyleSpan)ooo).getStyle() == Typeface.ITALIC)
							tStyle.strike = true;
					}
					else if (ooo instanceof endnote)
					{
						//ENDNOTE MARKERS ADD NO RUN FORMATTING
					}
					else if (ooo instanceof UnderlineSpan)
					{
						tStyle.underlined = true;
					}
					else if (ooo instanceof StrikethroughSpan)
					{
						tStyle.italic = true;
					}
					else if (ooo instanceof BackgroundColorSpan)
					{
						tStyle.backgroundColor = ((BackgroundColorSpan)ooo).getBackgroundColor();
					}
					else if (ooo instanceof listSpan)
					{
						tStyle.shadow = true;
						tStyle.emphasis = (short)((listSpan)ooo).style;
					}
					else if (ooo instanceof AlignmentSpan.Standard)
					{
						tStyle.alignment = TextStyle.alignmentToCode(((AlignmentSpan.Standard)ooo).getAlignment());
					}
					else if (ooo instanceof typeFaceSpan)
					{
						if (!((typeFaceSpan)ooo).fontName.equalsIgnoreCase("Default")) 
						{
							tStyle.fontName = ((typeFaceSpan)ooo).fontName;
							// Drops the four-character ".ttf" suffix that buildLayout added.
							tStyle.fontName = tStyle.fontName.substring(0, tStyle.fontName.length()-4);
						}
					}
					else if (ooo instanceof URLSpan)
					{
						tStyle.borderColor = ((URLSpan)ooo).getURL();
					}
					else if (ooo instanceof SubscriptSpan)
					{
						tStyle.doubleUnderline = true;
					}
					else if (ooo instanceof SuperscriptSpan)
					{
						// endnote spans extend SuperscriptSpan but are caught by the earlier
						// endnote branch, so only other superscript spans set this.
						tStyle.superscript = true;
					}
					else if (ooo instanceof LeadingMarginSpan.Standard)
					{
						// Pixels back to inches: 80 pixels at xdpi 160 gives 0.5.
						tStyle.leftWidth = ((LeadingMarginSpan.Standard)ooo).getLeadingMargin(false) / DocumentView.instance.pageView.xdpi;
					}
				}
				
				// Newlines are removed because the first segment of each later line starts on the
				// newline before it.
				tStyle.text = text_.substring(spanStart, spanEnd).replace("\n", "");
				
				line.add(tStyle);
				
				offset = (spanStart == spanEnd ? offset+1 : 0);
				
				spanStart = spanEnd;
				
				// At the line end, either the whole text is done and the XML is written, or the
				// next line is found and the inner loop breaks so the outer loop opens a new run
				// list.
				if (spanEnd >= lineEnd)
				{
					if (lineEnd == text_.length())
					{
						System.gc();
						
						StringBuilder output = new StringBuilder();
						TextStyle tmpStyle;
						String cName;
						short alignment = 0;
						float indentation = 0.0f;
						// isLi makes only the first paragraph begin with the superscript
						// w:endnoteRef run.
						boolean isLi = true;
						for (int i = 0; i < shell.size(); i++)
						{
							output.append("<w:p w:rsidRDefault=\"");
							output.append(rsid);
							output.append("\" w:rsidR=\"");
							output.append(rsid);
							output.append("\">");
							
							StringBuilder builder = new StringBuilder();
							
							//THE FIRST PARAGRAPH STARTS WITH THE ENDNOTE REFERENCE MARK
							if (isLi)
							{
								builder.append("<w:r><w:rPr><w:vertAlign w:val=\"superscript\"/></w:rPr><w:endnoteRef/></w:r>");
								isLi = false;
							}
							
							for (int j = 0; j < ((ArrayList)shell.get(i)).size(); j++)
							{
								tmpStyle = (TextStyle)((ArrayList)shell.get(i)).get(j);
								
								builder.append("<w:r><w:rPr>");
								// Run properties follow the parsing mapping: strike writes w:i and
								// italic writes w:strike; subscript wins over superscript.
								if (tmpStyle.bold) builder.append("<w:b/><w:bCs/>");
								if (tmpStyle.strike) builder.append("<w:i/><w:iCs/>");
								if (tmpStyle.underlined) builder.append("<w:u w:val=\"single\"/>");
								if (tmpStyle.italic) builder.append("<w:strike/>");
								if (tmpStyle.doubleUnderline) builder.append("<w:vertAlign w:val=\"subscript\"/>");
								else
									if (tmpStyle.superscript) builder.append("<w:vertAlign w:val=\"superscript\"/>");
								if (tmpStyle.backgroundColor != 0xFFFFFFFF) 
								{
									cName = valdeDex.openxml.TextStyle.toHexString(tmpStyle.backgroundColor);
									builder.append("<w:highlight w:val=\"").append(cName).append("\"/>");
								}
								if (tmpStyle.foregroundColor != 0xFF000000) 
								{
									cName = valdeDex.openxml.TextStyle.toHexString(tmpStyle.foregroundColor);
									builder.append("<w:color w:val=\"").append(cName).append("\"/>");
								}
								// Sizes equal to the default are left out; the value written is
								// the half-point size computed when the segment was read.
								if (tmpStyle.format != PageView.defaultFontSize)
								{
									builder.append("<w:sz w:val=\"").append(tmpStyle.format).append("\"/><w:szCs w:val=\"").append(tmpStyle.format).append("\"/>");
								}
								if (tmpStyle.fontName != null && !tmpStyle.fontName.equals("default"))
								{
									document.addFont(tmpStyle.fontName);
									
									builder.append("<w:rFonts w:h-ansi=\"").append(tmpStyle.fontName).append("\" w:ascii=\"").append(tmpStyle.fontName).append("\"/><wx:font wx:val=\"").append(tmpStyle.fontName).append("\"/>");
								}
								
								alignment = tmpStyle.alignment; //ALIGNMENT IS STORED FOR THE PARAGRAPH PROPERTIES
								// indentation keeps the last nonzero leftWidth seen and, being
								// declared outside the paragraph loop, carries into later
								// paragraphs; alignment comes from the last run, so a paragraph
								// without runs keeps the previous paragraph's.
								if (tmpStyle.leftWidth != 0.0f)
								{
									indentation = tmpStyle.leftWidth;
								}
								
								// Three characters become spaces before escaping, and & is escaped
								// first so the entities added after it are not escaped twice.
								builder.append("</w:rPr><w:t xml:space=\"preserve\">")
								.append(tmpStyle.text.replace('\u00A0', ' ')
														.replace('\u00C2', ' ')
														.replace('\u2013', ' ')
														.replaceAll("&", "&amp;")
														.replaceAll("<", "&lt;")
														.replaceAll(">", "&gt;")
														.replaceAll("'", "&apos;"));
								builder.append("</w:t></w:r>");
							}
							String alignmentCode = null;
							// Codes 2 and 62 write right, 1 and 60 write center; any other code
							// writes no w:jc.
							switch (alignment)
							{
							case 2:
								alignmentCode = "right";
								break;
							case 62:
								alignmentCode = "right";
								break;

							case 1:
								alignmentCode = "center";
								break;
							case 60:
								alignmentCode = "center";
								break;
							}
							String paragraphProperties = alignmentCode != null ? "<w:jc w:val=\"" + alignmentCode + "\"/>" : "";
							// The indent goes back to twips: 0.5 inches gives 720.
							if (indentation != 0.0f && paragraphProperties.indexOf("<w:ind w:left=") == -1)
								paragraphProperties += "<w:ind w:left=\"" + (int)(indentation*1440) + "\"/>";
							// w:pPr is inserted at the front of the builder, ahead of the endnote
							// reference and the runs, because it has to be the first child of w:p.
							builder.insert(0, "<w:pPr>" + paragraphProperties + "</w:pPr>");
							
							//APPEND THE PIECED TOGETHER PARAGRAPH TO THE ACTUAL WORDXML IO STRINGBUILDER
							output.append(builder.toString());
							output.append("</w:p>");
						}
						
						return output.toString();
					}
					// The next line starts at the newline just found, and searching from
					// lineStart+1 skips that newline itself; the last line ends at the text
					// length.
					lineStart = lineEnd;
					lineEnd = text_.indexOf("\n", lineStart+1);
					if (lineEnd == -1)
					{
						lineEnd = text_.length(); 
						break;
					}
					break;
				}
			}
		}
		
	}
}
