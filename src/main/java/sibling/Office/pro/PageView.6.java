package sibling.Office.pro;

import android.text.DynamicLayout;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.HashMap;
import sibling.Office.dialog.ActiveRecord;
import sibling.Office.dialog.BoldRun;
import sibling.Office.dialog.BorderRun;
import sibling.Office.dialog.CheckedRecord;
import sibling.Office.dialog.CompositeRun;
import sibling.Office.dialog.ItalicRun;
import sibling.Office.dialog.LinkRun;
import sibling.Office.dialog.MarginRun;
import sibling.Office.dialog.MarkedRecord;
import sibling.Office.dialog.RichTextRun2;
import sibling.Office.dialog.Run;
import sibling.Office.dialog.SelectedRecord;
import sibling.Office.dialog.SpanRun;
import sibling.Office.dialog.SpanStyle;
import sibling.Office.dialog.TextRun2;
import sibling.Office.dialog.UnderlineRun;

/**
 * An EditText whose content is the list layouts, holding paragraphs (DynamicLayout) and TableBlock
 * entries. Caret and selection moves never cross into or out of a TableBlock; at such a boundary
 * they do nothing.
 */
public class PageView extends EditText {
    public volatile ArrayList layouts;
    volatile SpannableStringBuilder text = null;
    protected volatile DynamicLayout currentLayout;
    volatile boolean dirty;
    /**
     * Index into layouts. currentLayout and text are reloaded from it every time it changes.
     */
    int currentPageIndex;
    volatile boolean selecting;
    SpellChecker styleHelper = null;
    volatile boolean enabled = true;
    volatile short endSpan = 0;
    /**
     * Selection ends. The Line fields index layouts; the Offset fields are character positions in
     * that layout's text. Movement swaps the ends whenever the moving one passes the other.
     * Offsets are shorts, so a paragraph must stay within 32767 characters.
     */
    public short startLine;

    public short startOffset;

    public short endLine;

    public short endOffset;

    /**
     * While selecting, true means the end position moves and false means the start moves.
     */
    private boolean fontLoaded;
    /**
     * While set, the record methods add nothing to the history.
     */
    private volatile boolean applying;
    /**
     * Tail of the history chain. It must be non-null before any record method runs, since each one
     * writes its extra.
     */
    private Run actionHistory;
    volatile boolean scrolling;
    final AlignmentSpan.Standard alignCenter2;
    final AlignmentSpan.Standard alignCenter;
    final AlignmentSpan.Standard alignEndSpan;
    volatile boolean hasFirstLayout = false;
    volatile boolean pendingRedraw = false;
    HashMap spanMap;
    /**
     * Index into DocumentView.AppSettings.pages, recorded with every run.
     */
    volatile short pageIndex;

    /**
     * Records an insertion of charSequence at endOffset in the current paragraph, or in the cell
     * at curRow, curCol when the layout is a TableBlock.
     */
    private void insertText2(CharSequence charSequence) {
        if (!this.applying) {
            trimHistory();
            if (this.currentLayout instanceof TableBlock) {
                Run rawTextRun = new LinkRun(this.pageIndex, (short) this.currentPageIndex, this.endOffset, ((TableBlock) this.currentLayout).curRow, ((TableBlock) this.currentLayout).curCol, charSequence, this.actionHistory);
                this.actionHistory.extra = rawTextRun;
                this.actionHistory = rawTextRun;
                return;
            }
            TextRun2 todo = new TextRun2(this.pageIndex, (short) this.currentPageIndex, this.endOffset, charSequence, this.actionHistory);
            this.actionHistory.extra = todo;
            this.actionHistory = todo;
        }
    }

    /**
     * Records style value s over the range from startLine/startOffset to endLine/endOffset. Table
     * runs also carry the current cell.
     */
    private void recordStyle(short s) {
        if (!this.applying) {
            trimHistory();
            if (this.currentLayout instanceof TableBlock) {
                Run textRantTextRun = new BorderRun(this.pageIndex, this.startLine, this.startOffset, this.endLine, this.endOffset, ((TableBlock) this.currentLayout).curRow, ((TableBlock) this.currentLayout).curCol, s, this.actionHistory);
                this.actionHistory.extra = textRantTextRun;
                this.actionHistory = textRantTextRun;
                return;
            }
            MarginRun todo = new MarginRun(this.pageIndex, this.startLine, this.startOffset, this.endLine, this.endOffset, s, this.actionHistory);
            this.actionHistory.extra = todo;
            this.actionHistory = todo;
        }
    }

    // Moves the caret one character, or extends the selection by one character when z is set.
    private synchronized void moveCursor(boolean z) {
        // The step's direction follows the paragraph, not a parameter. In a left-to-right
        // paragraph (direction 1) it goes toward the start; otherwise it goes toward the end. It
        // crosses into a neighbouring paragraph only when neither side is a TableBlock.
        if (z) {
            if (this.currentLayout.getParagraphDirection(this.currentLayout.getLineForOffset(this.endOffset)) == 1) {
                if (this.selecting) {
                    if (this.fontLoaded) {
                        if (this.startLine == this.endLine) {
                            // When the end steps back onto the start, the selection collapses to a
                            // caret at that offset. Spans are then refreshed instead of the
                            // selection caret being updated.
                            this.endOffset = (short) (this.endOffset - 1);
                            if (this.endOffset == this.startOffset) {
                                this.selecting = false;
                                this.currentPageIndex = this.endLine;
                                this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                                this.text = (SpannableStringBuilder) this.currentLayout.getText();
                                refreshSpans(this.endOffset, false);
                                return;
                            }
                            updateSelectionCaret();
                            return;
                        }
                        // The lines differ here. If start precedes end, endLine - 1 is still a
                        // valid index, and the end lands after the last character of that
                        // paragraph.
                        if (this.endOffset > 0) {
                            this.endOffset = (short) (this.endOffset - 1);
                        } else {
                            this.endLine = (short) (this.endLine - 1);
                            this.endOffset = (short) ((DynamicLayout) this.layouts.get(this.endLine)).getText().length();
                        }
                        updateSelectionCaret();
                        return;
                    }
                } else {
                    // With no selection, both ends are first anchored on the caret so the start
                    // can be moved from there.
                    this.startOffset = this.endOffset;
                    this.endLine = (short) this.currentPageIndex;
                    this.startLine = (short) this.currentPageIndex;
                }
                if (this.startOffset > 0) {
                    if (!this.selecting) {
                        this.selecting = true;
                        this.fontLoaded = false;
                        this.endLine = (short) this.currentPageIndex;
                        this.startLine = (short) this.currentPageIndex;
                    }
                    this.startOffset = (short) (this.startOffset - 1);
                    updateSelectionCaret();
                } else if (this.startLine > 0 && !(this.layouts.get(this.startLine) instanceof TableBlock) && !(this.layouts.get(this.startLine - 1) instanceof TableBlock)) {
                    this.startLine = (short) (this.startLine - 1);
                    this.currentPageIndex = this.startLine;
                    this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                    this.text = (SpannableStringBuilder) this.currentLayout.getText();
                    if (this.selecting) {
                        this.startOffset = (short) this.text.length();
                        updateSelectionCaret();
                        return;
                    }
                    // This is reached only when no selection was open and the caret sat at offset
                    // 0. The caret moves to the end of the previous paragraph without starting a
                    // selection.
                    this.endOffset = (short) this.text.length();
                    refreshSpans(this.endOffset, false);
                }
            } else {
                if (this.selecting) {
                    if (!this.fontLoaded) {
                        if (this.startLine == this.endLine) {
                            // When the start steps forward onto the end, the selection collapses
                            // to a caret.
                            this.startOffset = (short) (this.startOffset + 1);
                            if (this.endOffset == this.startOffset) {
                                this.selecting = false;
                                this.currentPageIndex = this.endLine;
                                this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                                this.text = (SpannableStringBuilder) this.currentLayout.getText();
                                refreshSpans(this.endOffset, false);
                                return;
                            }
                            updateSelectionCaret();
                            return;
                        }
                        if (this.startOffset < ((DynamicLayout) this.layouts.get(this.startLine)).getText().length()) {
                            this.startOffset = (short) (this.startOffset + 1);
                        } else {
                            this.startOffset = (short) 0;
                            this.startLine = (short) (this.startLine + 1);
                        }
                        updateSelectionCaret();
                        return;
                    }
                } else {
                    this.endLine = (short) this.currentPageIndex;
                }
                // endLine was set to currentPageIndex just above when no selection was open, so
                // this checks the caret's own paragraph.
                if (((DynamicLayout) this.layouts.get(this.endLine)).getText().length() > this.endOffset) {
                    if (!this.selecting) {
                        this.selecting = true;
                        this.fontLoaded = true;
                        this.endLine = (short) this.currentPageIndex;
                        this.startLine = (short) this.currentPageIndex;
                        this.startOffset = this.endOffset;
                    }
                    this.endOffset = (short) (this.endOffset + 1);
                    updateSelectionCaret();
                } else if (this.layouts.size() > this.currentPageIndex + 1 && !(this.currentLayout instanceof TableBlock) && !(this.layouts.get(this.currentPageIndex + 1) instanceof TableBlock)) {
                    this.currentPageIndex = this.currentPageIndex + 1;
                    this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                    this.endOffset = 0;
                    this.text = (SpannableStringBuilder) this.currentLayout.getText();
                    if (this.selecting) {
                        this.endLine = (short) (this.endLine + 1);
                        updateSelectionCaret();
                        return;
                    }
                    // With no selection open and the caret at the end of the paragraph, the caret
                    // moves to the start of the next paragraph without starting a selection.
                    refreshSpans(this.endOffset, false);
                }
            }
        } else {
            if (this.selecting) {
                this.selecting = false;
            }
            if (this.currentLayout.getParagraphDirection(this.currentLayout.getLineForOffset(this.endOffset)) == 1) {
                if (this.endOffset > 0) {
                    this.endOffset = (short) (this.endOffset - 1);
                    refreshSpans(this.endOffset, false);
                } else if (this.currentPageIndex > 0 && !(this.currentLayout instanceof TableBlock) && !(this.layouts.get(this.currentPageIndex - 1) instanceof TableBlock)) {
                    this.currentPageIndex--;
                    this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                    this.text = (SpannableStringBuilder) this.currentLayout.getText();
                    this.endOffset = (short) this.text.length();
                    refreshSpans(this.endOffset, false);
                }
            } else if (this.text.length() > this.endOffset) {
                this.endOffset = (short) (this.endOffset + 1);
                refreshSpans(this.endOffset, false);
            } else if (this.layouts.size() > this.currentPageIndex + 1 && !(this.currentLayout instanceof TableBlock) && !(this.layouts.get(this.currentPageIndex + 1) instanceof TableBlock)) {
                this.currentPageIndex++;
                this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                this.endOffset = 0;
                this.text = (SpannableStringBuilder) this.currentLayout.getText();
                refreshSpans(this.endOffset, false);
            }
        }
    }

    // Maps a style index to the one four places further on, wrapping within 0..7.
    private short mapStyleIndex(short s) {
        // 0 and any value outside 1..7, including negatives, give 4. For example, 2 gives 6 and 6
        // gives 2.
        switch (s) {
            case 1:
                return (short) 5;
            case 2:
                return (short) 6;
            case 3:
                return (short) 7;
            case 4:
                return (short) 0;
            case 5:
                return (short) 1;
            case 6:
                return (short) 2;
            case 7:
                return (short) 3;
            default:
                return (short) 4;
        }
    }

    private void replaceSelection(CharSequence charSequence) {
        if (!this.applying) {
            trimHistory();
            try {
                if (this.currentLayout instanceof TableBlock) {
                    // The chained assignment builds the run with the old tail, stores it in the
                    // old tail's extra, then makes it the new tail. If building either part
                    // throws, neither assignment happens and the catch leaves the chain as
                    // trimHistory left it. The old text is the subSequence from startOffset to
                    // endOffset of the text as it is now, so both offsets must lie within it.
                    this.actionHistory = this.actionHistory.extra = new CompositeRun(this.pageIndex, this.startLine,
                            new LinkRun(this.pageIndex, this.startLine, this.startOffset, ((TableBlock) this.currentLayout).curRow, ((TableBlock) this.currentLayout).curCol, charSequence, null),
                            new SpanStyle(this.pageIndex, this.startLine, this.startOffset, this.endOffset,
                                    (SpannableStringBuilder) ((TableBlock) this.layouts.get(this.startLine)).getCurrentText().subSequence(this.startOffset, this.endOffset),
                                    ((TableBlock) this.currentLayout).curRow, ((TableBlock) this.currentLayout).curCol, null),
                            this.actionHistory);
                } else {
                    this.actionHistory = this.actionHistory.extra = new SpanRun(this.pageIndex, this.startLine,
                            new TextRun2(this.pageIndex, this.startLine, this.startOffset, charSequence, null),
                            new RichTextRun2(this.pageIndex, this.startLine, this.startOffset, this.endOffset,
                                    ((DynamicLayout) this.layouts.get(this.startLine)).getText().subSequence(this.startOffset, this.endOffset), null),
                            this.actionHistory);
                }
            } catch (Throwable th) {
            }
        }
    }

    // Moves the caret one line up, or extends the selection by one line when z is set.
    private synchronized void moveCaretUp(boolean z) {
        int lineForOffset;
        int lineStart;
        if (z) {
            // Starting a selection anchors both ends on the caret and makes the start the moving
            // end.
            if (!this.selecting) {
                this.selecting = true;
                this.endLine = (short) this.currentPageIndex;
                this.startLine = (short) this.currentPageIndex;
                this.startOffset = this.endOffset;
                this.fontLoaded = false;
            }
            if (!this.fontLoaded) {
                if (((DynamicLayout) this.layouts.get(this.startLine)).getLineForOffset(this.startOffset) > 0) {
                    lineForOffset = ((DynamicLayout) this.layouts.get(this.startLine)).getLineForOffset(this.startOffset);
                    lineStart = this.startOffset - ((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(lineForOffset);
                    // The column is kept when moving up. It is the offset minus the start of its
                    // line, placed on the line above, or that line's end if the line is shorter.
                    // Example: the line above spans 0..20 and the current line starts at 20. A
                    // caret at 27 has column 7 and goes to 7. A caret at 45 has column 25; 25 is
                    // not below 20, so it goes to 20.
                    if (((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(lineForOffset - 1) + lineStart < ((DynamicLayout) this.layouts.get(this.startLine)).getLineEnd(lineForOffset - 1)) {
                        this.startOffset = (short) (((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(lineForOffset - 1) + lineStart);
                    } else {
                        this.startOffset = (short) ((DynamicLayout) this.layouts.get(this.startLine)).getLineEnd(lineForOffset - 1);
                    }
                    updateSelectionCaret();
                } else if (this.startLine > 0 && !(this.layouts.get(this.startLine) instanceof TableBlock) && !(this.layouts.get(this.startLine - 1) instanceof TableBlock)) {
                    // When crossing to the previous paragraph, the column is measured from the
                    // start of this paragraph's last line. It is then applied to the previous
                    // paragraph's last line and clamped to that paragraph's length.
                    lineStart = this.startOffset - ((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(((DynamicLayout) this.layouts.get(this.startLine)).getLineCount() - 1);
                    this.startLine = (short) (this.startLine - 1);
                    this.currentPageIndex = this.startLine;
                    this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                    this.text = (SpannableStringBuilder) this.currentLayout.getText();
                    this.startOffset = (short) (this.currentLayout.getLineStart(this.currentLayout.getLineCount() - 1) + lineStart);
                    if (this.startOffset > this.text.length()) {
                        this.startOffset = (short) this.text.length();
                    }
                    updateSelectionCaret();
                }
            } else if (((DynamicLayout) this.layouts.get(this.endLine)).getLineForOffset(this.endOffset) > 0) {
                lineForOffset = ((DynamicLayout) this.layouts.get(this.endLine)).getLineForOffset(this.endOffset);
                lineStart = this.endOffset - ((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(lineForOffset);
                if (((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(lineForOffset - 1) + lineStart < ((DynamicLayout) this.layouts.get(this.endLine)).getLineEnd(lineForOffset - 1)) {
                    this.endOffset = (short) (((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(lineForOffset - 1) + lineStart);
                } else {
                    this.endOffset = (short) ((DynamicLayout) this.layouts.get(this.endLine)).getLineEnd(lineForOffset - 1);
                }
                // Only offsets are compared here. When the moving end passes the start, the two
                // swap and the start becomes the moving end (fontLoaded false).
                if (this.endOffset < this.startOffset) {
                    short offset = this.startOffset;
                    this.startOffset = this.endOffset;
                    this.endOffset = offset;
                    this.fontLoaded = false;
                }
                updateSelectionCaret();
            } else if (this.endLine > 0 && !(this.layouts.get(this.endLine) instanceof TableBlock) && !(this.layouts.get(this.endLine - 1) instanceof TableBlock)) {
                lineStart = this.endOffset - ((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(((DynamicLayout) this.layouts.get(this.endLine)).getLineCount() - 1);
                this.endLine = (short) (this.endLine - 1);
                this.currentPageIndex = this.endLine;
                this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                this.text = (SpannableStringBuilder) this.currentLayout.getText();
                this.endOffset = (short) (this.currentLayout.getLineStart(this.currentLayout.getLineCount() - 1) + lineStart);
                if (this.endOffset > this.text.length()) {
                    this.endOffset = (short) this.text.length();
                }
                // After crossing a paragraph, order is checked by paragraph first, then by offset.
                // If the end now precedes the start, both line and offset swap and the start
                // becomes the moving end.
                if (this.startLine > this.endLine || this.endLine == this.startLine && this.endOffset < this.startOffset) {
                    short offset = this.startOffset;
                    this.startOffset = this.endOffset;
                    this.endOffset = offset;
                    short line = this.startLine;
                    this.startLine = this.endLine;
                    this.endLine = line;
                    this.fontLoaded = false;
                }
                updateSelectionCaret();
            }
        } else if (this.selecting) {
            this.selecting = false;
            if (this.currentLayout.getLineForOffset(this.endOffset) > 0) {
                lineForOffset = this.currentLayout.getLineForOffset(this.endOffset);
                lineStart = this.endOffset - this.currentLayout.getLineStart(lineForOffset);
                if (this.currentLayout.getLineStart(lineForOffset - 1) + lineStart < this.currentLayout.getLineEnd(lineForOffset - 1)) {
                    this.endOffset = (short) (this.currentLayout.getLineStart(lineForOffset - 1) + lineStart);
                } else {
                    this.endOffset = (short) this.currentLayout.getLineEnd(lineForOffset - 1);
                }
                refreshSpans(this.endOffset, false);
            } else if (this.currentPageIndex > 0 && !(this.currentLayout instanceof TableBlock) && !(this.layouts.get(this.currentPageIndex - 1) instanceof TableBlock)) {
                this.currentPageIndex--;
                this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                this.text = (SpannableStringBuilder) this.currentLayout.getText();
                this.endOffset = (short) (this.currentLayout.getLineStart(this.currentLayout.getLineCount() - 1) + this.endOffset);
                if (this.endOffset > this.text.length()) {
                    this.endOffset = (short) this.text.length();
                }
                refreshSpans(this.endOffset, false);
            }
        } else if (this.currentLayout.getLineForOffset(this.endOffset) > 0) {
            lineForOffset = this.currentLayout.getLineForOffset(this.endOffset);
            lineStart = this.endOffset - this.currentLayout.getLineStart(lineForOffset);
            if (this.currentLayout.getLineStart(lineForOffset - 1) + lineStart < this.currentLayout.getLineEnd(lineForOffset - 1)) {
                this.endOffset = (short) (this.currentLayout.getLineStart(lineForOffset - 1) + lineStart);
            } else {
                this.endOffset = (short) this.currentLayout.getLineEnd(lineForOffset - 1);
            }
            refreshSpans(this.endOffset, false);
        } else if (this.currentPageIndex > 0 && !(this.currentLayout instanceof TableBlock) && !(this.layouts.get(this.currentPageIndex - 1) instanceof TableBlock)) {
            this.currentPageIndex--;
            this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
            this.text = (SpannableStringBuilder) this.currentLayout.getText();
            this.endOffset = (short) (this.currentLayout.getLineStart(this.currentLayout.getLineCount() - 1) + this.endOffset);
            if (this.endOffset > this.text.length()) {
                this.endOffset = (short) this.text.length();
            }
            refreshSpans(this.endOffset, false);
        }
    }

    // Moves the caret one line down, or extends the selection by one line when z is set.
    private synchronized void moveCaretDown(boolean z) {
        int lineForOffset;
        int lineStart;
        if (z) {
            // Starting a selection anchors both ends on the caret and makes the end the moving
            // end.
            if (!this.selecting) {
                this.selecting = true;
                this.endLine = (short) this.currentPageIndex;
                this.startLine = (short) this.currentPageIndex;
                this.startOffset = this.endOffset;
                this.fontLoaded = true;
            }
            if (this.fontLoaded) {
                if (((DynamicLayout) this.layouts.get(this.endLine)).getLineForOffset(this.endOffset) + 1 < ((DynamicLayout) this.layouts.get(this.endLine)).getLineCount()) {
                    lineForOffset = ((DynamicLayout) this.layouts.get(this.endLine)).getLineForOffset(this.endOffset);
                    lineStart = this.endOffset - ((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(lineForOffset);
                    if (((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(lineForOffset + 1) + lineStart < ((DynamicLayout) this.layouts.get(this.endLine)).getLineEnd(lineForOffset + 1)) {
                        this.endOffset = (short) (((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(lineForOffset + 1) + lineStart);
                    } else {
                        this.endOffset = (short) ((DynamicLayout) this.layouts.get(this.endLine)).getLineEnd(lineForOffset + 1);
                    }
                    updateSelectionCaret();
                } else if (this.endLine + 1 < this.layouts.size() && !(this.layouts.get(this.endLine) instanceof TableBlock) && !(this.layouts.get(this.endLine + 1) instanceof TableBlock)) {
                    lineStart = this.endOffset - ((DynamicLayout) this.layouts.get(this.endLine)).getLineStart(((DynamicLayout) this.layouts.get(this.endLine)).getLineCount() - 1);
                    this.endLine = (short) (this.endLine + 1);
                    this.currentPageIndex = this.endLine;
                    this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                    this.text = (SpannableStringBuilder) this.currentLayout.getText();
                    this.endOffset = (short) (this.currentLayout.getLineStart(0) + lineStart);
                    if (this.endOffset > this.text.length()) {
                        this.endOffset = (short) this.text.length();
                    }
                    updateSelectionCaret();
                }
            } else if (((DynamicLayout) this.layouts.get(this.startLine)).getLineForOffset(this.startOffset) + 1 < ((DynamicLayout) this.layouts.get(this.startLine)).getLineCount()) {
                lineForOffset = ((DynamicLayout) this.layouts.get(this.startLine)).getLineForOffset(this.startOffset);
                lineStart = this.startOffset - ((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(lineForOffset);
                if (((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(lineForOffset + 1) + lineStart < ((DynamicLayout) this.layouts.get(this.startLine)).getLineEnd(lineForOffset + 1)) {
                    this.startOffset = (short) (((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(lineForOffset + 1) + lineStart);
                } else {
                    this.startOffset = (short) ((DynamicLayout) this.layouts.get(this.startLine)).getLineEnd(lineForOffset + 1);
                }
                // Moving the start down can pass the end. The offsets then swap and the end
                // becomes the moving end (fontLoaded true).
                if (this.endOffset < this.startOffset) {
                    short offset = this.startOffset;
                    this.startOffset = this.endOffset;
                    this.endOffset = offset;
                    this.fontLoaded = true;
                }
                updateSelectionCaret();
            } else if (this.startLine + 1 < this.layouts.size() && !(this.layouts.get(this.startLine) instanceof TableBlock) && !(this.layouts.get(this.startLine + 1) instanceof TableBlock)) {
                lineStart = this.startOffset - ((DynamicLayout) this.layouts.get(this.startLine)).getLineStart(((DynamicLayout) this.layouts.get(this.startLine)).getLineCount() - 1);
                this.startLine = (short) (this.startLine + 1);
                this.currentPageIndex = this.startLine;
                this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                this.text = (SpannableStringBuilder) this.currentLayout.getText();
                this.startOffset = (short) (this.currentLayout.getLineStart(0) + lineStart);
                if (this.startOffset > this.text.length()) {
                    this.startOffset = (short) this.text.length();
                }
                // Mirrors the upward case: if the start has moved past the end by paragraph or
                // offset, both ends swap and the end becomes the moving end.
                if (this.startLine > this.endLine || this.endLine == this.startLine && this.endOffset < this.startOffset) {
                    short offset = this.startOffset;
                    this.startOffset = this.endOffset;
                    this.endOffset = offset;
                    short line = this.startLine;
                    this.startLine = this.endLine;
                    this.endLine = line;
                    this.fontLoaded = true;
                }
                updateSelectionCaret();
            }
        } else if (this.selecting) {
            this.selecting = false;
            if (this.currentLayout.getLineForOffset(this.endOffset) + 1 < this.currentLayout.getLineCount()) {
                lineForOffset = this.currentLayout.getLineForOffset(this.endOffset);
                lineStart = this.endOffset - this.currentLayout.getLineStart(lineForOffset);
                if (this.currentLayout.getLineStart(lineForOffset + 1) + lineStart < this.currentLayout.getLineEnd(lineForOffset + 1)) {
                    this.endOffset = (short) (this.currentLayout.getLineStart(lineForOffset + 1) + lineStart);
                } else {
                    this.endOffset = (short) this.currentLayout.getLineEnd(lineForOffset + 1);
                }
                refreshSpans(this.endOffset, false);
            } else if (this.currentPageIndex + 1 < this.layouts.size() && !(this.currentLayout instanceof TableBlock) && !(this.layouts.get(this.currentPageIndex + 1) instanceof TableBlock)) {
                lineForOffset = this.endOffset - this.currentLayout.getLineStart(this.currentLayout.getLineCount() - 1);
                this.currentPageIndex++;
                this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
                this.text = (SpannableStringBuilder) this.currentLayout.getText();
                this.endOffset = (short) (this.currentLayout.getLineStart(0) + lineForOffset);
                if (this.endOffset > this.text.length()) {
                    this.endOffset = (short) this.text.length();
                }
                refreshSpans(this.endOffset, false);
            }
        } else if (this.currentLayout.getLineForOffset(this.endOffset) + 1 < this.currentLayout.getLineCount()) {
            lineForOffset = this.currentLayout.getLineForOffset(this.endOffset);
            lineStart = this.endOffset - this.currentLayout.getLineStart(lineForOffset);
            if (this.currentLayout.getLineStart(lineForOffset + 1) + lineStart < this.currentLayout.getLineEnd(lineForOffset + 1)) {
                this.endOffset = (short) (this.currentLayout.getLineStart(lineForOffset + 1) + lineStart);
            } else {
                this.endOffset = (short) this.currentLayout.getLineEnd(lineForOffset + 1);
            }
            refreshSpans(this.endOffset, false);
        } else if (this.currentPageIndex + 1 < this.layouts.size() && !(this.currentLayout instanceof TableBlock) && !(this.layouts.get(this.currentPageIndex + 1) instanceof TableBlock)) {
            // As in the selecting branch above, lineForOffset holds the column carried into the
            // next paragraph, not a line index.
            lineForOffset = this.endOffset - this.currentLayout.getLineStart(this.currentLayout.getLineCount() - 1);
            this.currentPageIndex++;
            this.currentLayout = (DynamicLayout) this.layouts.get(this.currentPageIndex);
            this.text = (SpannableStringBuilder) this.currentLayout.getText();
            this.endOffset = (short) (this.currentLayout.getLineStart(0) + lineForOffset);
            if (this.endOffset > this.text.length()) {
                this.endOffset = (short) this.text.length();
            }
            refreshSpans(this.endOffset, false);
        }
    }

    /**
     * The run gets !z, the negation of the flag passed in. In a table, the run also carries the
     * current cell.
     */
    private void setBold(boolean z) {
        if (!this.applying) {
            trimHistory();
            if (this.currentLayout instanceof TableBlock) {
                BoldRun boldRun = new BoldRun(this.pageIndex, (short) this.currentPageIndex, ((TableBlock) this.currentLayout).curRow, ((TableBlock) this.currentLayout).curCol, !z, this.actionHistory);
                this.actionHistory.extra = boldRun;
                this.actionHistory = boldRun;
            } else {
                CheckedRecord checkedRecord = new CheckedRecord(this.pageIndex, (short) this.currentPageIndex, !z, this.actionHistory);
                this.actionHistory.extra = checkedRecord;
                this.actionHistory = checkedRecord;
            }
        }
    }

    /**
     * Same pattern as setBold, with italic runs.
     */
    private void setItalic(boolean z) {
        if (!this.applying) {
            trimHistory();
            if (this.currentLayout instanceof TableBlock) {
                ItalicRun italicRun = new ItalicRun(this.pageIndex, (short) this.currentPageIndex, ((TableBlock) this.currentLayout).curRow, ((TableBlock) this.currentLayout).curCol, !z, this.actionHistory);
                this.actionHistory.extra = italicRun;
                this.actionHistory = italicRun;
            } else {
                MarkedRecord todo = new MarkedRecord(this.pageIndex, (short) this.currentPageIndex, !z, this.actionHistory);
                this.actionHistory.extra = todo;
                this.actionHistory = todo;
            }
        }
    }

    /**
     * Same pattern as setBold, with underline runs.
     */
    private void setUnderline(boolean z) {
        if (!this.applying) {
            trimHistory();
            if (this.currentLayout instanceof TableBlock) {
                UnderlineRun underlineRun = new UnderlineRun(this.pageIndex, (short) this.currentPageIndex, ((TableBlock) this.currentLayout).curRow, ((TableBlock) this.currentLayout).curCol, !z, this.actionHistory);
                this.actionHistory.extra = underlineRun;
                this.actionHistory = underlineRun;
            } else {
                SelectedRecord selectedRecord = new SelectedRecord(this.pageIndex, (short) this.currentPageIndex, !z, this.actionHistory);
                this.actionHistory.extra = selectedRecord;
                this.actionHistory = selectedRecord;
            }
        }
    }

    /**
     * Records a line break at endOffset. In a table cell the run always gets false and z is
     * ignored.
     */
    final void insertLineBreak(boolean z) {
        if (!this.applying) {
            trimHistory();
            if (this.currentLayout instanceof TableBlock) {
                PositionedNode positionedNode = new PositionedNode(this.pageIndex, (short) this.currentPageIndex, this.endOffset, false, ((TableBlock) this.currentLayout).curRow, ((TableBlock) this.currentLayout).curCol, this.actionHistory);
                this.actionHistory.extra = positionedNode;
                this.actionHistory = positionedNode;
                return;
            }
            ActiveRecord activeRecord = new ActiveRecord(this.pageIndex, (short) this.currentPageIndex, this.endOffset, z, this.actionHistory);
            this.actionHistory.extra = activeRecord;
            this.actionHistory = activeRecord;
        }
    }

    private void setAutoSave(boolean z) {
    }

    private void setAlign(short s) {
        if (this.currentLayout instanceof ParagraphLayout) {
            SpannableStringBuilder spannableStringBuilder = null;
            // If this is not the last layout on the page, or pages has no more than pageIndex
            // entries, the last layout of page pageIndex - 1 is updated. Otherwise the first
            // layout of page pageIndex + 1 is updated.
            if (this.layouts.indexOf(this.currentLayout) != this.layouts.size() - 1 || DocumentView.AppSettings.pages.size() <= this.pageIndex) {
                PageBlock pageBlock = (PageBlock) DocumentView.AppSettings.pages.get((short) (this.pageIndex - 1));
                if (pageBlock != null && (pageBlock.layouts.get(pageBlock.layouts.size() - 1) instanceof ParagraphLayout)) {
                    spannableStringBuilder = (SpannableStringBuilder) ((DynamicLayout) pageBlock.layouts.get(pageBlock.layouts.size() - 1)).getText();
                    // A neighbour changes only when its page exists and the adjoining layout is a
                    // ParagraphLayout. Otherwise spannableStringBuilder stays null and only the
                    // current paragraph is aligned.
                    for (AlignmentSpan.Standard span : (AlignmentSpan.Standard[]) spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), AlignmentSpan.Standard.class)) {
                        spannableStringBuilder.removeSpan(span);
                    }
                }
            } else {
                PageBlock pageBlock2 = (PageBlock) DocumentView.AppSettings.pages.get((short) (this.pageIndex + 1));
                if (pageBlock2 != null && (pageBlock2.layouts.get(0) instanceof ParagraphLayout)) {
                    spannableStringBuilder = (SpannableStringBuilder) ((DynamicLayout) pageBlock2.layouts.get(0)).getText();
                    for (AlignmentSpan.Standard span : (AlignmentSpan.Standard[]) spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), AlignmentSpan.Standard.class)) {
                        spannableStringBuilder.removeSpan(span);
                    }
                }
            }
            // All existing alignment spans are removed first, so the text ends with exactly one
            // alignment over its whole length.
            for (AlignmentSpan.Standard span : (AlignmentSpan.Standard[]) this.text.getSpans(0, this.text.length(), AlignmentSpan.Standard.class)) {
                this.text.removeSpan(span);
            }
            // 61 selects alignCenter, 60 selects alignCenter2, and any other value selects
            // alignEndSpan.
            if (61 == s) {
                // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so text typed at either end stays
                // aligned. On empty text this is a zero-length span that grows as text is added.
                this.text.setSpan(this.alignCenter, 0, this.text.length(), 18);
                if (spannableStringBuilder != null) {
                    // The same span object is attached to both texts, so both paragraphs share one
                    // alignment instance.
                    spannableStringBuilder.setSpan(this.alignCenter, 0, spannableStringBuilder.length(), 18);
                }
            } else if (s == 60) {
                this.text.setSpan(this.alignCenter2, 0, this.text.length(), 18);
                if (spannableStringBuilder != null) {
                    spannableStringBuilder.setSpan(this.alignCenter2, 0, spannableStringBuilder.length(), 18);
                }
            } else {
                this.text.setSpan(this.alignEndSpan, 0, this.text.length(), 18);
                if (spannableStringBuilder != null) {
                    spannableStringBuilder.setSpan(this.alignEndSpan, 0, spannableStringBuilder.length(), 18);
                }
            }
        } else {
            // Layouts that are not a ParagraphLayout are aligned on their own text only; no
            // neighbouring page is touched.
            for (AlignmentSpan.Standard span : (AlignmentSpan.Standard[]) this.text.getSpans(0, this.text.length(), AlignmentSpan.Standard.class)) {
                this.text.removeSpan(span);
            }
            if (61 == s) {
                this.text.setSpan(this.alignCenter, 0, this.text.length(), 18);
            } else if (s == 60) {
                this.text.setSpan(this.alignCenter2, 0, this.text.length(), 18);
            } else {
                this.text.setSpan(this.alignEndSpan, 0, this.text.length(), 18);
            }
        }
    }
}
