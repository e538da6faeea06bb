package sibling.Office.pro;

import android.graphics.Point;
import android.text.DynamicLayout;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TabStopSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import sibling.Office.dialog.FontNameRun;
import sibling.Office.dialog.LabelRun;
import sibling.Office.dialog.PaddingRun;
import sibling.Office.dialog.RichTextRun2;
import sibling.Office.dialog.SpacingRun;
import sibling.Office.dialog.SpanStyle;
import sibling.Office.dialog.Tagged;

public class PageView extends EditText {
    volatile short pageIndex;
    public short startLine;
    public short startOffset;
    public short endLine;
    /**
     * Spans are set with flag 33, which is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at
     * either edge of a trimmed or split span does not take on its style.
     */
    public short endOffset;
    public float zoom = 1;
    public float topInset;
    public float leftInset;
    int fontSize;
    String fontName;
    volatile Point backgroundCaret, colorRange, strikeRange, underlineRange, boldRange,
            italicRange, backgroundRange, pageTouchOrigin, markPoint, dragPoint,
            caretAnchor;
    volatile ForegroundColorSpan foregroundSpan;
    volatile StrikethroughSpan strikeSpan;
    volatile StyleSpan boldSpan, italicSpan;
    volatile UnderlineSpan underlineSpan;
    SuperscriptSpan superscriptSpan;
    SubscriptSpan subscriptSpan;
    final BoldSpan defaultBold;
    final SuperscriptSpan superscriptTemplate;
    final SubscriptSpan subscriptTemplate;
    volatile BackgroundColorSpan backgroundSpan;
    protected short blockIndent;
    private int loopIndex;
    Hashtable fontCache, colorCache, colorSpans, attributes;
    HashMap indentSpans, firstLineSpans, spanMap;
    private Point scratchPoint;
    volatile typeFaceSpan fontSpan;
    volatile AbsoluteSizeSpan sizeSpan;
    volatile listSpan currentList;
    volatile SpannableStringBuilder text = null;
    protected volatile DynamicLayout pageLayout;
    public volatile ArrayList layouts;
    volatile ArrayList pageOffsets;
    int currentPageIndex;
    private volatile boolean applying;
    protected int viewWidth2;
    private sibling.Office.dialog.AnchorPoint caretController;
    private sibling.Office.dialog.Run actionHistory, headNode;
    volatile boolean pendingRedraw = false;

    /**
     * Clears typeface spans from the selection from (startLine, startOffset) to (endLine,
     * endOffset), keeping whatever styling lies outside it. Only the first span that getSpans
     * returns on each line is adjusted.
     */
    private void applyTypeFaceSpan() {
        //if text has one span cover up part of it, create new span
        if (layouts.get(startLine) instanceof Grid) {
            // In a Grid, the text of the current cell is edited and only startLine is used, so a
            // selection inside a grid is treated as one line.
            SpannableStringBuilder ssb2 = (SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText();

            //first check if selected range partially overlaps with a span
            //if so resize anchor on no overlap end
            Object[] tsa = ssb2.getSpans(startOffset, endOffset, typeFaceSpan.class);
            // If a span starts before the selection, the part before startOffset is kept. If it
            // also runs past endOffset, it is split in two. For example, a span over 2..10 with a
            // selection of 4..7 becomes 2..4, plus a new span over 7..10.
            if (tsa.length != 0) if (ssb2.getSpanStart(tsa[0]) < startOffset) {
                if (ssb2.getSpanEnd(tsa[0]) > endOffset) {
                    // The old end must be saved before the span is shortened on the next line,
                    // because after that getSpanEnd returns startOffset.
                    dragPoint.y = ssb2.getSpanEnd(tsa[0]);
                    ssb2.setSpan(tsa[0], ssb2.getSpanStart(tsa[0]), startOffset, 33);
                    // The new right-hand piece copies the font name so that both pieces keep
                    // showing the same typeface.
                    fontSpan = new typeFaceSpan(((typeFaceSpan) tsa[0]).fontName);
                    ssb2.setSpan(fontSpan, endOffset, dragPoint.y, 33);
                } else ssb2.setSpan(tsa[0], ssb2.getSpanStart(tsa[0]), startOffset, 33);
            } else if (ssb2.getSpanEnd(tsa[0]) > endOffset)
                ssb2.setSpan(tsa[0], endOffset, ssb2.getSpanEnd(tsa[0]), 33);
            else ssb2.removeSpan(tsa[0]);
        } else if (startLine == endLine) {
            Object[] tsa = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, typeFaceSpan.class);
            if (tsa.length != 0)
                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(tsa[0]) < startOffset) {
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(tsa[0]) > endOffset) {
                        dragPoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(tsa[0]);
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(tsa[0],
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(tsa[0]), startOffset, 33);
                        fontSpan = new typeFaceSpan(((typeFaceSpan) tsa[0]).fontName);
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(fontSpan, endOffset, dragPoint.y, 33);
                    } else
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(tsa[0],
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(tsa[0]), startOffset, 33);
                } else if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(tsa[0]) > endOffset)
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(tsa[0], endOffset,
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(tsa[0]), 33);
                else
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(tsa[0]);
        } else {
            // On the first line of a multi-line selection, everything from startOffset to the end
            // of the line is selected, so a span that started earlier is cut at startOffset and
            // any other span is removed.
            Object[] tsa1 = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), typeFaceSpan.class);
            if (tsa1.length != 0)
                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(tsa1[0]) < startOffset)
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(tsa1[0], ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(tsa1[0]), startOffset, 33);
                else
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(tsa1[0]);
            // Lines strictly between the first and last are wholly selected, so their span is
            // removed instead of trimmed.
            for (loopIndex = startLine + 1; loopIndex < endLine; ++loopIndex) {
                Object[] tsa = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), typeFaceSpan.class);
                if (tsa.length != 0)
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).removeSpan(tsa[0]);
            }
            // On the last line the selection covers 0..endOffset, so a span that runs past
            // endOffset keeps only its tail.
            Object[] tsa = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, typeFaceSpan.class);
            if (tsa.length != 0)
                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(tsa[0]) > endOffset)
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(tsa[0], endOffset,
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(tsa[0]), 33);
                else
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).removeSpan(tsa[0]);
        }
    }


    /**
     * Moves the scroll anchor so the line holding endOffset stays in view. The target y is (page
     * offset + topInset + line top) * zoom - 50. For example, with page offset 1000, topInset 40,
     * line top 60 and zoom 2, the target is 1100 * 2 - 50 = 2150.
     */
    final void ensureCursorVisible() {
        try {
            scratchPoint = caretController.getPoint();
            // The caret is judged off the right edge once its zoomed x, plus the zoomed left
            // inset, is within 20 pixels of viewWidth2. When that happens the view shifts right by
            // 20.
            if (viewWidth2 - 20 < zoom * pageLayout.getPrimaryHorizontal(endOffset) + zoom * leftInset) {
                scratchPoint.x += 20;
                // The y is replaced unless anchor y + 100 equals the zoomed line top exactly. Only
                // the branch that moves upward calls invalidate.
                if (scratchPoint.y + 100 < (((Integer) pageOffsets.get(currentPageIndex)) + pageLayout.getLineTop(pageLayout.getLineForOffset(endOffset)) + topInset) * zoom) {
                    caretController.setPoint(scratchPoint.x, (int) ((((Integer) pageOffsets.get(currentPageIndex)) + topInset + pageLayout.getLineTop(pageLayout.getLineForOffset(endOffset))) * zoom - 50));
                    invalidate();
                } else if (scratchPoint.y + 100 > (((Integer) pageOffsets.get(currentPageIndex)) +
                        pageLayout.getLineTop(pageLayout.getLineForOffset(endOffset)) + topInset) * zoom)
                    caretController.setPoint(scratchPoint.x, (int) ((((Integer) pageOffsets.get(currentPageIndex)) +
                            topInset + pageLayout.getLineTop(pageLayout.getLineForOffset(endOffset))) * zoom - 50));
                else caretController.setPoint(scratchPoint.x, scratchPoint.y);
            } else if (scratchPoint.x != 0) {
                // Once the caret fits horizontally, a horizontal shift left over from before is
                // reset to 0.
                scratchPoint.x = 0;
                if (scratchPoint.y + 100 < (((Integer) pageOffsets.get(currentPageIndex)) + pageLayout.getLineTop(pageLayout.getLineForOffset(endOffset)) + topInset) * zoom) {
                    caretController.setPoint(scratchPoint.x, (int) ((((Integer) pageOffsets.get(currentPageIndex)) + topInset + pageLayout.getLineTop(pageLayout.getLineForOffset(endOffset))) * zoom - 50));
                    invalidate();
                } else if (scratchPoint.y + 100 > (((Integer) pageOffsets.get(currentPageIndex)) +
                        pageLayout.getLineTop(pageLayout.getLineForOffset(endOffset)) + topInset) * zoom)
                    caretController.setPoint(scratchPoint.x, (int) ((((Integer) pageOffsets.get(currentPageIndex)) +
                            topInset + pageLayout.getLineTop(pageLayout.getLineForOffset(endOffset))) * zoom - 50));
                else caretController.setPoint(0, scratchPoint.y);
            } else {
                if (scratchPoint.y + 100 < (((Integer) pageOffsets.get(currentPageIndex)) + pageLayout.getLineTop(pageLayout.getLineForOffset(endOffset)) + topInset) * zoom) {
                    caretController.setPoint(scratchPoint.x, (int) ((((Integer) pageOffsets.get(currentPageIndex)) + topInset + pageLayout.getLineTop(pageLayout.getLineForOffset(endOffset))) * zoom - 50));
                    invalidate();
                } else if (scratchPoint.y + 100 > (((Integer) pageOffsets.get(currentPageIndex)) +
                        pageLayout.getLineTop(pageLayout.getLineForOffset(endOffset)) + topInset) * zoom)
                    caretController.setPoint(scratchPoint.x, (int) ((((Integer) pageOffsets.get(currentPageIndex)) +
                            topInset + pageLayout.getLineTop(pageLayout.getLineForOffset(endOffset))) * zoom - 50));
            }
        } catch (Throwable throwable) {
        }
    }


    /**
     * Resets every cached range to 0 and drops every cached span, so the next styling action
     * starts with nothing carried over from the last selection.
     */
    private void clearSpanCaches() {
        boldRange.x = boldRange.y = strikeRange.x = strikeRange.y = underlineRange.x = underlineRange.y = italicRange.x =
                italicRange.y = colorRange.x = colorRange.y = caretAnchor.x = caretAnchor.y = backgroundRange.x =
                        backgroundRange.y = backgroundCaret.x = backgroundCaret.y = dragPoint.x = dragPoint.y = markPoint.x =
                                markPoint.y = pageTouchOrigin.x = pageTouchOrigin.y = 0;
        boldSpan = null;
        underlineSpan = null;
        strikeSpan = null;
        italicSpan = null;
        foregroundSpan = null;
        sizeSpan = null;
        backgroundSpan = null;
        currentList = null;
        fontSpan = null;
        superscriptSpan = null;
        subscriptSpan = null;
        System.gc();

    }

    private void removeTabStops() {
        // Standard tab stops are removed only when the text holds no tab character. While any tab
        // remains, they are all kept.
        if (text.toString().indexOf('\t') == -1) {
            TabStopSpan.Standard[] spans = text.getSpans(0, text.length(), TabStopSpan.Standard.class);
            for (TabStopSpan.Standard span : spans) {
                text.removeSpan(span);
            }
        }
    }


    /**
     * Same trimming rules as for typeface spans, applied to SubscriptSpan. pageTouchOrigin.y holds
     * the old span end while a span is split.
     */
    private void applySubscript2() {
        //if text has one span cover up part of it, create new span
        if (layouts.get(startLine) instanceof Grid) {
            SpannableStringBuilder ssb2 = (SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText();
            Object[] tsa = ssb2.getSpans(startOffset, endOffset, SubscriptSpan.class);
            //first check if selected range partially overlaps with a span
            //if so resize anchor on no overlap end
            if (tsa.length != 0)
                if (ssb2.getSpanStart(tsa[0]) < startOffset) {
                    if (ssb2.getSpanEnd(tsa[0]) > endOffset) {
                        // The end is read before the span is shortened, because after setSpan it
                        // would be startOffset.
                        pageTouchOrigin.y = ssb2.getSpanEnd(tsa[0]);
                        ssb2.setSpan(tsa[0], ssb2.getSpanStart(tsa[0]), startOffset, 33);
                        subscriptSpan = new SubscriptSpan();
                        ssb2.setSpan(subscriptSpan, endOffset, pageTouchOrigin.y, 33);
                    } else ssb2.setSpan(tsa[0], ssb2.getSpanStart(tsa[0]), startOffset, 33);
                } else if (ssb2.getSpanEnd(tsa[0]) > endOffset)
                    ssb2.setSpan(tsa[0], endOffset, ssb2.getSpanEnd(tsa[0]), 33);
                else ssb2.removeSpan(tsa[0]);
        } else {
            // For plain pages, the builder from startLine is reused for the first line only. The
            // lines after it are fetched by index.
            SpannableStringBuilder ssb2 = (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();
            //first remove all suscript spans from line
            if (startLine != endLine) {
                //remove from start offset to end
                Object[] tsa = ssb2.getSpans(startOffset, ssb2.length(), SubscriptSpan.class);
                if (tsa.length != 0)
                    if (ssb2.getSpanStart(tsa[0]) < startOffset)
                        ssb2.setSpan(tsa[0], ssb2.getSpanStart(tsa[0]), startOffset, 33);
                    else ssb2.removeSpan(tsa[0]);
                for (loopIndex = startLine + 1; loopIndex < endLine; ++loopIndex) {
                    tsa = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), SubscriptSpan.class);
                    if (tsa.length != 0)
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).removeSpan(tsa[0]);
                }
                //remove from 0 to end offset
                tsa = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, SubscriptSpan.class);
                if (tsa.length != 0)
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(tsa[0]) > endOffset)
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(tsa[0], endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(tsa[0]), 33);
                    else ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).removeSpan(tsa[0]);
            } else {
                //first check if selected range partially overlaps with a span
                //if so resize anchor on no overlap end
                Object[] tsa = ssb2.getSpans(startOffset, endOffset, SubscriptSpan.class);
                if (tsa.length != 0)
                    if (ssb2.getSpanStart(tsa[0]) < startOffset) {
                        if (ssb2.getSpanEnd(tsa[0]) > endOffset) {
                            pageTouchOrigin.y = ssb2.getSpanEnd(tsa[0]);
                            ssb2.setSpan(tsa[0], ssb2.getSpanStart(tsa[0]), startOffset, 33);
                            subscriptSpan = new SubscriptSpan();
                            ssb2.setSpan(subscriptSpan, endOffset, pageTouchOrigin.y, 33);
                        } else ssb2.setSpan(tsa[0], ssb2.getSpanStart(tsa[0]), startOffset, 33);
                    } else if (ssb2.getSpanEnd(tsa[0]) > endOffset)
                        ssb2.setSpan(tsa[0], endOffset, ssb2.getSpanEnd(tsa[0]), 33);
                    else ssb2.removeSpan(tsa[0]);
            }
        }
    }

    /**
     * Works like the subscript version, but footnote and endnote spans are skipped on every line.
     * Only the first other SuperscriptSpan found on a line is adjusted, because each loop breaks
     * after handling one.
     */
    private void applySuperscript2() {
        //if text has one span cover up part of it, create new span
        //footnote and endnote spans are superscripts too and are left alone
        if (layouts.get(startLine) instanceof Grid) {
            Object[] tsa;
            SpannableStringBuilder ssb2 = (SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText();
            //first check if selected range partially overlaps with a span
            //if so resize anchor on no overlap end
            tsa = ssb2.getSpans(startOffset, endOffset, SuperscriptSpan.class);
            for (Object tsa_it : tsa)
                if ((tsa_it instanceof footnote) || (tsa_it instanceof endnote)) continue;
                else {
                    if (ssb2.getSpanStart(tsa_it) < startOffset) {
                        if (ssb2.getSpanEnd(tsa_it) > endOffset) {
                            // markPoint.y saves the old end so that the right-hand piece can be
                            // rebuilt after the span is shortened.
                            markPoint.y = ssb2.getSpanEnd(tsa_it);
                            ssb2.setSpan(tsa_it, ssb2.getSpanStart(tsa_it), startOffset, 33);
                            superscriptSpan = new SuperscriptSpan();
                            ssb2.setSpan(superscriptSpan, endOffset, markPoint.y, 33);
                        } else ssb2.setSpan(tsa_it, ssb2.getSpanStart(tsa_it), startOffset, 33);
                    } else if (ssb2.getSpanEnd(tsa_it) > endOffset)
                        ssb2.setSpan(tsa_it, endOffset, ssb2.getSpanEnd(tsa_it), 33);
                    else ssb2.removeSpan(tsa_it);
                    break;
                }
        } else {
            SpannableStringBuilder ssb2 = (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();
            if (startLine == endLine) {
                Object[] tsa = ssb2.getSpans(startOffset, endOffset, SuperscriptSpan.class);
                for (Object tsa_it : tsa)
                    if ((tsa_it instanceof footnote) || (tsa_it instanceof endnote)) continue;
                    else {
                        if (ssb2.getSpanStart(tsa_it) < startOffset) {
                            if (ssb2.getSpanEnd(tsa_it) > endOffset) {
                                markPoint.y = ssb2.getSpanEnd(tsa_it);
                                ssb2.setSpan(tsa_it, ssb2.getSpanStart(tsa_it), startOffset, 33);
                                superscriptSpan = new SuperscriptSpan();
                                ssb2.setSpan(superscriptSpan, endOffset, markPoint.y, 33);
                            } else ssb2.setSpan(tsa_it, ssb2.getSpanStart(tsa_it), startOffset, 33);
                        } else if (ssb2.getSpanEnd(tsa_it) > endOffset)
                            ssb2.setSpan(tsa_it, endOffset, ssb2.getSpanEnd(tsa_it), 33);
                        else ssb2.removeSpan(tsa_it);
                        break;
                    }
            } else {
                Object[] tsa = ssb2.getSpans(startOffset, ssb2.length(), SuperscriptSpan.class);
                for (Object tsa_it : tsa)
                    if ((tsa_it instanceof footnote) || (tsa_it instanceof endnote)) continue;
                    else {
                        if (ssb2.getSpanStart(tsa_it) < startOffset)
                            ssb2.setSpan(tsa_it, ssb2.getSpanStart(tsa_it), startOffset, 33);
                        else ssb2.removeSpan(tsa_it);
                        break;
                    }
                for (loopIndex = startLine + 1; loopIndex < endLine; ++loopIndex) {
                    tsa = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), SuperscriptSpan.class);
                    for (Object tsa_it : tsa)
                        if ((tsa_it instanceof footnote) || (tsa_it instanceof endnote)) continue;
                        else {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).removeSpan(tsa_it);
                            break;
                        }
                }
                //remove from 0 to end offset
                tsa = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, SuperscriptSpan.class);
                for (Object tsa_it : tsa)
                    if ((tsa_it instanceof footnote) || (tsa_it instanceof endnote)) continue;
                    else {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(tsa_it) > endOffset)
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(tsa_it, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(tsa_it), 33);
                        else ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).removeSpan(tsa_it);
                        break;
                    }
            }
        }
    }

    /**
     * Records the text in the selection before a change, so it can be undone. Nothing is recorded
     * while applying is set. The new record is linked after the current one through extra and then
     * becomes the current one.
     */
    private void recordTextChange() {
        if (!applying) {
            trimHistory();
            try {
                // A Grid record also keeps the current row and column, so that undo can find the
                // cell again.
                if (pageLayout instanceof Grid)
                    actionHistory = actionHistory.extra = new SpanStyle(pageIndex, startLine,
                            startOffset, endOffset, (SpannableStringBuilder) ((Grid) layouts.get(startLine)).getCurrentText().subSequence(startOffset, endOffset),
                            ((Grid) pageLayout).curRow, ((Grid) pageLayout).curCol,
                            actionHistory);
                else
                    actionHistory = actionHistory.extra = new RichTextRun2(pageIndex, startLine,
                            startOffset, endOffset, ((DynamicLayout) layouts.get(startLine)).getText().subSequence(startOffset, endOffset),
                            actionHistory);
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * While applying is set, fontSize is written into the latest record instead of adding a new
     * one. A Tagged record is treated as a PaddingRun and any other record as a SpacingRun.
     * fontSize is narrowed to short.
     */
    private void recordIndentChange() {
        if (applying) {
            if (actionHistory instanceof Tagged)
                ((PaddingRun) actionHistory).w = (short) fontSize;
            else ((SpacingRun) actionHistory).style = (short) fontSize;
        } else {
            trimHistory();
            if (pageLayout instanceof Grid)
                actionHistory = actionHistory.extra = new PaddingRun(pageIndex, startLine, startOffset, endLine,
                        endOffset, ((Grid) pageLayout).curRow, ((Grid) pageLayout).curCol, (short) fontSize, actionHistory);
            else
                actionHistory = actionHistory.extra = new SpacingRun(pageIndex, startLine, startOffset, endLine,
                        endOffset, (short) fontSize, actionHistory);
        }
    }

    /**
     * Works like recordIndentChange, but stores fontName. While applying is set, a RichTextRun2 at
     * the head is left untouched.
     */
    private void recordStringChange() {
        if (applying) {
            if (!(actionHistory instanceof RichTextRun2))
                if (actionHistory instanceof Tagged)
                    ((LabelRun) actionHistory).label = fontName;
                else ((FontNameRun) actionHistory).name = fontName;
        } else {
            trimHistory();
            if (pageLayout instanceof Grid)
                actionHistory = actionHistory.extra = new LabelRun(pageIndex, startLine, startOffset, endLine,
                        endOffset, ((Grid) pageLayout).curRow, ((Grid) pageLayout).curCol, fontName, actionHistory);
            else
                actionHistory = actionHistory.extra = new FontNameRun(pageIndex, startLine, startOffset, endLine,
                        endOffset, fontName, actionHistory);
        }
    }


    // keeps at most 100 history entries; at the limit the 10 oldest are dropped
    private void trimHistory() {
        // blockIndent counts history entries since the last trim. It goes back to 90 after a trim,
        // so a trim happens again every 10 new entries.
        ++blockIndent;
        if (blockIndent == 100) {
            blockIndent = 90;
            try {
                // Walks 10 records forward from the oldest through extra. The record reached
                // becomes the new oldest one.
                for (int i = 0; i < 10; ++i)
                    headNode = headNode.extra;
                // Cutting next detaches the new oldest record from the dropped ones. If the chain
                // is shorter than 10, the exception is ignored and the counter still stays at 90.
                headNode.next = null;
            } catch (Throwable throwable) {

            }
            System.gc();
        }
    }

}
