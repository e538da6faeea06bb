/*
 * Lays out, draws and edits a table inside the document view as a DynamicLayout subclass that
 * keeps one BorderDynamicLayout per cell in nested row lists, beside parallel lists of cell
 * colors, row heights, column widths and cumulative offsets. A table is built either as an empty
 * rows-by-columns grid or from a w:tbl element. parseTable walks that element row by row and turns
 * each cell's paragraphs into styled spans through parseParagraph and the paragraph and run
 * property helpers. onTouch turns presses and drags into cell selection, boundary resizing, handle
 * ranges and popup menus, and draw paints lines, fills, merged ranges and the selection overlay
 * from the same lists. splitAt, splitBefore, mergeFrom and mergeBack move rows and their merged
 * ranges between this grid and a sibling grid at a vertical offset, and the Layout overrides
 * answer caret queries for the current cell in table coordinates.
 */
package sibling.Office.pro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TabStopSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import doc.export.DocxContent;
import doc.export.DocxExtractor;
import doc.export.DocxReader;
import doc.export.TextStyle;
import app.sheet.CellRange2;
import sibling.Office.dialog.ConfirmDialog;
import sibling.Office.dialog.GridPopupDialog;
import sibling.Office.dialog.OnActionListener;
import sibling.Office.dialog.SuggestionDialog;
import xml.XmlElement;

/**
 * init() puts a zero at index 0 of rowHeights, colWidths, rowOffsets and colOffsets, so entry k of
 * a size list describes row or column k-1 and entry k of an offset list is the edge before row or
 * column k. Most index arithmetic below, such as colWidths.get(curCol + 1), depends on that shift.
 */
public class Grid extends DynamicLayout {

    /**
     * Translucent fill for a selected cell, row, column or handle range. It is static and shared
     * by every Grid, created once by init() and dropped by releaseResources().
     */
    private static Paint selectionPaint;
    /**
     * Shared paint for cell backgrounds, merged-range fills and bitmap drawing; draw() sets its
     * color before each fill, so no color carries over between cells.
     */
    private static Paint fillPaint;
    /**
     * Delete button icon drawn at the table's top-right corner. onTouch replaces it with a pressed
     * image on ACTION_DOWN and decodes the normal image again on ACTION_UP, recycling the old
     * bitmap each time.
     */
    private static Bitmap cancelBitmap;
    /**
     * Style button icon drawn centered above the current cell, swapped for a pressed image the
     * same way as cancelBitmap.
     */
    private static Bitmap styleBitmap;
    /**
     * Icon for the two range handles; its width and height also set how far the start handle sits
     * up and left of the selection corner.
     */
    private static Bitmap handleBitmap;
    /**
     * Dashed blue stroke used for the outline of a selected table and for the guide line shown
     * while a row or column boundary is dragged.
     */
    static Paint borderPaint;

    /**
     * Per-grid line paint for the cell borders; applyTableProperties sets its width and color from
     * the table's top border. splitAt and splitBefore hand the same Paint object to the sibling,
     * so a border change on one grid also shows on the other.
     */
    Paint gridPaint;
    /**
     * Exclusive end of the handle selection: with curRow 1 and endRow 3, rows 1 and 2 are
     * selected. draw() and the handles read these as indexes into rowOffsets and colOffsets.
     */
    protected short endRow;
    protected short endCol;

    /**
     * Index of the row or column boundary last pressed: value k names the edge at rowOffsets or
     * colOffsets index k, so the row or column it resizes, colors or deletes is k-1. Zero means
     * the top or left edge, which the menus treat as insert-only.
     */
    public short selIndex;
    /**
     * Current cell, kept on the origin of a merged range when a press lands inside one; the Layout
     * overrides at the end of the class read their text from this cell.
     */
    protected short curRow;
    protected short curCol;

    /**
     * Column widths in pixels after the index 0 sentinel; entry k is the width of column k-1.
     */
    public ArrayList colWidths;
    /**
     * Row heights in pixels after the index 0 sentinel; entry k is the height of row k-1.
     */
    public ArrayList rowHeights;
    /**
     * Running sums of colWidths: entry k is the left edge of column k and the last entry is the
     * table's right edge. Widths 100 and 120 give [0, 100, 220].
     */
    public ArrayList colOffsets;
    /**
     * Running sums of rowHeights, built the same way as colOffsets; the last entry is the table's
     * bottom edge.
     */
    public ArrayList rowOffsets;
    /**
     * One list of BorderDynamicLayout cells per table row. After parsing, each row holds one cell
     * per grid column, with empty filler cells under the covered part of a merged range.
     */
    public ArrayList rows;

    /**
     * Set on ACTION_DOWN on a row or column boundary; ACTION_UP commits the drag through resizeRow
     * or resizeColumn, which clear the flag.
     */
    protected boolean rowResizing;
    protected boolean colResizing;
    /**
     * True while a range selection with two handles is active; single taps and the row and column
     * menus turn it off.
     */
    protected boolean handleMode;
    /**
     * True while a handle follows the finger; adjustSelection clears it on release after snapping
     * the handles to cell edges.
     */
    protected boolean dragging;
    /**
     * Picks which handle is dragged: true for the start handle at handleX and handleY, false for
     * the end handle at handle2X and handle2Y.
     */
    protected boolean dragHandle;
    /**
     * Background colors as Integer values, one list per row, parallel to rows.
     */
    public ArrayList rowColors;
    /**
     * merges holds CellRange2 entries with exclusive ends: endCol and endRow are one past the
     * covered cells. It is null rather than empty when there are none, and the split and merge
     * methods set it back to null when they empty it.
     */
    public ArrayList merges;
    /**
     * Set on whichever grid holds the later rows after splitAt or splitBefore, and cleared by
     * mergeFrom once it takes every row of its sibling.
     */
    public boolean isCopy = false;
    /**
     * Position of the boundary guide line during a resize drag: an x for a column or a y for a
     * row, in table coordinates. It becomes the new edge on release.
     */
    private float dragPosition;
    /**
     * Row height derived from the screen's horizontal density; used for new rows, for rows without
     * a w:trHeight, as the smallest height a row drag allows and as the fallback when resizeRow
     * would get a negative height.
     */
    short defaultRowHeight = (short) (int) (0.1818452380952381 * DocumentView.instance.pageView.xdpi);
    /**
     * Table size in pixels, refreshed from the last offset entries after each resize, insert,
     * delete, split or merge; getHeight() returns tableHeight.
     */
    public int tableWidth;
    public int tableHeight;

    /**
     * Set when the delete or style button is pressed so ACTION_UP opens the matching dialog;
     * showDeleteDialog and showTableMenu clear them.
     */
    private boolean cancelPending;
    private boolean stylePending;
    /**
     * Where the start handle bitmap is drawn: one bitmap width left of and one bitmap height above
     * the selection's top-left corner. During a drag it holds the raw touch point until
     * adjustSelection snaps it.
     */
    float handleX;
    float handleY;
    /**
     * Bottom-right corner of the handle selection, where the end handle bitmap is drawn; snapped
     * to a cell edge the same way.
     */
    private float handle2X;
    private float handle2Y;
    /**
     * Time of the last press on a cell or boundary. Column, row and cell presses share it, so any
     * two presses under 500 ms apart count as a double tap whichever target each hit.
     */
    private long lastTapTime;
    SliderDialog spanInfo;

    /**
     * Receives onAction calls with a numeric code, an index, a value and this grid after resizes,
     * column inserts and deletes and column fills; split siblings take the same listener.
     */
    OnActionListener listener;
    /**
     * Row and column counts. Many loops use them instead of list sizes, so any edit that adds or
     * removes rows or columns has to update them with the lists.
     */
    protected short rowCount;
    protected short colCount;
    /**
     * Loop counters kept as fields and shared by several methods, draw() among them; a method
     * looping with them must not call another method that also uses them mid-loop.
     */
    protected short loopIndex;
    protected short cellIndex;
    /**
     * True while the table has focus; draw() paints the outline, selection and buttons only then,
     * and a press outside the table clears it.
     */
    protected boolean cellSelected;

    /**
     * Scratch references to the row being built or edited. During parsing, parseParagraph reads
     * rows.size() - 1 and currentRowCells.size() as the row and column of the cell it is filling,
     * because parseTable adds the cell only after parseBody returns.
     */
    ArrayList currentRowCells;
    ArrayList currentRowColors;
    /**
     * The most recent menus and dialogs opened from this grid; each callback object is built with
     * this grid.
     */
    SuggestionDialog popupMenu;
    InfoDialog confirmDialog;
    ConfirmDialog tableStyle;
    GridPopupDialog noteRegistry;
    /**
     * Set by the row or column menu when a non-zero boundary was chosen, so draw() highlights the
     * whole row or column; reset() clears both.
     */
    boolean rowSelected;
    boolean colSelected;

    /**
     * Creates a grid with only the sentinel entries and a layout width of 400; splitAt and
     * splitBefore fill such a grid with rows moved from another one.
     */
    public Grid() {
        super("", "", DocumentView.instance.pageView.textPaint, 400, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
        init();
    }

    /**
     * Builds an empty table of rowCount rows by colCount columns, each row defaultRowHeight tall
     * and every cell white. colCount must not be zero, since the width division throws
     * ArithmeticException on zero.
     */
    public Grid(int docWidth, int docHeight, short rowCount, short colCount, OnActionListener listener) {
        super("", DocumentView.instance.pageView.textPaint, docWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
        this.tableWidth = docWidth;
        this.tableHeight = docHeight;
        this.listener = listener;
        this.rowCount = rowCount;
        this.colCount = colCount;
        // Integer division spreads docWidth evenly and drops the remainder: docWidth 740 with 3
        // columns gives 246 per column and a right edge of 738, while tableWidth keeps 740.
        short defaultColumnWidth = (short) (docWidth / colCount);
        init();
        for (loopIndex = 0; loopIndex < rowCount; loopIndex++) {
            currentRowCells = new ArrayList();
            rows.add(currentRowCells);
            currentRowColors = new ArrayList();
            rowColors.add(currentRowColors);
            rowHeights.add(defaultRowHeight);
            // Each offset is the previous entry plus the new row's height, so rowOffsets ends with
            // rowCount + 1 entries, the last at the table's bottom edge.
            rowOffsets.add((short) (((Short) rowOffsets.get(loopIndex)) + defaultRowHeight));
            for (cellIndex = 0; cellIndex < colCount; cellIndex++) {
                currentRowCells.add(new BorderDynamicLayout(new SpannableStringBuilder(), DocumentView.instance.pageView.textPaint, defaultColumnWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true));
                currentRowColors.add(Color.WHITE);
            }
        }
        for (cellIndex = 0; cellIndex < colCount; cellIndex++) {
            colWidths.add(defaultColumnWidth);
            colOffsets.add((short) (((Short) colOffsets.get(cellIndex)) + defaultColumnWidth));
        }
        // A newly inserted table starts focused, so its outline and buttons show at once.
        cellSelected = true;
    }

    /**
     * Builds a grid from a w:tbl element; the listener and the lists from init() must be in place
     * before parseTable reads rows into them.
     */
    public Grid(XmlElement tableOoxml, DocxReader docxReader, OnActionListener listener) {
        super("", "", new TextPaint(), 400, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
        this.listener = listener;
        init();
        parseTable(tableOoxml, docxReader);
    }

    /**
     * Fills paragraphProps from the paragraph's named style and then from its own w:pPr. It
     * returns 0 and leaves paragraphProps untouched when pPr is null, otherwise 1.
     */
    private int applyParagraphProperties(TextStyle paragraphProps, XmlElement pPr, DocxReader docxReader) {
        if (pPr == null) return 0;

        try {
            // docxReader.styleRun caches the properties of the last paragraph style used: only
            // when the style id differs is it reset and rebuilt from the style's w:pPr and w:rPr,
            // so a run of paragraphs with the same style reads the styles part once.
            String currentStyleId = docxReader.styleId;
            String paragraphStyleId = pPr.getChildByName("w:pStyle").getOwnAttribute("w:val");
            if (!currentStyleId.equals(paragraphStyleId)) {
                docxReader.styleRun.reset();
                XmlElement stylesNode = docxReader.docxPackage.styles;
                currentStyleId = paragraphStyleId;
                docxReader.styleId = currentStyleId;
                XmlElement style = stylesNode.getChildByAttribute("w:style", currentStyleId);
                applyParagraphLayout(style.getChildByName("w:pPr"), docxReader.styleRun, docxReader);
                applyRunProperties(style.getChildByName("w:rPr"), docxReader.styleRun, docxReader);
                paragraphProps.copyFrom(docxReader.styleRun);
            } else {
                paragraphProps.copyFrom(docxReader.styleRun);
            }
        } catch (Throwable th) {
            docxReader.styleId = "";
        }

        // Apply ParagraphProperties
        applyParagraphLayout(pPr, paragraphProps, docxReader);
        return 1;
    }

    /**
     * Appends one w:p element's runs to textBuffer, which holds the whole cell so far, and styles
     * them, returning the same builder. spanStart and end bound the run just appended; each style
     * kind keeps its current span and range on pageView, so consecutive runs with the same style
     * share one span.
     */
    private SpannableStringBuilder parseParagraph(XmlElement parentNode, DocxReader docxReader, SpannableStringBuilder textBuffer) {
        SpannableStringBuilder buffer = textBuffer;
        int spanStart;
        // Comment and bookmark ids are kept as bytes; -1 means no range is open. Ids are parsed
        // with Integer.parseInt and then cast to byte.
        byte commentOn = -1;
        boolean fieldOn = false;
        boolean pendingLineBreak = false;
        byte bookmark = -1;
        XmlElement node;
        TextStyle runStyle;
        TextStyle paragraphProps = new TextStyle();
        XmlElement pPr = parentNode.getChildByName("w:pPr");
        applyParagraphProperties(paragraphProps, pPr, docxReader);
        // Drops the current spans left on pageView by the previous paragraph, so style spans never
        // join runs across paragraph boundaries.
        DocumentView.instance.pageView.clearAllSpans();
        spanStart = buffer.length();
        int end = buffer.length();
        for (int i = 0; parentNode.children != null && i < parentNode.children.size(); i++) {
            node = ((XmlElement) parentNode.children.get(i));
            // Each run starts from a fresh copy of the paragraph properties, so its own run
            // properties do not leak into the next run.
            runStyle = new TextStyle(paragraphProps);
            // Cleared so that only a footnote or endnote reference or a field instruction below
            // can supply text in place of w:t.
            runStyle.text = null;

            // Text between commentRangeStart and commentRangeEnd is tied to the comment span with
            // that id. When registering the comment fails the element is skipped and commentOn
            // keeps its previous value.
            if (node.tagName.equals("w:commentRangeStart")) {
                try {
                    String commentId = node.getOwnAttribute("w:id");
                    docxReader.registerComment(commentId, docxReader.docxPackage.documentRels);
                } catch (Throwable ignored) {
                    continue;
                }
                commentOn = (byte) Integer.parseInt(node.getOwnAttribute("w:id"));
            } else if (node.tagName.equals("w:commentRangeEnd")) {
                commentOn = -1;
            } else {
                // A hyperlink's target is stored in runStyle.borderColor: the relationship target
                // when r:id is present, otherwise '#' followed by the w:anchor value.
                if (node.tagName.equals("w:hyperlink")) {
                    try {
                        String linkRId = node.getOwnAttribute("r:id");
                        if (linkRId != null) {
                            runStyle.borderColor = docxReader.docxPackage.documentRels.getChildByAttribute("Relationship", linkRId).getOwnAttribute("Target");
                        } else {
                            throw new Throwable();
                        }
                    } catch (Throwable th2) {
                        try {
                            runStyle.borderColor = "#" + node.getOwnAttribute("w:anchor");
                        } catch (Throwable ignored) {
                        }
                    }
                    // Only the hyperlink's first w:r is processed further; a hyperlink without a
                    // run contributes nothing.
                    node = node.getChildByName("w:r");
                    if (node == null) continue;
                }
                // Opens a bookmark: the NamedValue is registered under its id in
                // DocxContent.bookmarks and later runs extend its span until bookmarkEnd.
                if (node.tagName.equals("w:bookmarkStart")) {
                    bookmark = (byte) Integer.parseInt(node.getOwnAttribute("w:id"));
                    DocxContent.bookmarks.put(bookmark, new NamedValue(node.getOwnAttribute("w:name"), bookmark));
                } else if (node.tagName.equals("w:bookmarkEnd")) {
                    bookmark = -1;
                } else {
                    // fldChar begin and end toggle fieldOn, so the runs between them are read as
                    // field instructions rather than plain text.
                    if (node.getChildByName("w:fldChar") != null) {
                        String fldCharType = node.getChildByName("w:fldChar").getOwnAttribute("w:fldCharType");
                        if (fldCharType.equals("begin")) fieldOn = true;
                        if (fldCharType.equals("end")) fieldOn = false;
                    } else if (node.tagName.equals("w:r")) {
                        // Runs that hold a w:commentReference are skipped whole.
                        if (node.getChildByName("w:commentReference") == null) {
                            // Register footnotes
                            if (node.getChildByName("w:footnoteReference") != null) {
                                String footnoteId = node.getChildByName("w:footnoteReference").getOwnAttribute("w:id");
                                // The value returned by registerFootnote is kept in patternType
                                // and used later as the key for the footnote span in
                                // DocxContent.fontCache; the visible mark is that cache's size
                                // after registering.
                                runStyle.patternType = docxReader.registerFootnote(footnoteId, docxReader.docxPackage.documentRels);
                                runStyle.text = DocxContent.fontCache.size() + "";
                            }
                            // Register endnotes
                            else if (node.getChildByName("w:endnoteReference") != null) {
                                String endnoteId = node.getChildByName("w:endnoteReference").getOwnAttribute("w:id");
                                runStyle.wrapType = docxReader.registerEndnote(endnoteId, docxReader.docxPackage.documentRels);
                                // Endnotes work like footnotes but keep their key in wrapType,
                                // read spans from DocxContent.styleCache and show the cache size
                                // as a lower-case roman numeral.
                                runStyle.text = listSpan.toLowerRoman(DocxContent.styleCache.size());
                            }

                            try {
                                // Run property failures are ignored so the run's text still
                                // appears with the properties read so far.
                                applyRunProperties(node.getChildByName("w:rPr"), runStyle, docxReader);
                            } catch (Throwable th3) {
                            }
                            // A tab appends a tab character; the first tab in the buffer also sets
                            // one TabStopSpan over the whole buffer so later tabs in the cell
                            // share the stop.
                            if (node.getChildByName("w:tab") != null) {
                                buffer.append('\t');
                                try {
                                    TabStopSpan.Standard[] spans = buffer.getSpans(0, buffer.length(), TabStopSpan.Standard.class);
                                    if (spans.length == 0) {
                                        // The stop is the tab position from w:tabs minus the left
                                        // indent: a stop at 1440 twips is 160 px at 160 dpi, and a
                                        // 0.5 inch indent takes 80 px off, leaving a stop at 80
                                        // px.
                                        int widthInPixels = (int) (runStyle.level - runStyle.leftWidth * DocumentView.instance.pageView.xdpi);
                                        buffer.setSpan(new TabStopSpan.Standard(widthInPixels), 0, buffer.length(), 18);
                                    }
                                } catch (Throwable th4) {
                                    short tabPosition = runStyle.level;
                                    // If the computation fails, the raw tab position in
                                    // runStyle.level is used as the stop.
                                    buffer.setSpan(new TabStopSpan.Standard(tabPosition), 0, buffer.length(), 17);
                                }
                            }
                            // A footnote or endnote mark stands in for the run's text; the
                            // replaceAll chain turns the listed XML entities back into their
                            // characters.
                            if (runStyle.text != null) {
                                buffer.append(runStyle.text.replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&apos;", "'"));
                            } else if (fieldOn) {
                                try {
                                    runStyle.text = node.getChildByName("w:instrText").value.trim().replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&apos;", "'");

                                    // Only instructions starting with 'P' or 'R' become a
                                    // reference; any other field ends fieldOn here and its run is
                                    // skipped, so the field's result runs are then read as plain
                                    // text.
                                    if (runStyle.text.charAt(0) != 'P' && runStyle.text.charAt(0) != 'R') {
                                        fieldOn = false;
                                        throw new Throwable();
                                    }
                                    // The four-character placeholder carries a referenceSpan
                                    // holding the instruction, and a TableRegion records the
                                    // placeholder's position with the row and cell being parsed.
                                    buffer.append("_ref");
                                    String refTitle = runStyle.text;
                                    buffer.setSpan(new referenceSpan(refTitle), buffer.length() - 4, buffer.length(), 33);
                                    DocumentView.instance.lines.add(new TableRegion((short) -1, rows.size() - 1, buffer.length(), this, currentRowCells.size()));
                                } catch (Throwable th5) {
                                    th5.printStackTrace();
                                    continue;
                                }
                            } else {
                                // Plain text comes from w:t. A run without w:t still adds a
                                // newline for w:br and is then skipped without styling.
                                try {
                                    String runText = node.getChildByName("w:t").value;
                                    runText = runText.replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&apos;", "'");
                                    buffer.append(runText);
                                } catch (Throwable th6) {
                                    if (node.getChildByName("w:br") != null) {
                                        buffer.append('\n');
                                    }
                                    continue;
                                }
                            }

                            // A break after the text appends a newline and flags that the next
                            // run's spans start one position later.
                            if (node.getChildByName("w:br") != null) {
                                buffer.append('\n');
                                pendingLineBreak = true;
                            }

                            end = buffer.length();
                            // A locked run is shown as a picture decoded from bytes fetched with
                            // the run's offset coordinates; the picture takes a trailing space
                            // character and its ImageSpan covers the run including that space.
                            if (runStyle.locked) {
                                try {
                                    byte[] frame = DocumentView.instance.host.getBytes2(
                                            runStyle.offset.x,
                                            runStyle.offset.y);
                                    Bitmap bm = BitmapFactory.decodeByteArray(frame, 0, frame.length);
                                    // A missing bitmap or one only a pixel tall counts as a
                                    // failure: locked is cleared and no image span is set.
                                    if (bm == null || bm.getHeight() == 1) {
                                        runStyle.locked = false;
                                        throw new Throwable();
                                    }
                                    DocumentView.instance.pageView.imageSpan = new ImageSpan(MainOffice.instance, bm, 1);

                                    buffer.append(' ');

                                    buffer.setSpan(DocumentView.instance.pageView.imageSpan, spanStart, ++end, 33);

                                    // imageSpan on pageView is cleared on both paths so it never
                                    // holds a span that belongs to this buffer.
                                    DocumentView.instance.pageView.imageSpan = null;

                                } catch (Throwable th8) {
                                    DocumentView.instance.pageView.imageSpan = null;
                                }
                            }

                            // Turn the link target into a mailto: or http:// URL
                            if (runStyle.borderColor != null) {
                                if (runStyle.borderColor.charAt(0) != '#') {
                                    int atPos = runStyle.borderColor.indexOf("@");
                                    if (atPos > 0) {
                                        int mailPos = runStyle.borderColor.indexOf("mailto:");
                                        if (mailPos == -1)
                                            runStyle.borderColor = "mailto:" + runStyle.borderColor;
                                    } else if ((runStyle.borderColor.length() > 7 && runStyle.borderColor.substring(0, 7).equalsIgnoreCase("http://"))
                                            || (runStyle.borderColor.length() > 8 && runStyle.borderColor.substring(0, 8).equalsIgnoreCase("https://"))) {
                                    } else {
                                        runStyle.borderColor = "http://" + runStyle.borderColor;
                                    }
                                }
                                try {
                                    buffer.setSpan(new URLSpan(runStyle.borderColor), spanStart, end, 33);
                                    // Set here, before the foreground color step below, so the
                                    // link text also gets a blue ForegroundColorSpan.
                                    runStyle.foregroundColor = Color.BLUE;
                                } catch (Throwable th8) {
                                }
                            }

                            // Attach comment pointer
                            if (commentOn != -1 && spanStart != end) {
                                try {
                                    if (DocumentView.commentSpans.get(commentOn) == null || buffer.getSpanStart(DocumentView.commentSpans.get(commentOn)) == -1) {
                                        buffer.setSpan(DocumentView.commentSpans.get(commentOn), spanStart, end, 33);
                                    } else {
                                        buffer.setSpan(DocumentView.commentSpans.get(commentOn), buffer.getSpanStart(DocumentView.commentSpans.get(commentOn)), end, 33);
                                    }
                                } catch (Throwable ignored) {
                                }
                            }

                            // Attach bookmark pointer
                            if (bookmark != -1 && DocxContent.bookmarks.get(bookmark) != null) {
                                // Same stretching for the open bookmark, except that its end is
                                // always the buffer's current length.
                                if (buffer.getSpanStart(DocxContent.bookmarks.get(bookmark)) == -1) {
                                    buffer.setSpan(DocxContent.bookmarks.get(bookmark), spanStart, buffer.length(), 33);
                                } else {
                                    buffer.setSpan(DocxContent.bookmarks.get(bookmark), buffer.getSpanStart(DocxContent.bookmarks.get(bookmark)), buffer.length(), 33);
                                }
                            }

                            // Attempt to convert StyleSpan.bold ranges
                            try {
                                // Joining scheme shared by the style steps below: the first bold
                                // run sets the span on this run's range, and each directly
                                // following bold run removes the span and sets it again from the
                                // saved start to the new end. A non-bold run nulls the current
                                // span so the next bold run starts fresh. The shared defaultBold
                                // object is reused only when it is not in this buffer yet, since
                                // setting an attached span again only moves it.
                                if (runStyle.bold) {
                                    if (DocumentView.instance.pageView.boldSpan == null) {
                                        if (buffer.getSpanStart(DocumentView.instance.pageView.defaultBold) != -1) {
                                            DocumentView.instance.pageView.boldSpan = new StyleSpan(Typeface.BOLD);
                                        } else {
                                            DocumentView.instance.pageView.boldSpan = DocumentView.instance.pageView.defaultBold;
                                        }
                                        DocumentView.instance.pageView.boldRange.x = spanStart;
                                        DocumentView.instance.pageView.boldRange.y = end;
                                    } else {
                                        DocumentView.instance.pageView.boldRange.y = end;
                                        buffer.removeSpan(DocumentView.instance.pageView.boldSpan);
                                    }

                                    buffer.setSpan(DocumentView.instance.pageView.boldSpan, DocumentView.instance.pageView.boldRange.x, DocumentView.instance.pageView.boldRange.y, 33);
                                } else {
                                    DocumentView.instance.pageView.boldSpan = null;
                                }
                            } catch (Throwable ignored) {
                            }

                            // Attempt to convert StyleSpan.italic ranges
                            try {
                                // Italic runs are joined the same way as bold, with defaultItalic
                                // as the shared instance.
                                if (runStyle.italic) {
                                    if (DocumentView.instance.pageView.italicSpan == null) {
                                        if (buffer.getSpanStart(DocumentView.instance.pageView.defaultItalic) != -1) {
                                            DocumentView.instance.pageView.italicSpan = new StyleSpan(Typeface.ITALIC);
                                        } else {
                                            DocumentView.instance.pageView.italicSpan = DocumentView.instance.pageView.defaultItalic;
                                        }
                                        DocumentView.instance.pageView.italicRange.x = spanStart;
                                        DocumentView.instance.pageView.italicRange.y = end;
                                    } else {
                                        DocumentView.instance.pageView.italicRange.y = end;
                                        buffer.removeSpan(DocumentView.instance.pageView.italicSpan);
                                    }
                                    buffer.setSpan(DocumentView.instance.pageView.italicSpan, DocumentView.instance.pageView.italicRange.x, DocumentView.instance.pageView.italicRange.y, 33);
                                } else {
                                    DocumentView.instance.pageView.italicSpan = null;
                                }
                            } catch (Throwable ignored) {
                            }

                            // Attempt to convert StrikethroughSpan ranges
                            try {
                                // Strikethrough runs are joined the same way, with defaultStrike
                                // as the shared instance.
                                if (runStyle.strike) {
                                    if (DocumentView.instance.pageView.strikeSpan == null) {
                                        if (buffer.getSpanStart(DocumentView.instance.pageView.defaultStrike) != -1) {
                                            DocumentView.instance.pageView.strikeSpan = new StrikethroughSpan();
                                        } else {
                                            DocumentView.instance.pageView.strikeSpan = DocumentView.instance.pageView.defaultStrike;
                                        }
                                        DocumentView.instance.pageView.strikeRange.x = spanStart;
                                        DocumentView.instance.pageView.strikeRange.y = end;
                                    } else {
                                        DocumentView.instance.pageView.strikeRange.y = end;
                                        buffer.removeSpan(DocumentView.instance.pageView.strikeSpan);
                                    }
                                    buffer.setSpan(DocumentView.instance.pageView.strikeSpan, DocumentView.instance.pageView.strikeRange.x, DocumentView.instance.pageView.strikeRange.y, 33);
                                } else {
                                    DocumentView.instance.pageView.strikeSpan = null;
                                }
                            } catch (Throwable ignored) {
                            }

                            // Attempt to convert UnderlineSpan ranges
                            try {
                                // Underlined runs are joined the same way, with defaultUnderline
                                // as the shared instance.
                                if (runStyle.underlined) {
                                    if (DocumentView.instance.pageView.underlineSpan == null) {
                                        if (buffer.getSpanStart(DocumentView.instance.pageView.defaultUnderline) != -1) {
                                            DocumentView.instance.pageView.underlineSpan = new UnderlineSpan();
                                        } else {
                                            DocumentView.instance.pageView.underlineSpan = DocumentView.instance.pageView.defaultUnderline;
                                        }
                                        DocumentView.instance.pageView.underlineRange.x = spanStart;
                                        DocumentView.instance.pageView.underlineRange.y = end;
                                    } else {
                                        DocumentView.instance.pageView.underlineRange.y = end;
                                        buffer.removeSpan(DocumentView.instance.pageView.underlineSpan);
                                    }
                                    buffer.setSpan(DocumentView.instance.pageView.underlineSpan, DocumentView.instance.pageView.underlineRange.x, DocumentView.instance.pageView.underlineRange.y, 33);
                                } else {
                                    DocumentView.instance.pageView.underlineSpan = null;
                                }
                            } catch (Throwable ignored) {
                            }

                            // Attempt to convert ForegroundColor ranges
                            try {
                                // Black text gets no span. A color change starts a new span, taken
                                // from the colorSpans cache keyed by color or created and cached
                                // there; a cached span already attached to this buffer is replaced
                                // by a fresh copy, because one span object can cover only one
                                // range.
                                if (runStyle.foregroundColor != Color.BLACK) {
                                    if (DocumentView.instance.pageView.foregroundSpan == null ||
                                            DocumentView.instance.pageView.foregroundSpan.getForegroundColor() != runStyle.foregroundColor) {
                                        DocumentView.instance.pageView.textColor = runStyle.foregroundColor;
                                        if (DocumentView.instance.pageView.colorSpans.contains(DocumentView.instance.pageView.textColor)) {
                                            DocumentView.instance.pageView.foregroundSpan = (ForegroundColorSpan) DocumentView.instance.pageView.colorSpans.get(DocumentView.instance.pageView.textColor);
                                            if (buffer.getSpanStart(DocumentView.instance.pageView.foregroundSpan) != -1) {
                                                DocumentView.instance.pageView.foregroundSpan = new ForegroundColorSpan(DocumentView.instance.pageView.textColor);
                                            }

                                        } else {
                                            DocumentView.instance.pageView.foregroundSpan = new ForegroundColorSpan(DocumentView.instance.pageView.textColor);
                                            DocumentView.instance.pageView.colorSpans.put(DocumentView.instance.pageView.textColor, DocumentView.instance.pageView.foregroundSpan);
                                        }
                                        DocumentView.instance.pageView.colorRange.x = spanStart;
                                        DocumentView.instance.pageView.colorRange.y = end;
                                    } else {
                                        DocumentView.instance.pageView.colorRange.y = end;
                                        buffer.removeSpan(DocumentView.instance.pageView.foregroundSpan);
                                    }
                                    buffer.setSpan(DocumentView.instance.pageView.foregroundSpan, DocumentView.instance.pageView.colorRange.x, DocumentView.instance.pageView.colorRange.y, 33);
                                } else {
                                    DocumentView.instance.pageView.foregroundSpan = null;
                                }
                            } catch (Throwable ignored) {
                            }

                            // Attempt to convert BackgroundColorSpan ranges
                            try {
                                // White background gets no span; other colors use the attributes
                                // cache and the same joining and copying rules as the text color.
                                if (runStyle.backgroundColor != Color.WHITE) {
                                    if (DocumentView.instance.pageView.backgroundSpan == null ||
                                            DocumentView.instance.pageView.backgroundSpan.getBackgroundColor() != runStyle.backgroundColor) {

                                        DocumentView.instance.pageView.bgColor = runStyle.backgroundColor;
                                        if (DocumentView.instance.pageView.attributes.contains(DocumentView.instance.pageView.bgColor)) {
                                            DocumentView.instance.pageView.backgroundSpan = (BackgroundColorSpan) DocumentView.instance.pageView.attributes.get(DocumentView.instance.pageView.bgColor);
                                            if (buffer.getSpanStart(DocumentView.instance.pageView.backgroundSpan) != -1) {
                                                DocumentView.instance.pageView.backgroundSpan = new BackgroundColorSpan(DocumentView.instance.pageView.bgColor);
                                            }
                                        } else {
                                            DocumentView.instance.pageView.backgroundSpan = new BackgroundColorSpan(DocumentView.instance.pageView.bgColor);
                                            DocumentView.instance.pageView.attributes.put(DocumentView.instance.pageView.bgColor,
                                                    DocumentView.instance.pageView.backgroundSpan);
                                        }
                                        DocumentView.instance.pageView.backgroundRange.x = spanStart;
                                        DocumentView.instance.pageView.backgroundRange.y = end;
                                    } else {
                                        DocumentView.instance.pageView.backgroundRange.y = end;
                                        buffer.removeSpan(DocumentView.instance.pageView.backgroundSpan);
                                    }
                                    buffer.setSpan(DocumentView.instance.pageView.backgroundSpan,
                                            DocumentView.instance.pageView.backgroundRange.x,
                                            DocumentView.instance.pageView.backgroundRange.y, 33);
                                } else {
                                    DocumentView.instance.pageView.backgroundSpan = null;
                                }
                            } catch (Throwable ignored) {
                            }

                            // Attempt to convert FontSize ranges
                            try {
                                // Sizes equal to PageView.defaultFontSize get no span; other sizes
                                // use the fontCache map and the same rules, with caretAnchor
                                // holding the joined range. A failure drops the current size span.
                                if (runStyle.format != PageView.defaultFontSize) {
                                    if (DocumentView.instance.pageView.sizeSpan == null || DocumentView.instance.pageView.sizeSpan.getSize() != runStyle.format) {
                                        DocumentView.instance.pageView.fontSize = runStyle.format;
                                        if (DocumentView.instance.pageView.fontCache.contains(DocumentView.instance.pageView.fontSize)) {
                                            DocumentView.instance.pageView.sizeSpan = (AbsoluteSizeSpan) DocumentView.instance.pageView.fontCache.get(DocumentView.instance.pageView.fontSize);
                                            if (buffer.getSpanStart(DocumentView.instance.pageView.sizeSpan) != -1) {
                                                DocumentView.instance.pageView.sizeSpan = new AbsoluteSizeSpan(DocumentView.instance.pageView.fontSize);
                                            }
                                        } else {
                                            DocumentView.instance.pageView.sizeSpan = new AbsoluteSizeSpan(DocumentView.instance.pageView.fontSize);
                                            DocumentView.instance.pageView.fontCache.put(DocumentView.instance.pageView.fontSize, DocumentView.instance.pageView.sizeSpan);
                                        }
                                        DocumentView.instance.pageView.caretAnchor.x = spanStart;
                                        DocumentView.instance.pageView.caretAnchor.y = end;
                                    } else {
                                        DocumentView.instance.pageView.caretAnchor.y = end;
                                        buffer.removeSpan(DocumentView.instance.pageView.sizeSpan);
                                    }
                                    buffer.setSpan(DocumentView.instance.pageView.sizeSpan, DocumentView.instance.pageView.caretAnchor.x, DocumentView.instance.pageView.caretAnchor.y, 33);
                                } else {
                                    DocumentView.instance.pageView.sizeSpan = null;
                                }
                            } catch (Throwable th21) {
                                DocumentView.instance.pageView.sizeSpan = null;
                            }

                            // Apply the paragraph alignment once per buffer
                            try {
                                // The first paragraph in the cell with a value other than 61
                                // decides the alignment of the whole cell: 60 selects alignCenter
                                // and 62 alignEndSpan over the entire buffer, and later paragraphs
                                // find a span already there and add none.
                                if (runStyle.alignment != 61) {
                                    AlignmentSpan.Standard[] alignSpans = buffer.getSpans(0, buffer.length(), AlignmentSpan.Standard.class);
                                    if (alignSpans.length == 0) {
                                        if (runStyle.alignment == 60) {
                                            buffer.setSpan(DocumentView.instance.pageView.alignCenter, 0, buffer.length(), 18);
                                        } else if (runStyle.alignment == 62) {
                                            buffer.setSpan(DocumentView.instance.pageView.alignEndSpan, 0, buffer.length(), 18);
                                        }
                                    }
                                }
                            } catch (Throwable ignored) {
                            }

                            // Attempt to convert TypefaceSpan ranges
                            try {
                                // A name of "default" ends the current font span. A null name
                                // makes equalsIgnoreCase throw inside this try, so such a run gets
                                // no font span at all.
                                if (runStyle.fontName.equalsIgnoreCase("default")) {
                                    DocumentView.instance.pageView.fontSpan = null;
                                } else {
                                    // A font change starts a new span from the colorCache map
                                    // keyed by font name, with the same copying rule as the color
                                    // caches. The saved name is compared with any .ttf ending
                                    // removed.
                                    if (DocumentView.instance.pageView.fontSpan == null ||
                                            !runStyle.fontName.equals(DocumentView.instance.pageView.fontSpan.fontName.replace(".ttf", ""))) {

                                        try {
                                            DocumentView.instance.pageView.fontName = runStyle.fontName;
                                            if (DocumentView.instance.pageView.colorCache.contains(DocumentView.instance.pageView.fontName)) {
                                                DocumentView.instance.pageView.fontSpan = (typeFaceSpan) DocumentView.instance.pageView.colorCache.get(DocumentView.instance.pageView.fontName);
                                                if (buffer.getSpanStart(DocumentView.instance.pageView.fontSpan) != -1) {
                                                    DocumentView.instance.pageView.fontSpan = new typeFaceSpan(DocumentView.instance.pageView.fontName);
                                                }
                                            } else {
                                                DocumentView.instance.pageView.fontSpan = new typeFaceSpan(DocumentView.instance.pageView.fontName);
                                                DocumentView.instance.pageView.colorCache.put(DocumentView.instance.pageView.fontName, DocumentView.instance.pageView.fontSpan);
                                            }
                                            DocumentView.instance.pageView.dragPoint.x = spanStart;
                                            DocumentView.instance.pageView.dragPoint.y = end;
                                            buffer.setSpan(DocumentView.instance.pageView.fontSpan, DocumentView.instance.pageView.dragPoint.x, DocumentView.instance.pageView.dragPoint.y, 33);
                                        } catch (Throwable th18) {
                                            DocumentView.instance.pageView.fontSpan = null;
                                        }
                                    } else {
                                        // The same font continues: the span is set again from the
                                        // saved start to this run's end; setting an attached span
                                        // moves it, so no removeSpan is needed here.
                                        DocumentView.instance.pageView.dragPoint.y = end;
                                        buffer.setSpan(DocumentView.instance.pageView.fontSpan, DocumentView.instance.pageView.dragPoint.x, DocumentView.instance.pageView.dragPoint.y, 33);
                                    }
                                }
                            } catch (Throwable ignored) {
                            }

                            // Attempt to convert list ranges
                            try {
                                // A non-zero emphasis marks a list paragraph: a new listSpan
                                // starts when the list style changes, otherwise the current one is
                                // stretched to this run's end. Zero ends the current list span.
                                if (runStyle.emphasis != 0) {
                                    if (DocumentView.instance.pageView.currentList == null || runStyle.emphasis != DocumentView.instance.pageView.currentList.style) {
                                        listSpan lineWiseSpan = new listSpan(30, Color.BLACK, runStyle.emphasis, 0, false);
                                        DocumentView.instance.pageView.currentList = lineWiseSpan;
                                        DocumentView.instance.pageView.backgroundCaret.x = spanStart;
                                        DocumentView.instance.pageView.backgroundCaret.y = end;
                                    } else {
                                        DocumentView.instance.pageView.backgroundCaret.y = end;
                                    }
                                    buffer.setSpan(DocumentView.instance.pageView.currentList,
                                            DocumentView.instance.pageView.backgroundCaret.x, DocumentView.instance.pageView.backgroundCaret.y, 33);
                                } else {
                                    DocumentView.instance.pageView.currentList = null;
                                }
                            } catch (Throwable th20) {
                            }

                            // Attempt to convert margins
                            if (runStyle.leftWidth != 0) {
                                LeadingMarginSpan.Standard[] margin = buffer.getSpans(spanStart, end, LeadingMarginSpan.Standard.class);
                                if (margin.length == 0) {
                                    if (!DocumentView.instance.pageView.indentSpans.containsKey(runStyle.leftWidth)) {
                                        DocumentView.instance.pageView.indentSpans.put(runStyle.leftWidth, new LeadingMarginSpan.Standard((int) (runStyle.leftWidth *
                                                DocumentView.instance.pageView.xdpi)));
                                    }
                                    buffer.setSpan(DocumentView.instance.pageView.indentSpans.get(runStyle.leftWidth), spanStart, end, 34);
                                }
                            }

                            // doubleUnderline is the flag applyRunProperties sets for subscript
                            // text, so it selects a SubscriptSpan here. The shared
                            // subscriptTemplate is reused until it is already attached to this
                            // buffer.
                            if (runStyle.doubleUnderline) {
                                if (DocumentView.instance.pageView.subscriptSpan == null || buffer.getSpanStart(DocumentView.instance.pageView.subscriptSpan) != -1) {
                                    if (buffer.getSpanStart(DocumentView.instance.pageView.subscriptTemplate) == -1) {
                                        DocumentView.instance.pageView.subscriptSpan = DocumentView.instance.pageView.subscriptTemplate;
                                    } else {
                                        DocumentView.instance.pageView.subscriptSpan = new SubscriptSpan();
                                    }
                                }
                                buffer.setSpan(DocumentView.instance.pageView.subscriptSpan, spanStart, end, 33);
                            } else if (runStyle.superscript) {
                                if (buffer.getSpanStart(DocumentView.instance.pageView.superscriptTemplate) == -1) {
                                    DocumentView.instance.pageView.superscriptSpan = DocumentView.instance.pageView.superscriptTemplate;
                                } else {
                                    DocumentView.instance.pageView.superscriptSpan = new SuperscriptSpan();
                                }
                                buffer.setSpan(DocumentView.instance.pageView.superscriptSpan, spanStart, end, 33);
                            }

                            // Attaches the footnote span registered above to the footnote mark's
                            // range.
                            if (runStyle.patternType != 0) {
                                buffer.setSpan(DocxContent.fontCache.get(runStyle.patternType), spanStart, end, 33);
                            }

                            // Attaches the endnote span registered above to the endnote mark's
                            // range.
                            if (runStyle.wrapType != 0) {
                                buffer.setSpan(DocxContent.styleCache.get(runStyle.wrapType), spanStart, end, 33);
                            }

                            // After a break the next run's spans start one past end; otherwise
                            // they start exactly at end.
                            if (pendingLineBreak) {
                                pendingLineBreak = false;
                                spanStart = end + 1;
                            } else {
                                spanStart = end;
                            }
                        }
                    }
                }
            }
        }
        return buffer;
    }

    /**
     * Commits a row boundary drag: the row above boundary selIndex gets the height from its top
     * edge down to offset, and every later offset is rebuilt from the heights. Cell layouts are
     * not rebuilt, since their width does not change.
     */
    private void resizeRow(float offset) {
        rowHeights.remove(selIndex);
        rowResizing = false;
        // With rowOffsets [0, 30, 60], selIndex 1 and offset 45, the new height is 45 - 0 = 45 and
        // the offsets become [0, 45, 75]. A negative result falls back to defaultRowHeight.
        short sizeVal = (short) (offset - (selIndex == 0 ? (short) 0 : (Short) rowOffsets.get(selIndex - 1)));
        rowHeights.add(selIndex, sizeVal < 0 ? defaultRowHeight : sizeVal);
        if (selIndex != 0) {
            rowOffsets.remove(selIndex);
            rowOffsets.add(selIndex, (short) (((Short) rowHeights.get(selIndex)) + (Short) rowOffsets.get(selIndex - 1)));
        }
        // Each later offset is recomputed as its row height plus the previous offset, so every row
        // below moves by the same amount.
        for (int i = selIndex + 1; i < rowOffsets.size(); i++) {
            rowOffsets.remove(i);
            rowOffsets.add(i, (short) (((Short) rowHeights.get(i)) + (Short) rowOffsets.get(i - 1)));
        }
        tableHeight = (Short) rowOffsets.get(rowOffsets.size() - 1);
        // An active handle selection is clamped to the new grid; otherwise the current cell
        // returns to the top-left cell.
        if (handleMode) clampSelection();
        else curCol = curRow = 0;
        DocumentView.instance.invalidate();
        listener.onAction((byte) 4, 0, 0, this);
    }

    /**
     * Builds rows, cells, colors and merged ranges from a w:tbl element. Sizes in the XML are in
     * twips, 1440 per inch, so each becomes pixels as value / 1440 × xdpi.
     */
    private void parseTable(XmlElement tblOoxml, DocxReader docxReader) {
        countGrid(tblOoxml);
        applyTableProperties(tblOoxml.getChildByName("w:tblPr"));
        try {
            // Read grid columns until the list runs out; the rows are parsed once it does
            XmlElement grid = tblOoxml.getChildByName("w:tblGrid");
            // The loop has no exit of its own: it ends when getChild returns no further w:gridCol
            // and the call on it throws, and all row parsing happens in the catch block below.
            for (loopIndex = 0; ; loopIndex++) {
                String docGridSize = grid.getChild("w:gridCol", loopIndex).getOwnAttribute("w:w");
                short tableColWidth = (short) ((Integer.parseInt(docGridSize) / 1440f) * DocumentView.instance.pageView.xdpi);
                colWidths.add(tableColWidth);
                // Each offset is the previous offset plus the width just added at index loopIndex
                // + 1, after the sentinel.
                colOffsets.add((short) ((Short) colOffsets.get(loopIndex)
                        + (Short) colWidths.get(loopIndex + 1)));
            }
        } catch (Throwable noGridLayout) {
            // loopIndex now counts w:tr rows, so it is the row index of the row being read;
            // starting at -1 makes the first row 0.
            loopIndex = -1;
            for (int i = 0; i < tblOoxml.children.size(); i++) {
                XmlElement tr = ((XmlElement) tblOoxml.children.get(i));
                if (tr.tagName.equals("w:tr")) {
                    loopIndex++;
                    XmlElement trPr = tr.getChildByName("w:trPr");
                    try {
                        // Rows without a usable w:trHeight get defaultRowHeight; both paths extend
                        // rowOffsets the same way.
                        String rowHeight = trPr.getChildByName("w:trHeight").getOwnAttribute("w:val");
                        short rowHeightVal = (short) ((Integer.parseInt(rowHeight) / 1440f) * DocumentView.instance.pageView.xdpi);
                        rowHeights.add(rowHeightVal);
                        rowOffsets.add((short) ((Short) rowOffsets.get(loopIndex)
                                + (Short) rowHeights.get(loopIndex + 1)));
                    } catch (Throwable noRowLayout) {
                        rowHeights.add(defaultRowHeight);
                        rowOffsets.add((short) ((Short) rowOffsets.get(loopIndex)
                                + (Short) rowHeights.get(loopIndex + 1)));
                    }
                    currentRowColors = new ArrayList();
                    rowColors.add(currentRowColors);
                    currentRowCells = new ArrayList();
                    rows.add(currentRowCells);
                    // cellIndex counts w:tc elements in the row, while gridCol is the grid column
                    // the cell starts in, moved past the extra columns of each gridSpan. The
                    // vertical merge scan matches on gridCol, but the recorded CellRange2 uses
                    // cellIndex.
                    short gridCol = cellIndex = -1;
                    for (int j = 0; j < tr.children.size(); j++) {
                        XmlElement tc = ((XmlElement) tr.children.get(j));
                        if (tc.tagName.equals("w:tc")) {
                            XmlElement tcPr;
                            cellIndex++;
                            gridCol++;

                            // Get the column width
                            short colWidth = 0;
                            try {
                                tcPr = tc.getChildByName("w:tcPr");
                                String docGridSize = tcPr.getChildByName("w:tcW").getOwnAttribute("w:w");
                                // A cell's own w:tcW sets its layout width; without one it takes
                                // the width of grid column cellIndex from colWidths.
                                colWidth = (short) ((Integer.parseInt(docGridSize) / 1440f) * DocumentView.instance.pageView.xdpi);
                            } catch (Throwable noCellLayout) {
                                colWidth = (Short) colWidths.get(cellIndex + 1);

                                tcPr = tc.getChildByName("w:tcPr");
                            }
                            // Check for vertical merge options
                            if (tcPr != null && tcPr.getChildByName("w:vMerge") != null) {
                                if (tcPr.getChildByName("w:vMerge").getOwnAttribute("w:val") != null) {
                                    // Check for horizontal merge options
                                    int horizontalSpan = 1;
                                    try {
                                        horizontalSpan = Integer.parseInt(tcPr.getChildByName("w:gridSpan").getOwnAttribute("w:val"));
                                    } catch (Throwable ignored) {
                                    }
                                    // Search ahead following rows and find the subsequent merged cells to get
                                    // the vertical span
                                    int verticalSpan = 1;
                                    int mergeOffset = 0;
                                    try {
                                        // Scans the following rows: in each one mergeOffset walks
                                        // the grid columns of the cells, and a continuing vMerge
                                        // cell found at the starting cell's gridCol adds a row to
                                        // the span. The first row without such a cell ends the
                                        // scan.
                                        for (int k = i + 1; k < tblOoxml.children.size(); k++) {
                                            XmlElement tr3 = ((XmlElement) tblOoxml.children.get(k));
                                            if (tr3.tagName.equals("w:tr")) {
                                                mergeOffset = 0;
                                                boolean isFullMerge = false;
                                                for (int ii = 0; ii < tr3.children.size(); ii++) {
                                                    XmlElement tc3 = ((XmlElement) tr3.children.get(ii));
                                                    if (tc3.tagName.equals("w:tc")) {
                                                        XmlElement tcPr3 = tc3.getChildByName("w:tcPr");
                                                        // Cells that take no part in a vertical merge, and
                                                        // cells of other merges, only move mergeOffset by
                                                        // their gridSpan, or by 1 without one.
                                                        if (tcPr3.getChildByName("w:vMerge") == null) {
                                                            try {
                                                                String gridSpan = tcPr3.getChildByName("w:gridSpan").getOwnAttribute("w:val");
                                                                mergeOffset += Integer.parseInt(gridSpan);
                                                            } catch (Throwable ig8) {
                                                                mergeOffset++;
                                                            }
                                                        } else if (tcPr3.getChildByName("w:vMerge").getOwnAttribute("w:val") == null) {
                                                            if (mergeOffset == gridCol) {
                                                                verticalSpan++;
                                                                isFullMerge = true;
                                                                break;
                                                            } else {
                                                                try {
                                                                    String gridSpan = tcPr3.getChildByName("w:gridSpan").getOwnAttribute("w:val");
                                                                    mergeOffset += Integer.parseInt(gridSpan);
                                                                } catch (Throwable ig8) {
                                                                    mergeOffset++;
                                                                }
                                                            }
                                                        } else {
                                                            try {
                                                                String gridSpan = tcPr3.getChildByName("w:gridSpan").getOwnAttribute("w:val");
                                                                mergeOffset += Integer.parseInt(gridSpan);
                                                            } catch (Throwable ig8) {
                                                                mergeOffset++;
                                                            }
                                                        }
                                                    }
                                                }
                                                if (!isFullMerge) {
                                                    break;
                                                }
                                            }
                                        }
                                        if (merges == null) merges = new ArrayList();
                                        // The range starts at this cell and reaches horizontalSpan
                                        // columns right and verticalSpan rows down, with both ends
                                        // exclusive: a cell spanning 2 columns and 3 rows at cell
                                        // 1 of row 0 gives columns 1 to 3 and rows 0 to 3.
                                        merges.add(new CellRange2(cellIndex, loopIndex, (short) (cellIndex + horizontalSpan),
                                                (short) (verticalSpan + loopIndex), false, false));

                                        // Moves gridCol past the extra columns this cell spans, so
                                        // the next cell's gridCol is its real grid column.
                                        gridCol += horizontalSpan - 1;
                                    } catch (Throwable ig5) {
                                    }
                                } else {
                                    try {
                                        // Continuation of a vertical merge: skip over its grid span
                                        int horizontalSpan = Integer.parseInt(tcPr.getChildByName("w:gridSpan").getOwnAttribute("w:val"));
                                        gridCol += horizontalSpan - 1;
                                    } catch (Throwable ign6) {
                                    }
                                }

                            } else {
                                // A cell with gridSpan above 1 and no vMerge is a one-row
                                // horizontal merge.
                                int horizontalSpan = 0;
                                try {
                                    XmlElement gridSpan = tcPr.getChildByName("w:gridSpan");
                                    if (gridSpan != null) {
                                        horizontalSpan = Integer.parseInt(gridSpan.getOwnAttribute("w:val"));
                                        if (horizontalSpan > 1) {
                                            if (merges == null) merges = new ArrayList();
                                            merges.add(new CellRange2(cellIndex, loopIndex, (short) (cellIndex + horizontalSpan),
                                                    (short) (loopIndex + 1), false, false));
                                        }

                                        gridCol += horizontalSpan - 1;
                                    }
                                } catch (Throwable ign8) {
                                }
                            }
                            try {
                                // The cell's w:shd fill becomes its background color; cells
                                // without shading are white.
                                String grdCol = tc.getChildByName("w:tcPr").getChildByName("w:shd").getOwnAttribute("w:fill");
                                currentRowColors.add(TextStyle.colorFromName(grdCol));
                            } catch (Throwable th9) {
                                currentRowColors.add(Color.WHITE);
                            }
                            // Parsed before the cell is added, which lets parseParagraph use
                            // currentRowCells.size() as this cell's index.
                            SpannableStringBuilder rowContent = parseBody(tc, docxReader);
                            // Create the cell layout
                            currentRowCells.add(new BorderDynamicLayout(rowContent, DocumentView.instance.pageView.textPaint, colWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true));
                        }
                    }
                }
            }
            // Fixes up the ranges recorded in cell-count terms. For each range cr, every other
            // range that ends right of cr's start and begins within cr's rows, or ends within
            // them, moves right by cr's extra columns: a range over columns 0 to 3 moves an
            // overlapping one recorded at 1 to 2 over to 3 to 4.
            if (merges != null) {
                for (int s = 0; s < merges.size(); s++) {
                    CellRange2 cr = (CellRange2) merges.get(s);
                    for (int ss = 0; ss < merges.size(); ss++) {
                        CellRange2 cr2 = (CellRange2) merges.get(ss);
                        if (cr2 == cr) continue;
                        if (cr2.endCol > cr.startCol && ((cr2.startRow < cr.endRow && cr2.startRow >= cr.startRow) || (cr2.endRow <= cr.endRow && cr2.endRow > cr.startRow))) {
                            int offset = (cr.endCol - cr.startCol) - 1;
                            cr2.startCol += offset;
                            cr2.endCol += offset;
                        }
                    }
                    for (int r = cr.startRow; r < cr.endRow; r++) {
                        currentRowCells = (ArrayList) rows.get(r);
                        currentRowColors = (ArrayList) rowColors.get(r);
                        // Fill the columns covered by the merge with empty cells
                        for (int s2 = cr.startCol + 1; s2 < cr.endCol; s2++) {
                            // For example, a merge with startCol 1 and endCol 4 gets fillers at 2
                            // and 3 in each covered row, so the cell lists line up with grid
                            // columns again.
                            currentRowColors.add(s2, Color.WHITE);
                            currentRowCells.add(s2, new BorderDynamicLayout(new SpannableStringBuilder(), DocumentView.instance.pageView.textPaint, (Short) colWidths.get(s2), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true));
                        }
                    }
                }
            }
            // Pad short rows up to the column count
            for (int r = 0; r < rows.size(); r++) {
                currentRowCells = (ArrayList) rows.get(r);
                currentRowColors = (ArrayList) rowColors.get(r);
                for (int s = currentRowCells.size(); s < colCount; s++) {
                    currentRowColors.add(Color.YELLOW);
                    currentRowCells.add(new BorderDynamicLayout(new SpannableStringBuilder(), DocumentView.instance.pageView.textPaint, (Short) colWidths.get(s), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true));
                }
            }
            // The final size comes from the grid columns and rows, replacing the width
            // applyTableProperties read from w:tblW.
            tableHeight = (Short) rowOffsets.get(rowOffsets.size() - 1);
            tableWidth = (Short) colOffsets.get(colOffsets.size() - 1);
        }
    }

    /**
     * Applies a w:rPr onto textStyle: a character style named by w:rStyle goes first, so the
     * direct properties below override it. The flags are only ever set to true here, never
     * cleared, so a run cannot switch off bold or italic inherited from its style.
     */
    private void applyRunProperties(XmlElement rPr, TextStyle textStyle, DocxReader docxReader) {
        if (rPr != null) {
            XmlElement rStyle = rPr.getChildByName("w:rStyle");
            if (rStyle != null) {
                String styleId = rStyle.getOwnAttribute("w:val");
                XmlElement runStyle = docxReader.docxPackage.styles.getChildByAttribute("w:style", styleId);
                applyParagraphLayout(runStyle.getChildByName("w:pPr"), textStyle, docxReader);
                applyRunProperties(runStyle.getChildByName("w:rPr"), textStyle, docxReader);
            }
            if (rPr.getChildByName("w:u") != null) textStyle.underlined = true;
            if (rPr.getChildByName("w:i") != null) textStyle.italic = true;
            if (rPr.getChildByName("w:strike") != null) textStyle.strike = true;
            if (rPr.getChildByName("w:b") != null) textStyle.bold = true;
            // Right-to-left runs have their alignment code remapped by the reader.
            if (rPr.getChildByName("w:rtl") != null) {
                textStyle.alignment = docxReader.mapAlignCode(textStyle.alignment);
            }
            XmlElement fontSpec = rPr.getChildByName("w:rFonts");
            if (fontSpec != null) {
                try {
                    // The first font attribute present is taken, in the order cs, eastAsia, ascii,
                    // hAnsi.
                    textStyle.fontName = fontSpec.getOwnAttribute("w:cs");
                    if (textStyle.fontName == null) {
                        textStyle.fontName = fontSpec.getOwnAttribute("w:eastAsia");
                        if (textStyle.fontName == null) {
                            textStyle.fontName = fontSpec.getOwnAttribute("w:ascii");
                            if (textStyle.fontName == null) {
                                textStyle.fontName = fontSpec.getOwnAttribute("w:hAnsi");
                            }
                        }
                    }
                    // Names containing "minor" or "major" refer to the theme, and are replaced by
                    // the latin typeface of the theme's minor or major font.
                    if (textStyle.fontName.indexOf("minor") != -1) {
                        textStyle.fontName = DocxReader.activeReader.docxPackage.theme.getChildByName("a:themeElements").getChildByName("a:fontScheme")
                                .getChildByName("a:minorFont").getChildByName("a:latin").getOwnAttribute("typeface");
                    } else if (textStyle.fontName.indexOf("major") != -1) {
                        textStyle.fontName = DocxReader.activeReader.docxPackage.theme.getChildByName("a:themeElements").getChildByName("a:fontScheme")
                                .getChildByName("a:majorFont").getChildByName("a:latin").getOwnAttribute("typeface");
                    }
                } catch (Throwable ig8) {
                    // Any failure, including no font attribute at all, leaves fontName null, which
                    // parseParagraph then treats as having no font span.
                    textStyle.fontName = null;
                }
            }
            XmlElement fontSize = rPr.getChildByName("w:szCs");
            if (fontSize != null) {
                // Sizes are in half-points, 144 per inch. w:val 24 at 160 dpi gives 24 / 144 × 160
                // ≈ 26.67, truncated to 26 and rounded up to 27 because the fraction exceeds 0.5.
                float fontSizeVal = Short.parseShort(fontSize.getOwnAttribute("w:val")) / 144f;
                fontSizeVal *= DocumentView.instance.pageView.xdpi;
                textStyle.format = (short) fontSizeVal;
                if (fontSizeVal % 1 > 0.5f) textStyle.format++;
            } else {
                // The plain w:sz size is only truncated, with no rounding step.
                fontSize = rPr.getChildByName("w:sz");
                if (fontSize != null) {
                    float fontSizeVal = Short.parseShort(fontSize.getOwnAttribute("w:val")) / 144f;
                    fontSizeVal *= DocumentView.instance.pageView.xdpi;
                    textStyle.format = (short) fontSizeVal;
                }
            }
            XmlElement highlight = rPr.getChildByName("w:highlight");
            if (highlight != null) {
                // A highlight name becomes the run's background color.
                textStyle.backgroundColor = TextStyle.colorFromCssName(highlight.getOwnAttribute("w:val"));
            }
            XmlElement color = rPr.getChildByName("w:color");
            if (color != null) {
                textStyle.foregroundColor = TextStyle.colorFromName(color.getOwnAttribute("w:val"));
            }
            XmlElement vertAlign = rPr.getChildByName("w:vertAlign");
            if (vertAlign != null) {
                // Superscript sets the superscript flag, while subscript sets doubleUnderline, the
                // flag parseParagraph turns into a SubscriptSpan.
                if (vertAlign.getOwnAttribute("w:val").equals("superscript")) {
                    textStyle.superscript = true;
                } else if (vertAlign.getOwnAttribute("w:val").equals("subscript")) {
                    textStyle.doubleUnderline = true;
                }
            }
        }
    }

    /**
     * Reads table-level properties into this grid. A named table style is applied first by
     * recursion, so the direct w:tblW and w:tblBorders values here override the style's. Returns
     * whether w:bidiVisual is present.
     */
    private boolean applyTableProperties(XmlElement tPr) {
        try {
            if (tPr.getChildByName("w:tblStyle") != null) {
                String tableStyle = tPr.getChildByName("w:tblStyle").getOwnAttribute("w:val");
                XmlElement style = DocxReader.activeReader.docxPackage.styles.findChildContaining(tableStyle);
                applyTableProperties(style.getChildByName("w:tblPr"));
            }
        } catch (Throwable th) {
        }

        try {
            XmlElement tblW = tPr.getChildByName("w:tblW");
            String defTableWidth = tblW.getOwnAttribute("w:w");
            // Table width from twips; any failure sets 740 pixels.
            tableWidth = (int) ((Integer.parseInt(defTableWidth) / 1440f) * DocumentView.instance.pageView.xdpi);
        } catch (Throwable noTableLayout) {
            tableWidth = 740;
        }

        try {
            XmlElement tblBorders = tPr.getChildByName("w:tblBorders");
            XmlElement top = tblBorders.getChildByName("w:top");
            if (top != null) {
                String borderWidth = top.getOwnAttribute("w:sz");
                // Border size is in eighths of a point, and points become pixels as xdpi / 72:
                // w:sz 8 at 144 dpi is 1 pt, so a 2 px stroke. Only the top border is read and it
                // is used for every grid line.
                gridPaint.setStrokeWidth(((Float.parseFloat(borderWidth) / 8f)) * (DocumentView.instance.pageView.xdpi / 72f));
                String color = top.getOwnAttribute("w:color");
                // A color of "auto" keeps the current line color.
                if (!color.equals("auto")) {
                    gridPaint.setColor(TextStyle.colorFromName(color));
                }
            }
        } catch (Throwable noTLayout) {
        }
        return tPr.getChildByName("w:bidiVisual") != null;
    }

    /**
     * Concatenates every w:p child of a cell into one builder, with a newline after each
     * paragraph; a cell without paragraphs gives an empty builder.
     */
    private SpannableStringBuilder parseBody(XmlElement parentNode, DocxReader docxReader) {
        SpannableStringBuilder textBuffer = new SpannableStringBuilder();
        for (short k = 0; ; k++) {
            XmlElement p = parentNode.getChild("w:p", k);
            if (p == null) break;
            parseParagraph(p, docxReader, textBuffer);
            textBuffer.append('\n');
        }
        return textBuffer;
    }

    /**
     * Counts the w:tr children as rowCount and sets colCount to the largest number of w:tc
     * elements in any row, ignoring gridSpan. Uses the loopIndex field as its counter.
     */
    private void countGrid(XmlElement tblOoxml) {
        rowCount = colCount = 0;
        for (loopIndex = 0; loopIndex < tblOoxml.children.size(); loopIndex++) {
            XmlElement tr = ((XmlElement) tblOoxml.children.get(loopIndex));
            if (tr.tagName.equals("w:tr")) {
                rowCount++;
                short k = 0;
                while (true) {
                    k++;
                    // k runs one ahead of the tc index, so a row with 3 cells stops at k = 4 and
                    // counts 3 columns.
                    XmlElement tc = tr.getChild("w:tc", k - 1);
                    if (tc == null) {
                        if (colCount < k - 1) {
                            colCount = (short) (k - 1);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Applies a w:pPr onto textSpan: numbering, alignment, left indent, spacing after, the first
     * tab stop and the paragraph's own run properties, in that order. A failure in one part leaves
     * that part unchanged and continues with the next.
     */
    private void applyParagraphLayout(XmlElement pPr, TextStyle textSpan, DocxReader docxReader) {
        if (pPr != null) {
            // Inherit number bullet from node headers
            XmlElement numPr = pPr.getChildByName("w:numPr");
            if (numPr != null) {
                try {
                    // Marks the paragraph as a list before the lookups, so it stays a list with
                    // emphasis 101 when any lookup below fails.
                    textSpan.shadow = true;
                    textSpan.emphasis = 101;
                    int numId = Integer.parseInt(numPr.getChildByName("w:numId").getOwnAttribute("w:val"));
                    int ilvl = 0;
                    try {
                        ilvl = Integer.parseInt(numPr.getChildByName("w:ilvl").getOwnAttribute("w:val"));
                    } catch (Throwable ig13) {
                    }
                    // Resolves w:numId to its abstract numbering, picks the level given by w:ilvl,
                    // or 0, and maps that level's w:numFmt to the list style code.
                    int abstractId = Integer.parseInt(docxReader.docxPackage.numbering.root.getChildByAttribute("w:num", numId + "").getChildByName("w:abstractNumId").getOwnAttribute("w:val"));
                    XmlElement level = docxReader.docxPackage.numbering.root.getChildByAttribute("w:abstractNum", abstractId + "").getChild("w:lvl", ilvl);
                    String start = level.getChildByName("w:numFmt").getOwnAttribute("w:val");
                    textSpan.emphasis = DocxExtractor.numberFormatCode(start);
                } catch (Throwable ig12) {
                }
            }
            XmlElement jc = pPr.getChildByName("w:jc");
            if (jc != null) {
                textSpan.alignment = TextStyle.alignFromName(jc.getOwnAttribute("w:val"));
            }
            XmlElement ind = pPr.getChildByName("w:ind");
            if (ind != null) {
                try {
                    // Left indent is kept in inches, twips / 1440; parseParagraph multiplies it by
                    // xdpi.
                    textSpan.leftWidth = Integer.parseInt(ind.getOwnAttribute("w:left")) / 1440f;
                } catch (Throwable ig3) {
                }
            }
            XmlElement spacing = pPr.getChildByName("w:spacing");
            if (spacing != null) {
                try {
                    // Spacing after the paragraph is converted to pixels.
                    textSpan.spacing = (Integer.parseInt(spacing.getOwnAttribute("w:after")) / 1440f) * DocumentView.instance.pageView.xdpi;
                } catch (Throwable ig12) {
                }
            }
            XmlElement tabs = pPr.getChildByName("w:tabs");
            if (tabs != null) {
                try {
                    // Only the first w:tab stop is read; its position in pixels goes into level,
                    // which the tab code in parseParagraph uses.
                    String pos = tabs.getChildByName("w:tab").getOwnAttribute("w:pos");
                    short deviceWidth = (short) ((Integer.parseInt(pos) / 1440f) * DocumentView.instance.pageView.xdpi);
                    textSpan.level = deviceWidth;

                } catch (Throwable th) {
                }
            }
            XmlElement rPr = pPr.getChildByName("w:rPr");
            if (rPr != null) {
                applyRunProperties(rPr, textSpan, docxReader);
            }
        }
    }

    /**
     * Frees the shared bitmaps and paints used by every Grid; the next init() rebuilds them. A
     * recycle on an already null bitmap throws and is ignored.
     */
    public static void releaseResources() {
        try {
            cancelBitmap.recycle();
        } catch (Throwable th) {
        }
        cancelBitmap = null;
        try {
            styleBitmap.recycle();
        } catch (Throwable th) {
        }
        styleBitmap = null;
        try {
            handleBitmap.recycle();
        } catch (Throwable th) {
        }
        handleBitmap = null;
        borderPaint = null;
        selectionPaint = null;
        fillPaint = null;
    }

    /**
     * Prepares the shared drawing resources and resets this grid's state. Each constructor calls
     * it before filling any list, because it replaces every list with a new one holding only the
     * sentinel zero.
     */
    private void init() {
        // The three shared paints are built together, keyed on borderPaint, so releaseResources
        // must clear borderPaint for them to be rebuilt.
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setColor(Color.BLUE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(5.0f);
            borderPaint.setAntiAlias(true);
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10, 10}, 0);
            borderPaint.setPathEffect(dashPathEffect);

            selectionPaint = new Paint();
            selectionPaint.setColor(Color.argb(125, 55, 75, 255));
            selectionPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            selectionPaint.setStrokeWidth(3);

            fillPaint = new Paint();
            fillPaint.setStyle(Paint.Style.FILL);
        }
        // Icons are decoded again when missing or recycled, since onTouch and releaseResources
        // recycle them; the delete and style icons are scaled to 2/3 of buttonScale and the handle
        // to 1/2.
        if (cancelBitmap == null || cancelBitmap.isRecycled()) {
            Bitmap bm = BitmapFactory.decodeResource(
                    MainOffice.instance.getResources(), R.raw.filehandlermcancel);
            cancelBitmap = Bitmap.createScaledBitmap(bm, (int) (MainOffice.instance.buttonScale * 2 / 3), (int) (MainOffice.instance.buttonScale * 2 / 3), true);
            // createScaledBitmap can return its input when the size already matches, so the
            // decoded bitmap is recycled only when a new one was made.
            if (cancelBitmap != bm) {
                try {
                    bm.recycle();
                } catch (Throwable th) {
                }
            }
        }
        if (styleBitmap == null || styleBitmap.isRecycled()) {
            Bitmap bm = BitmapFactory.decodeResource(
                    MainOffice.instance.getResources(), R.raw.tblstyle);
            styleBitmap = Bitmap.createScaledBitmap(bm, (int) (MainOffice.instance.buttonScale * 2 / 3), (int) (MainOffice.instance.buttonScale * 2 / 3), true);
            if (styleBitmap != bm) {
                try {
                    bm.recycle();
                } catch (Throwable th) {
                }
            }
        }
        if (handleBitmap == null || handleBitmap.isRecycled()) {
            Bitmap bm = BitmapFactory.decodeResource(
                    MainOffice.instance.getResources(), R.raw.xslsel);
            handleBitmap = Bitmap.createScaledBitmap(bm, (int) (MainOffice.instance.buttonScale * 1 / 2), (int) (MainOffice.instance.buttonScale * 1 / 2), true);
            if (handleBitmap != bm) {
                try {
                    bm.recycle();
                } catch (Throwable th) {
                }
            }
        }
        // A fresh line paint per grid: black, 1 px, until applyTableProperties changes it.
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.BLACK);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1);
        rows = new ArrayList();
        rowColors = new ArrayList();
        rowHeights = new ArrayList();
        colWidths = new ArrayList();
        rowOffsets = new ArrayList();
        colOffsets = new ArrayList();
        rowHeights.add((short) 0);
        rowOffsets.add((short) 0);
        colWidths.add((short) 0);
        colOffsets.add((short) 0);
        curRow = curCol = 0;
        // Boundary 1 names the first row or column, so a menu action with no boundary pressed yet
        // works on index 0.
        selIndex = 1;
    }

    /**
     * Snaps the dragged handle to cell edges on release and turns the handle positions into
     * curRow, curCol, endRow and endCol. It then orders the range and grows it to cover any merged
     * range it partly touches.
     */
    private void adjustSelection() {
        short j;
        int j2;
        dragging = false;
        if (dragHandle) {
            // With colOffsets [0, 100, 200, 300], a start handle released at x 130 falls in column
            // 1, so curCol becomes 1 and handleX moves one bitmap width left of 100. A position
            // outside every column leaves curCol unchanged.
            for (int col = 1; col < colOffsets.size(); col++) {
                if (handleX >= (Short) colOffsets.get(col - 1) && handleX < (Short) colOffsets.get(col)) {
                    handleX = (Short) colOffsets.get(col - 1) - handleBitmap.getWidth();
                    curCol = (short) (col - 1);
                    break;
                }
            }
            int row = 1;
            while (true) {
                j2 = row;
                if (j2 >= rowOffsets.size()) {
                    break;
                } else if (handleY >= (Short) rowOffsets.get(j2 - 1) && handleY < (Short) rowOffsets.get(j2)) {
                    handleY = (Short) rowOffsets.get(j2 - 1) - handleBitmap.getHeight();
                    curRow = (short) (j2 - 1);
                    break;
                } else {
                    row = j2 + 1;
                }
            }
        } else {
            // The end handle snaps to the right or bottom edge of the cell it is in: x 150 gives
            // endCol 2 and handle2X 200. A position exactly on the table's last edge matches no
            // cell, and the previous end stays.
            for (short col = 1; col < colOffsets.size(); col = (short) (col + 1)) {
                if (handle2X >= (Short) colOffsets.get(col - 1) && handle2X < (Short) colOffsets.get(col)) {
                    handle2X = (Short) colOffsets.get(col);
                    endCol = col;
                    break;
                }
            }
            int row2 = 1;
            while (true) {
                j = (short) row2;
                if (j >= rowOffsets.size()) {
                    break;
                } else if (handle2Y >= (Short) rowOffsets.get(j - 1) && handle2Y < (Short) rowOffsets.get(j)) {
                    handle2Y = (Short) rowOffsets.get(j);
                    endRow = j;
                    break;
                } else {
                    row2 = j + 1;
                }
            }
        }
        // If the handles crossed, start and end are swapped so the range always runs from top-left
        // to bottom-right.
        if (curCol > endCol) {
            short stemp = curCol;
            curCol = endCol;
            endCol = stemp;
        }
        if (curRow > endRow) {
            short stemp2 = curRow;
            curRow = endRow;
            endRow = stemp2;
        }
        // A start inside a merged range moves to the range's origin and an end inside one moves to
        // its far corner. The handle positions are rewritten from the indexes on every pass
        // through the loop.
        if (merges != null) {
            Iterator it = merges.iterator();
            while (it.hasNext()) {
                CellRange2 cr = (CellRange2) it.next();
                if (cr.startCol <= curCol && cr.endCol > curCol && cr.startRow <= curRow && cr.endRow > curRow) {
                    curCol = cr.startCol;
                    curRow = cr.startRow;
                }
                if (cr.startCol < endCol && cr.endCol >= endCol && cr.startRow < endRow && cr.endRow >= endRow) {
                    endCol = cr.endCol;
                    endRow = cr.endRow;
                }
                handleX = (Short) colOffsets.get(curCol) - handleBitmap.getWidth();
                handleY = (Short) rowOffsets.get(curRow) - handleBitmap.getHeight();
                handle2X = (Short) colOffsets.get(endCol);
                handle2Y = (Short) rowOffsets.get(endRow);
            }
        }
    }

    /**
     * Turns the current cell into a handle selection after a double tap: a merge origin selects
     * its whole range, any other cell just itself, and both cases place the handles on the
     * selection's corners.
     */
    private void selectCell() {
        if (merges != null) {
            Iterator it = merges.iterator();
            while (it.hasNext()) {
                CellRange2 cr = (CellRange2) it.next();
                if (cr.startCol == curCol && cr.startRow == curRow) {
                    endCol = cr.endCol;
                    endRow = cr.endRow;
                    handleX = (Short) colOffsets.get(curCol) - handleBitmap.getWidth();
                    handleY = (Short) rowOffsets.get(curRow) - handleBitmap.getHeight();
                    handle2X = (Short) colOffsets.get(endCol);
                    handle2Y = (Short) rowOffsets.get(endRow);
                    handleMode = true;
                    DocumentView.instance.invalidate();
                    return;
                }
            }
        }
        endCol = (short) (curCol + 1);
        endRow = (short) (curRow + 1);
        handleMode = true;
        handleX = (Short) colOffsets.get(curCol) - handleBitmap.getWidth();
        handleY = (Short) rowOffsets.get(curRow) - handleBitmap.getHeight();
        handle2X = (Short) colOffsets.get(endCol);
        handle2Y = (Short) rowOffsets.get(endRow);
        DocumentView.instance.invalidate();
    }

    /**
     * Pulls the selection back inside the grid after a resize and repositions both handles;
     * negative starts go to 0 and ends past the last offset go to the last index.
     */
    private void clampSelection() {
        if (curCol < 0) curCol = 0;
        if (curRow < 0) curRow = 0;
        if (endCol >= colOffsets.size()) {
            endCol = (short) (colOffsets.size() - 1);
        }
        if (endRow >= rowOffsets.size()) {
            endRow = (short) (rowOffsets.size() - 1);
        }
        handleX = ((Short) colOffsets.get(curCol)).intValue() - handleBitmap.getWidth();
        handleY = ((Short) rowOffsets.get(curRow)).intValue() - handleBitmap.getHeight();
        handle2X = ((Short) colOffsets.get(endCol)).intValue();
        handle2Y = ((Short) rowOffsets.get(endRow)).intValue();
    }

    /**
     * Opens the row menu for boundary selIndex. The top edge, 0, only offers insertion; any other
     * boundary also offers fill and delete and highlights the row above it.
     */
    private void showRowMenu() {

        if (selIndex != 0) rowSelected = true;

        handleMode = false;
        String[] strings = (selIndex == 0 ? new String[]{"Insert Row",
                "Insert Paragraph"} : new String[]{"Row Color Fill", "Insert Row", "Delete Row"});
        popupMenu = new SuggestionDialog(MainOffice.instance, strings,
                new TableMenuCallback(this));
        // The menu sits at the table's horizontal middle and at the pressed boundary's y, shifted
        // by the page insets, with a size of four button units.
        popupMenu.showSized((int) ((tableWidth / 2) + DocumentView.instance.pageView.leftInset),
                (int) (((Short) rowOffsets.get(selIndex)) + DocumentView.instance.pageView.topInset),
                (int) MainOffice.instance.buttonScale * 4, (int) MainOffice.instance.buttonScale * 4, 0);
    }

    /**
     * Opens the column menu for boundary selIndex: the left edge only offers insertion, and any
     * other boundary also offers fill and delete and highlights the column left of it. The menu is
     * placed at the boundary's x, 20 px below the top inset.
     */
    private void showColumnMenu() {
        if (selIndex != 0) colSelected = true;
        handleMode = false;
        String[] strings = (selIndex == 0 ? new String[]{"Insert Col"}
                : new String[]{"Col Color Fill", "Insert Col", "Delete Col"});
        popupMenu = new SuggestionDialog(MainOffice.instance, strings,
                new ColumnMenuCallback(this));
        popupMenu.showSized((int) (((Short) colOffsets.get(selIndex)) + DocumentView.instance.pageView.leftInset),
                (int) (20f + DocumentView.instance.pageView.topInset),
                (int) MainOffice.instance.buttonScale * 4,
                (int) MainOffice.instance.buttonScale * 4, 0);
    }

    /**
     * Opens the table menu from the style button. A handle selection offers range coloring and
     * Merge cells, a current cell that is a merge origin offers Unmerge cell, and otherwise only
     * the table-wide entries appear.
     */
    private void showTableMenu() {
        stylePending = false;
        boolean mergeHit = false;
        if (merges != null) {
            Iterator it = merges.iterator();
            while (it.hasNext()) {
                CellRange2 cr = (CellRange2) it.next();
                // Is the current cell the origin of a merged range?
                if (cr.startCol == curCol && cr.startRow == curRow) {
                    mergeHit = true;
                    break;
                }
            }
        }
        String[] strings = handleMode ? new String[]{"Set cols color",
                "Set rows color", "Set range color", "Set border color",
                "Set border width", "Reset table colors",
                "Merge cells"} : (mergeHit) ? new String[]{"Set cols color",
                "Set rows color", "Set border color", "Set border width",
                "Reset table colors", "Unmerge cell"} :
                new String[]{"Set cols color",
                        "Set rows color", "Set border color", "Set border width",
                        "Reset table colors"};
        popupMenu = new SuggestionDialog(MainOffice.instance, strings,
                new TableMenuListener(this));
        // The menu is centered on the screen, not on the table.
        popupMenu.showSized(
                MainOffice.instance.getResources().getDisplayMetrics().widthPixels / 2
                        - (int) MainOffice.instance.buttonScale * 2,
                MainOffice.instance.getResources().getDisplayMetrics().heightPixels / 2
                        - (int) MainOffice.instance.buttonScale * 2,
                (int) MainOffice.instance.buttonScale * 4,
                (int) MainOffice.instance.buttonScale * 4, 0);
    }

    /**
     * Asks before deleting the table; the accept and cancel listeners get this grid.
     */
    private void showDeleteDialog() {
        cancelPending = false;
        (confirmDialog = new InfoDialog(MainOffice.instance, "Delete table",
                "Would you like to delete this table ?")
                .addAcceptIcon(MainOffice.instance, new ApplyClickListener(this)))
                .addCancelIcon(MainOffice.instance, new CancelClickListener2(this)).show();
    }

    /**
     * Line bounds inside the current cell, without the row offset that getLineBounds adds; 0 when
     * the current cell does not exist.
     */
    public int getLineBoundsInCell(int line) {
        try {
            return ((BorderDynamicLayout) ((ArrayList) rows.get(curRow)).get(curCol)).getLineBounds(line, null);
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Rebuilds every cell color as white for rowCount by colCount cells and resets the lines to
     * black; the border width stays.
     */
    public void resetColors() {
        rowColors.clear();
        for (int j = 0; j < rowCount; j++) {
            currentRowColors = new ArrayList();
            rowColors.add(currentRowColors);
            for (int k = 0; k < colCount; k++) {
                currentRowColors.add(Color.WHITE);
            }
        }
        gridPaint.setColor(Color.BLACK);
        DocumentView.instance.invalidate();

    }

    /**
     * Sets the column left of boundary selIndex so that its right edge lands at offset, shifts all
     * later edges, and rebuilds the affected cell layouts, whose width is fixed at construction.
     * updateCallback sends the change to the listener.
     */
    public void resizeColumn(float offset, boolean updateCallback) {
        // Resize column
        colWidths.remove(selIndex);
        colResizing = false;
        // With colOffsets [0, 100, 200], selIndex 1 and offset 150, the new width is 150, and the
        // offsets become [0, 150, 250]. A negative width falls back to 100.
        short sizeVal = (short) (offset - (selIndex == 0 ? (short) 0 : (Short) colOffsets.get(selIndex - 1)));
        colWidths.add(selIndex, sizeVal < 0 ? (short) 100 : sizeVal);
        if (selIndex != 0) {
            colOffsets.remove(selIndex);
            colOffsets.add(selIndex, (short) (((Short) (colWidths.get(selIndex))) + (Short) colOffsets.get(selIndex - 1)));
        }
        for (int j = selIndex + 1; j < colOffsets.size(); j++) {
            colOffsets.remove(j);
            colOffsets.add(j, (short) (((Short) colWidths.get(j)) + (Short) colOffsets.get(j - 1)));
        }
        // In each row, a merged range starting in that row and covering the changed column gets
        // its origin cell rebuilt at the full merged width, colOffsets[endCol] minus
        // colOffsets[startCol].
        for (int j2 = 0; j2 < rowCount; j2++) {
            currentRowCells = (ArrayList) rows.get(j2);
            boolean skipCol = false;
            if (merges != null) {
                Iterator it = merges.iterator();
                // Only the first merged range found in this row is resized
                while (it.hasNext()) {
                    CellRange2 cr = (CellRange2) it.next();
                    if (cr.startRow != j2) continue;
                    if (cr.startCol + 1 <= selIndex && cr.endCol >= selIndex) {
                        SpannableStringBuilder oldContent = (SpannableStringBuilder) ((BorderDynamicLayout) currentRowCells.remove(cr.startCol)).getText();
                        currentRowCells.add(cr.startCol, new BorderDynamicLayout(oldContent, DocumentView.instance.pageView.textPaint, (Short) colOffsets.get(cr.endCol) - (Short) colOffsets.get(cr.startCol), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true));
                        // When the changed column is the merge's own first column, the plain
                        // rebuild below is skipped so the origin keeps its merged width.
                        if (cr.startCol + 1 == selIndex) {
                            skipCol = true;
                        }
                    }
                    break;
                }
            }
            // Rebuilds the cell in the changed column with its new width, keeping its text and
            // spans.
            if (!skipCol && selIndex != 0) {
                SpannableStringBuilder oldContent = (SpannableStringBuilder) ((BorderDynamicLayout) currentRowCells.remove(selIndex - 1)).getText();
                currentRowCells.add(selIndex - 1, new BorderDynamicLayout(oldContent, DocumentView.instance.pageView.textPaint, (Short) colWidths.get(selIndex), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true));
            }
        }
        tableWidth = (Short) colOffsets.get(colOffsets.size() - 1);
        if (updateCallback) {
            listener.onAction((byte) 6, selIndex, (int) offset, this);
        }
        // An active handle selection is clamped to the new grid; otherwise the current cell
        // returns to the top-left cell.
        if (handleMode) clampSelection();
        else curCol = curRow = 0;
        DocumentView.instance.invalidate();
    }

    /**
     * Colors the table in vertical stripes: even columns get p2 and odd columns p1, across
     * rowCount rows and colCount columns.
     */
    public void fillColors(int p1, int p2) {
        rowColors.clear();
        for (loopIndex = 0; loopIndex < rowCount; loopIndex++) {
            currentRowColors = new ArrayList();
            rowColors.add(currentRowColors);
            for (cellIndex = 0; cellIndex < colCount; cellIndex++) {
                currentRowColors.add(cellIndex % 2 == 0 ? p2 : p1);
            }
        }
        DocumentView.instance.invalidate();
    }

    /**
     * Sets the column left of boundary selIndex to color in every row, and reports it to the
     * listener when notifyListener is set.
     */
    public void setColumnColor(int color, boolean notifyListener) {
        for (loopIndex = 0; loopIndex < rowCount; loopIndex++) {
            currentRowColors = (ArrayList) rowColors.get(loopIndex);
            currentRowColors.remove(selIndex - 1);
            currentRowColors.add(selIndex - 1, color);
        }
        if (notifyListener)
            listener.onAction((byte) 9, selIndex, color, this);
    }

    /**
     * Removes the spans from the cells' builders in place, so each cell's layout shows the change
     * without being rebuilt.
     */
    public void removeSpansOfType(Class clss) {
        // Remove every span of the given type from all cells
        for (int j = 0; j < rows.size(); j++) {
            ArrayList row = (ArrayList) rows.get(j);
            for (int k = 0; k < row.size(); k++) {
                SpannableStringBuilder rowContent = (SpannableStringBuilder) ((BorderDynamicLayout) row.get(k)).getText();
                Object[] spans = rowContent.getSpans(0, rowContent.length(), clss);
                for (Object span : spans) {
                    rowContent.removeSpan(span);
                }
            }
        }
    }

    /**
     * Inserts a 100 px empty white column right of boundary selIndex, at cell index selIndex in
     * every row, then shifts later edges and merged ranges.
     */
    public void insertColumn(boolean notifyListener) {
        int original = selIndex;
        colCount++;
        colWidths.add(selIndex + 1, (short) 100);
        if (selIndex == 0) {
            // The new column's right edge is its left edge plus 100; from the left edge that is
            // 100 itself.
            colOffsets.add(selIndex + 1, (short) 100);
        } else {
            colOffsets.add(selIndex + 1, (short) ((Short) colOffsets.get(selIndex - 1) + 100));
        }
        // Adjust merged cells
        if (merges != null) {
            Iterator it = merges.iterator();
            while (it.hasNext()) {
                CellRange2 cr = (CellRange2) it.next();
                // Ranges ending right of the boundary move right when they start at or after it,
                // and otherwise widen by one column and get their origin cell rebuilt at the
                // widened size.
                if (cr.endCol > original) {
                    if (selIndex <= cr.startCol) {
                        cr.startCol++;
                        cr.endCol++;
                    } else {
                        cr.endCol++;
                        SpannableStringBuilder content = (SpannableStringBuilder) ((BorderDynamicLayout) (((ArrayList) rows.get(cr.startRow)).remove(cr.startCol))).getText();
                        ((ArrayList) rows.get(cr.startRow)).add(cr.startCol, new BorderDynamicLayout(content, DocumentView.instance.pageView.textPaint, (Short) colOffsets.get(cr.endCol) - (Short) colOffsets.get(cr.startCol), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true));

                    }
                }
            }
        }
        // Apply column
        for (loopIndex = 0; loopIndex < rowCount; loopIndex++) {
            currentRowCells = (ArrayList) rows.get(loopIndex);
            currentRowCells.add(selIndex, new BorderDynamicLayout(new SpannableStringBuilder(), DocumentView.instance.pageView.textPaint, 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true));
            currentRowColors = (ArrayList) rowColors.get(loopIndex);
            currentRowColors.add(selIndex, Color.WHITE);
        }
        // Later edges are recomputed from the widths, so every column right of the insert moves
        // 100 px.
        for (int j2 = selIndex + 1; j2 < colOffsets.size(); j2++) {
            colOffsets.remove(j2);
            colOffsets.add(j2, (short) (((Short) colWidths.get(j2)) + (Short) colOffsets.get(j2 - 1)));
        }
        tableWidth = (Short) colOffsets.get(colOffsets.size() - 1);
        if (notifyListener) listener.onAction((byte) 7, selIndex, 0, this);
        // Passing the current edge back to resizeColumn keeps the width of the column left of the
        // boundary and rebuilds its cell layouts and the selection.
        resizeColumn((float) (Short) colOffsets.get(selIndex), false);
        DocumentView.instance.invalidate();

    }

    /**
     * Handles touch input for the table and returns whether the event was used. Presses pick, in
     * order, a handle, the style button, the delete button, a column boundary, a row boundary and
     * finally a cell; moves drive resizes and handle drags, and releases commit them or open the
     * pending dialog. Any exception ends handling and returns handled.
     */
    public synchronized boolean onTouch(float x, float y, int action) {
        boolean handled = false;
        try {
            // Screen coordinates become table coordinates: divided by the zoom, then shifted by
            // the left inset and by the current page's offset plus the top inset.
            x /= DocumentView.instance.pageView.zoom;
            y /= DocumentView.instance.pageView.zoom;
            x -= DocumentView.instance.pageView.leftInset;
            y -= ((Integer) DocumentView.instance.pageView.pageOffsets.get(DocumentView.instance.pageView.currentPageIndex)).intValue()
                    + DocumentView.instance.pageView.topInset;
            // Touch slop in pixels around handles and the table's outer edge.
            short rel = 20;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (handleMode) {
                        // The start handle's hit box runs from handleX minus the bitmap width
                        // minus 20 to handleX plus 20, and the same way vertically. A hit starts a
                        // drag with the handle following the finger.
                        if (x < handleX + rel && x > handleX - handleBitmap.getWidth() - rel
                                && y < handleY + rel && y > handleY - handleBitmap.getHeight() - rel) {
                            dragHandle = true;
                            dragging = true;
                            handleX = x;
                            handleY = y;
                            DocumentView.instance.invalidate();
                            return true;
                        } else if (x > handle2X - rel && x < (handle2X + handleBitmap.getWidth()) + rel
                                && y > handle2Y - rel && y < (handle2Y + handleBitmap.getHeight()) + rel) {
                            dragging = true;
                            dragHandle = false;
                            handle2X = x;
                            handle2Y = y;
                            DocumentView.instance.invalidate();
                            return true;
                        }
                    }

                    // The style button's box is the icon's width centered over the current column,
                    // just above the current row's top edge, the same place draw() puts it. A hit
                    // shows the pressed icon and leaves the menu for ACTION_UP.
                    if (cellSelected) {
                        if (x > ((Short) colOffsets.get(curCol)) + (((Short) colWidths.get(curCol + 1)) - styleBitmap.getWidth()) / 2
                                && x < ((Short) colOffsets.get(curCol)) + (((Short) colWidths.get(curCol + 1)) + styleBitmap.getWidth()) / 2
                                && y > ((Short) rowOffsets.get(curRow)) - styleBitmap.getHeight() && y < ((Short) rowOffsets.get(curRow))) {

                            stylePending = true;
                            try {
                                styleBitmap.recycle();
                            } catch (Throwable th) {
                            }
                            styleBitmap = null;
                            Bitmap bm = BitmapFactory.decodeResource(
                                    MainOffice.instance.getResources(), R.raw.tblstyleon);
                            styleBitmap = Bitmap.createScaledBitmap(bm, (int) (MainOffice.instance.buttonScale * 2 / 3), (int) (MainOffice.instance.buttonScale * 2 / 3), true);
                            if (styleBitmap != bm) {
                                handled = true;
                                bm.recycle();
                            }
                            return true;
                        }
                    }
                    // A press more than 20 px outside the table removes focus and any handle
                    // selection; anything nearer focuses the table.
                    if (x > tableWidth + rel || x < -rel || y > tableHeight + rel || y < -rel) {
                        cellSelected = false;
                        handleMode = false;
                        handled = false;
                    } else {
                        cellSelected = true;
                        // Press on the delete button
                        if (y < cancelBitmap.getHeight() && x > tableWidth - cancelBitmap.getWidth()) {
                            cancelPending = true;
                            try {
                                cancelBitmap.recycle();
                            } catch (Throwable th) {
                            }
                            cancelBitmap = null;
                            Bitmap bm = BitmapFactory.decodeResource(
                                    MainOffice.instance.getResources(), R.raw.filehandlermcancelon);
                            cancelBitmap = Bitmap.createScaledBitmap(bm, (int) (MainOffice.instance.buttonScale * 2 / 3), (int) (MainOffice.instance.buttonScale * 2 / 3), true);
                            if (cancelBitmap != bm) {
                                handled = true;
                                bm.recycle();
                            }
                            handled = true;
                            break;
                        }
                        // A press within 15 px of a column edge picks that boundary; any edge but
                        // the left one also starts a resize drag. A second such press within 500
                        // ms opens the column menu. Columns are tested before rows, so a press
                        // near a corner picks the column.
                        for (cellIndex = 0; cellIndex < colCount + 1; cellIndex++) {
                            if (x > ((Short) colOffsets.get(cellIndex)).intValue() - 15 && x < ((Short) colOffsets.get(cellIndex)).intValue() + 15) {
                                if (cellIndex != 0) {
                                    selIndex = cellIndex;
                                    dragPosition = ((Short) colOffsets.get(selIndex)).intValue();
                                    colResizing = true;
                                } else {
                                    selIndex = cellIndex;
                                }
                                if (System.currentTimeMillis() - lastTapTime < 500) {
                                    showColumnMenu();
                                } else {
                                    lastTapTime = System.currentTimeMillis();
                                }
                                return true;
                            }
                        }
                        // Row edges follow the same rules and open the row menu on a double tap.
                        for (loopIndex = 0; loopIndex < rowCount + 1; loopIndex++) {
                            if (y > ((Short) rowOffsets.get(loopIndex)).intValue() - 15 && y < ((Short) rowOffsets.get(loopIndex)).intValue() + 15) {
                                if (loopIndex != 0) {
                                    selIndex = loopIndex;
                                    dragPosition = (Short) rowOffsets.get(selIndex);
                                    rowResizing = true;
                                } else {
                                    selIndex = loopIndex;
                                }
                                if (System.currentTimeMillis() - lastTapTime < 500) {
                                    showRowMenu();
                                } else {
                                    lastTapTime = System.currentTimeMillis();
                                }
                                return true;
                            }
                        }
                        // Finds the cell whose left and top edges lie strictly before the point
                        // and whose right and bottom edges lie at or after it.
                        for (loopIndex = 0; loopIndex < rowCount; loopIndex++) {
                            for (cellIndex = 0; cellIndex < colCount; cellIndex++) {
                                if (x > ((Short) colOffsets.get(cellIndex)).intValue()
                                        && x <= ((Short) colOffsets.get(cellIndex + 1)).intValue()
                                        && y > (Short) rowOffsets.get(loopIndex)
                                        && y <= (Short) rowOffsets.get(loopIndex + 1)) {

                                    // Check for merge collision..
                                    if (curCol != cellIndex || curRow != loopIndex) {
                                        // A press on a cell covered by a merged range makes the
                                        // range's origin the current cell; a press on the current
                                        // cell itself leaves it as it is.
                                        if (merges != null) {
                                            int mi = 0;
                                            while (mi < merges.size()) {
                                                if (((CellRange2) merges.get(mi)).startCol <= cellIndex && cellIndex < ((CellRange2) merges.get(mi)).endCol
                                                        && ((CellRange2) merges.get(mi)).startRow <= loopIndex && ((CellRange2) merges.get(mi)).endRow > loopIndex) {
                                                    curRow = ((CellRange2) merges.get(mi)).startRow;
                                                    curCol = ((CellRange2) merges.get(mi)).startCol;
                                                    break;
                                                }
                                                mi++;
                                            }
                                            if (mi == merges.size()) {
                                                curRow = loopIndex;
                                                curCol = cellIndex;
                                            }
                                        } else {
                                            curRow = loopIndex;
                                            curCol = cellIndex;
                                        }
                                    }
                                    // Process a double-tap..
                                    if (System.currentTimeMillis() - lastTapTime < 500) {
                                        selectCell();
                                    } else {
                                        lastTapTime = System.currentTimeMillis();
                                        handleMode = false;
                                    }
                                    return true;
                                }
                            }
                        }
                        // A press inside the slop margin that hits nothing is still used.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (colResizing) {
                        dragPosition = x;
                        // A column cannot be dragged narrower than 50 px: the guide stops 50 px
                        // right of the column's left edge.
                        if (x - (Short) colOffsets.get(selIndex - 1) < 50) {
                            dragPosition = (Short) colOffsets.get(selIndex - 1) + 50;
                        }
                        return true;
                    } else if (rowResizing) {
                        dragPosition = y;
                        // A row cannot be dragged shorter than defaultRowHeight.
                        if (y - (Short) rowOffsets.get(selIndex - 1) < defaultRowHeight) {
                            dragPosition = (Short) rowOffsets.get(selIndex - 1) + defaultRowHeight;
                        }
                        return true;
                    } else if (dragging) {
                        // Handles stay within the table. The start handle may go a bitmap width or
                        // height past the left or top edge, so its corner can still reach column
                        // or row 0.
                        if (dragHandle) {
                            if (x > (Short) colOffsets.get(colOffsets.size() - 1)) {
                                x = (Short) colOffsets.get(colOffsets.size() - 1);
                            } else if (x < 0) {
                                x = -handleBitmap.getWidth();
                            }
                            handleX = x;
                            if (y > (Short) rowOffsets.get(rowOffsets.size() - 1)) {
                                y = (Short) rowOffsets.get(rowOffsets.size() - 1);
                            } else if (y < 0) {
                                y = -handleBitmap.getHeight();
                            }
                            handleY = y;
                        } else {
                            if (x > (Short) colOffsets.get(colOffsets.size() - 1)) {
                                x = (Short) colOffsets.get(colOffsets.size() - 1);
                            } else if (x < 0) {
                                x = 0;
                            }
                            handle2X = x;

                            if (y > (Short) rowOffsets.get(rowOffsets.size() - 1)) {
                                y = (Short) rowOffsets.get(rowOffsets.size() - 1);
                            } else if (y < 0) {
                                y = 0;
                            }
                            handle2Y = y;
                        }
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release inside the table after a press outside it focuses the table.
                    if (!cellSelected) {
                        if (x > tableWidth || x < -rel || y > tableHeight || y < -rel) {
                            return false;
                        }
                        cellSelected = true;
                        return true;
                    }
                    // Commits the pending action; each method called clears the flag that led to
                    // it, and resizeColumn also notifies the listener.
                    if (colResizing) {
                        resizeColumn(dragPosition, true);
                    } else if (rowResizing) {
                        resizeRow(dragPosition);
                    } else if (cancelPending) {
                        try {
                            cancelBitmap.recycle();
                        } catch (Throwable th) {
                        }
                        cancelBitmap = null;
                        Bitmap bm = BitmapFactory.decodeResource(
                                MainOffice.instance.getResources(), R.raw.filehandlermcancel);
                        cancelBitmap = Bitmap.createScaledBitmap(bm, (int) (MainOffice.instance.buttonScale * 2 / 3), (int) (MainOffice.instance.buttonScale * 2 / 3), true);
                        if (cancelBitmap != bm) {
                            try {
                                bm.recycle();
                            } catch (Throwable th) {
                            }
                        }
                        showDeleteDialog();
                    } else if (stylePending) {
                        try {
                            styleBitmap.recycle();
                        } catch (Throwable th) {
                        }
                        styleBitmap = null;
                        Bitmap bm = BitmapFactory.decodeResource(
                                MainOffice.instance.getResources(), R.raw.tblstyle);
                        styleBitmap = Bitmap.createScaledBitmap(bm, (int) (MainOffice.instance.buttonScale * 2 / 3), (int) (MainOffice.instance.buttonScale * 2 / 3), true);
                        if (styleBitmap != bm) {
                            try {
                                bm.recycle();
                            } catch (Throwable th) {
                            }
                        }
                        showTableMenu();
                    } else if (dragging) {
                        adjustSelection();
                    }
                    // Releases are never reported as used, even after a commit.
                    return false;
            }
        } catch (Throwable th) {
        }
        return handled;
    }

    /**
     * Colors the table in horizontal stripes: rows alternate p1 and p2, starting with p1 when
     * swapColors is true. The return value is the flag the next row would have taken, so a later
     * call can continue the stripes.
     */
    public boolean fillCellsAlternating(int p1, int p2, boolean swapColors) {
        rowColors.clear();
        for (loopIndex = 0; loopIndex < rowCount; loopIndex++) {
            currentRowColors = new ArrayList();
            rowColors.add(currentRowColors);
            if (swapColors) {
                swapColors = false;
                for (cellIndex = 0; cellIndex < colCount; cellIndex++) {
                    currentRowColors.add(p1);
                }
            } else {
                swapColors = true;
                for (cellIndex = 0; cellIndex < colCount; cellIndex++) {
                    currentRowColors.add(p2);
                }
            }
        }
        DocumentView.instance.invalidate();
        return swapColors;
    }

    /**
     * Moves the rows of sibling from the one containing topOffset downward onto the front of this
     * grid, carrying their merged ranges, and trims them from sibling. Returns true and clears
     * isCopy when every row of sibling moved.
     */
    public boolean mergeFrom(Grid sibling, int topOffset) {
        int i = 0;
        while (true) {
            // Finds the first sibling edge at or below topOffset: with offsets [0, 30, 60, 90] and
            // topOffset 45 this is index 2, so sibling rows 1 and 2 move and row 0 stays.
            if (i >= sibling.rowOffsets.size()) {
                break;
            } else if ((Short) sibling.rowOffsets.get(i) >= topOffset) {
                break;
            } else {
                i++;
            }
        }
        topOffset = i;
        // Edge 0 is treated as edge 1, which moves every row.
        if (topOffset == 0) topOffset = 1;
        if (sibling.merges != null) {
            Iterator it = sibling.merges.iterator();
            while (it.hasNext()) {
                CellRange2 cr = (CellRange2) it.next();
                // A sibling range that starts above the cut and reaches it moves the cut to the
                // range's start, so a merged range is never split.
                if (cr.endRow >= topOffset && cr.startRow < topOffset) {
                    topOffset = cr.startRow + 1;
                }
            }
        }
        // Import new rows
        int insertAt = 1;
        // Rows go in at the front in order; rowHeights takes them from index 1, after its
        // sentinel.
        for (int j = topOffset; j < sibling.rowCount + 1; j++, insertAt++) {
            rowHeights.add(insertAt, (Short) sibling.rowHeights.get(j));
            rows.add(insertAt - 1, (ArrayList) sibling.rows.get(j - 1));
            rowColors.add(insertAt - 1, (ArrayList) sibling.rowColors.get(j - 1));
        }
        // This grid's own ranges move down by the number of rows inserted; this is done before the
        // sibling's ranges are added so only the existing ones shift.
        if (merges != null) {
            for (int m = 0; m < merges.size(); m++) {
                CellRange2 existing = (CellRange2) merges.get(m);
                existing.startRow += insertAt - 1;
                existing.endRow += insertAt - 1;
            }
        }
        // Sibling rows are removed from its end, one for each row moved.
        for (int k = topOffset; k < sibling.rowCount + 1; k++) {
            sibling.rowOffsets.remove(sibling.rowOffsets.size() - 1);
            sibling.rowHeights.remove(sibling.rowHeights.size() - 1);
            sibling.rows.remove(sibling.rows.size() - 1);
            sibling.rowColors.remove(sibling.rowColors.size() - 1);
        }
        sibling.tableHeight = (Short) sibling.rowOffsets.get(sibling.rowOffsets.size() - 1);
        sibling.rowCount = (short) sibling.rows.size();
        if (sibling.curRow > sibling.rowCount - 1) {
            sibling.curRow = (short) (sibling.rowCount - 1);
        }

        // Recompute row offsets
        rowOffsets.clear();
        rowCount = (short) rows.size();
        rowOffsets.add((short) 0);
        for (int k = 1; k < rowCount + 1; k++) {
            rowOffsets.add((short) ((Short) rowOffsets.get(k - 1) + (Short) rowHeights.get(k)));
        }
        tableHeight = (Short) rowOffsets.get(rowOffsets.size() - 1);

        // Move the affected merged ranges over
        if (sibling.merges != null) {
            boolean containsCR = true;
            while (containsCR) {
                CellRange2 cr = null;
                Iterator it = sibling.merges.iterator();
                while (it.hasNext()) {
                    CellRange2 next = (CellRange2) it.next();
                    // Sibling ranges starting in the moved rows are moved over with their rows
                    // renumbered from 0; the search restarts after each removal because the
                    // iterator is invalid once the list changes.
                    if (next.startRow + 1 >= topOffset) {
                        cr = next;
                        break;
                    }
                }
                if (cr == null) {
                    containsCR = false;
                    continue;
                }
                if (merges == null) merges = new ArrayList();
                merges.add(new CellRange2(cr.startCol, (short) (cr.startRow - topOffset + 1),
                        cr.endCol, (short) (cr.endRow - topOffset + 1), false, false));
                sibling.merges.remove(cr);
                if (sibling.merges.size() == 0) {
                    sibling.merges = null;
                    containsCR = false;
                }
            }
        }
        if (topOffset == 1) {
            isCopy = false;
            return true;
        }
        return false;
    }

    /**
     * Moves the leading sibling rows that fit above offset, measured from this grid's top with
     * sibling stacked below this grid's bottom, onto the end of this grid, carrying their merged
     * ranges. Returns true when sibling has no rows left.
     */
    public boolean mergeBack(Grid sibling, int offset) {
        int i = 0;
        while (true) {
            if (i >= sibling.rowOffsets.size()) {
                break;
            } else if ((Short) rowOffsets.get(rowOffsets.size() - 1) + (Short) sibling.rowOffsets.get(i) >= offset) {
                break;
            } else {
                i++;
            }
        }
        offset = i;
        offset -= 1;

        // Edge 1 gives 0 rows and is treated as 1 row, so at least the first row moves once any
        // edge is past offset.
        if (offset == 0) offset = 1;
        if (sibling.merges != null) {
            Iterator it = sibling.merges.iterator();
            while (it.hasNext()) {
                CellRange2 cr = (CellRange2) it.next();
                // A sibling range crossing the cut moves the cut to one row above the range's
                // start, and a cut of 0 or less moves nothing.
                if (cr.endRow > offset && cr.startRow < offset) {
                    offset = cr.startRow - 1;
                }
            }
        }

        if (offset > 0) {
            // Import new rows
            for (int j = 0; j < offset; j++) {
                rowHeights.add((Short) sibling.rowHeights.get(j + 1));
                rowOffsets.add((short) ((Short) rowOffsets.get(rowOffsets.size() - 1) + (Short) rowHeights.get(rowHeights.size() - 1)));
                rows.add((ArrayList) sibling.rows.get(j));
                rowColors.add((ArrayList) sibling.rowColors.get(j));
            }
            // The moved rows are removed from the front of sibling; rowHeights loses index 1 each
            // time, keeping its sentinel.
            for (int k = 0; k < offset; k++) {
                sibling.rowHeights.remove(1);
                sibling.rows.remove(0);
                sibling.rowColors.remove(0);
            }

            // Sibling offsets are rebuilt from 0, since its remaining rows all moved up.
            sibling.rowOffsets.clear();
            sibling.rowOffsets.add((short) 0);
            for (int k = 1; k < sibling.rowHeights.size(); k++) {
                sibling.rowOffsets.add((short) ((Short) sibling.rowOffsets.get(sibling.rowOffsets.size() - 1) + (Short) sibling.rowHeights.get(k)));
            }
            sibling.tableHeight = (Short) sibling.rowOffsets.get(sibling.rowOffsets.size() - 1);
            sibling.rowCount = (short) sibling.rows.size();
            if (sibling.curRow > sibling.rowCount - 1) {
                sibling.curRow = (short) (sibling.rowCount - 1);
            }

            rowCount = (short) rows.size();
            tableHeight = (Short) rowOffsets.get(rowOffsets.size() - 1);

            // Move the affected merged ranges over
            if (sibling.merges != null) {
                boolean containsCR = true;
                while (containsCR) {
                    CellRange2 cr = null;
                    Iterator it = sibling.merges.iterator();
                    while (it.hasNext()) {
                        CellRange2 next = (CellRange2) it.next();
                        // Sibling ranges that end within the moved rows come over shifted down by
                        // rowCount - offset, the row count this grid had before the move, and keep
                        // their height.
                        if (next.endRow <= offset) {
                            cr = next;
                            break;
                        }
                    }
                    if (cr == null) {
                        containsCR = false;
                        continue;
                    }
                    if (merges == null) merges = new ArrayList();
                    int height = cr.endRow - cr.startRow;

                    // Moved merges are shifted down by rowCount - offset and keep their
                    // height.
                    merges.add(new CellRange2(cr.startCol, (short) (cr.startRow + rowCount - offset), cr.endCol,
                            (short) (height + cr.startRow + (rowCount - offset)), false, false));
                    sibling.merges.remove(cr);
                    if (sibling.merges.size() == 0) {
                        sibling.merges = null;
                        containsCR = false;
                    }
                }
            }
            // Ranges left in sibling move up by the number of rows taken from it.
            if (sibling.merges != null) {
                for (int m = 0; m < sibling.merges.size(); m++) {
                    CellRange2 kept = (CellRange2) sibling.merges.get(m);
                    kept.startRow -= offset;
                    kept.endRow -= offset;
                }
            }
            if (sibling.rowCount == 0) return true;
        }
        return false;
    }

    /**
     * Text of the current cell, or an empty builder when the current cell does not exist.
     */
    public CharSequence getCurrentText() {
        try {
            return ((BorderDynamicLayout) ((ArrayList) rows.get(curRow)).get(curCol)).getText();
        } catch (Throwable th) {
            return new SpannableStringBuilder();
        }
    }

    /**
     * Text of the cell at row i and column j, or an empty builder when either index is out of
     * range.
     */
    public CharSequence getCellText(int i, int j) {
        try {
            return ((BorderDynamicLayout) ((ArrayList) rows.get(i)).get(j)).getText();
        } catch (Throwable th) {
            return new SpannableStringBuilder();
        }
    }

    /**
     * Moves the rows from the one containing offset downward into a new sibling grid and returns
     * it, or returns null when offset lies below the last edge. The sibling gets copies of the
     * column sizes, this grid's listener and line paint, and the moved merged ranges.
     */
    public Grid splitAt(int offset) {
        int i = 0;
        while (true) {
            // With rowOffsets [0, 30, 60, 90] and offset 45, the first edge at or past 45 is index
            // 2, so rows 1 and 2 move and this grid keeps row 0.
            if (i >= rowOffsets.size()) {
                break;
            } else if ((Short) rowOffsets.get(i) >= offset) {
                break;
            } else {
                i++;
            }
        }
        int j = i;

        if (rowOffsets.size() != j) {

            // Edge 0 is treated as edge 1, which moves every row. A range that starts before the
            // cut and reaches it moves the cut to its start row, or to 1 for row 0.
            if (j == 0) j = 1;
            if (merges != null) {
                Iterator it = merges.iterator();
                while (it.hasNext()) {
                    CellRange2 cr = (CellRange2) it.next();
                    if (cr.endRow >= j && cr.startRow < j) {
                        j = Math.max(cr.startRow, 1);
                    }
                }
            }

            // Split required
            Grid sibling = new Grid();

            // Give sibling new grid properties and listener
            sibling.listener = listener;
            // The sibling shares this Paint object rather than a copy, so border changes apply to
            // both grids.
            sibling.gridPaint = gridPaint;

            // Column widths and edges are copied after the sibling's own sentinels, since columns
            // are the same on both sides of a row split.
            for (int k = 1; k < colWidths.size(); k++) {
                sibling.colWidths.add((Short) colWidths.get(k));
                sibling.colOffsets.add((Short) colOffsets.get(k));
            }

            // Import new rows
            int newRow = 1;
            // Each moved row is appended with its height, and the sibling's offsets are built as
            // running sums from its sentinel.
            for (int j2 = j; j2 < rowCount + 1; j2++, newRow++) {
                sibling.rowHeights.add((Short) rowHeights.get(j2));
                sibling.rowOffsets.add((short) ((Short) sibling.rowOffsets.get(newRow - 1) + (Short) sibling.rowHeights.get(newRow)));
                sibling.rows.add((ArrayList) rows.get(j2 - 1));
                sibling.rowColors.add((ArrayList) rowColors.get(j2 - 1));
            }
            // Rows are removed from this grid's end, one for each row moved.
            for (int k3 = j; k3 < rowCount + 1; k3++) {
                rowOffsets.remove(rowOffsets.size() - 1);
                rowHeights.remove(rowHeights.size() - 1);
                rows.remove(rows.size() - 1);
                rowColors.remove(rowColors.size() - 1);
            }
            tableHeight = (Short) rowOffsets.get(rowOffsets.size() - 1);
            rowCount = (short) rows.size();

            sibling.tableHeight = (Short) sibling.rowOffsets.get(sibling.rowOffsets.size() - 1);
            sibling.colCount = colCount;
            sibling.rowCount = (short) sibling.rows.size();
            sibling.tableWidth = (Short) sibling.colOffsets.get(sibling.colOffsets.size() - 1);
            sibling.isCopy = true;

            // Move the affected merged ranges to the sibling
            if (merges != null) {
                boolean containsCR = true;
                while (containsCR) {
                    CellRange2 cr = null;
                    Iterator it = merges.iterator();
                    while (it.hasNext()) {
                        CellRange2 next = (CellRange2) it.next();
                        // Ranges starting at or after the moved rows' first row go to the sibling,
                        // renumbered so that that row becomes 0.
                        if (next.startRow + 1 >= j) {
                            cr = next;
                            break;
                        }
                    }
                    if (cr == null) {
                        containsCR = false;
                        continue;
                    }
                    if (sibling.merges == null) sibling.merges = new ArrayList();
                    sibling.merges.add(new CellRange2(cr.startCol, (short) (cr.startRow - j + 1),
                            cr.endCol, (short) (cr.endRow - j + 1), false, false));
                    merges.remove(cr);
                    if (merges.size() == 0) {
                        merges = null;
                        containsCR = false;
                    }
                }
            }
            // The current row is pulled back onto a row this grid still has.
            if (curRow > rowCount - 1) {
                curRow = (short) (rowCount - 1);
            }
            return sibling;
        } else return null;
    }

    /**
     * Deletes the column left of boundary selIndex from every row, shrinks or shifts merged ranges
     * across it, recomputes the later edges and rebuilds the layouts around the boundary.
     */
    public void deleteColumn(boolean notifyListener) {
        colCount--;
        colWidths.remove(selIndex);
        colOffsets.remove(selIndex);

        // Adjust merged cells
        if (merges != null) {
            Iterator it = merges.iterator();
            while (it.hasNext()) {
                CellRange2 cr = (CellRange2) it.next();
                // Ranges starting right of the deleted column shift one column left.
                if (cr.startCol + 1 > selIndex) {
                    cr.startCol--;
                    cr.endCol--;
                    continue;
                } else if (cr.startCol + 1 == selIndex) {
                    if (cr.startCol + 1 == cr.endCol) {
                        it.remove();
                        if (merges.size() == 0) {
                            merges = null;
                            break;
                        }
                    } else {
                        cr.endCol--;
                        SpannableStringBuilder content = (SpannableStringBuilder) ((BorderDynamicLayout) (((ArrayList) rows.get(cr.startRow)).remove(cr.startCol))).getText();
                        ((ArrayList) rows.get(cr.startRow)).add(cr.startCol + 1, new BorderDynamicLayout(content, DocumentView.instance.pageView.textPaint, (Short) colOffsets.get(cr.endCol) - (Short) colOffsets.get(cr.startCol), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true));
                    }
                } else if (cr.endCol >= selIndex) {
                    cr.endCol--;
                    SpannableStringBuilder content = (SpannableStringBuilder) ((BorderDynamicLayout) (((ArrayList) rows.get(cr.startRow)).remove(cr.startCol))).getText();
                    ((ArrayList) rows.get(cr.startRow)).add(cr.startCol, new BorderDynamicLayout(content, DocumentView.instance.pageView.textPaint, (Short) colOffsets.get(cr.endCol) - (Short) colOffsets.get(cr.startCol), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true));
                }
            }
        }

        // Apply column
        for (int j = 0; j < rows.size(); j++) {
            currentRowCells = (ArrayList) rows.get(j);
            currentRowCells.remove(selIndex - 1);
            currentRowColors = (ArrayList) rowColors.get(j);
            currentRowColors.remove(selIndex - 1);
        }

        // Later edges are recomputed from the remaining widths, so every column right of the
        // deleted one moves left.
        for (int k = selIndex; k < colOffsets.size(); k++) {
            colOffsets.remove(k);
            colOffsets.add(k, (short) ((Short) colWidths.get(k) + (Short) colOffsets.get(k - 1)));
        }
        tableWidth = (Short) colOffsets.get(colOffsets.size() - 1);
        if (notifyListener)
            listener.onAction((byte) 8, selIndex, 0, this);
        // Deleting the last column leaves selIndex past the end; it is pulled back to the last
        // edge before resizeColumn uses it.
        if (selIndex >= colOffsets.size()) selIndex = (short) (colOffsets.size() - 1);
        resizeColumn((float) (Short) colOffsets.get(selIndex), false);
        DocumentView.instance.invalidate();
    }

    /**
     * Moves the rows above the one containing offset into a new sibling grid and returns it,
     * keeping the row with offset and everything below it here. Returns null when offset lies in
     * the first row or the cut would fall on or above the top edge.
     */
    public Grid splitBefore(int offset) {
        int i = 1;
        // With rowOffsets [0, 30, 60, 90] and offset 45, the loop stops at index 2, so only row 0
        // goes to the sibling.
        while (i < rowOffsets.size() && (Short) rowOffsets.get(i) < offset) {
            i++;
        }
        if (i == 1) return null;
        if (merges != null) {
            Iterator it = merges.iterator();
            while (it.hasNext()) {
                CellRange2 cr = (CellRange2) it.next();
                // A range that starts before the cut and reaches it moves the cut to one row above
                // the range's start; when that leaves no row to move, the method returns null.
                if (cr.endRow >= i && cr.startRow < i) {
                    i = cr.startRow - 1;
                }
            }
        }
        if (i < 1) return null;

        Grid sibling = new Grid();
        sibling.listener = listener;
        sibling.gridPaint = gridPaint;

        for (int k = 1; k < colWidths.size(); k++) {
            sibling.colWidths.add((Short) colWidths.get(k));
            sibling.colOffsets.add((Short) colOffsets.get(k));
        }

        // Copy the leading rows into the sibling
        for (int k = 1; k < i; k++) {
            sibling.rowHeights.add((Short) rowHeights.get(k));
            sibling.rowOffsets.add((short) ((Short) sibling.rowOffsets.get(sibling.rowOffsets.size() - 1) + (Short) rowHeights.get(k)));
            sibling.rows.add((ArrayList) rows.get(k - 1));
            sibling.rowColors.add((ArrayList) rowColors.get(k - 1));
        }
        // The moved rows are removed from the front; rowHeights loses index 1 each time so its
        // sentinel stays.
        for (int k = 1; k < i && rowHeights.size() > 1; k++) {
            rowHeights.remove(1);
            rows.remove(0);
            rowColors.remove(0);
        }

        // This grid's offsets are rebuilt from 0, since all of its rows moved up.
        rowOffsets.clear();
        rowOffsets.add((short) 0);
        for (int k = 1; k < rowHeights.size(); k++) {
            rowOffsets.add((short) ((Short) rowOffsets.get(rowOffsets.size() - 1) + (Short) rowHeights.get(k)));
        }
        tableHeight = (Short) rowOffsets.get(rowOffsets.size() - 1);
        rowCount = (short) rows.size();

        sibling.tableHeight = (Short) sibling.rowOffsets.get(sibling.rowOffsets.size() - 1);
        sibling.colCount = colCount;
        sibling.rowCount = (short) sibling.rows.size();
        sibling.tableWidth = (Short) sibling.colOffsets.get(sibling.colOffsets.size() - 1);
        // Unlike splitAt, this grid keeps the later rows, so it is the one marked as a copy.
        isCopy = true;

        // Move the affected merged ranges to the sibling
        if (merges != null) {
            boolean containsCR = true;
            while (containsCR) {
                CellRange2 cr = null;
                Iterator it = merges.iterator();
                while (it.hasNext()) {
                    CellRange2 next = (CellRange2) it.next();
                    // Ranges that end before the cut move to the sibling unchanged, since the
                    // sibling's rows keep their original indexes.
                    if (next.endRow < i) {
                        cr = next;
                        break;
                    }
                }
                if (cr == null) {
                    containsCR = false;
                    continue;
                }
                if (sibling.merges == null) sibling.merges = new ArrayList();
                int height = cr.endRow - cr.startRow;
                sibling.merges.add(new CellRange2(cr.startCol, cr.startRow,
                        cr.endCol, (short) (height + cr.startRow), false, false));
                merges.remove(cr);
                if (merges.size() == 0) {
                    merges = null;
                    containsCR = false;
                }
            }
        }
        // Ranges left here move up by the number of rows taken out.
        if (merges != null) {
            for (int m = 0; m < merges.size(); m++) {
                CellRange2 kept = (CellRange2) merges.get(m);
                kept.startRow -= i - 1;
                kept.endRow -= i - 1;
            }
        }
        if (curRow > rowCount - 1) {
            curRow = (short) (rowCount - 1);
        }
        return sibling;
    }

    /**
     * Returns the y of the first row's bottom edge, moved down to the bottom of any merged range
     * that starts in the first row. A range over rows 0 to 3 gives rowOffsets[3], the bottom of
     * row 2.
     */
    protected int getBottomOffset() {
        int pos = 1;
        if (merges != null) {
            Iterator it = merges.iterator();
            while (it.hasNext()) {
                CellRange2 cr = (CellRange2) it.next();
                if (cr.endRow >= pos && cr.startRow < pos) {
                    pos = cr.endRow;
                }
            }
        }
        return ((Short) rowOffsets.get(pos)).shortValue();
    }

    /**
     * Paints the table in three passes: grid lines, backgrounds and cell text row by row; merged
     * ranges painted over the cells they cover; and, when the table is focused, the outline,
     * selection, resize guide and buttons.
     */
    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        for (loopIndex = 0; loopIndex < rowCount; loopIndex++) {
            // Translations add up: moving by rowHeights.get(loopIndex), the previous row's height
            // after the sentinel, puts the canvas at the current row's top edge.
            canvas.translate(0, ((Short) rowHeights.get(loopIndex)).intValue());
            canvas.drawLine(0, 0, tableWidth, 0, gridPaint);
            currentRowCells = (ArrayList) rows.get(loopIndex);
            currentRowColors = (ArrayList) rowColors.get(loopIndex);
            canvas.save();
            for (cellIndex = 0; cellIndex < colCount; cellIndex++) {
                // Column translations add up the same way, moving by the previous column's width,
                // so each cell draws at its own left edge.
                canvas.translate((Short) colWidths.get(cellIndex), 0);
                canvas.drawLine(0, 0, 0, (Short) rowHeights.get(loopIndex + 1), gridPaint);
                fillPaint.setColor(((Integer) currentRowColors.get(cellIndex)).intValue());
                // The fill stops one pixel inside each edge so the grid lines stay visible.
                canvas.drawRect(1, 1, ((Short) colWidths.get(cellIndex + 1)).intValue() - 1, ((Short) rowHeights.get(loopIndex + 1)).intValue() - 1, fillPaint);
                ((BorderDynamicLayout) currentRowCells.get(cellIndex)).draw(canvas);
            }
            // After the last cell the canvas moves to the right edge to draw the row's closing
            // line.
            canvas.translate((Short) colWidths.get(cellIndex), 0);
            canvas.drawLine(0, 0, 0, ((Short) rowHeights.get(loopIndex + 1)).intValue(), gridPaint);
            canvas.restore();
        }
        // After the last row the canvas moves to the bottom edge for the closing line.
        canvas.translate(0, ((Short) rowHeights.get(loopIndex)).intValue());
        canvas.drawLine(0, 0, tableWidth, 0, gridPaint);
        canvas.restore();
        // Each merged range is filled with its origin cell's color and clipped one pixel inside
        // its edges, which hides the inner grid lines and filler cells, then the origin cell's
        // text is drawn at the range's top-left corner.
        if (merges != null) {
            Iterator it = merges.iterator();
            while (it.hasNext()) {
                CellRange2 cr = (CellRange2) it.next();
                canvas.save();
                fillPaint.setColor(((Integer) ((ArrayList) rowColors.get(cr.startRow)).get(cr.startCol)).intValue());

                canvas.clipRect(((Short) colOffsets.get(cr.startCol)).intValue() + 1, ((Short) rowOffsets.get(cr.startRow)).intValue() + 1, ((Short) colOffsets.get(cr.endCol)).intValue() - 1, ((Short) rowOffsets.get(cr.endRow)).intValue() - 1);
                canvas.drawRect(((Short) colOffsets.get(cr.startCol)).intValue(), ((Short) rowOffsets.get(cr.startRow)).intValue(), ((Short) colOffsets.get(cr.endCol)).intValue(), ((Short) rowOffsets.get(cr.endRow)).intValue(), fillPaint);
                canvas.translate(((Short) colOffsets.get(cr.startCol)).intValue(), ((Short) rowOffsets.get(cr.startRow)).intValue());
                ((BorderDynamicLayout) ((ArrayList) rows.get(cr.startRow)).get(cr.startCol)).draw(canvas);
                canvas.restore();
            }
        }
        // Draw selected cells
        if (cellSelected) {
            // Selection priority: a row or column chosen from a menu, then a handle range, then
            // the current cell or its whole merged range.
            canvas.drawRect(0, 0, tableWidth, tableHeight, borderPaint);

            if (rowSelected) {
                canvas.drawRect(0, ((Short) rowOffsets.get(selIndex - 1)).intValue() + 2, tableWidth, ((Short) rowOffsets.get(selIndex)).intValue() - 2, selectionPaint);
            } else if (colSelected) {
                canvas.drawRect(((Short) colOffsets.get(selIndex - 1)).intValue() + 2, 0, ((Short) colOffsets.get(selIndex)).intValue() - 2, tableHeight, selectionPaint);
            } else if (handleMode) {
                // The fill runs from the start handle's corner, one bitmap size in from handleX
                // and handleY, to the end handle's corner.
                canvas.drawRect(handleX + handleBitmap.getWidth(), handleY + handleBitmap.getHeight(), handle2X, handle2Y, selectionPaint);
                canvas.drawBitmap(handleBitmap, handleX, handleY, fillPaint);
                canvas.drawBitmap(handleBitmap, handle2X, handle2Y, fillPaint);
            } else {
                // Is this a detached merged cell..
                if (merges != null) {
                    // Reuses the loopIndex field as the search index; reaching merges.size() means
                    // the current cell is no merge origin.
                    loopIndex = 0;
                    while (loopIndex < merges.size()) {
                        if (((CellRange2) merges.get(loopIndex)).startCol == curCol && ((CellRange2) merges.get(loopIndex)).startRow == curRow) {
                            canvas.drawRect(((Short) colOffsets.get(((CellRange2) merges.get(loopIndex)).startCol)).intValue() + 2, ((Short) rowOffsets.get(((CellRange2) merges.get(loopIndex)).startRow)).intValue() + 2, ((Short) colOffsets.get(((CellRange2) merges.get(loopIndex)).endCol)).intValue() - 2, ((Short) rowOffsets.get(((CellRange2) merges.get(loopIndex)).endRow)).intValue() - 2, selectionPaint);
                            break;
                        }
                        loopIndex++;
                    }
                    if (loopIndex == merges.size()) {
                        canvas.drawRect(((Short) colOffsets.get(curCol)).intValue() + 2, ((Short) rowOffsets.get(curRow)).intValue() + 2, ((Short) colOffsets.get(curCol + 1)).intValue() - 2, ((Short) rowOffsets.get(curRow + 1)).intValue() - 2, selectionPaint);
                    }
                } else {
                    canvas.drawRect(((Short) colOffsets.get(curCol)).intValue() + 2, ((Short) rowOffsets.get(curRow)).intValue() + 2, ((Short) colOffsets.get(curCol + 1)).intValue() - 2, ((Short) rowOffsets.get(curRow + 1)).intValue() - 2, selectionPaint);

                }
            }

            // Guide line at the dragged position while a boundary resize is in progress.
            if (colResizing) {
                canvas.drawLine(dragPosition, 0, dragPosition, tableHeight, borderPaint);
            } else if (rowResizing) {
                canvas.drawLine(0, dragPosition, tableWidth, dragPosition, borderPaint);
            }
            // Draw delete button
            canvas.drawBitmap(cancelBitmap, tableWidth - cancelBitmap.getWidth(), 5, fillPaint);

            // Draw style button
            canvas.drawBitmap(styleBitmap, ((Short) colOffsets.get(curCol)) + (((Short) colWidths.get(curCol + 1)) - styleBitmap.getWidth()) / 2,
                    ((Short) rowOffsets.get(curRow)) - styleBitmap.getHeight(), fillPaint);

        }
    }

    /**
     * Clears the selection, boundary choice, handle range, drags and resizes; the current cell
     * returns to the top-left cell.
     */
    public void reset() {
        curRow = (endRow = 0);
        curCol = (endCol = 0);
        selIndex = 1;
        rowSelected = (colSelected = (handleMode = (dragging = (colResizing = (rowResizing = false)))));
    }

    /**
     * Joins the text of every cell, row by row, each followed by a single space.
     */
    public String getAllText() {
        String entry = "";
        for (Iterator row = rows.iterator(); row.hasNext(); ) {
            for (DynamicLayout cell : ((ArrayList<DynamicLayout>) row.next())) {
                entry += cell.getText().toString() + ' ';
            }
        }
        return entry;
    }

    /**
     * Border color as written to a document: black is "auto", any other color its hex form.
     */
    public String getBorderColorName() {
        if (gridPaint.getColor() == Color.BLACK) {
            return "auto";
        } else {
            return valdeDex.openxml.TextStyle.toHexString(gridPaint.getColor());
        }
    }

    /**
     * Height of the whole table, not of a text layout.
     */
    @Override
    public int getHeight() {
        return tableHeight;
    }

    /**
     * Bottom of a line in the current cell, in table coordinates: the row's top edge plus the
     * line's bottom inside the cell; 0 on any failure.
     */
    @Override
    public int getLineBounds(int p1, Rect p2) {
        try {
            return (Short) rowOffsets.get(curRow) + ((BorderDynamicLayout) ((ArrayList) rows.get(curRow)).get(curCol)).getLineBounds(p1, null);
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Line index for a character offset within the current cell's text; 0 on any failure.
     */
    @Override
    public int getLineForOffset(int p1) {
        try {
            return ((BorderDynamicLayout) ((ArrayList) rows.get(curRow)).get(curCol)).getLineForOffset(p1);
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Converts a table y to the cell's own coordinates by subtracting the current row's top edge
     * before asking the cell.
     */
    @Override
    public int getLineForVertical(int p1) {
        try {
            return ((BorderDynamicLayout) ((ArrayList) rows.get(curRow)).get(curCol)).getLineForVertical(p1 - (Short) rowOffsets.get(curRow));
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Left of a line in the current cell, shifted by the column's left edge. An invalid current
     * cell throws here, since there is no guard.
     */
    @Override
    public float getLineLeft(int p1) {
        return (Short) colOffsets.get(curCol) + ((BorderDynamicLayout) ((ArrayList) rows.get(curRow)).get(curCol)).getLineLeft(p1);
    }

    /**
     * Right of a line in the current cell, shifted by the column's left edge; also unguarded.
     */
    @Override
    public float getLineRight(int p1) {
        return (Short) colOffsets.get(curCol) + ((BorderDynamicLayout) ((ArrayList) rows.get(curRow)).get(curCol)).getLineRight(p1);
    }

    /**
     * Top of a line in the current cell, shifted by the current row's top edge; 0 on any failure.
     */
    @Override
    public int getLineTop(int p1) {
        try {
            return (Short) rowOffsets.get(curRow) + ((BorderDynamicLayout) ((ArrayList) rows.get(curRow)).get(curCol)).getLineTop(p1);
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Converts a table x to the cell's own coordinates by subtracting the current column's left
     * edge before asking the cell.
     */
    @Override
    public int getOffsetForHorizontal(int p1, float p2) {
        try {
            return ((BorderDynamicLayout) ((ArrayList) rows.get(curRow)).get(curCol)).getOffsetForHorizontal(p1, p2 - (Short) colOffsets.get(curCol));
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Caret x for an offset in the current cell, shifted by the column's left edge. An offset past
     * the cell's text is pulled back to the text length, and that length is also written to
     * pageView.endOffset.
     */
    @Override
    public float getPrimaryHorizontal(int p1) {
        try {
            if (p1 > ((BorderDynamicLayout) ((ArrayList) rows.get(curRow)).get(curCol)).getText().length()) {
                DocumentView.instance.pageView.endOffset = (short) (p1 = ((BorderDynamicLayout) ((ArrayList) rows.get(curRow)).get(curCol)).getText().length());
            }
            return (Short) colOffsets.get(curCol) + ((BorderDynamicLayout) ((ArrayList) rows.get(curRow)).get(curCol)).getPrimaryHorizontal(p1);
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Inverse of the border reading in applyTableProperties: pixels become points as width × 72 /
     * xdpi and then eighths of a point. A 2 px stroke at 144 dpi gives 8.
     */
    public String getBorderWidthText() {
        return ((int) (gridPaint.getStrokeWidth() * 8 * 72 / DocumentView.instance.pageView.xdpi)) + "";
    }
}
