package sibling.Office.pro;

import android.graphics.Canvas;
import android.graphics.Point;
import android.text.DynamicLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.HashMap;
import sibling.Office.dialog.ExtendedRecord;
import sibling.Office.dialog.FlaggedRecord;
import sibling.Office.dialog.FormatHistoryNode;
import sibling.Office.dialog.PositionedRecord;
import sibling.Office.dialog.Run;
import sibling.Office.dialog.SpanList;
import sibling.Office.dialog.StyledCharInsert;
import sibling.Office.dialog.TextBlock;
import sibling.Office.dialog.TextRun2;
import sibling.Office.dialog.UnderlineRun;
import sibling.Office.dialog.VisibilityRun;

/**
 * The document is a list of DynamicLayout blocks, stacked at pageOffsets. The caret is at
 * endglyIndex in layout currentPageIndex, and a selection runs from (startLine, startglyIndex) to
 * (endLine, endglyIndex). Offsets are held as short.
 */
public class PageView extends EditText {
    public short startLine;
    public short endLine;
    public short endglyIndex;
    public float lineLeft;
    public float topInset;
    volatile AbsoluteSizeSpan sizeSpan;
    volatile typeFaceSpan fontSpan;
    private int loopIndex;
    private int spanLayoutIndex;
    boolean boldOn;
    boolean italicOn;
    boolean strikeOn;
    boolean underlineOn;
    boolean fontSet;
    boolean superscriptOn;
    boolean subscriptOn;
    private int lastLine;
    private short hitOffset;
    private boolean fontLoaded;
    volatile boolean selecting;
    volatile boolean pendingFlag;
    volatile short pageIndex;
    volatile SpannableStringBuilder text = null;
    SpellChecker styleHelper = null;
    public float zoom = 1.0f;
    int fontSize;
    private volatile boolean applying;
    int textColor;
    int bgColor;
    private Run lineHistory;
    public volatile ArrayList layouts;
    volatile ArrayList pageOffsets;
    public final TextPaint textPaint;
    protected volatile DynamicLayout activeLayout;
    int currentPageIndex;
    volatile Point caretAnchor;
    public short startglyIndex;
    final StyleSpan styleSpan;
    HashMap spanRefs;

    private void recordSpanInsert(byte before, short start, short end, short length, SpannableStringBuilder range, CharSequence sequence) {
        // Nothing is recorded while applying is set, so changes made during that time leave the
        // history chain untouched.
        if (!applying) {
            // before=1 adds to the head TextBlock, 0 starts a new TextBlock, and any other value
            // appends to the head and then calls trimHistory. For 1 and other values, the head
            // must already be a TextBlock or the cast fails.
            switch (before) {
                case 1:
                    ((TextBlock) (lineHistory)).spans.insertSpan(start, end, length, range);
                    break;
                case 0:
                    // Java assigns right to left: the old head gets the new node as its extra, the
                    // new node receives the old head as its back link, and only then does
                    // lineHistory move to the new node. The same idiom appears wherever a record
                    // is added.
                    lineHistory = lineHistory.extra = new TextBlock(pageIndex, start,
                            new TextRun2(pageIndex, startLine, startglyIndex, sequence, null),
                            new SpanList(pageIndex, start, end, length, range, null),
                            lineHistory
                    );
                    break;
                default:
                    ((TextBlock) (lineHistory)).spans.appendSpan(start, end, length, range);
                    trimHistory();
            }
        }
    }

    private void recordSpanInsert(byte before, short start, short end, short length, CharSequence range) {
        if (!applying) {
            // Same codes as the TextBlock overload, but the head must be a SpanList for codes
            // other than 0.
            switch (before) {
                case 1:
                    ((SpanList) lineHistory).insertSpan(start, end, length, range);
                    break;
                case 0:
                    lineHistory = lineHistory.extra = new SpanList(pageIndex, start, end, length, range, lineHistory);
                    break;
                default:
                    ((SpanList) lineHistory).appendSpan(start, end, length, range);
                    trimHistory();
            }
        }
    }

    private void recordTypedChar(char ch) {
        if (!applying) {
            trimHistory();
            if (activeLayout instanceof TableBlock) {
                // Each typed character stores a snapshot of the current formatting. The font name
                // is kept only when fontSet is on and fontSpan exists, otherwise null. Table
                // blocks also store the current row and column.
                lineHistory = lineHistory.extra = new StyledCharInsert(pageIndex, (short) currentPageIndex, endglyIndex, (byte) 0, ch, boldOn, italicOn,
                        underlineOn, strikeOn, subscriptOn, superscriptOn, textColor, bgColor, (short) fontSize, fontSet && fontSpan != null ? fontSpan.fontName : null, ((TableBlock) activeLayout).curRow, ((TableBlock) activeLayout).curCol, lineHistory);
            } else {
                lineHistory = lineHistory.extra = new FormatHistoryNode(pageIndex, (short) currentPageIndex, endglyIndex, (byte) 0, ch, boldOn, italicOn,
                        underlineOn, strikeOn, subscriptOn, superscriptOn, textColor, bgColor, (short) fontSize, fontSet && fontSpan != null ? fontSpan.fontName : null, lineHistory);
            }
        }
    }

    private void markSpan(int p, int length) {
        spchSpan customSpan = new spchSpan();
        // The marker covers offsets p to p+length.
        text.setSpan(customSpan, p, p + length, Spannable.SPAN_COMPOSING);
    }

    private void drawEndnotes(Canvas canvas) {
        SpannableStringBuilder spans = new SpannableStringBuilder();
        // Entries are read from key 1 up to and including styleCache.size(). Each one becomes a
        // superscript marker, then its text and a newline.
        for (byte i = 1; i < DocxContent.instance.styleCache.size() + 1; i++) {
            int rangeBegin = spans.length();
            spans.append(listSpan.toLowerRoman(((endnote) DocxContent.instance.styleCache.get(i)).index));
            spans.setSpan(new SuperscriptSpan(), rangeBegin, spans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spans.append(((endnote) DocxContent.instance.styleCache.get(i)).layout.getText() + "\n");
        }
        // Width and alignment come from the first layout, so the notes wrap like the document's
        // first block.
        final DynamicLayout yourBorderDynamicLayout = new Note(
                spans, textPaint, (((DynamicLayout) layouts.get(0)).getWidth()), (((DynamicLayout) layouts.get(0)).getAlignment()), 1.0f, 0, true);
        // The canvas moves down by the notes' own height. The separator, a quarter of the canvas
        // width, is then drawn at the new origin, with the notes below it.
        canvas.translate(0, yourBorderDynamicLayout.getHeight());
        canvas.drawLine(0, 0, canvas.getWidth() / 4, 0, textPaint);
        yourBorderDynamicLayout.draw(canvas);
    }

    private void recordButtonChange(short swithcedOn) {
        if (applying) {
            if (lineHistory instanceof PositionedRecord) {
                // While a record is being applied, its stored value picks which button state (60,
                // 62 or anything else as 61) is restored. The record is then overwritten with
                // swithcedOn, so the next application restores the other state.
                if (((PositionedRecord) lineHistory).sValue == 60) {
                    DocumentView.instance.setbut(60);
                } else if (((PositionedRecord) lineHistory).sValue == 62) {
                    DocumentView.instance.setbut(62);
                } else {
                    DocumentView.instance.setbut(61);
                }
                ((PositionedRecord) lineHistory).sValue = swithcedOn;
            }
            if (lineHistory instanceof ExtendedRecord) {
                if (((ExtendedRecord) lineHistory).code == 60) {
                    DocumentView.instance.setbut(60);
                } else if (((ExtendedRecord) lineHistory).code == 62) {
                    DocumentView.instance.setbut(62);
                } else {
                    DocumentView.instance.setbut(61);
                }
                ((ExtendedRecord) lineHistory).code = swithcedOn;
            }
        } else {
            trimHistory();
            if (activeLayout instanceof TableBlock) {
                lineHistory = lineHistory.extra = new ExtendedRecord(pageIndex, (short) currentPageIndex, ((TableBlock) activeLayout).curRow, ((TableBlock) activeLayout).curCol, swithcedOn, lineHistory);
            } else {
                lineHistory = lineHistory.extra = new PositionedRecord(pageIndex, (short) currentPageIndex, swithcedOn, lineHistory);
            }
        }
    }

    // Moves the caret one character, or grows/shrinks the selection when isAhead is set.
    private synchronized void extendSelection(boolean isAhead) {
        if (isAhead) {
            // A paragraph direction of 1 is left to right, where "ahead" means a higher offset. In
            // other paragraphs the ahead key walks toward offset 0.
            if (activeLayout.getParagraphDirection(activeLayout.getLineForOffset(endglyIndex)) == 1) {
                if (selecting) {
                    // fontLoaded records which end the selection grew from: true when it started
                    // forward, false when it started backward. Moving against that direction
                    // shrinks the selection from the start side.
                    if (!fontLoaded) {
                        if (startLine == endLine) {
                            startglyIndex += 1;
                            // When the two ends meet, the selection collapses back to a plain
                            // caret on endLine.
                            if (endglyIndex == startglyIndex) {
                                selecting = false;
                                activeLayout = (DynamicLayout) (layouts.get(currentPageIndex = endLine));
                                text = (SpannableStringBuilder) activeLayout.getText();
                                refreshSpans(endglyIndex, false);
                                return;
                            }
                            updateSelectionCaret();
                            return;
                        }
                        // The start moves past the end of its layout to offset 0 of the next one.
                        if (startglyIndex < ((DynamicLayout) (layouts.get(startLine))).getText().length()) {
                            startglyIndex += 1;
                        } else {
                            startglyIndex = 0;
                            startLine++;
                        }
                        updateSelectionCaret();
                        return;
                    }
                } else {
                    // Without a selection, the end is resynced to the caret's layout before it is
                    // extended.
                    endLine = (short) currentPageIndex;
                }

                if (((DynamicLayout) (layouts.get(endLine))).getText().length() > endglyIndex) {
                    if (!selecting) {
                        selecting = true;
                        fontLoaded = true;
                        startLine = endLine = (short) currentPageIndex;
                        startglyIndex = endglyIndex;
                    }
                    endglyIndex += 1;
                    updateSelectionCaret();
                } else if (layouts.size() > endLine + 1) {
                    // The caret never crosses into or out of a TableBlock with these keys.
                    if (layouts.get(endLine) instanceof TableBlock || layouts.get(endLine + 1) instanceof TableBlock) {
                        return;
                    }
                    activeLayout = (DynamicLayout) (layouts.get(currentPageIndex = ++endLine));
                    endglyIndex = 0;
                    text = (SpannableStringBuilder) activeLayout.getText();
                    if (selecting) {
                        updateSelectionCaret();
                    } else {
                        refreshSpans(endglyIndex, false);
                    }
                }
            } else {
                if (selecting) {
                    if (fontLoaded) {
                        if (startLine == endLine) {
                            startglyIndex -= 1;
                            if (endglyIndex == startglyIndex) {
                                selecting = false;
                                activeLayout = (DynamicLayout) (layouts.get(currentPageIndex = endLine));
                                text = (SpannableStringBuilder) activeLayout.getText();
                                refreshSpans(endglyIndex, false);
                                return;
                            }
                            updateSelectionCaret();
                            return;
                        }
                        if (startglyIndex > 0) {
                            startglyIndex -= 1;
                        } else {
                            startLine--;
                            startglyIndex = (short) ((DynamicLayout) (layouts.get(startLine))).getText().length();
                        }
                        updateSelectionCaret();
                        return;
                    }
                } else {
                    // Without a selection, the start begins at the caret so the backward extension
                    // grows from there.
                    startglyIndex = endglyIndex;
                }
                if (startglyIndex > 0) {
                    if (!selecting) {
                        selecting = true;
                        fontLoaded = false;
                        startLine = endLine = (short) currentPageIndex;
                    }
                    startglyIndex -= 1;
                    updateSelectionCaret();
                } else if (currentPageIndex > 0) {
                    if (activeLayout instanceof TableBlock || layouts.get(currentPageIndex - 1) instanceof TableBlock) {
                        return;
                    }
                    activeLayout = (DynamicLayout) (layouts.get(--currentPageIndex));
                    text = (SpannableStringBuilder) activeLayout.getText();
                    if (selecting) {
                        // When the previous layout is entered with a selection active, the start
                        // moves to that layout's end.
                        startLine--;
                        startglyIndex = (short) text.length();
                        updateSelectionCaret();
                    } else {
                        endglyIndex = (short) text.length();
                        refreshSpans(endglyIndex, false);
                    }
                }
            }
        } else {
            // Plain caret moves always drop any selection.
            if (selecting) {
                selecting = false;
            }
            if (activeLayout.getParagraphDirection(activeLayout.getLineForOffset(endglyIndex)) == 1) {
                if (text.length() > endglyIndex) {
                    endglyIndex += 1;
                    refreshSpans(endglyIndex, false);
                } else if (layouts.size() > currentPageIndex + 1) {
                    if (activeLayout instanceof TableBlock || layouts.get(currentPageIndex + 1) instanceof TableBlock) {
                        return;
                    }
                    activeLayout = (DynamicLayout) (layouts.get(++currentPageIndex));
                    endglyIndex = 0;
                    text = (SpannableStringBuilder) activeLayout.getText();
                    refreshSpans(endglyIndex, false);
                }
            } else {
                if (endglyIndex > 0) {
                    endglyIndex -= 1;
                    refreshSpans(endglyIndex, false);
                } else if (currentPageIndex > 0) {
                    if (activeLayout instanceof TableBlock || layouts.get(currentPageIndex - 1) instanceof TableBlock) {
                        return;
                    }
                    activeLayout = (DynamicLayout) (layouts.get(--currentPageIndex));
                    text = (SpannableStringBuilder) activeLayout.getText();
                    endglyIndex = (short) text.length();
                    refreshSpans(endglyIndex, false);
                }
            }
        }
    }

    private void recordParagraphChange(boolean before, int start) {
        if (!applying) {
            trimHistory();
            if (activeLayout instanceof TableBlock) {
                // The flag is stored inverted, as !before. Table blocks record the cell position,
                // other blocks record the offset.
                lineHistory = lineHistory.extra = new UnderlineRun(pageIndex, (short) currentPageIndex, ((TableBlock) activeLayout).curRow, ((TableBlock) activeLayout).curCol, !before, lineHistory);
            } else {
                lineHistory = lineHistory.extra = new VisibilityRun(pageIndex, (short) currentPageIndex, !before, start, lineHistory);
            }
        }
    }

    private void recordRunChange(boolean before, int start, int length, byte replaceWith, boolean replace) {
        if (!applying) {
            trimHistory();
            // Inside a TableBlock this change is never recorded.
            if (!(activeLayout instanceof TableBlock)) {
                lineHistory = lineHistory.extra = new FlaggedRecord(pageIndex, (short) currentPageIndex, !before, lineHistory, start, length, replaceWith, replace);
            }
        }
    }

    private boolean handleTouch(float v, float v1, MotionEvent event) {
        boolean updated = true;
        try {
            // In a selected table cell, the hit is resolved inside the cell's own text. Any
            // exception here falls through to the general page search below.
            if (activeLayout instanceof TableBlock && ((TableBlock) activeLayout).cellSelected) {
                // Touch coordinates are divided by zoom to get layout units. y is then made
                // relative to the page top plus topInset, and x relative to lineLeft.
                v /= zoom;
                v1 /= zoom;
                hitOffset = (short) activeLayout.getOffsetForHorizontal(activeLayout.getLineForVertical(((int) (v1 - ((Integer) pageOffsets.get(currentPageIndex)) - topInset))), (v - lineLeft));
                text = (SpannableStringBuilder) ((TableBlock) activeLayout).getCurrentText();
                // The return value tells whether the caret offset changed.
                updated = endglyIndex != hitOffset;
                endglyIndex = hitOffset;
                return updated;
            }
        } catch (Throwable th) {}
        float pointX = v / zoom;
        float pointY = v1 / zoom;
        if (layouts.size() > 1) {
            for (loopIndex = 0; loopIndex < layouts.size() - 1; loopIndex++) {
                // pageOffsets is indexed like layouts. Page i is hit when pageOffsets[i]+topInset
                // <= y < pageOffsets[i+1]+topInset.
                if ((((Integer) (pageOffsets.get(loopIndex))) + topInset <= pointY
                        && pointY < ((Integer) (pageOffsets.get(loopIndex + 1)) + topInset))) {
                    if (activeLayout != layouts.get(loopIndex)) {
                        activeLayout = (DynamicLayout) (layouts.get(currentPageIndex = loopIndex));
                    }
                    break;
                }
            }
            // The loop stops before index size-1, so this block runs only when no page band
            // matched. A y at or below the last page's top selects the last page, and a y at or
            // above topInset selects the first. Any other y leaves activeLayout unchanged.
            if (loopIndex == layouts.size() - 1) {
                if ((((Integer) (pageOffsets.get(loopIndex))) + topInset <= pointY)) {
                    if (activeLayout != layouts.get(loopIndex)) {
                        activeLayout = (DynamicLayout) (layouts.get(currentPageIndex = loopIndex));
                    }
                } else if (pointY <= topInset) {
                    if (activeLayout != layouts.get(0)) {
                        activeLayout = (DynamicLayout) (layouts.get(currentPageIndex = 0));
                    }
                }
            }
        }
        if (activeLayout instanceof TableBlock && ((TableBlock) activeLayout).onTouch((short) (int) pointX, (short) (int) pointY, (short) event.getAction())) {
            endglyIndex = (short) activeLayout.getOffsetForHorizontal(activeLayout.getLineForVertical(((int) (pointY - ((Integer) pageOffsets.get(currentPageIndex)) - topInset))), (pointX - lineLeft));
            text = (SpannableStringBuilder) (activeLayout instanceof TableBlock ? ((TableBlock) activeLayout).getCurrentText() : activeLayout.getText());
            hitOffset = endglyIndex;
            lastLine = currentPageIndex;
        } else {
            hitOffset = (short) activeLayout.getOffsetForHorizontal(activeLayout.getLineForVertical((int) (pointY - ((Integer) pageOffsets.get(currentPageIndex)) - topInset)), (pointX - lineLeft));
            text = (SpannableStringBuilder) (activeLayout instanceof TableBlock ? ((TableBlock) activeLayout).getCurrentText() : activeLayout.getText());
            // Only a hit on the same layout at the same offset counts as no change. lastLine holds
            // the layout of the previous hit.
            updated = !(lastLine == currentPageIndex && hitOffset == endglyIndex);
            lastLine = currentPageIndex;
            endglyIndex = hitOffset;
        }
        return updated;
    }

    // Trims or removes the absolute size spans covering the current selection.
    private void clearSelectionSizeSpans() {
        // In a table, only the current cell's text is touched. Only the first span that needs a
        // change is handled before returning.
        if (layouts.get(startLine) instanceof TableBlock) {
            SpannableStringBuilder builder = (SpannableStringBuilder) ((TableBlock) layouts.get(startLine)).getCurrentText();
            Object[] spans = builder.getSpans(startglyIndex, endglyIndex, AbsoluteSizeSpan.class);
            for (Object span : spans) {
                if (builder.getSpanStart(span) < startglyIndex) {
                    if (builder.getSpanEnd(span) > startglyIndex) {
                        if (builder.getSpanEnd(span) > endglyIndex) {
                            // The span's old end is saved in caretAnchor.y before the first
                            // setSpan, because that call moves the end to startglyIndex. A size
                            // span that covers the whole selection is split into a head before the
                            // selection and a copy of the same size after it.
                            caretAnchor.y = builder.getSpanEnd(span);
                            builder.setSpan(span, builder.getSpanStart(span), startglyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sizeSpan = new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize());
                            builder.setSpan(sizeSpan, endglyIndex, caretAnchor.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            return;
                        }
                        builder.setSpan(span, builder.getSpanStart(span), startglyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return;
                    }
                } else if (builder.getSpanEnd(span) <= endglyIndex) {
                    if (builder.getSpanEnd(span) > endglyIndex) {
                        builder.setSpan(span, endglyIndex, builder.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return;
                    }
                    builder.removeSpan(span);
                    return;
                }
            }
            return;
        }
        // When the selection spans several layouts, only the first size span found in each layout
        // is considered. The first layout keeps the part before the start, middle layouts lose it
        // entirely, and the last layout keeps the part after the end.
        if (startLine != endLine) {
            SpannableStringBuilder first = (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();
            Object[] spans = first.getSpans(startglyIndex, first.length(), AbsoluteSizeSpan.class);
            if (spans.length != 0) {
                Object span = spans[0];
                if (first.getSpanStart(span) < startglyIndex) {
                    first.setSpan(span, first.getSpanStart(span), startglyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    first.removeSpan(span);
                }
            }
            // The field spanLayoutIndex serves as the loop counter over the layouts strictly
            // between startLine and endLine.
            spanLayoutIndex = startLine + 1;
            while (spanLayoutIndex < endLine) {
                SpannableStringBuilder middle = (SpannableStringBuilder) ((DynamicLayout) layouts.get(spanLayoutIndex)).getText();
                Object[] middleSpans = middle.getSpans(0, middle.length(), AbsoluteSizeSpan.class);
                if (middleSpans.length != 0) {
                    middle.removeSpan(middleSpans[0]);
                }
                spanLayoutIndex++;
            }
            SpannableStringBuilder last = (SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText();
            Object[] lastSpans = last.getSpans(0, endglyIndex, AbsoluteSizeSpan.class);
            if (lastSpans.length != 0) {
                Object span = lastSpans[0];
                if (last.getSpanEnd(span) > endglyIndex) {
                    last.setSpan(span, endglyIndex, last.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return;
                }
                last.removeSpan(span);
            }
            return;
        }
        SpannableStringBuilder builder = (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();
        // Same rules as the table case, applied to one plain layout. Only the first span that
        // needs a change is handled.
        for (Object span : builder.getSpans(startglyIndex, endglyIndex, AbsoluteSizeSpan.class)) {
            if (builder.getSpanStart(span) < startglyIndex) {
                if (builder.getSpanEnd(span) > startglyIndex) {
                    if (builder.getSpanEnd(span) > endglyIndex) {
                        // The old end is read before setSpan shortens the span. The copy from
                        // endglyIndex to that end keeps the text after the selection at its
                        // original size.
                        caretAnchor.y = builder.getSpanEnd(span);
                        builder.setSpan(span, builder.getSpanStart(span), startglyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sizeSpan = new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize());
                        builder.setSpan(sizeSpan, endglyIndex, caretAnchor.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    }
                    builder.setSpan(span, builder.getSpanStart(span), startglyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            } else if (builder.getSpanEnd(span) <= endglyIndex) {
                if (builder.getSpanEnd(span) > endglyIndex) {
                    builder.setSpan(span, endglyIndex, builder.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
                builder.removeSpan(span);
                break;
            }
        }
    }
}
