package sibling.Office.pro;
import android.graphics.Color;
import android.text.DynamicLayout;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.widget.EditText;
import java.util.ArrayList;

import sibling.Office.dialog.BorderRun;
import sibling.Office.dialog.BoldRun;
import sibling.Office.dialog.CompositeRun;
import sibling.Office.dialog.ExtendedRecord;
import sibling.Office.dialog.IndentRun;
import sibling.Office.dialog.ItalicRun;
import sibling.Office.dialog.LabelRun;
import sibling.Office.dialog.LinkRun;
import sibling.Office.dialog.OnActionListener;
import sibling.Office.dialog.PaddingRun;
import sibling.Office.dialog.Run;
import sibling.Office.dialog.SpanStyle;
import sibling.Office.dialog.StyledCharInsert;
import sibling.Office.dialog.UnderlineRun;

public class PageView extends EditText {

    /**
     * Computed once at class load, so MainOffice.instance must already hold its resources; with
     * xdpi 320 this gives 48.9, truncated to 48.
     */
    public static final short defaultFontSize = (short) (0.15277778F * MainOffice.instance.resources.getDisplayMetrics().xdpi);

    /**
     * Set before the replayed edit calls and cleared after the record is advanced.
     */
    private volatile boolean applying;
	volatile ForegroundColorSpan foregroundSpan;
	volatile AbsoluteSizeSpan sizeSpan;
	volatile BackgroundColorSpan backgroundSpan;
	volatile typeFaceSpan fontSpan;
	SuperscriptSpan superscriptSpan;
	SubscriptSpan subscriptSpan;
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
	volatile boolean selecting;
    volatile short pageIndex;
    String fontName;
    float baseHeight;
    float bottomOffset;
    volatile SpannableStringBuilder text = null;
    SpellChecker styleHelper = null;
    volatile boolean enabled = true;
    public short startLine;
    volatile short boldStart = 0;
    volatile short lastIndex = 0;
    volatile short endSpan = 0;
    public short startOffset;
    public short endOffset;
    public short endLine;
    public float zoom = 1f;
    int fontSize;
	int textColor;
	int bgColor;
    private Run actionHistory;
    public volatile ArrayList layouts;
    protected volatile DynamicLayout currentLayout;
    int currentPageIndex;
	final AlignmentSpan.Standard alignCenter;
	final SuperscriptSpan superscriptTemplate;
    public OnActionListener container;
    public float viewWidth;

    // Replays the next recorded edit: switches to its page and layout cell, then redoes or reverts it.
    private void applyPendingEdit() {
        // Each branch handles one record type and then advances actionHistory by one; a null or
        // unmatched record leaves all state unchanged.
        if (actionHistory instanceof StyledCharInsert) {
            if (actionHistory.mode == 0) {
                // The page callback fires only when the page really changes, so replays on the
                // same page do not trigger it.
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
				    AppState.instance.onPageChanged();
                }
                endOffset = actionHistory.start;
                // The chained assignment makes currentPageIndex and startLine both equal the
                // record's layer, which must be a valid index into layouts.
                currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
                ((Grid)currentLayout).curRow = ((StyledCharInsert) actionHistory).row;
                ((Grid)currentLayout).curCol = ((StyledCharInsert) actionHistory).col;
                // The text is fetched only after curRow and curCol are set, so it belongs to the
                // cell just selected.
                text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
                applying = true;
                deleteBackward();
                ensureCursorVisible();
                actionHistory = actionHistory.next;
                applying = false;
            } else {
                if (pageIndex != actionHistory.line) {
                    pageIndex = actionHistory.line;
				    AppState.instance.onPageChanged();
                }
                // The caret goes one place before the recorded start, e.g. start 5 gives endOffset
                // 4.
                endOffset =(short)(actionHistory.start - 1);
                currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
                ((Grid)currentLayout).curRow = ((StyledCharInsert) actionHistory).row;
                ((Grid)currentLayout).curCol = ((StyledCharInsert) actionHistory).col;
                text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
                applying = true;
                // Runs before the style fields below are assigned, so the values recorded in the
                // record are the ones in effect when insertText runs.
                refreshSpans(endOffset, false);
                // Assignment inside the condition: the flag takes the recorded value and the
                // matching tool button is set from it.
                if (boldOn = ((StyledCharInsert) actionHistory).bold)
                    AppState.instance.setbut(0);
                else
                    AppState.instance.setbut(4);
                if (italicOn = ((StyledCharInsert) actionHistory).italic)
                    AppState.instance.setbut(1);
                else
                    AppState.instance.setbut(5);
                if (underlineOn = ((StyledCharInsert) actionHistory).underline)
                    AppState.instance.setbut(2);
                else
                    AppState.instance.setbut(6);
                if (strikeOn = ((StyledCharInsert) actionHistory).strike)
                    AppState.instance.setbut(3);
                else
                    AppState.instance.setbut(7);
                // A kept sizeSpan is reused only if its size matches the record; the default size
                // clears both the flag and the span.
                if (((StyledCharInsert) actionHistory).fontSize != defaultFontSize) {
                    if (sizeSpan != null) {
                        if (sizeSpan.getSize() != ((StyledCharInsert) actionHistory).fontSize)
                            sizeSpan = null;
                    }
                        sizeSet = true;
					    AppState.instance.setfs(fontSize = ((StyledCharInsert) actionHistory).fontSize);
                } else {
                        sizeSet = false;
					    sizeSpan = null;
					    AppState.instance.setfs(fontSize = defaultFontSize);
                }
                if (((StyledCharInsert) actionHistory).fontName != null) {
                    if (fontSpan != null) {
                        // The toolbar font label is updated only when an existing span has another
                        // family; ".ttf" is stripped for display only, fontName keeps it.
                        if (!fontSpan.family.equals(((StyledCharInsert) actionHistory).fontName)) {
                            fontSpan = null;
                            AppState.instance.setfont((fontName = ((StyledCharInsert) actionHistory).fontName).replace(".ttf", ""));
                        }
                    } else
                        fontName = ((StyledCharInsert) actionHistory).fontName;
                    fontSet = true;
                } else {
                    fontSet = false;
                    fontSpan = null;
					AppState.instance.setfont("Default");
                }
                // -16777216 is 0xFF000000, the int value of Color.BLACK, so black is stored as "no
                // text colour" and drops the span.
                if (((StyledCharInsert) actionHistory).textColor != -16777216) {
                    if (foregroundSpan != null) {
                        if (foregroundSpan.getForegroundColor() != ((StyledCharInsert) actionHistory).textColor) {
                            foregroundSpan = null;
                            AppState.instance.setColButG(textColor = ((StyledCharInsert) actionHistory).textColor);
                        }
                    } else
                        AppState.instance.setColButG(textColor = ((StyledCharInsert) actionHistory).textColor);
                    hasTextColor = true;
                } else {
                    hasTextColor = false;
                    foregroundSpan = null;
                    AppState.instance.setColButG(Color.BLACK);
                }
                // -1 is 0xFFFFFFFF, the int value of Color.WHITE, so white is stored as "no
                // background colour".
                if (((StyledCharInsert) actionHistory).bgColor != -1) {
                    if (backgroundSpan != null) {
                        if (backgroundSpan.getBackgroundColor() != ((StyledCharInsert) actionHistory).bgColor) {
                            backgroundSpan = null;
                            AppState.instance.setBgColButG(bgColor = ((StyledCharInsert) actionHistory).bgColor);
                        }
                    } else
                        AppState.instance.setBgColButG(bgColor = ((StyledCharInsert) actionHistory).bgColor);
                    hasBgColor = true;
                } else {
                    hasBgColor = false;
                    backgroundSpan = null;
                    AppState.instance.setBgColButG(Color.WHITE);
                }
                if (((StyledCharInsert) actionHistory).subscript) {
		            subscriptOn = true;
		            AppState.instance.setbut(246);
                } else {
                    subscriptOn = false;
                    subscriptSpan = null;
                    AppState.instance.setbut(248);
                }
                if (((StyledCharInsert) actionHistory).superscript) {
                    superscriptOn = true;
                    AppState.instance.setbut(245);
                } else {
                    superscriptOn = false;
                    superscriptSpan = null;
                    AppState.instance.setbut(247);
                }
                // The recorded character is inserted at endOffset using the style state just
                // restored.
                insertText((CharSequence) String.valueOf(((StyledCharInsert) actionHistory).text));
                actionHistory = actionHistory.next; 
                applying = false;
            }
        } else if (actionHistory instanceof ExtendedRecord) {
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                AppState.instance.onPageChanged();
            }
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((ExtendedRecord) actionHistory).secondExtra;
            ((Grid)currentLayout).curCol = ((ExtendedRecord) actionHistory).firstExtra;
            text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
            // The length is narrowed to short; a text of 40000 characters would give -25536.
            endOffset = (short) text.length();
            applying = true;
            refreshSpans(endOffset, false);
            moveCaretDown(((ExtendedRecord) actionHistory).down);
            actionHistory = actionHistory.next;
            applying = false;
        } else if (actionHistory instanceof BoldRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                AppState.instance.onPageChanged();
            }
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((BoldRun) actionHistory).start2;
            ((Grid)currentLayout).curCol = ((BoldRun) actionHistory).end;
            text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
            endOffset = (short) text.length();
            // The enabled flag flips on every replay, so one BoldRun record alternates between
            // toggleIndent and decreaseLeftIndent instead of being spent.
            if (((BoldRun) actionHistory).enabled) {
                ((BoldRun) actionHistory).enabled = false;
                toggleIndent();
            } else {
                ((BoldRun) actionHistory).enabled = true;
                decreaseLeftIndent();
            }
            actionHistory = actionHistory.next;
            applying = false;
        } else if (actionHistory instanceof ItalicRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                AppState.instance.onPageChanged();
            }
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((ItalicRun) actionHistory).start3;
            ((Grid)currentLayout).curCol = ((ItalicRun) actionHistory).end;
            text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
            endOffset = (short) text.length();
            // Same alternation as BoldRun: each replay flips enabled and runs the opposite of the
            // previous first-line indent change.
            if (((ItalicRun) actionHistory).enabled) {
                ((ItalicRun) actionHistory).enabled = false;
                increaseFirstLineIndent();
            } else {
                ((ItalicRun) actionHistory).enabled = true;
                decreaseFirstLineIndent();
            }
            actionHistory = actionHistory.next;
            applying = false;
        } else if (actionHistory instanceof UnderlineRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                AppState.instance.onPageChanged();
            }
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((UnderlineRun) actionHistory).start4;
            ((Grid)currentLayout).curCol = ((UnderlineRun) actionHistory).end;
            text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
            endOffset = (short) text.length();
            // Same alternation again: a replay with enabled set runs increaseHangingIndent, the
            // next one runs adjustIndent.
            if (((UnderlineRun) actionHistory).enabled) {
                ((UnderlineRun) actionHistory).enabled = false;
                increaseHangingIndent();
            } else {
                ((UnderlineRun) actionHistory).enabled = true;
                adjustIndent();
            }
            actionHistory = actionHistory.next;
            applying = false;
        } else if (actionHistory instanceof SheetXml) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                AppState.instance.onPageChanged();
            }
            // toggled pairs the two directions: when set, the character before start is removed,
            // otherwise a newline is inserted with the caret at start - 1, and the flag flips
            // either way.
            if (((SheetXml)actionHistory).toggled) {
                currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
                ((Grid)currentLayout).curRow = ((SheetXml)actionHistory).row;
                ((Grid)currentLayout).curCol = ((SheetXml)actionHistory).col;
                text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
                endOffset = ((SheetXml)actionHistory).start;
                deleteBackward();
                ((SheetXml)actionHistory).toggled = false;
            } else {
                currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
                ((Grid)currentLayout).curRow = ((SheetXml)actionHistory).row;
                ((Grid)currentLayout).curCol = ((SheetXml)actionHistory).col;
                text = (SpannableStringBuilder) ((Grid)currentLayout).getCurrentText();
                endOffset = (short)(actionHistory.start - 1);
                // The inserted newline is what a later replay with toggled set removes again.
                insertText((CharSequence) "\n");
                ((SheetXml)actionHistory).toggled = true;
            }
            actionHistory = actionHistory.next;
            applying = false;
        } else if (actionHistory instanceof SpanStyle) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                AppState.instance.onPageChanged();
            }
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((SpanStyle)actionHistory).row;
            ((Grid)currentLayout).curCol = ((SpanStyle)actionHistory).col;
            text = (SpannableStringBuilder)((Grid)currentLayout).getCurrentText();
            // Inserts straight into the builder without insertText, then places the caret at the
            // recorded length.
            text.insert(actionHistory.start, ((SpanStyle)actionHistory).text);
            endOffset = ((SpanStyle)actionHistory).length;
            actionHistory = actionHistory.next;
            applying = false;
            // Runs after applying is cleared, unlike the StyledCharInsert branches.
            ensureCursorVisible();
        } else if (actionHistory instanceof BorderRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                AppState.instance.onPageChanged();
            }
            // The selection range is set before the layout is chosen; startLine is then
            // overwritten with the layer.
            endLine = ((BorderRun)actionHistory).endLine;
            startOffset = ((BorderRun)actionHistory).start;
            endOffset = ((BorderRun)actionHistory).endOffset;
            currentLayout = (DynamicLayout)layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((BorderRun)actionHistory).row;
            ((Grid)currentLayout).curCol = ((BorderRun)actionHistory).col;
            text = (SpannableStringBuilder)((Grid)currentLayout).getCurrentText();
            // The mapped style is written back into the record before use, so each later replay of
            // the same record passes the already mapped value through mapStyleIndex again.
            setBold(((BorderRun)actionHistory).style = mapStyleIndex(((BorderRun)actionHistory).style));
            actionHistory = actionHistory.next;
            applying = false;
            refreshSpans(endOffset, false);
            ensureCursorVisible();
        } else if (actionHistory instanceof IndentRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                AppState.instance.onPageChanged();
            }
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((IndentRun)actionHistory).top;
            ((Grid)currentLayout).curCol = ((IndentRun)actionHistory).bottom;
            text = (SpannableStringBuilder)((Grid)currentLayout).getCurrentText();
            endLine = ((IndentRun)actionHistory).left;
            startOffset = actionHistory.start;
            endOffset = ((IndentRun)actionHistory).right;
            // fixed selects the background colour path, otherwise the text colour path; both take
            // the value stored in spacing.
            if (((IndentRun)actionHistory).fixed)
                setBgColSel(((IndentRun)actionHistory).spacing);
            else
                setColSel(((IndentRun)actionHistory).spacing);
            actionHistory = actionHistory.next;
            applying = false;
            refreshSpans(endOffset, false);
            ensureCursorVisible();
        } else if (actionHistory instanceof PaddingRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                AppState.instance.onPageChanged();
            }
            endLine = ((PaddingRun)actionHistory).endLine;
            startOffset = actionHistory.start;
            endOffset = ((PaddingRun)actionHistory).endOffset;
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((PaddingRun)actionHistory).row;
            ((Grid)currentLayout).curCol = ((PaddingRun)actionHistory).col;
            text = (SpannableStringBuilder)((Grid)currentLayout).getCurrentText();
            setTextSizeSel(((PaddingRun)actionHistory).size);
            actionHistory = actionHistory.next;
            applying = false;
            refreshSpans(endOffset, false);
            ensureCursorVisible();
        } else if (actionHistory instanceof LabelRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                AppState.instance.onPageChanged();
            }
            endLine = ((LabelRun)actionHistory).start6;
            // startLine is set to the layer here and again on the next line, so both hold the same
            // value.
            startLine = actionHistory.layer;
            startOffset = actionHistory.start;
            endOffset = ((LabelRun)actionHistory).end;
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((LabelRun)actionHistory).kind;
            ((Grid)currentLayout).curCol = ((LabelRun)actionHistory).id;
            text = (SpannableStringBuilder)((Grid)currentLayout).getCurrentText();
            // A label containing ".ttf" loses its last four characters, e.g. "Serif.ttf" becomes
            // "Serif"; other labels pass unchanged.
            setTextFamilySel((((LabelRun)actionHistory).label.indexOf(".ttf") != -1) ? ((LabelRun)actionHistory).label.substring(0, ((LabelRun)actionHistory).label.length() - 4) : ((LabelRun)actionHistory).label);
            actionHistory = actionHistory.next;
            applying = false;
            refreshSpans(endOffset, false);
            ensureCursorVisible();
        } else if (actionHistory instanceof LinkRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                AppState.instance.onPageChanged();
            }
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((LinkRun)actionHistory).start5;
            ((Grid)currentLayout).curCol = ((LinkRun)actionHistory).end;
            text = (SpannableStringBuilder)((Grid)currentLayout).getCurrentText();
            // Removes exactly as many characters as the recorded text holds, starting at start.
            text.replace(actionHistory.start, actionHistory.start + ((LinkRun)actionHistory).text.length(), "");
            endOffset = actionHistory.start;
            // Relayout runs before refreshSpans and ensureCursorVisible so both see the shortened
            // text.
            relayoutFrom(0);
            refreshSpans(endOffset, false);
            ensureCursorVisible();
            actionHistory = actionHistory.next;
            applying = false;
        } else if (actionHistory instanceof CompositeRun) {
            applying = true;
            if (pageIndex != actionHistory.line) {
                pageIndex = actionHistory.line;
                AppState.instance.onPageChanged();
            }
            // The line range collapses to the single layer of this record.
            startLine = endLine = actionHistory.layer;
            currentLayout = (DynamicLayout) layouts.get(currentPageIndex = startLine = actionHistory.layer);
            ((Grid)currentLayout).curRow = ((CompositeRun)actionHistory).link.start5;
            ((Grid)currentLayout).curCol = ((CompositeRun)actionHistory).link.end;
            text = (SpannableStringBuilder)((Grid)currentLayout).getCurrentText();
            // The link's range is replaced by the style's text in one step.
            text.replace(((CompositeRun)actionHistory).link.start, ((CompositeRun)actionHistory).link.start + ((CompositeRun)actionHistory).link.text.length(), ((CompositeRun)actionHistory).style.text);
            // The caret lands after the inserted text, e.g. style start 3 and text "abc" give 6.
            endOffset = (short)(((CompositeRun)actionHistory).style.start + ((CompositeRun)actionHistory).style.text.length());
            refreshSpans(endOffset, false);
            ensureCursorVisible();
            applying = false;
            actionHistory = actionHistory.next;
        }
    }
}
