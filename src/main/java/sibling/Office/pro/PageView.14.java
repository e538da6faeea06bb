package sibling.Office.pro;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.TabStopSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.Hashtable;
import sibling.Office.dialog.EditMenu;

/**
 * An EditText-based view that lays out and edits document text held in a list
 * of page layouts.
 */
public class PageView extends EditText {
	/** Last measured view width. */
	public float viewWidth;

	/** Layouts of the loaded page data. */
	public volatile ArrayList layouts;

	volatile Bitmap backBuffer;
	/** Whether a selection is active. */
	volatile boolean selecting;
	/** Text of the layout being edited. */
	volatile SpannableStringBuilder text = null;
	/** Layout currently being edited. */
	protected volatile DynamicLayout activeLayout;
	/** Height of each layout. */
	volatile ArrayList<Integer> pageHeights;
	public float currentSpacing = defaultSpacing;
	/** Line spacing of each layout. */
	protected ArrayList<Float> pageSpacings;
	SpellChecker styleHelper = null;
	/**
	 * Layout index of the selection start; startOffset is the offset inside that layout.
	 */
	public short firstIndex; // selection start
	/**
	 * Layout index of the selection end; endOffset is the offset inside that layout.
	 */
	public short endLine; // selection end
	/** List style used for new list spans. */
	public short listStyle;
	protected float paddingRight;
	protected float leftPadding;
	/** Paint used when drawing or measuring text. */
	public final TextPaint textPaint;
	volatile boolean enabled = true;
	volatile boolean hasFirstLayout = false;
	volatile boolean pendingRedraw = false;
	Context context;
	volatile boolean debugBounds = false;
	volatile boolean dirty;
	volatile boolean fullWidth = true;
	volatile boolean isTracking = false;
	volatile boolean isSticky = false;
	volatile short pageIndex;
	/** List span applied to the edited text. */
	volatile listSpan currentList;
	volatile short boldStart = 0;
	volatile boolean scrolling;
	/** Page-local end character offset. */
	public short endOffset;
	private short caretPage; // end offset at the last span refresh
	/** Page-local start character offset. */
	public short startOffset;
	/** Vertical offset of each layout. */
	volatile ArrayList<Integer> pageOffsets;
	/** Index of the active layout. */
	int currentPageIndex;
	volatile Layout currentLayout;
	/**
	 * Active layout index at the last span refresh, compared in updateCaretIfMoved.
	 */
	private int lastLine;
	/**
	 * Start (x) and end (y) of the range covered by the current list span.
	 */
	volatile Point backgroundCaret;
	private float caretX;
	private float caretY;
	private float dragEndY;
	private float dragEndX;
	private float handleX;
	private float handleY;
	EditMenu renderer;
	boolean linkClicked;
	int textColor;
	volatile boolean dragActive;
	private volatile boolean applying;
	boolean autoScroll;
	protected float extraSpacing;
	Hashtable attributes;
	/** Guards against re-entrant pastes. */
	boolean pasting;
	/**
	 * Loads the page data of the given block and starts it with one empty layout.
	 */
	public PageBlock setSing(PageBlock block) {
	        selecting = false;
	        resetSpanState();

	        // load data
	        layouts = block.layouts;
	        // layouts, pageHeights, pageOffsets and pageSpacings are parallel lists. Every add or
	        // remove must touch all four at the same index, or later index lookups read another
	        // layout's values.
	        pageHeights = block.heights;
	        pageOffsets = block.offsets;
	        pageSpacings = block.gaps;

	        text = new SpannableStringBuilder();
	        // The wrap width is the view width minus both paddings. If viewWidth is still 0
	        // because nothing has been measured yet, the width is negative.
	        DynamicLayout firstLayout = new BorderDynamicLayout(
	                text,
	                textPaint,
	                (int) (viewWidth - leftPadding - paddingRight),
	                Layout.Alignment.ALIGN_NORMAL,
	                1.0f,
	                extraSpacing,
	                false
	        );

	        // The empty layout is appended after any layouts the block already holds. Index 0 is
	        // then read as the active layout, so that read only finds this new layout when the
	        // block arrives empty.
	        layouts.add(firstLayout);

	        startOffset = endOffset = 0;
	        firstIndex = endLine = 0;

	        currentPageIndex = 0;
	        activeLayout = (DynamicLayout) layouts.get(0);
	        pageHeights.add(activeLayout.getHeight());
	        pageOffsets.add(0);
	        pageSpacings.add(currentSpacing);
	        refreshSpans(endOffset, false);
	        refreshCaret();
	        return block;

	    }
	/**
	 * Recalculates caret and drag markers after offsets change.
	 */
	public void updateCaretPosition() {
	        try {

	            // The caret sits on the baseline that getLineBounds returns, shifted by the
	            // layout's vertical offset.
	            currentLayout = (Layout) layouts.get(firstIndex);

	            int line = currentLayout.getLineForOffset(startOffset);

	            caretY = pageOffsets.get(firstIndex) + currentLayout.getLineBounds(line, null);
	            caretX = currentLayout.getPrimaryHorizontal(startOffset);

	            // update toolbar position
	            renderer.setPosition(
	                    (int) caretX,
	                    line == 0 ? (int) pageOffsets.get(firstIndex) :
	                            pageOffsets.get(firstIndex)
	                                    + currentLayout.getLineBounds(line - 1, null)
	            );

	            // update drag handle (end selection)
	            currentLayout = (Layout) layouts.get(endLine);
	            int line2 = currentLayout.getLineForOffset(endOffset);
	            int bounds2 = currentLayout.getLineBounds(line2, null);

	            // Unlike updateSelectionCaret, this also makes the end layout the current one.
	            currentPageIndex = endLine;
	            dragEndY = pageOffsets.get(currentPageIndex) + bounds2;
	            dragEndX = currentLayout.getPrimaryHorizontal(endOffset);

	            this.invalidate();

	        } catch (Exception ex) {
	        }
	    }
	/**
	 * Inserts a tab at the selection end and applies the tab stop to the page text.
	 */
	public void insertTab(int tabSize) {

	        if (hasTabNearCursor()) return;

	        text.insert(endOffset, "\t");

	        // Spans overlapping the insertion point are widened by one character so they cover the
	        // new tab. A span that already ends at the new text end is left alone so its end never
	        // passes length(). For example, in "ab" with endOffset 1, the result is "a\tb", and a
	        // span over [1,2] becomes [1,3].
	        for (Object span : text.getSpans(endOffset, text.length(), Object.class)) {

	            int start = text.getSpanStart(span);
	            int end = text.getSpanEnd(span);
	            int flags = text.getSpanFlags(span);
	            int finalEnd = (end == text.length()) ? text.length() : end + 1;

	            text.setSpan(span, start, finalEnd, flags);
	        }
	        // A single tab stop covers the whole text. SPAN_INCLUSIVE_INCLUSIVE makes text typed
	        // at either edge inherit it.
	        text.setSpan(new TabStopSpan.Standard(tabSize), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

	        short cashEnd = endOffset;
	        // endOffset is moved to the text end so the space insert/delete pair below happens
	        // there and not at the caret. It is restored afterwards.
	        endOffset = (short) text.length();

	        if (autoScroll) {

	            autoScroll = false;

	            // A space is inserted and deleted again with applying set, which pushes the edited
	            // text through the normal edit path. Both branches leave autoScroll true.
	            applying = true;
	            insertText(" ");
	            deleteBackward();
	            applying = false;
	            autoScroll = true;

	        } else {

	            applying = true;

	            insertText(" ");
	            deleteBackward();
	            applying = false;
	            autoScroll = true;
	        }
	        endOffset = cashEnd;
	        recordParagraphChange(true, tabSize);

	    }
	/**
	 * Refreshes selection caret locations for the current selection state.
	 */
	public void updateSelectionCaret() {
	        try {

	            currentLayout = (Layout) layouts.get(firstIndex);
	            caretX = currentLayout.getPrimaryHorizontal(startOffset);
	            int line = ((DynamicLayout) layouts.get(firstIndex)).getLineForOffset(startOffset);

	            caretY = pageOffsets.get(firstIndex) + currentLayout.getLineBounds(line, null);

	            renderer.setPosition(
	                    (int) caretX,
	                    line == 0 ? (int) pageOffsets.get(firstIndex) :
	                            pageOffsets.get(firstIndex)
	                                    + currentLayout
	                                    .getLineBounds(line - 1, null)
	            );


	            currentLayout = (Layout) layouts.get(endLine);
	            dragEndX = currentLayout.getPrimaryHorizontal(endOffset);
	            int line2 = ((DynamicLayout) layouts.get(endLine))
	                    .getLineForOffset(endOffset);

	            dragEndY = pageOffsets.get(endLine) + currentLayout.getLineBounds(line2, null);

	            this.invalidate();

	        } catch (Exception ex) {
	        }
	    }
	/** Applies the provided tab stop size to the page text. */
	public void setTabStop(int t) {
	        // All existing tab stops are removed first because getTabSpace reads only the first
	        // one found.
	        for (TabStopSpan.Standard span : text.getSpans(0, text.length(), TabStopSpan.Standard.class)) {
	            text.removeSpan(span);
	        }

	        text.setSpan(new TabStopSpan.Standard(t), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	        applying = true;
	        insertText(" ");
	        deleteBackward();
	        applying = false;

	    }
	/** Returns the auto-scroll flag. */
	public boolean getAutoScrol() {
	        return autoScroll;
	    }
	/**
	 * Returns the name of the first bookmark span inside the selection, or null.
	 */
	public String getBookMark() {
	        // Only the first span overlapping the selection is used. With an empty selection, only
	        // spans touching startOffset are found.
	        NamedValue[] spans = text.getSpans(startOffset, endOffset, NamedValue.class);
	        if (spans.length != 0) {
	            return spans[0].name;
	        }
	        return null;
	    }
	/** Returns comment metadata for the current selection when present. */
	public comment getComment() {

	        // Inside a table the current cell's text is searched, not a layout's text.
	        if (layouts.get(firstIndex) instanceof TableBlock) {
	            SpannableStringBuilder ssb =
	                    (SpannableStringBuilder) ((TableBlock) layouts.get(firstIndex)).getCurrentText();

	            Object[] spans = ssb.getSpans(startOffset, endOffset, comment.class);
	            if (spans.length != 0) {
	                return (comment) spans[0];
	            }

	        } else {

	            SpannableStringBuilder ssb =
	                    (SpannableStringBuilder) ((DynamicLayout) layouts.get(firstIndex)).getText();

	            Object[] spans = ssb.getSpans(startOffset, endOffset, comment.class);
	            if (spans.length != 0) {
	                return (comment) spans[0];
	            }
	        }

	        return null;
	    }
	/**
	 * Snapshots current in-memory page data into a PageBlock.
	 */
	public PageBlock getSing() {
	        // This hands the four parallel lists to a new PageBlock.
	        return new PageBlock(layouts, pageHeights, pageOffsets, pageSpacings);
	    }
	/**
	 * Returns the current tab stop in density-independent units, or 300 when
	 * none is set.
	 */
	public int getTabSpace() {
	        // 300 is returned when no tab stop span is present.
	        int lastTabSpace = 300;


	        TabStopSpan.Standard[] spans =
	                text.getSpans(0, text.length(), TabStopSpan.Standard.class);

	        if (spans.length != 0) {
	            TabStopSpan.Standard span = spans[0];
	            // ratio is pixels per dp, taken from 100 dp so that two decimals survive the int
	            // cast. For example, a density of 2.75 gives 275 / 100f = 2.75, and a tab stop of
	            // 825 px reports 300.
	            float ratio = (int) TypedValue.applyDimension(
	                    TypedValue.COMPLEX_UNIT_DIP,
	                    100,
	                    MainOffice.instance.resources.getDisplayMetrics()) / 100f;

	            lastTabSpace = (int) (span.getTabStop() / ratio);
	        }
	        return lastTabSpace;
	    }
	/** Returns the URL stored on the current hyperlink span when present. */
	public String getUrlName() {

	        if (layouts.get(firstIndex) instanceof TableBlock) {
	            SpannableStringBuilder ssb =
	                    (SpannableStringBuilder) ((TableBlock) layouts.get(firstIndex)).getCurrentText();

	            Object[] spans = ssb.getSpans(startOffset, endOffset, URLSpan.class);
	            if (spans.length != 0) {
	                URLSpan link = (URLSpan) spans[0];
	                return link.getURL();
	            }

	        } else {

	            SpannableStringBuilder ssb =
	                    (SpannableStringBuilder) ((DynamicLayout) layouts.get(firstIndex)).getText();

	            Object[] spans = ssb.getSpans(startOffset, endOffset, URLSpan.class);
	            if (spans.length != 0) {
	                URLSpan link = (URLSpan) spans[0];
	                return link.getURL();
	            }
	        }

	        return null;
	    }
	public int getwidth() {
	        return (int) viewWidth;
	    }
	/** Updates the handle position at the current selection end. */
	public void updateLastCaret() {

	        try {
	            // This uses the active layout and currentPageIndex, not endLine, so the handle is
	            // only right while the selection end is in the active layout.
	            handleX = activeLayout.getPrimaryHorizontal(endOffset);
	            int line = activeLayout.getLineForOffset(endOffset);
	            handleY = pageOffsets.get(currentPageIndex)
	                    + activeLayout.getLineBounds(line, null);

	            this.invalidate();

	        } catch (Exception e) {
	        }
	    }
	/**
	 * Updates the end handle and refreshes spans when both the end offset and the
	 * active layout changed since the last refresh.
	 */
	public void updateCaretIfMoved() {

	        try {
	            updateLastCaret();

	            // Spans are refreshed only when both the end offset and the active layout index
	            // changed. A move within the same layout, or to a new layout at the same offset,
	            // does not refresh them.
	            if (endOffset != caretPage && lastLine != currentPageIndex) {
	                refreshSpans(endOffset, false);
	                caretPage = endOffset;
	                lastLine = currentPageIndex;
	            }
	        } catch (Exception e) {
	        }
	    }
	/**
	 * Applies list formatting to the page text and synchronizes the list span of
	 * the neighboring page's paragraph.
	 */
	public void toggleList() {

	        // A colour of 0 or 1 is replaced by black before it is stored in a list span.
	        if (textColor == 0 || textColor == 1)
	            textColor = Color.BLACK;

	        if (activeLayout instanceof ParagraphLayout) {

	            listSpan span = null;
	            boolean r = true;
	            SpannableStringBuilder ssb;

	            // When the active layout is the last one on this page, the list is paired with the
	            // first layout of the next page. Otherwise it is paired with the last layout of
	            // the previous page. A neighbour list span found there is removed so it can be
	            // replaced.
	            if (layouts.indexOf(activeLayout) == layouts.size() - 1
	                    && DocumentView.instance.pages.size() > pageIndex
	                    && ((PageBlock) DocumentView.instance.pages.get((short) (pageIndex + 1))).layouts.get(0) instanceof ParagraphLayout) {

	                PageBlock BlocModel = (PageBlock) DocumentView.instance.pages.get((short) (pageIndex + 1));

	                if (BlocModel != null && BlocModel.layouts.get(0) instanceof ParagraphLayout) {
	                    ssb = (SpannableStringBuilder) ((DynamicLayout) BlocModel.layouts.get(0)).getText();

	                    if (ssb.getSpans(0, ssb.length(), listSpan.class).length > 0) {
	                        // The neighbour's old span is kept only so its firstLineOnly flag can
	                        // be carried into the replacement.
	                        span = ssb.getSpans(0, ssb.length(), listSpan.class)[0];
	                        ssb.removeSpan(span);
	                    }
	                } else {
	                    ssb = null;
	                }
	                if (this.text.getSpans(0, this.text.length(), listSpan.class).length > 0) {
	                    this.text.removeSpan(this.text.getSpans(0, this.text.length(), listSpan.class)[0]);
	                    r = true;
	                }
	            } else {

	                PageBlock BlockModel = (PageBlock) DocumentView.instance.pages.get((short) (pageIndex - 1));

	                if (BlockModel != null && BlockModel.layouts.get(BlockModel.layouts.size() - 1) instanceof ParagraphLayout) {
	                    ssb = (SpannableStringBuilder) ((DynamicLayout) BlockModel.layouts.get(BlockModel.layouts.size() - 1)).getText();

	                    if (ssb.getSpans(0, ssb.length(), listSpan.class).length > 0) {
	                        ssb.removeSpan(ssb.getSpans(0, ssb.length(), listSpan.class)[0]);
	                    }
	                } else {
	                    ssb = null;
	                }
	                // r is true here only when the previous page has no paragraph to pair with. In
	                // that case this text starts the list instead of continuing it.
	                r = ssb == null;
	                if (this.text.getSpans(0, this.text.length(), listSpan.class).length > 0) {
	                    span = this.text.getSpans(0, this.text.length(), listSpan.class)[0];
	                    this.text.removeSpan(span);

	                }

	            }


	            if (r) {
	                currentList = new listSpan(30, textColor, listStyle, 0, false);
	                // backgroundCaret holds the range covered by the current list span: the start
	                // in x and the end in y.
	                backgroundCaret.x = 0;
	                backgroundCaret.y = this.text.length();
	                this.text.setSpan(currentList, 0, this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	                if (ssb != null) {
	                    int countline = 0;
	                    // countline is the number of lines in this text, counted as newline
	                    // characters plus one. For example, "a\nb" gives 2. The next page's list
	                    // starts from that count. For styles 101 and 102 the count stays 0.
	                    if (!(currentList.style == 101 || currentList.style == 102)) {
	                        String data = this.text.toString();
	                        int lastIndex = 0;
	                        while (true) {
	                            lastIndex = data.indexOf("\n", lastIndex) + 1;
	                            if (lastIndex != 0) {
	                                countline++;
	                            } else {
	                                countline++;
	                                break;

	                            }
	                        }
	                    }
	                    listSpan spanNew = new listSpan(currentList.indent, currentList.color, currentList.style, countline, span != null ? span.firstLineOnly : false);
	                    ssb.setSpan(spanNew, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	                }

	            } else {
	                int countline = 0;
	                if (ssb != null) {
	                    // The previous page's paragraph starts the list at 0, and this text
	                    // continues from that paragraph's line count.
	                    ssb.setSpan(new listSpan(30, textColor, listStyle, 0, false), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	                    if (!(listStyle == 101 || listStyle == 102)) {
	                        String data = ssb.toString();
	                        int lastIndex = 0;
	                        while (true) {
	                            lastIndex = data.indexOf("\n", lastIndex) + 1;
	                            if (lastIndex != 0) {
	                                countline++;
	                            } else {
	                                countline++;
	                                break;
	                            }
	                        }
	                    }
	                }

	                currentList = new listSpan(30, textColor, listStyle, countline, span != null ? span.firstLineOnly : false);
	                backgroundCaret.x = 0;
	                backgroundCaret.y = this.text.length();
	                this.text.setSpan(currentList, 0, this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	            }
	            linkClicked = true;
	            invalidate();

	        } else {
	            if (this.text.getSpans(0, this.text.length(), listSpan.class).length > 0) {
	                this.text.removeSpan(this.text.getSpans(0, this.text.length(), listSpan.class)[0]);
	            }
	            currentList = new listSpan(30, textColor, listStyle, 0, false);
	            backgroundCaret.x = 0;
	            backgroundCaret.y = this.text.length();
	            this.text.setSpan(currentList, 0, this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	            linkClicked = true;
	            invalidate();
	        }

	    }
	/** Removes list formatting from the current page and the neighboring paragraph. */
	public void removeList() {

	        if (activeLayout instanceof ParagraphLayout) {

	            // This uses the same choice of neighbour as toggleList. Only the first list span
	            // found in each text is removed.
	            if (layouts.indexOf(activeLayout) == layouts.size() - 1
	                    && DocumentView.instance.pages.size() > pageIndex) {

	                PageBlock BlocModel = (PageBlock) DocumentView.instance.pages.get((short) (pageIndex + 1));

	                if (BlocModel != null && BlocModel.layouts.get(0) instanceof ParagraphLayout) {

	                    SpannableStringBuilder ssb =
	                            (SpannableStringBuilder) ((DynamicLayout) BlocModel.layouts.get(0)).getText();

	                    if (ssb.getSpans(0, ssb.length(), listSpan.class).length > 0) {
	                        ssb.removeSpan(ssb.getSpans(0, ssb.length(), listSpan.class)[0]);
	                    }
	                }

	            } else {

	                PageBlock BlockModel = (PageBlock) DocumentView.instance.pages.get((short) (pageIndex - 1));

	                if (BlockModel != null && BlockModel.layouts.get(BlockModel.layouts.size() - 1) instanceof ParagraphLayout) {

	                    SpannableStringBuilder ssb =
	                            (SpannableStringBuilder) ((DynamicLayout) BlockModel.layouts.get(BlockModel.layouts.size() - 1)).getText();

	                    if (ssb.getSpans(0, ssb.length(), listSpan.class).length > 0) {
	                        ssb.removeSpan(ssb.getSpans(0, ssb.length(), listSpan.class)[0]);
	                    }
	                }
	            }

	            if (this.text.getSpans(0, this.text.length(), listSpan.class).length > 0) {
	                this.text.removeSpan(this.text.getSpans(0, this.text.length(), listSpan.class)[0]);
	            }
	        } else {
	            if (this.text.getSpans(0, this.text.length(), listSpan.class).length > 0) {
	                this.text.removeSpan(this.text.getSpans(0, this.text.length(), listSpan.class)[0]);
	            }
	        }

	        invalidate();
	    }
	public synchronized void copy() {

	        if (selecting) {
	            try {
	                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	                if (firstIndex != endLine) {

	                    String strcopied;

	                    // A selection over several layouts takes the tail of the first layout, the
	                    // whole of each middle layout and the head of the end layout, joined by
	                    // single spaces. Table blocks in the middle are skipped.
	                    strcopied = ((DynamicLayout) layouts.get(firstIndex)).getText().toString().substring(startOffset);


	                    for (int j = firstIndex + 1; j < endLine; j++) {
	                        if (!(layouts.get(j) instanceof TableBlock))
	                            strcopied = strcopied + " " + ((DynamicLayout) layouts.get(j)).getText().toString();
	                    }

	                    strcopied = strcopied + " " + ((DynamicLayout) layouts.get(endLine)).getText().toString().substring(0, endOffset);

	                    ClipData clip = new ClipData(new ClipDescription(
	                            "Office Pro", new String[]{"text/plain"}), new ClipData.Item(strcopied));
	                    clipboard.setPrimaryClip(clip);
	                } else {
	                    if (layouts.get(firstIndex) instanceof TableBlock) {

	                        ClipData clip = new ClipData(new ClipDescription(
	                                "Office Pro", new String[]{"text/plain"}), new ClipData.Item(((TableBlock) layouts.get(firstIndex)).getCurrentText().subSequence(startOffset, endOffset)
	                                .toString()));
	                        clipboard.setPrimaryClip(clip);
	                    } else {
	                        ClipData clip = new ClipData(new ClipDescription(
	                                "Office Pro", new String[]{"text/plain"}), new ClipData.Item(((DynamicLayout) layouts.get(endLine)).getText().subSequence(startOffset, endOffset)
	                                .toString()));
	                        clipboard.setPrimaryClip(clip);
	                    }
	                }
	            } catch (Throwable ex) {
	            }
	            // The selection is cleared even when the clipboard write throws, because the
	            // exception is swallowed above.
	            selecting = false;
	            invalidate();
	        }
	    }
	public synchronized void paste() {
	        try {

	            if (!pasting) {
	                // pasting blocks a second paste until this one finishes. It is reset on the
	                // null-text return and in the catch block, so a missing primary clip does not
	                // leave it stuck.
	                pasting = true;
	                if (enabled) {
	                    enabled = false;
	                }

	                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	                android.content.ClipData abc = clipboard.getPrimaryClip();
	                android.content.ClipData.Item item = abc.getItemAt(0);
	                CharSequence pasteData = item.getText();

	                if (pasteData == null) {
	                    pasting = false;
	                    return;
	                }

	                if (selecting) {
	                    // Inside a single layout or a table cell, the selected range is replaced
	                    // in place and the caret ends right after the pasted text.
	                    if (firstIndex == endLine || layouts.get(firstIndex) instanceof TableBlock) {
	                        replaceSelection(pasteData);
	                        Object text;
	                        if (layouts.get(firstIndex) instanceof TableBlock) {
	                            text = ((TableBlock) layouts.get(firstIndex)).getCurrentText();
	                        } else {
	                            text = ((DynamicLayout) layouts.get(firstIndex)).getText();
	                        }

	                        ((SpannableStringBuilder) text).replace(startOffset, endOffset, pasteData);
	                        // Offsets are shorts. A text longer than 32767 characters wraps to a
	                        // negative offset here and in the other casts.
	                        endOffset = (short) (startOffset + pasteData.length());
	                    } else {

	                        // The tail of the first layout is recorded before it is cleared. The
	                        // record must see the text while it still exists.
	                        recordStyledInsert(
	                                (byte) 0,
	                                firstIndex,
	                                startOffset,
	                                (short) ((DynamicLayout) layouts.get(firstIndex)).getText().length(),
	                                (SpannableStringBuilder) ((DynamicLayout) layouts.get(firstIndex)).getText().subSequence(startOffset, ((DynamicLayout) layouts.get(firstIndex)).getText().length()),
	                                pasteData);
	                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(firstIndex)).getText()).replace(startOffset, ((DynamicLayout) layouts.get(firstIndex)).getText().length(), "");

	                        // Middle layouts are removed from the highest index down so that each
	                        // removal leaves the indexes still to be visited unchanged. The four
	                        // parallel lists are trimmed at the same index to keep them aligned.
	                        for (int removeIndex = endLine - 1; removeIndex > firstIndex; removeIndex--) {
	                            recordStyledInsert(
	                                    (byte) 1,
	                                    (short) removeIndex,
	                                    (short) 0,
	                                    (short) ((DynamicLayout) layouts.get(removeIndex)).getText().length(),
	                                    (SpannableStringBuilder) ((DynamicLayout) layouts.remove(removeIndex)).getText(),
	                                    null);
	                            pageOffsets.remove(removeIndex);
	                            pageHeights.remove(removeIndex);
	                            pageSpacings.remove(removeIndex);
	                        }

	                        // After the middle layouts are gone, the end layout sits at firstIndex
	                        // + 1, which is why that index is read here instead of endLine. The
	                        // third argument is -1 when the selection runs to the end of that
	                        // layout, and 0 otherwise.
	                        recordStyledInsert(
	                                (byte) 2,
	                                endLine,
	                                endOffset == ((DynamicLayout) layouts.get(firstIndex + 1)).getText().length() ? (short) -1 : (short) 0,
	                                endOffset,
	                                (SpannableStringBuilder) ((DynamicLayout) layouts.get(firstIndex + 1)).getText().subSequence(0, endOffset),
	                                null);

	                        endLine = (short) (firstIndex + 1);

	                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(firstIndex)).getText()).append(pasteData);
	                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(firstIndex)).getText()).append(((DynamicLayout) layouts.get(endLine)).getText().subSequence(endOffset, ((DynamicLayout) layouts.get(endLine)).getText().length()));
	                        // The caret moves to the end of the merged text, after the
	                        // carried-over remainder of the end layout, not to the end of the
	                        // pasted data.
	                        endOffset = (short) ((SpannableStringBuilder) ((DynamicLayout) layouts.get(firstIndex)).getText()).length();

	                        // The end layout's remaining text was appended to the first layout
	                        // above, so the layout itself is dropped together with its height,
	                        // offset and spacing entries.
	                        layouts.remove(endLine);
	                        pageOffsets.remove(endLine);
	                        pageHeights.remove(endLine);
	                        pageSpacings.remove(endLine);

	                        endLine = firstIndex;
	                        currentPageIndex = endLine;
	                        activeLayout = (DynamicLayout) layouts.get(currentPageIndex);
	                    }

	                    text = (SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText();
	                    selecting = false;
	                } else {
	                    insertText2(pasteData);
	                    text.insert(endOffset, pasteData);
	                    endOffset += pasteData.length();
	                }

	                // re-layout
	                relayoutFrom(currentPageIndex);

	                refreshSpans(endOffset, false);
	                keepCaretVisible();
	                invalidate();
	                pasting = false;
	            }

	        } catch (Throwable ex) {
	            pasting = false;
	        }
	    }
	public synchronized void cut() {

	        if (selecting) {

	            ClipboardManager clipboard =
	                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

	            String dataToCopy = "";

	            if (layouts.get(firstIndex) instanceof TableBlock) {
	                // Inside a table only the current cell's text is cut, and no layouts are
	                // removed.
	                recordTextChange();
	                String clipText = ((TableBlock) layouts.get(firstIndex))
	                        .getCurrentText()
	                        .subSequence(startOffset, endOffset)
	                        .toString();

	                ClipData clip = new ClipData(
	                        new ClipDescription("Office Pro", new String[]{"text/plain"}),
	                        new ClipData.Item(clipText)
	                );

	                clipboard.setPrimaryClip(clip);

	                ((SpannableStringBuilder) ((TableBlock) layouts.get(firstIndex)).getCurrentText())
	                        .replace(startOffset, endOffset, "");

	                endOffset = startOffset;

	                text = (SpannableStringBuilder) ((TableBlock) layouts.get(firstIndex)).getCurrentText();
	                refreshSpans(endOffset, false);

	                selecting = false;
	                invalidate();

	                if (enabled)
	                    enabled = false;

	                return;
	            }


	            if (firstIndex != endLine) {

	                recordPlainInsert(
	                        (byte) 0,
	                        firstIndex,
	                        startOffset,
	                        (short) ((DynamicLayout) layouts.get(firstIndex)).getText().length(),
	                        (SpannableStringBuilder) ((DynamicLayout) layouts.get(firstIndex)).getText()
	                                .subSequence(startOffset,
	                                        ((DynamicLayout) layouts.get(firstIndex)).getText().length())
	                );


	                // This reads the first layout's tail before the replace below deletes it.
	                // Moving it after the replace would copy an empty string.
	                dataToCopy = ((DynamicLayout) layouts.get(firstIndex)).getText()
	                        .toString()
	                        .substring(startOffset);


	                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(firstIndex)).getText())
	                        .replace(startOffset,
	                                ((DynamicLayout) layouts.get(firstIndex)).getText().length(),
	                                "");


	                for (int j = firstIndex + 1; j < endLine; j++) {
	                    if (!(layouts.get(j) instanceof TableBlock)) {
	                        dataToCopy += " " +
	                                ((DynamicLayout) layouts.get(j)).getText().toString();
	                    }
	                }


	                // Table blocks between the ends are neither copied nor removed; only text
	                // layouts are recorded and deleted.
	                for (int removeIndex = endLine - 1; removeIndex > firstIndex; removeIndex--) {

	                    if (layouts.get(removeIndex) instanceof TableBlock)
	                        continue;

	                    recordPlainInsert(
	                            (byte) 1,
	                            (short) removeIndex,
	                            (short) 0,
	                            (short) ((DynamicLayout) layouts.get(removeIndex)).getText().length(),
	                            (SpannableStringBuilder) ((DynamicLayout) layouts.remove(removeIndex)).getText()
	                    );

	                    pageOffsets.remove(removeIndex);
	                    pageHeights.remove(removeIndex);
	                    pageSpacings.remove(removeIndex);
	                }

	                recordPlainInsert(
	                        (byte) 2,
	                        endLine,
	                        endOffset == ((DynamicLayout) layouts.get(firstIndex + 1)).getText().length()
	                                ? (short) -1 : (short) 0,
	                        endOffset,
	                        (SpannableStringBuilder) ((DynamicLayout) layouts.get(firstIndex + 1)).getText()
	                                .subSequence(0, endOffset)
	                );

	                endLine = (short) (firstIndex + 1);

	                // Pieces from different layouts are joined with a single space, matching
	                // copy().
	                dataToCopy += " " +
	                        ((DynamicLayout) layouts.get(endLine)).getText()
	                                .toString()
	                                .substring(0, endOffset);


	                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(firstIndex)).getText())
	                        .append(((DynamicLayout) layouts.get(endLine)).getText()
	                                .subSequence(endOffset,
	                                        ((DynamicLayout) layouts.get(endLine)).getText().length()));


	                layouts.remove(endLine);
	                pageOffsets.remove(endLine);
	                pageHeights.remove(endLine);
	                pageSpacings.remove(endLine);

	                endLine = firstIndex;
	                currentPageIndex = endLine;

	                ClipData clip = new ClipData(
	                        new ClipDescription("Office Pro", new String[]{"text/plain"}),
	                        new ClipData.Item(dataToCopy)
	                );

	                clipboard.setPrimaryClip(clip);

	                activeLayout = (DynamicLayout) layouts.get(currentPageIndex);

	            } else {
	                // Same-page selection delete
	                recordTextChange();

	                dataToCopy = ((DynamicLayout) layouts.get(endLine)).getText()
	                        .subSequence(startOffset, endOffset)
	                        .toString();

	                ClipData clip = new ClipData(
	                        new ClipDescription("Office Pro", new String[]{"text/plain"}),
	                        new ClipData.Item(dataToCopy)
	                );

	                clipboard.setPrimaryClip(clip);

	                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(firstIndex)).getText())
	                        .replace(startOffset, endOffset, "");
	            }

	            // Reset caret
	            endOffset = startOffset;
	            // After any cut the caret collapses to the selection start in the first layout,
	            // and layout positions are recomputed from there.
	            text = (SpannableStringBuilder) ((DynamicLayout) layouts.get(firstIndex)).getText();
	            relayoutFrom(firstIndex);

	            refreshSpans(endOffset, false);
	            selecting = false;
	            invalidate();

	            if (enabled)
	                enabled = false;
	        }
	    }
}
