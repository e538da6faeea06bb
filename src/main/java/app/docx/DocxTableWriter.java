/*
 * Writes one table, or several tables merged into a single table, as WordprocessingML markup into
 * an open zip entry. write() emits the table properties and column grid, then each row and cell,
 * and passes each cell's spanned text to writeParagraph. writeParagraph cuts that text into runs
 * at span boundaries and fills the runProps and paraProps strings through the add helpers. It then
 * emits comment ranges, bookmarks, hyperlinks, fields, note references, line breaks and tabs.
 * Numbering, hyperlink relationships and comments are registered on the shared Document2 context,
 * and tabPending carries over between runs and cells.
 */
package app.docx;

import doc.export.Bookmark;
import doc.export.TextStyle;
import doc.export.zip.ZipPart;
import app.sheet.CellRange2;

import android.text.SpannableStringBuilder;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipOutputStream;

import sibling.Office.pro.comment;
import sibling.Office.pro.NamedValue;
import sibling.Office.pro.endnote;
import sibling.Office.pro.footnote;
import sibling.Office.pro.DocumentView;
import sibling.Office.pro.listSpan;
import sibling.Office.pro.referenceSpan;
import sibling.Office.pro.BorderDynamicLayout;
import sibling.Office.pro.PageView;
import sibling.Office.pro.Grid;
import sibling.Office.pro.typeFaceSpan;

/**
 * Writes one or more tables to a docx part.
 *
 */
public class DocxTableWriter implements ZipPart {

	/**
	 * Table currently being written; in list mode write() reassigns it to each entry of tables in
	 * turn.
	 */
	private Grid table;
	
	/**
	 * Null when the single-table constructor was used, which write() takes as single-table mode.
	 */
	ArrayList tables = null;

	private ArrayList cellRuns;
	
	/**
	 * Set when a run stops at a tab character, so the next plain or field run starts with a tab
	 * element; as a field it is not reset per paragraph and so carries into the next cell.
	 */
	private boolean tabPending = false;
	
	/**
	 * Written as rsidR on every row and passed to writeParagraph as the paragraph's rsidP.
	 */
	private String rsid;
	
	/**
	 * Written as rsidRPr on every row and used as rsidRDefault and rsidR of every paragraph.
	 */
	private String rsidRPr;
	
	Document2 context;
	
	/**
	 * Paragraph property markup gathered while a paragraph's runs are scanned; cleared at the
	 * start of writeParagraph.
	 */
	private String paraProps;
	
	/**
	 * Run property markup for the run being built; cleared at the start of each run in
	 * writeParagraph.
	 */
	private String runProps;
	
	public DocxTableWriter(ArrayList tables, String rsid, String rsidRPr, Document2 context) {
		this.tables = tables;
		this.rsid = rsid;
		this.rsidRPr = rsidRPr;
		this.context = context;
	}
	
	public DocxTableWriter(Grid table, String rsid, String rsidRPr, Document2 context) {
		this.table = table;
		this.rsid = rsid;
		this.rsidRPr = rsidRPr;
		this.context = context;
	}
	
	/**
	 * Adds bold to current run.
	 */
	private void addBold() {
		// Like the other add helpers, it first checks for its own tag, so when two spans of one
		// kind cover a run only the first one found takes effect.
		if (runProps.indexOf("<w:b/>") == -1) {
			runProps += "<w:b/><w:bCs/>";
		}
	}
	
	/**
	 * Adds margin indent to current paragraph.
	 */
	private void addIndent(float inches) {
		if (paraProps.indexOf("<w:ind w:left=") == -1) {
			// 1440 twips per inch, truncated: 0.5 inch gives 720.
			paraProps += "<w:ind w:left=\"" + (int)(1440 * inches) + "\"/>";
		}
	}
	
	/**
	 * Adds font size (in half-points) to current run, unless it is the default of 22.
	 */
	private void addFontSize(int size) {
		// Half-points, so 22 is 11 pt and is left out as the default.
		if ((size != 22) && runProps.indexOf("<w:sz ") == -1) {
			runProps += "<w:sz w:val=\"" + size + "\"/><w:szCs w:val=\"" + size + "\"/>";
		}
	}
	
	/**
	 * Adds numbering id to current paragraph.
	 */
	private void addNumbering(int id, int level, int size) {
		if (paraProps.indexOf("<w:numPr") == -1) {
			// The rPr inside the paragraph properties sizes the paragraph mark, and with it the
			// list label, to the same half-point size.
			paraProps += "<w:numPr><w:ilvl w:val=\"" + level + "\"/><w:numId w:val=\"" + id + "\"/></w:numPr>" + 
					"<w:rPr><w:sz w:val=\"" + size + "\"/><w:szCs w:val=\"" + size + "\"/></w:rPr>";
		}
	}
	
	/**
	 * Adds font to current run.
	 */
	private void addFont(String fontName) {
		if (runProps.indexOf("<w:rFonts ") == -1) {
			runProps += "<w:rFonts w:cs=\"" + fontName + "\" w:hAnsi=\"" + fontName + "\" w:ascii=\"" + fontName + "\"/>";
		}
	}
	
	/**
	 * Writes a paragraph into current part.
	 */
	private void writeParagraph(ZipOutputStream zipOutput, SpannableStringBuilder text, String rsidP, String rsidRDef) throws IOException {
		int start;
		int end;
		
		// Replaced only by a size span starting at index 0; it sizes any numbering added for this
		// paragraph.
		int fontSize = PageView.defaultFontSize;
		
		int commentEnd = 0;
		
		boolean writingComment = false;
		// Zero means no comment range is open.
		byte commentId = 0;
		
		int bookMarkEnd = 0;
		// Minus one means no bookmark is open.
		byte bookMarkId = -1;

		String body = "";
		// Counts steps in which start did not move; the boundary search below then begins that
		// many characters past start.
		int sameCount = 0;
		String dynamicField = null;
		
		runProps = "";
		paraProps = "";
		
		if (text != null) {

			final String content = text.toString();
			final int endAll = text.length();
		
			start = 0;
			// Each pass finds the next boundary, gathers the formatting of spans covering start to
			// end, writes one or more runs and moves start to cEnd.
			do {
				runProps = "";
				end = endAll;
				
				// end becomes the nearest span start after start, or the nearest span end before
				// it; for "Hello world" with bold on 6 to 11 and start 0, end becomes 6. Empty
				// spans and spans ending at start are skipped.
				Object[] spans = text.getSpans(start + sameCount, endAll, Object.class);
				for (Object span : spans) {
					if (text.getSpanStart(span) == text.getSpanEnd(span) || text.getSpanEnd(span) == start) {
						continue;
					}
					if (text.getSpanStart(span) > start && text.getSpanStart(span) < end) {
						end = text.getSpanStart(span);
					} else if (text.getSpanEnd(span) < end) {
						end = text.getSpanEnd(span);
					}
				}
				
				String link = null;
				byte footnoteId = 0;
				byte endnoteId = 0;
				
				boolean hasReference = false;
				
				// Second pass: every span overlapping start to end adds its formatting to runProps
				// or paraProps.
				spans = text.getSpans(start, end, Object.class);
				for (Object span : spans) {
					if (text.getSpanStart(span) == text.getSpanEnd(span) || text.getSpanEnd(span) == start) {
						continue;
					}
					
					// Closing a comment sets end to start, so this pass writes no text and the
					// next pass repeats the same start with the range closed.
					if (writingComment && start >= commentEnd) {
						writingComment = false;
						body += commentEnd(commentId);
						end = start;
						commentId = 0;
						break;
					}
					
					if (bookMarkId != -1 && start >= bookMarkEnd) {
						body += "<w:bookmarkEnd w:id=\"" + bookMarkId + "\" />";
						bookMarkId = -1;
					}
					
					// Opening a comment also writes only the range start; it is taken only when no
					// comment is open, as commentId is then 0.
					if (!writingComment && span instanceof comment) {
						if (((comment)span).commentId != commentId && commentId == 0) {
							body += "<w:commentRangeStart w:id=\"" + (commentId = ((comment)span).commentId) + "\"/>";
							writingComment = true;
							commentEnd = text.getSpanEnd(span);
							end = start;
							break;
						}
					} else if (span instanceof AbsoluteSizeSpan) {
						// Pixels to half-points: pixels / xdpi gives inches, times 72 points,
						// times 2. A size of 30 at xdpi 160 gives 27.
						float size = ((AbsoluteSizeSpan)span).getSize() * 144.0F / DocumentView.instance.pageView.xdpi;

						// Rounds up only when the fraction exceeds one half: 27.6 becomes 28,
						// while 27.5 truncates to 27.
						if (size % 1 > 0.5) {
							size++;
						}
						addFontSize((int)size);
						if (text.getSpanStart(span) == 0) {
							fontSize = (int)size;
						}
					} else if (span instanceof NamedValue && bookMarkId == -1) {
						// The span's type value serves as the bookmark id; a second bookmark is
						// not opened while one is open.
						bookMarkId = ((NamedValue)span).type;
						body += "<w:bookmarkStart w:id=\"" + bookMarkId + "\" w:name=\"" + Bookmark.escapeXml(((NamedValue)span).name) + "\" />";
						bookMarkEnd = text.getSpanEnd(span);
					} else if (span instanceof ForegroundColorSpan) {
						addColor(TextStyle.colorToHex(((ForegroundColorSpan)span).getForegroundColor()));
					} else if (span instanceof StyleSpan) {
						if (((StyleSpan)span).getStyle() == android.graphics.Typeface.BOLD) {
							addBold();
						} else if (((StyleSpan)span).getStyle() == android.graphics.Typeface.ITALIC) {
							addItalic();
						}
					} else if (span instanceof UnderlineSpan) {
						addUnderline();
					} else if (span instanceof StrikethroughSpan) {
						addStrike();
					} else if (span instanceof BackgroundColorSpan) {
						addHighlight(TextStyle.colorToName(((BackgroundColorSpan)span).getBackgroundColor()));
					} else if (span instanceof listSpan) {
						// The context returns the numbering id for this list style; the level
						// written is always 0.
						addNumbering(context.addNumbering(((listSpan)span).style, fontSize), 0, fontSize);
					} else if (span instanceof AlignmentSpan.Standard) {
						addJustification(TextStyle.alignmentToCode(((AlignmentSpan.Standard)span).getAlignment()));
					} else if (span instanceof typeFaceSpan) {
						if (!((typeFaceSpan)span).fontName.equalsIgnoreCase("Default")) {
							// Spans named Default, in any case, set no font; other names lose
							// their last four characters.
							addFont(((typeFaceSpan)span).fontName.substring(0, ((typeFaceSpan)span).fontName.length() - 4));
						}	
					} else if (span instanceof referenceSpan) {
						dynamicField = ((referenceSpan)span).toFieldCode();
						hasReference = true;
					} else if (span instanceof URLSpan) {
						link = ((URLSpan)span).getURL();
					} else if (span instanceof footnote) {
						// A number of 0 writes no footnote reference, and the text is written as a
						// plain run.
						footnoteId = ((footnote)span).number;
						addSuperscript();
					} else if (span instanceof endnote) {
						endnoteId = ((endnote)span).index;
						addSuperscript();
					} else if (span instanceof SubscriptSpan) {
						addSubscript();
					} else if (span instanceof SuperscriptSpan) {
						addSuperscript();
					} else if (span instanceof LeadingMarginSpan.Standard) {
						addIndent(((LeadingMarginSpan.Standard)span).getLeadingMargin(false) / DocumentView.instance.pageView.xdpi);
					} else if (span instanceof TabStopSpan) {
						addTabStops(((TabStopSpan)span).getTabStop());
					}
				}

				// cEnd is where the next pass starts; a newline or tab can make it stop short of
				// end.
				int cEnd = end;
				if (end == start) {
					cEnd = start;
				} else {
					// Repeated here because the checks inside the span loop only run when some
					// span overlaps the run.
					if (writingComment && start >= commentEnd) {
						writingComment = false;
						body += commentEnd(commentId);
						commentId = 0;
					}
					if (bookMarkId != -1 && start >= bookMarkEnd) {
						body += "<w:bookmarkEnd w:id=\"" + bookMarkId + "\" />";
						bookMarkId = -1;
					}
					if (link != null) {
						// A leading # marks an in-document anchor, written without it; other links
						// get a relationship id from the context.
						if (link.charAt(0) == '#') {
							body += "<w:hyperlink w:anchor=\"" + Bookmark.escapeXml(link.substring(1)) + "\" w:history=\"1\">";
						} else {
							body += "<w:hyperlink r:id=\"" + context.addHyperlink(link) + "\" w:history=\"1\">";
						}
					}
					
					if (hasReference) {
						// Writes a complex field: begin, instruction, separate, cached result and
						// end. The cached text runs from the first space of the field code to the
						// next space or the end, so "REF bm1 \h" shows " bm1".
						body += "<w:r><w:rPr>" + runProps + "</w:rPr><w:fldChar w:fldCharType=\"begin\"/></w:r>" +
						
								"<w:r><w:rPr>" + runProps + "</w:rPr>" + (tabPending ? "<w:tab/>" : "") +  
								(dynamicField != null ? "<w:instrText xml:space=\"preserve\">" + dynamicField + " </w:instrText>" : "")
								+ "</w:r>" + 
								"<w:r><w:rPr>" + runProps + "</w:rPr><w:fldChar w:fldCharType=\"separate\"/></w:r>" + 
								"<w:r><w:rPr>" + runProps + "</w:rPr><w:t>" + dynamicField.substring(dynamicField.indexOf(' '), 
									dynamicField.indexOf(' ', dynamicField.indexOf(' ') + 1) == -1 ? dynamicField.length() : 
										dynamicField.indexOf(' ', dynamicField.indexOf(' ') + 1)) + "</w:t></w:r>" +
								"<w:r><w:rPr>" + runProps + "</w:rPr><w:fldChar w:fldCharType=\"end\"/></w:r>";

					} else if (footnoteId != 0) {
						body += "<w:r><w:rPr>" + runProps + "</w:rPr>" +
						"<w:footnoteReference w:id=\"" + footnoteId + "\"/></w:r>";
					} else if (endnoteId != 0) {
						body += "<w:r><w:rPr>" + runProps + "</w:rPr>" +
								"<w:endnoteReference w:id=\"" + endnoteId + "\"/></w:r>";
					} else if (content.substring(start, end).indexOf('\n') != -1) {
						cEnd = content.substring(start, end).indexOf('\n') + start;
						// Turns no-break spaces, U+00C2 and en dashes into spaces and escapes XML.
						// Ampersands go first so the entities made for < and > are not escaped
						// again.
						String subtext = content.substring(start, cEnd).replace('\u00a0', ' ').replace('\u00c2', ' ').replace('\u2013', ' ').replaceAll("&", "&amp;").
								replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("'", "&apos;");
						body += "<w:r><w:rPr>" + runProps + "</w:rPr>" +
								"<w:t xml:space=\"preserve\">" + subtext + "</w:t></w:r>";
						body += "<w:r><w:rPr>" + runProps + "</w:rPr>" +
								"<w:br/></w:r>";
						cEnd++;
					} else {
						String subtext = content.substring(start, end);
						// Text before the tab is written now and tabPending makes the next run
						// open with the tab; cEnd skips the tab itself.
						if (subtext.indexOf('\t') != -1) {
							cEnd = content.substring(start, end).indexOf('\t') + start;
							subtext = content.substring(start, cEnd).replace('\u00a0', ' ').replace('\u00c2', ' ').replace('\u2013', ' ').replaceAll("&", "&amp;").
									replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("'", "&apos;");
							tabPending = true;
							body += "<w:r><w:rPr>" + runProps + "</w:rPr>" +
									"<w:t xml:space=\"preserve\">" + subtext + "</w:t></w:r>";
							cEnd++;
						} else {
							body += "<w:r><w:rPr>" + runProps + "</w:rPr>" + (tabPending ? "<w:tab/>" : "") + 
									"<w:t xml:space=\"preserve\">" + subtext.replace('\u00a0', ' ').replace('\u00c2', ' ').replace('\u2013', ' ').replaceAll("&", "&amp;").
									replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("'", "&apos;") + "</w:t></w:r>";
							// The pending tab has been written, so the flag is cleared.
							tabPending = false;
						}
					}
					if (link != null) {
						body += "</w:hyperlink>";
					}
					// Keeps the loop condition in step with the real progress when cEnd stopped at
					// a newline or tab.
					end = cEnd;
					if (start == cEnd) {
						++sameCount;
					} else {
						sameCount = 0;
					}
				}
				start = cEnd;
			} while (end < endAll);
			// A comment or bookmark still open at the end of the text is closed here.
			if (writingComment) {
				body += commentEnd(commentId);
			}
			if (bookMarkId != -1) {
				body += "<w:bookmarkEnd w:id=\"" + bookMarkId + "\" />";
			}
		}
		
		// Written after the body is built because the paraProps collected during the run loop must
		// appear in pPr ahead of the runs.
		byte[] data = ("<w:p w:rsidP=\"" + rsidP + "\" " +
				"w:rsidRDefault=\"" + rsidRDef + "\" w:rsidR=\"" + rsidRDef + "\">" + 
				"<w:pPr><w:pStyle w:val=\"Normal\"/>").getBytes("UTF-8");
		zipOutput.write(data, 0, data.length);
		
		data = (paraProps + "</w:pPr>" + body + "</w:p>").getBytes();
		zipOutput.write(data, 0, data.length);
	}
	
	/**
	 * Returns the range end and reference run that close comment commentId, registering the
	 * comment under a fresh rsid.
	 */
	private String commentEnd(byte commentId) {
		// Each closed comment gets a fresh id from the context, registered with the comment id.
		String rsidThisComment = context.nextId();
		context.registerComment(rsidThisComment, commentId);
		return "<w:commentRangeEnd w:id=\"" + commentId + "\"/>"
				+ "<w:r w:rsidR=\"" + rsidThisComment + "\"><w:rPr></w:rPr><w:commentReference w:id=\"" + commentId + "\"/></w:r>";
	}
	
	/**
	 * Adds strike to current run
	 */
	private void addStrike() {
		if (runProps.indexOf("<w:strike/>") == -1) {
			runProps += "<w:strike/>";
		}
	}
	
	/**
	 * Adds text alignment to current paragraph.
	 */
	private void addJustification(int type) {
		// Codes 1 and 60 map to center and 2 and 62 to right; any other code adds nothing, so the
		// default alignment holds.
		if (paraProps.indexOf("<w:jc w:val") == -1) {
			String val = null;
			switch (type) {
				case 1:
					val = "center";
					break;
				case 2:
					val = "right";
					break;
				case 60:
					val = "center";
					break;
				case 62:
					val = "right";
					break;
			}
			if (val != null) {
				paraProps += "<w:jc w:val=\"" + val + "\"/>";
			}
		}
	}
	
	/**
	 * Adds text color to current run
	 */
	private void addColor(String hexcolor) {
		// A value of "black" adds no color element.
		if (!hexcolor.equals("black") && runProps.indexOf("<w:color ") == -1) {
			runProps += "<w:color w:val=\"" + hexcolor + "\"/>";
		}
	}
	
	/**
	 * Adds italics to current run
	 * 
	 */
	private void addItalic() {
		if (runProps.indexOf("<w:i/>") == -1) {
			runProps += "<w:i/><w:iCs/>";
		}
	}
	
	/**
	 * Adds tab stops to current paragraph.
	 */
	private void addTabStops(int pixels) {
		if (paraProps.indexOf("<w:tabs") == -1) {
			// Pixels to twips, truncated: 80 pixels at xdpi 160 gives 720. A stop that rounds to 0
			// clears tabPending instead of adding a tab.
			int twips = (int)(pixels * 1440.0F / DocumentView.instance.pageView.xdpi);
			if (twips == 0) tabPending = false;
			else paraProps += "<w:tabs><w:tab w:val=\"left\" w:pos=\"" + twips + "\"/></w:tabs>";
		}
	}
	
	/**
	 * Adds background color to current run
	 */
	private void addHighlight(String color) {
		// A value of "white" adds no highlight.
		if (!color.equals("white") && runProps.indexOf("<w:highlight ") == -1) {
			runProps += "<w:highlight w:val=\"" + color + "\"/>";
		}
	}
	
	/**
	 * Adds underline to current run
	 * 
	 */
	private void addUnderline() {
		if (runProps.indexOf("<w:u ") == -1) {
			runProps += "<w:u w:val=\"single\"/>";
		}
	}
	
	/**
	 * Adds subscript style to current run.
	 * 
	 */
	private void addSubscript() {
		if (runProps.indexOf("<w:vertAlign w:val=\"subscript\"/>") == -1) {
			runProps += "<w:vertAlign w:val=\"subscript\"/>";
		}
	}
	
	/**
	 * Adds superscript style to the current run.
	 * 
	 */
	private void addSuperscript() {
		if (runProps.indexOf("<w:vertAlign w:val=\"superscript\"/>") == -1) {
			runProps += "<w:vertAlign w:val=\"superscript\"/>";
		}
	}

	@Override
	public void write(ZipOutputStream zipOutput) throws IOException {
		
	    // -1 means single-table mode; otherwise it indexes tables.
	    int current = -1;
	    if (tables != null) {
	    	current = 0;
	    	table = (Grid)tables.get(current);
	    }
		
		// Table properties and grid are taken from the first table only
		String defaultBorderColor = table.getBorderColorName();
		// This width and color are applied to all six border edges.
		String defaultBorderWidth = table.getBorderWidthText();
		
		// Width in pixels converted to twips; fixed layout keeps the given column widths.
		String header = "<w:tbl><w:tblPr><w:tblW w:w=\"" + (int)(table.tableWidth / DocumentView.instance.pageView.xdpi * 1440.0F) +
			"\" w:type=\"dxa\"/><w:tblBorders><w:top w:val=\"single\" w:sz=\"" + defaultBorderWidth + "\" w:space=\"0\" w:color=\"" + defaultBorderColor + "\"/>" +
			"<w:left w:val=\"single\" w:sz=\"" + defaultBorderWidth + "\" w:space=\"0\" w:color=\"" + defaultBorderColor + "\"/><w:bottom w:val=\"single\" w:sz=\"" + defaultBorderWidth + "\" w:space=\"0\" w:color=\"" + defaultBorderColor + "\"/>" +
			"<w:right w:val=\"single\" w:sz=\"" + defaultBorderWidth + "\" w:space=\"0\" w:color=\"" + defaultBorderColor + "\"/><w:insideH w:val=\"single\" w:sz=\"" + defaultBorderWidth + "\" w:space=\"0\" w:color=\"" + defaultBorderColor + "\"/>"
			+ "<w:insideV w:val=\"single\" w:sz=\"" + defaultBorderWidth + "\" w:space=\"0\" w:color=\"" + defaultBorderColor + "\"/></w:tblBorders><w:tblLayout w:type=\"fixed\"/><w:tblLook w:val=\"0000\"/></w:tblPr>" +
			"<w:tblGrid>";
		byte[] data = header.getBytes();
		zipOutput.write(data, 0, data.length);

		// Column j's width is at colWidths index j + 1, so the grid starts at index 1.
		for (int i = 1; i < table.colWidths.size(); ++i) {
			data = ("<w:gridCol w:w=\"" + (int)(((Short)table.colWidths.get(i)).shortValue() / DocumentView.instance.pageView.xdpi * 1440.0F) + "\"/>").getBytes();
			zipOutput.write(data, 0, data.length);
		}
		data = "</w:tblGrid>".getBytes();
		zipOutput.write(data, 0, data.length);

		// Rows of every table go into the one table element, sharing the header and grid written
		// above.
		do {
			for (int i = 0; i < table.rows.size(); ++i) {
				// Row heights are offset by one like the widths and written as exact twips.
				data = ("<w:tr w:rsidR=\"" + rsid + "\" w:rsidRPr=\"" + rsidRPr + "\">" +
					"<w:tblPrEx><w:tblCellMar><w:top w:w=\"0\" w:type=\"dxa\"/><w:bottom w:w=\"0\" w:type=\"dxa\"/></w:tblCellMar></w:tblPrEx>" +
					"<w:trPr><w:trHeight w:val=\"" + (int)(((Short)table.rowHeights.get(i + 1)).shortValue() / DocumentView.instance.pageView.xdpi * 1440.0F) + "\" w:hRule=\"exact\"/></w:trPr>").getBytes();
				zipOutput.write(data, 0, data.length);
				ArrayList cells = (ArrayList)table.rows.get(i);
				ArrayList colors = (ArrayList)table.rowColors.get(i);
				for (int j = 0; j < cells.size(); j++) {
					// Default width of a single unmerged cell.
					int twipsW = (int)(((Short)table.colWidths.get(j + 1)).shortValue() / DocumentView.instance.pageView.xdpi * 1440.0F);
					int gridSpan = 0;
					int vMerge = 0; // 0 = none, 1 = restart, 2 = continue
					if (table.merges != null) {
						// The first range holding cell (i, j) wins; ranges exclude their end row
						// and column. For rows 2 to 5 and columns 1 to 3, cell (2,1) gets gridSpan
						// 2 and vMerge restart, and cell (3,1) gets continue.
						for (CellRange2 cr: (ArrayList<CellRange2>)table.merges) {
							if (cr.startCol <= j && cr.endCol > j && cr.startRow <= i && cr.endRow > i) {
								gridSpan = cr.endCol - cr.startCol;
								if (cr.endRow - cr.startRow > 1) {
									vMerge = (cr.startRow == i) ? 1 : ((cr.endRow > i) ? 2 : 0);
								}
								break;
							}
						}
						if (gridSpan != 0) {
							int twipsWT = 0;
							// Pixel widths are summed before one conversion, so rounding happens
							// once: 100 and 50 at xdpi 160 give 1350 twips.
							for (int k = j; k < j + gridSpan; ++k) {
								twipsWT += (int)(((Short)table.colWidths.get(k + 1)).shortValue());
							}
							twipsW = (int)(twipsWT / DocumentView.instance.pageView.xdpi * 1440.0F);
						}
					}
					
					// A span of 1 adds no gridSpan element and a color of -1 adds no shading.
					String cellHeader = "<w:tc><w:tcPr>" + 
							"<w:tcW w:w=\"" + twipsW + "\" w:type=\"dxa\"/>" +
								(gridSpan <= 1 ? "" : "<w:gridSpan w:val=\"" + gridSpan + "\"/>") +
								(vMerge == 0 ? "" : (vMerge == 1 ? "<w:vMerge w:val=\"restart\"/>" : "<w:vMerge/>")) + (((Integer)colors.get(j)).intValue() == -1 ? "" :
								"<w:shd w:val=\"clear\" w:color=\"auto\" w:fill=\"" + TextStyle.colorToHex(((Integer)colors.get(j)).intValue()) + "\"/>") + 
							"</w:tcPr>";
					data = cellHeader.getBytes();
					zipOutput.write(data, 0, data.length);
					
					cellRuns = new ArrayList();
					
					// Each cell's text comes from its layout and is written as one paragraph.
					writeParagraph(zipOutput, (SpannableStringBuilder)((BorderDynamicLayout)cells.get(j)).getText(), rsid, rsidRPr);
				
					data = "</w:tc>".getBytes();
					zipOutput.write(data, 0, data.length);					

					// Skips the cells the span covers; with the loop's own increment, gridSpan 3
					// at j 1 continues at j 4.
					if (gridSpan != 0) {
						j += gridSpan - 1;
					}
				}
				
				data = "</w:tr>".getBytes();
				zipOutput.write(data, 0, data.length);	
			}
			
			// Advances to the next table, or leaves -1 after the last to end the loop.
			if (current != -1) {
				if (++current < tables.size()) {
					table = (Grid)tables.get(current);
				} else {
					current = -1;
				}
			}

		} while (current != -1);
		
		data = "</w:tbl>".getBytes();
		zipOutput.write(data, 0, data.length);
		// Flushes after the closing tag so the whole table reaches the zip stream.
		zipOutput.flush();		
	}

}
