package sibling.Office.pro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TabStopSpan;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.HashMap;

import sibling.Office.dialog.CharInsert;
import sibling.Office.dialog.DeleteRangeRecord;
import sibling.Office.dialog.FontFamilyRecord;
import sibling.Office.dialog.FontSizeRecord;
import sibling.Office.dialog.FormatHistoryNode;
import sibling.Office.dialog.FormatRecord;
import sibling.Office.dialog.GridFormatRecord;
import sibling.Office.dialog.LineBreakRecord;
import sibling.Office.dialog.PageToolState;
import sibling.Office.dialog.ParagraphRecord;
import sibling.Office.dialog.PrimaryToggleRecord;
import sibling.Office.dialog.SecondaryToggleRecord;
import sibling.Office.dialog.SelectionFlagRecord;
import sibling.Office.dialog.StyledCharInsert;
import sibling.Office.dialog.TertiaryToggleRecord;
import sibling.Office.dialog.TextInsertRecord;
import sibling.Office.dialog.TextReplaceRecord;

public class PageView extends EditText {
    /**
     * The factor equals 11/72, and the cast truncates, so with xdpi 320 the product is 48.9 and
     * the size is 48.
     */
    public static final short defaultFontSize = (short) (int) (0.15277778F * MainOffice.instance.resources.getDisplayMetrics().xdpi);
    public float pageWidth;
    volatile Layout currentLayout;
    /** Index of the layout where the selection starts. */
    public short startLayout;
    /** Index of the layout where the selection ends. */
    public short endLayout;
    public short endOffset;
    volatile ForegroundColorSpan foregroundSpan;
    volatile AbsoluteSizeSpan sizeSpan;
    volatile BackgroundColorSpan backgroundSpan;
    volatile typeFaceSpan fontSpan;
    SuperscriptSpan superscriptSpan;
    SubscriptSpan subscriptSpan;
    private int lineIndex;
    private short endLine;
    private short startLine;
    /** Text selection start x. */
    private float caretX;
    /** X position where text selection of last line ends. */
    private float dragEndX;
    boolean boldOn;
    boolean italicOn;
    boolean strikeOn;
    boolean underlineOn;
    boolean hasTextColor;
    boolean hasBgColor;
    boolean fontSet;
    boolean sizeSet;
    boolean superscriptOn;
    boolean subscriptOn;
    /** Reusable paint to draw the text selection of the page. */
    private Paint cursorPaint;
    volatile boolean dirty;
    volatile boolean pendingRedraw;
    volatile short pageIndex;
    String fontName;
    float touchX;
    float touchY;
    volatile SpannableStringBuilder text = null;
    PageModel pageModel = null;
    volatile boolean redrawAll = true;
    volatile boolean drawing = false;
    volatile short markStart = 0;
    volatile short markEnd = 0;
    volatile short markLayout = 0;
    public float zoom = 1.0F;
    public final float screenDpi = MainOffice.instance.resources.getDisplayMetrics().xdpi;
    int fontSize;
    /**
     * This is true while applyHistory replays a record, and the recording methods skip recording
     * while it is set.
     */
    private volatile boolean applying;
    int textColor;
    int bgColor;
    private FormatHistoryNode actionHistory;
    /**
     * This is indexed by startLayout, endLayout and a record's layer, and its elements are cast to
     * DynamicLayout, and to Grid when a record is replayed.
     */
    public volatile ArrayList layouts;
    /**
     * This holds one Integer per layout, which is the y offset added to that layout's line
     * positions when the selection is drawn.
     */
    volatile ArrayList pageOffsets;
    protected volatile DynamicLayout activeLayout;
    int currentPageIndex;
    public short startOffset;
    final AlignmentSpan.Standard alignCenter2;
    final AlignmentSpan.Standard alignEndSpan;
    HashMap styleMap;
    final SuperscriptSpan superscriptTemplate;
    public PageToolState toolState;

    /** Replays the current history record onto the document. */
    private void applyHistory() {
        // Every record kind follows the same steps: make its page current, notifying the toolbar
        // only on a change, then select its layout and grid cell and point text at that cell's
        // text. applying stays true during the edit, so recordTypedChar and recordFormat add
        // nothing while a record is replayed.
        if (actionHistory instanceof StyledCharInsert) {
            // A flags value of 0 puts the character back, and any other value deletes it.
            // recordTypedChar stores 1, so a freshly typed character is removed on its first
            // replay.
            if (actionHistory.flags == 0) {
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
                    EditToolbar.instance.onPageChanged();
                }
                // The cursor is placed one before the recorded offset ahead of insertText, so a
                // record at offset 10 puts the cursor at 9. Offsets are shorts, so values past
                // 32767 wrap negative.
                endOffset = (short) (actionHistory.start - 1);
                ArrayList list = layouts;
                short layer = actionHistory.layer;
                startLayout = layer;
                currentPageIndex = layer;
                activeLayout = (DynamicLayout) list.get(layer);
                ((Grid) activeLayout).curRow = ((StyledCharInsert) actionHistory).row;
                ((Grid) activeLayout).curCol = ((StyledCharInsert) actionHistory).col;
                text = (SpannableStringBuilder) ((Grid) activeLayout).getCurrentText();
                applying = true;
                moveCursorTo(endOffset, false);
                // The styles are restored before insertText so that insertText sees the recorded
                // styles. Toolbar codes come in pairs: 0 to 3 switch bold, italic, underline and
                // strike on, and 4 to 7 switch them off.
                if (boldOn = ((StyledCharInsert) actionHistory).bold) {
                    EditToolbar.instance.setbut(0);
                } else {
                    EditToolbar.instance.setbut(4);
                }
                if (italicOn = ((StyledCharInsert) actionHistory).italic) {
                    EditToolbar.instance.setbut(1);
                } else {
                    EditToolbar.instance.setbut(5);
                }
                if (underlineOn = ((StyledCharInsert) actionHistory).underline) {
                    EditToolbar.instance.setbut(2);
                } else {
                    EditToolbar.instance.setbut(6);
                }
                if (strikeOn = ((StyledCharInsert) actionHistory).strike) {
                    EditToolbar.instance.setbut(3);
                } else {
                    EditToolbar.instance.setbut(7);
                }
                // A size equal to defaultFontSize counts as no size. A cached sizeSpan is dropped
                // only when its size differs from the recorded one.
                if (((StyledCharInsert) actionHistory).fontSize != defaultFontSize) {
                    if (sizeSpan != null && sizeSpan.getSize() != ((StyledCharInsert) actionHistory).fontSize) {
                        sizeSpan = null;
                    }
                    sizeSet = true;
                    EditToolbar.instance.setfs(fontSize = ((StyledCharInsert) actionHistory).fontSize);
                } else {
                    sizeSet = false;
                    sizeSpan = null;
                    EditToolbar.instance.setfs(fontSize = defaultFontSize);
                }
                // A null font name means the default font. This matches recordTypedChar, which
                // stores null unless a font is set and a font span exists.
                if (((StyledCharInsert) actionHistory).fontName != null) {
                    if (fontSpan != null) {
                        if (!fontSpan.fontName.equals(((StyledCharInsert) actionHistory).fontName)) {
                            fontSpan = null;
                            EditToolbar.instance.setfont((fontName = ((StyledCharInsert) actionHistory).fontName).replace(".ttf", ""));
                        }
                    } else {
                        fontName = ((StyledCharInsert) actionHistory).fontName;
                    }
                    fontSet = true;
                } else {
                    fontSet = false;
                    fontSpan = null;
                    EditToolbar.instance.setfont("Default");
                }
                // -16777216 is opaque black (0xFF000000) and counts as no text color.
                if (((StyledCharInsert) actionHistory).textColor != -16777216) {
                    if (foregroundSpan != null) {
                        if (foregroundSpan.getForegroundColor() != ((StyledCharInsert) actionHistory).textColor) {
                            foregroundSpan = null;
                            EditToolbar.instance.setColButG(textColor = ((StyledCharInsert) actionHistory).textColor);
                        }
                    } else {
                        EditToolbar.instance.setColButG(textColor = ((StyledCharInsert) actionHistory).textColor);
                    }
                    hasTextColor = true;
                } else {
                    hasTextColor = false;
                    foregroundSpan = null;
                    EditToolbar.instance.setColButG(-16777216);
                }
                // -1 is opaque white (0xFFFFFFFF) and counts as no background color.
                if (((StyledCharInsert) actionHistory).bgColor != -1) {
                    if (backgroundSpan != null) {
                        if (backgroundSpan.getBackgroundColor() != ((StyledCharInsert) actionHistory).bgColor) {
                            backgroundSpan = null;
                            EditToolbar.instance.setBgColButG(bgColor = ((StyledCharInsert) actionHistory).bgColor);
                        }
                    } else {
                        EditToolbar.instance.setBgColButG(bgColor = ((StyledCharInsert) actionHistory).bgColor);
                    }
                    hasBgColor = true;
                } else {
                    hasBgColor = false;
                    backgroundSpan = null;
                    EditToolbar.instance.setBgColButG(-1);
                }
                // Codes 246 and 248 switch subscript on and off, and 245 and 247 do the same for
                // superscript.
                if (((StyledCharInsert) actionHistory).subscript) {
                    subscriptOn = true;
                    EditToolbar.instance.setbut(246);
                } else {
                    subscriptOn = false;
                    subscriptSpan = null;
                    EditToolbar.instance.setbut(248);
                }
                if (((StyledCharInsert) actionHistory).superscript) {
                    superscriptOn = true;
                    EditToolbar.instance.setbut(245);
                } else {
                    superscriptOn = false;
                    superscriptSpan = null;
                    EditToolbar.instance.setbut(247);
                }
                insertText((CharSequence) new StringBuilder(String.valueOf(((StyledCharInsert) actionHistory).character)).toString());
                applying = false;
            } else {
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
                    EditToolbar.instance.onPageChanged();
                }
                endOffset = actionHistory.start;
                ArrayList list = layouts;
                short layer = actionHistory.layer;
                startLayout = layer;
                currentPageIndex = layer;
                activeLayout = (DynamicLayout) list.get(layer);
                ((Grid) activeLayout).curRow = ((StyledCharInsert) actionHistory).row;
                ((Grid) activeLayout).curCol = ((StyledCharInsert) actionHistory).col;
                text = (SpannableStringBuilder) ((Grid) activeLayout).getCurrentText();
                applying = true;
                deleteBackward();
                updateAfterEdit();
                applying = false;
            }
        } else if (actionHistory instanceof ParagraphRecord) {
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                EditToolbar.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLayout = layer;
            currentPageIndex = layer;
            activeLayout = (DynamicLayout) list.get(layer);
            ((Grid) activeLayout).curRow = ((ParagraphRecord) actionHistory).row;
            ((Grid) activeLayout).curCol = ((ParagraphRecord) actionHistory).col;
            text = (SpannableStringBuilder) ((Grid) activeLayout).getCurrentText();
            endOffset = (short) text.length();
            applying = true;
            applyParagraph(((ParagraphRecord) actionHistory).state);
            applying = false;
        } else if (actionHistory instanceof PrimaryToggleRecord) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                EditToolbar.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLayout = layer;
            currentPageIndex = layer;
            activeLayout = (DynamicLayout) list.get(layer);
            ((Grid) activeLayout).curRow = ((PrimaryToggleRecord) actionHistory).row;
            ((Grid) activeLayout).curCol = ((PrimaryToggleRecord) actionHistory).col;
            text = (SpannableStringBuilder) ((Grid) activeLayout).getCurrentText();
            endOffset = (short) text.length();
            // The applied flag is flipped on every replay, so repeated replays of the same record
            // alternate between clearing and setting the toggle.
            if (((PrimaryToggleRecord) actionHistory).applied) {
                ((PrimaryToggleRecord) actionHistory).applied = false;
                clearPrimaryToggle();
            } else {
                ((PrimaryToggleRecord) actionHistory).applied = true;
                setPrimaryToggle();
            }
            applying = false;
        } else if (actionHistory instanceof SecondaryToggleRecord) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                EditToolbar.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLayout = layer;
            currentPageIndex = layer;
            activeLayout = (DynamicLayout) list.get(layer);
            ((Grid) activeLayout).curRow = ((SecondaryToggleRecord) actionHistory).row;
            ((Grid) activeLayout).curCol = ((SecondaryToggleRecord) actionHistory).col;
            text = (SpannableStringBuilder) ((Grid) activeLayout).getCurrentText();
            endOffset = (short) text.length();
            // This uses the same alternation as the primary toggle.
            if (((SecondaryToggleRecord) actionHistory).applied) {
                ((SecondaryToggleRecord) actionHistory).applied = false;
                clearSecondaryToggle();
            } else {
                ((SecondaryToggleRecord) actionHistory).applied = true;
                setSecondaryToggle();
            }
            applying = false;
        } else if (actionHistory instanceof TertiaryToggleRecord) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                EditToolbar.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLayout = layer;
            currentPageIndex = layer;
            activeLayout = (DynamicLayout) list.get(layer);
            ((Grid) activeLayout).curRow = ((TertiaryToggleRecord) actionHistory).row;
            ((Grid) activeLayout).curCol = ((TertiaryToggleRecord) actionHistory).col;
            text = (SpannableStringBuilder) ((Grid) activeLayout).getCurrentText();
            endOffset = (short) text.length();
            // This uses the same alternation as the primary toggle.
            if (((TertiaryToggleRecord) actionHistory).applied) {
                ((TertiaryToggleRecord) actionHistory).applied = false;
                clearTertiaryToggle();
            } else {
                ((TertiaryToggleRecord) actionHistory).applied = true;
                setTertiaryToggle();
            }
            applying = false;
        } else if (actionHistory instanceof GridLineBreakRecord) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                EditToolbar.instance.onPageChanged();
            }
            // present tells whether the line break is in the text now. If it is, the break is
            // removed by deleting back from start. Otherwise a newline goes in after the cursor is
            // placed at start - 1. The flag is flipped either way.
            if (((LineBreakRecord) actionHistory).present) {
                ArrayList list = layouts;
                short layer = actionHistory.layer;
                startLayout = layer;
                currentPageIndex = layer;
                activeLayout = (DynamicLayout) list.get(layer);
                ((Grid) activeLayout).curRow = ((GridLineBreakRecord) actionHistory).row;
                ((Grid) activeLayout).curCol = ((GridLineBreakRecord) actionHistory).col;
                text = (SpannableStringBuilder) ((Grid) activeLayout).getCurrentText();
                endOffset = actionHistory.start;
                deleteBackward();
                ((GridLineBreakRecord) actionHistory).present = false;
            } else {
                ArrayList list = layouts;
                short layer = actionHistory.layer;
                startLayout = layer;
                currentPageIndex = layer;
                activeLayout = (DynamicLayout) list.get(layer);
                ((Grid) activeLayout).curRow = ((GridLineBreakRecord) actionHistory).row;
                ((Grid) activeLayout).curCol = ((GridLineBreakRecord) actionHistory).col;
                text = (SpannableStringBuilder) ((Grid) activeLayout).getCurrentText();
                endOffset = (short) (actionHistory.start - 1);
                insertText((CharSequence) "\n");
                ((GridLineBreakRecord) actionHistory).present = true;
            }
            applying = false;
        } else if (actionHistory instanceof DeleteRangeRecord) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                EditToolbar.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLayout = layer;
            currentPageIndex = layer;
            activeLayout = (DynamicLayout) list.get(layer);
            ((Grid) activeLayout).curRow = ((DeleteRangeRecord) actionHistory).row;
            ((Grid) activeLayout).curCol = ((DeleteRangeRecord) actionHistory).col;
            text = (SpannableStringBuilder) ((Grid) activeLayout).getCurrentText();
            // The range from start to end is removed, with end exclusive as in
            // SpannableStringBuilder.replace, and the cursor then sits where the range began.
            text.replace(actionHistory.start, ((DeleteRangeRecord) actionHistory).end, "");
            endOffset = actionHistory.start;
            applying = false;
            updateAfterEdit();
        } else if (actionHistory instanceof SelectionFlagRecord) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                EditToolbar.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLayout = layer;
            currentPageIndex = layer;
            activeLayout = (DynamicLayout) list.get(layer);
            ((Grid) activeLayout).curRow = ((SelectionFlagRecord) actionHistory).row;
            ((Grid) activeLayout).curCol = ((SelectionFlagRecord) actionHistory).col;
            text = (SpannableStringBuilder) ((Grid) activeLayout).getCurrentText();
            endLayout = ((SelectionFlagRecord) actionHistory).endLayout;
            startOffset = ((SelectionFlagRecord) actionHistory).start;
            endOffset = ((SelectionFlagRecord) actionHistory).endOffset;
            // The flag is inverted and written back into the record before use, so the next replay
            // applies the opposite value.
            applySelectionFlag(((SelectionFlagRecord) actionHistory).flag = invertFlag(((SelectionFlagRecord) actionHistory).flag));
            applying = false;
            moveCursorTo(endOffset, false);
            updateAfterEdit();
        } else if (actionHistory instanceof FontSizeRecord) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                EditToolbar.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLayout = layer;
            currentPageIndex = layer;
            activeLayout = (DynamicLayout) list.get(layer);
            ((Grid) activeLayout).curRow = ((FontSizeRecord) actionHistory).row;
            ((Grid) activeLayout).curCol = ((FontSizeRecord) actionHistory).col;
            text = (SpannableStringBuilder) ((Grid) activeLayout).getCurrentText();
            // Only the end layout comes from the record here, because the start layout is the
            // record's layer, which is set above.
            endLayout = ((FontSizeRecord) actionHistory).endLayout;
            startOffset = ((FontSizeRecord) actionHistory).start;
            endOffset = ((FontSizeRecord) actionHistory).endOffset;
            setTextSizeSel(((FontSizeRecord) actionHistory).size);
            applying = false;
            moveCursorTo(endOffset, false);
            updateAfterEdit();
        } else if (actionHistory instanceof FontFamilyRecord) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                EditToolbar.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLayout = layer;
            currentPageIndex = layer;
            activeLayout = (DynamicLayout) list.get(layer);
            ((Grid) activeLayout).curRow = ((FontFamilyRecord) actionHistory).row;
            ((Grid) activeLayout).curCol = ((FontFamilyRecord) actionHistory).col;
            text = (SpannableStringBuilder) ((Grid) activeLayout).getCurrentText();
            endLayout = ((FontFamilyRecord) actionHistory).endLayout;
            startOffset = ((FontFamilyRecord) actionHistory).start;
            endOffset = ((FontFamilyRecord) actionHistory).endOffset;
            // The font family is passed without its ".ttf" extension.
            setTextFamilySel(((FontFamilyRecord) actionHistory).fontName.indexOf(".ttf") != -1
                    ? ((FontFamilyRecord) actionHistory).fontName.substring(0, ((FontFamilyRecord) actionHistory).fontName.length() - 4)
                    : ((FontFamilyRecord) actionHistory).fontName);
            applying = false;
            moveCursorTo(endOffset, false);
            updateAfterEdit();
        } else if (actionHistory instanceof TextInsertRecord) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                EditToolbar.instance.onPageChanged();
            }
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLayout = layer;
            currentPageIndex = layer;
            activeLayout = (DynamicLayout) list.get(layer);
            ((Grid) activeLayout).curRow = ((TextInsertRecord) actionHistory).row;
            ((Grid) activeLayout).curCol = ((TextInsertRecord) actionHistory).col;
            text = (SpannableStringBuilder) ((Grid) activeLayout).getCurrentText();
            // The text goes in at start and the cursor lands after it, so start 3 with "hi" leaves
            // endOffset at 5.
            text.insert(actionHistory.start, ((TextInsertRecord) actionHistory).text);
            short start = actionHistory.start;
            endOffset = (short) (((TextInsertRecord) actionHistory).text.length() + start);
            moveCursorTo(endOffset, false);
            updateAfterEdit();
            applying = false;
        } else if (actionHistory instanceof TextReplaceRecord) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                EditToolbar.instance.onPageChanged();
            }
            // Only this branch also sets endLayout to the layer, so the selection starts and ends
            // in one layout.
            startLayout = endLayout = actionHistory.layer;
            ArrayList list = layouts;
            short layer = actionHistory.layer;
            startLayout = layer;
            currentPageIndex = layer;
            activeLayout = (DynamicLayout) list.get(layer);
            ((Grid) activeLayout).curRow = ((TextReplaceRecord) actionHistory).inserted.row;
            ((Grid) activeLayout).curCol = ((TextReplaceRecord) actionHistory).inserted.col;
            text = (SpannableStringBuilder) ((Grid) activeLayout).getCurrentText();
            // The length of the removed text fixes the range. For example, "abc" removed at 5 with
            // "xy" inserted replaces 5..8 with "xy" and leaves endOffset at 7.
            text.replace(((TextReplaceRecord) actionHistory).removed.start,
                    ((TextReplaceRecord) actionHistory).removed.start + ((TextReplaceRecord) actionHistory).removed.text.length(),
                    ((TextReplaceRecord) actionHistory).inserted.text);
            short start = ((TextReplaceRecord) actionHistory).removed.start;
            endOffset = (short) (((TextReplaceRecord) actionHistory).inserted.text.length() + start);
            moveCursorTo(endOffset, false);
            updateAfterEdit();
            applying = false;
        }
    }

    /** Replaces the tab stop of the text; it moves by the screen dpi while the text holds a tab. */
    final void updateTabStops() {
        int tabStop;
        // Only the first TabStopSpan is read and removed, so if several exist the others stay.
        if (text.getSpans(0, text.length(), TabStopSpan.class).length > 0) {
            tabStop = text.getSpans(0, text.length(), TabStopSpan.class)[0].getTabStop();
            text.removeSpan(text.getSpans(0, text.length(), TabStopSpan.class)[0]);
        } else {
            tabStop = 0;
        }
        // Code 9 is the tab character. Each call while a tab remains pushes the stop one more dpi,
        // so with xdpi 320 the stop goes 0, 320, 640. A tab found only at index 0 fails the > 0
        // test and resets the stop to 0.
        int i = text.toString().indexOf(9) > 0 ? (int) (tabStop + screenDpi) : 0;
        // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so the span grows to cover text typed at
        // either end.
        text.setSpan(new TabStopSpan.Standard(i), 0, text.length(), 18);
    }

    /** Records a typed character with the current styles in the history. */
    private void recordTypedChar(char c) {
        // Nothing is recorded while applyHistory replays, since the replayed edit would otherwise
        // be pushed as a new record.
        if (!applying) {
            trimHistory();
            if (activeLayout instanceof Grid) {
                // trimHistory runs first, then the new node is linked as extra of the current one,
                // keeps the current one as its predecessor, and becomes current. Grid records also
                // save the cell row and column so that replay can return to that cell.
                actionHistory = actionHistory.extra = new StyledCharInsert(pageIndex, (short) currentPageIndex, endOffset, (byte) 1, c,
                        boldOn, italicOn, underlineOn, strikeOn, subscriptOn, superscriptOn, textColor, bgColor,
                        (short) fontSize, fontSet && fontSpan != null ? fontSpan.fontName : null,
                        ((Grid) activeLayout).curRow, ((Grid) activeLayout).curCol, actionHistory);
            } else {
                actionHistory = actionHistory.extra = new CharInsert(pageIndex, (short) currentPageIndex, endOffset, (byte) 1, c,
                        boldOn, italicOn, underlineOn, strikeOn, subscriptOn, superscriptOn, textColor, bgColor,
                        (short) fontSize, fontSet && fontSpan != null ? fontSpan.fontName : null, actionHistory);
            }
        }
    }

    /** Records a format change over the current selection in the history. */
    private void recordFormat(int i, boolean z) {
        if (!applying) {
            trimHistory();
            if (activeLayout instanceof Grid) {
                // Grid records also hold the cell row and column so that applyHistory can reselect
                // the cell before reapplying the format.
                actionHistory = actionHistory.extra = new GridFormatRecord(pageIndex, startLayout, startOffset, endLayout, endOffset, i,
                        ((Grid) activeLayout).curRow, ((Grid) activeLayout).curCol, z, actionHistory);
            } else {
                actionHistory = actionHistory.extra = new FormatRecord(pageIndex, startLayout, startOffset, endLayout, endOffset, i, z,
                        actionHistory);
            }
        }
    }

    /** Draws the selection rectangles line by line, over one or several layouts. */
    private void drawSelection(Canvas canvas) {
        // Each rectangle runs from the line top to the value returned by getLineBounds, which is
        // the line's baseline, so descenders below the baseline are not covered. Every y value is
        // shifted by that layout's entry in pageOffsets. Any exception quietly ends drawing for
        // this frame, and only the rectangles drawn before it remain.
        try {
            // Across layouts, the start line runs from caretX to its right edge. The remaining
            // lines of the first layout and every line of the middle layouts are filled whole. The
            // end layout is filled up to endLine, and endLine itself stops at dragEndX.
            if (startLayout != endLayout) {
                currentLayout = (Layout) layouts.get(startLayout);
                startLine = (short) currentLayout.getLineForOffset(startOffset);
                // When the selection starts on the last line of its layout, only that partial line
                // is drawn here, and the rest comes from the layouts that follow.
                if (startLine == currentLayout.getLineCount() - 1) {
                    canvas.drawRect(this.caretX, ((Integer) pageOffsets.get(startLayout)).intValue() + currentLayout.getLineTop(startLine),
                            currentLayout.getLineRight(startLine),
                            ((Integer) pageOffsets.get(startLayout)).intValue() + currentLayout.getLineBounds(startLine, null), cursorPaint);
                } else {
                    canvas.drawRect(this.caretX, ((Integer) pageOffsets.get(startLayout)).intValue() + currentLayout.getLineTop(startLine),
                            currentLayout.getLineRight(startLine),
                            ((Integer) pageOffsets.get(startLayout)).intValue() + currentLayout.getLineBounds(startLine, null), cursorPaint);
                    lineIndex = startLine + 1;
                    if (lineIndex < currentLayout.getLineCount()) {
                        // The loop stops one line short, so lineIndex is left on the last line for
                        // the draw below.
                        while (lineIndex < currentLayout.getLineCount() - 1) {
                            canvas.drawRect(currentLayout.getLineLeft(lineIndex),
                                    ((Integer) pageOffsets.get(startLayout)).intValue() + currentLayout.getLineTop(lineIndex),
                                    currentLayout.getLineRight(lineIndex),
                                    ((Integer) pageOffsets.get(startLayout)).intValue() + currentLayout.getLineBounds(lineIndex, null), cursorPaint);
                            lineIndex++;
                        }
                        canvas.drawRect(currentLayout.getLineLeft(lineIndex),
                                ((Integer) pageOffsets.get(startLayout)).intValue() + currentLayout.getLineTop(lineIndex),
                                currentLayout.getLineRight(lineIndex),
                                ((Integer) pageOffsets.get(startLayout)).intValue() + currentLayout.getLineBounds(lineIndex, null), cursorPaint);
                    }
                }
                for (int i = startLayout + 1; i < endLayout; i++) {
                    currentLayout = (Layout) layouts.get(i);
                    lineIndex = 0;
                    while (lineIndex < currentLayout.getLineCount() - 1) {
                        canvas.drawRect(currentLayout.getLineLeft(lineIndex),
                                ((Integer) pageOffsets.get(i)).intValue() + currentLayout.getLineTop(lineIndex),
                                currentLayout.getLineRight(lineIndex),
                                ((Integer) pageOffsets.get(i)).intValue() + currentLayout.getLineBounds(lineIndex, null), cursorPaint);
                        lineIndex++;
                    }
                    canvas.drawRect(currentLayout.getLineLeft(lineIndex),
                            ((Integer) pageOffsets.get(i)).intValue() + currentLayout.getLineTop(lineIndex),
                            currentLayout.getLineRight(lineIndex),
                            ((Integer) pageOffsets.get(i)).intValue() + currentLayout.getLineBounds(lineIndex, null), cursorPaint);
                }
                currentLayout = (Layout) layouts.get(endLayout);
                endLine = (short) currentLayout.getLineForOffset(endOffset);
                lineIndex = 0;
                // Lines before endLine are filled whole, and endLine is drawn from its left edge
                // to dragEndX.
                while (lineIndex < endLine) {
                    canvas.drawRect(currentLayout.getLineLeft(lineIndex),
                            ((Integer) pageOffsets.get(endLayout)).intValue() + currentLayout.getLineTop(lineIndex),
                            currentLayout.getLineRight(lineIndex),
                            ((Integer) pageOffsets.get(endLayout)).intValue() + currentLayout.getLineBounds(lineIndex, null), cursorPaint);
                    lineIndex++;
                }
                canvas.drawRect(currentLayout.getLineLeft(endLine),
                        ((Integer) pageOffsets.get(endLayout)).intValue() + currentLayout.getLineTop(endLine), this.dragEndX,
                        ((Integer) pageOffsets.get(endLayout)).intValue() + currentLayout.getLineBounds(endLine, null), cursorPaint);
                return;
            }
            // startLine and endLine are assigned inside this condition, and the single-line case
            // after the if block relies on the startLine set here.
            if ((startLine = (short) ((DynamicLayout) layouts.get(startLayout)).getLineForOffset(startOffset))
                    != (endLine = (short) ((DynamicLayout) layouts.get(startLayout)).getLineForOffset(endOffset))) {
                startLine = (short) ((DynamicLayout) layouts.get(startLayout)).getLineForOffset(startOffset);
                endLine = (short) ((DynamicLayout) layouts.get(startLayout)).getLineForOffset(endOffset);
                float startX = this.caretX;
                int intValue = (Integer) pageOffsets.get(startLayout);
                float f = ((DynamicLayout) layouts.get(startLayout)).getLineTop(startLine) + intValue;
                float lineRight = ((DynamicLayout) layouts.get(startLayout)).getLineRight(startLine);
                int intValue1 = (Integer) pageOffsets.get(startLayout);
                canvas.drawRect(startX, f, lineRight,
                        ((DynamicLayout) layouts.get(startLayout)).getLineBounds(startLine, null) + intValue1, cursorPaint);
                for (int i = startLine + 1; i < endLine; i++) {
                    float lineLeft = ((DynamicLayout) layouts.get(startLayout)).getLineLeft(i);
                    int intValue2 = (Integer) pageOffsets.get(startLayout);
                    float f1 = ((DynamicLayout) layouts.get(startLayout)).getLineTop(i) + intValue2;
                    float lineRight1 = ((DynamicLayout) layouts.get(startLayout)).getLineRight(i);
                    int intValue3 = (Integer) pageOffsets.get(startLayout);
                    canvas.drawRect(lineLeft, f1, lineRight1,
                            ((DynamicLayout) layouts.get(startLayout)).getLineBounds(i, null) + intValue3, cursorPaint);
                }
                float lineLeft = ((DynamicLayout) layouts.get(startLayout)).getLineLeft(endLine);
                int intValue2 = (Integer) pageOffsets.get(startLayout);
                float f1 = ((DynamicLayout) layouts.get(startLayout)).getLineTop(endLine) + intValue2;
                float endX = this.dragEndX;
                int intValue3 = (Integer) pageOffsets.get(startLayout);
                canvas.drawRect(lineLeft, f1, endX,
                        ((DynamicLayout) layouts.get(startLayout)).getLineBounds(endLine, null) + intValue3, cursorPaint);
                return;
            }
            // Start and end share one line of one layout, so one rectangle spans caretX to
            // dragEndX.
            float startX = this.caretX;
            int intValue = (Integer) pageOffsets.get(startLayout);
            float f = ((DynamicLayout) layouts.get(startLayout)).getLineTop(startLine) + intValue;
            float endX = this.dragEndX;
            int intValue1 = (Integer) pageOffsets.get(startLayout);
            canvas.drawRect(startX, f, endX,
                    ((DynamicLayout) layouts.get(startLayout)).getLineBounds(startLine, null) + intValue1, cursorPaint);
        } catch (Throwable e) {}
    }
}
