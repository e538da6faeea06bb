package sibling.Office.pro;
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

import sibling.Office.dialog.ActiveRecord;
import sibling.Office.dialog.CheckedRecord;
import sibling.Office.dialog.FlaggedRecord;
import sibling.Office.dialog.FontNameRun;
import sibling.Office.dialog.FormatHistoryNode;
import sibling.Office.dialog.HistoryNode;
import sibling.Office.dialog.MarginRun;
import sibling.Office.dialog.MarkedRecord;
import sibling.Office.dialog.OnActionListener;
import sibling.Office.dialog.PositionedRecord;
import sibling.Office.dialog.RichTextRun2;
import sibling.Office.dialog.SelectedRecord;
import sibling.Office.dialog.SizedRun;
import sibling.Office.dialog.SpacingRun;
import sibling.Office.dialog.SpanList;
import sibling.Office.dialog.SpanRun;
import sibling.Office.dialog.Tagged;
import sibling.Office.dialog.TextBlock;
import sibling.Office.dialog.TextRun2;
import sibling.Office.dialog.VisibilityRun;

public class PageView extends EditText {
    /**
     * The size scales with horizontal screen density and is truncated toward zero. For example, an
     * xdpi of 320 gives 48.89, which becomes 48. Replayed format nodes are compared against this
     * value to decide whether a size was set explicitly.
     */
    public static final short defaultFontSize = (short) (int) (0.15277778F * MainOffice.instance.resources.getDisplayMetrics().xdpi);
    public float textScale;
    public short startBlock;
    public short endBlock;
    public short endOffset;
    volatile ForegroundColorSpan fgColor;
    volatile AbsoluteSizeSpan sizeSpan;
    volatile BackgroundColorSpan colorBg;
    volatile typeFaceSpan typeFace;
    SuperscriptSpan supsSpan;
    SubscriptSpan subsSpan;
    boolean bold;
    boolean italic;
    boolean strikeThrough;
    boolean underline;
    boolean textColor;
    boolean bgColor;
    boolean font;
    boolean size;
    boolean superscript;
    boolean subscript;
    volatile boolean selecting;
    volatile boolean dirtyScroll;
    volatile short pageIndex;
    String fontName;
    float touchX;
    float touchY;
    volatile SpannableStringBuilder ctx = null;
    SpellChecker spellChecker = null;
    volatile boolean dirty = true;
    volatile short markStart = 0;
    volatile short markEnd = 0;
    public float zoom = 1.0F;
    public final float xdp = MainOffice.instance.resources.getDisplayMetrics().xdpi;
    public final float defaultSpacing = 0.1388889F * xdp;
    int fontSize;
    private volatile boolean replaying;
    int fontColor;
    int selectionBgColor;
    private HistoryNode historyNode;
    protected short undoCount;
    public volatile ArrayList childBlocks;
    volatile ArrayList decorChunks;
    protected volatile DynamicLayout currentBlock;
    int blockIndex;
    public short startOffset;
    final AlignmentSpan.Standard equalSpan;
    final SuperscriptSpan superscriptStyle;
    public OnActionListener listener;

    // Reverts the current history entry and moves on to the next one in the chain.
    public synchronized void redoNext() {
        // i starts at 1 because only the SpanList branch uses it. Its first span is applied before
        // the loop, and the loop handles the rest.
        int i = 1;
        // The tail node, whose next is null, is never replayed, so calling this at the end of the
        // chain does nothing. Each replayed node advances historyNode by exactly one step.
        if (historyNode.next != null) {
            this.selecting = false;
            // undoCount drops by one whenever a next node exists, whichever branch below runs.
            undoCount--;
            // The instanceof checks run in this order. A node that matches several types is
            // handled only by the first matching branch.
            if (historyNode instanceof Tagged) {
                undoTaggedEntry();
            } else if (historyNode instanceof FormatHistoryNode) {
                // A spacing of 0 takes the deleting path at the recorded start. Any other value
                // re-inserts the stored text with its recorded formatting.
                if (historyNode.spacing == 0) {
                    // onPageChanged fires only when the recorded page differs from the current
                    // one, not on every replay.
                    if (pageIndex != historyNode.line) {
                        pageIndex = historyNode.line;
                        EditorActivity.AppState.onPageChanged();
                    }
                    endOffset = historyNode.start;
                    ArrayList list = childBlocks;
                    short layer = historyNode.layer;
                    endBlock = layer;
                    blockIndex = layer;
                    // ctx and currentBlock must both point at the recorded block before any edit
                    // call. list.get throws if layer is not below childBlocks.size(), and nothing
                    // in this branch catches it.
                    this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) list.get(layer)).getText();
                    // replaying is set for the edit calls below and cleared only after historyNode
                    // has advanced.
                    replaying = true;
                    deleteBackward();
                    updateCaretPosition();
                    historyNode = historyNode.next;
                    replaying = false;
                } else {
                    if (pageIndex != historyNode.line) {
                        pageIndex = historyNode.line;
                        EditorActivity.AppState.onPageChanged();
                    }
                    // The cursor goes one character before the recorded start. For start 5 it
                    // lands at 4, and the stored text is then appended from there.
                    endOffset = (short) (historyNode.start - 1);
                    ArrayList list = childBlocks;
                    short layer = historyNode.layer;
                    endBlock = layer;
                    blockIndex = layer;
                    this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) list.get(layer)).getText();
                    replaying = true;
                    placeCursor(endOffset, false);
                    // Each assignment copies the node's flag into the field, and the toolbar gets
                    // the matching on code or off code for that style.
                    if (bold = ((FormatHistoryNode) historyNode).bold) {
                        EditorActivity.AppState.setbut(0);
                    } else {
                        EditorActivity.AppState.setbut(4);
                    }
                    if (italic = ((FormatHistoryNode) historyNode).italic) {
                        EditorActivity.AppState.setbut(1);
                    } else {
                        EditorActivity.AppState.setbut(5);
                    }
                    if (underline = ((FormatHistoryNode) historyNode).underline) {
                        EditorActivity.AppState.setbut(2);
                    } else {
                        EditorActivity.AppState.setbut(6);
                    }
                    if (strikeThrough = ((FormatHistoryNode) historyNode).strike) {
                        EditorActivity.AppState.setbut(3);
                    } else {
                        EditorActivity.AppState.setbut(7);
                    }
                    // A size equal to defaultFontSize counts as no explicit size and drops
                    // sizeSpan. A cached sizeSpan survives only if its size matches the node.
                    if (((FormatHistoryNode) historyNode).size != defaultFontSize) {
                        if (sizeSpan != null && sizeSpan.getSize() != ((FormatHistoryNode) historyNode).size) {
                            sizeSpan = null;
                        }
                        size = true;
                        EditorActivity.AppState.setfs(fontSize = ((FormatHistoryNode) historyNode).size);
                    } else {
                        size = false;
                        sizeSpan = null;
                        EditorActivity.AppState.setfs(fontSize = defaultFontSize);
                    }
                    // A null fontName means the default font. If typeFace already has the same
                    // name, neither fontName nor the toolbar changes. If typeFace is null,
                    // fontName is set but setfont is not called.
                    if (((FormatHistoryNode) historyNode).fontName != null) {
                        if (typeFace != null) {
                            if (!typeFace.fontName.equals(((FormatHistoryNode) historyNode).fontName)) {
                                typeFace = null;
                                // replace removes every ".ttf" in the name, not just a trailing
                                // one.
                                EditorActivity.AppState.setfont((fontName = ((FormatHistoryNode) historyNode).fontName).replace(".ttf", ""));
                            }
                        } else {
                            fontName = ((FormatHistoryNode) historyNode).fontName;
                        }
                        font = true;
                    } else {
                        font = false;
                        typeFace = null;
                        EditorActivity.AppState.setfont("Default");
                    }
                    // fontColor always takes the node's value. Only the value -16777216 counts as
                    // no custom color, and it matches the value the else branch sends to the
                    // toolbar.
                    if ((fontColor = ((FormatHistoryNode) historyNode).textColor) != -16777216) {
                        if (fgColor != null) {
                            if (fgColor.getForegroundColor() != ((FormatHistoryNode) historyNode).textColor) {
                                fgColor = null;
                                EditorActivity.AppState.setColButG(((FormatHistoryNode) historyNode).textColor);
                            }
                        } else {
                            EditorActivity.AppState.setColButG(((FormatHistoryNode) historyNode).textColor);
                        }
                        textColor = true;
                    } else {
                        textColor = false;
                        fgColor = null;
                        EditorActivity.AppState.setColButG(-16777216);
                    }
                    // This follows the text-color rule, with -1 as the value that means no
                    // background color.
                    if ((selectionBgColor = ((FormatHistoryNode) historyNode).bgColor) != -1) {
                        if (colorBg != null) {
                            if (colorBg.getBackgroundColor() != ((FormatHistoryNode) historyNode).bgColor) {
                                colorBg = null;
                                EditorActivity.AppState.setBgColButG(((FormatHistoryNode) historyNode).bgColor);
                            }
                        } else {
                            EditorActivity.AppState.setBgColButG(((FormatHistoryNode) historyNode).bgColor);
                        }
                        bgColor = true;
                    } else {
                        bgColor = false;
                        colorBg = null;
                        EditorActivity.AppState.setBgColButG(-1);
                    }
                    // Subscript and superscript are restored independently, so both can end up
                    // true.
                    if (((FormatHistoryNode) historyNode).subscript) {
                        subscript = true;
                        EditorActivity.AppState.setbut(246);
                    } else {
                        subscript = false;
                        subsSpan = null;
                        EditorActivity.AppState.setbut(248);
                    }
                    if (((FormatHistoryNode) historyNode).superscript) {
                        superscript = true;
                        EditorActivity.AppState.setbut(245);
                    } else {
                        superscript = false;
                        supsSpan = null;
                        EditorActivity.AppState.setbut(247);
                    }
                    // The text is passed as a plain String, so any spans on the stored text are
                    // not carried over.
                    appendPage((CharSequence) new StringBuilder(String.valueOf(((FormatHistoryNode) historyNode).text)).toString());
                    historyNode = historyNode.next;
                    replaying = false;
                }
            } else if (historyNode instanceof PositionedRecord) {
                if (pageIndex != historyNode.line) {
                    pageIndex = historyNode.line;
                    EditorActivity.AppState.onPageChanged();
                }
                ArrayList list = childBlocks;
                short layer = historyNode.layer;
                endBlock = layer;
                blockIndex = layer;
                this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) list.get(layer)).getText();
                // The block length is cast to short. A block longer than 32767 characters wraps,
                // for example 40000 becomes -25536.
                endOffset = (short) this.ctx.length();
                replaying = true;
                placeCursor(endOffset, false);
                moveCaretDown(((PositionedRecord) historyNode).sValue);
                historyNode = historyNode.next;
                replaying = false;
            } else if (historyNode instanceof CheckedRecord) {
                replaying = true;
                if (pageIndex != historyNode.line) {
                    pageIndex = historyNode.line;
                    EditorActivity.AppState.onPageChanged();
                }
                ArrayList list = childBlocks;
                short layer = historyNode.layer;
                endBlock = layer;
                blockIndex = layer;
                this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) list.get(layer)).getText();
                endOffset = (short) this.ctx.length();
                // Each replay flips the stored flag, so replaying the same node again performs the
                // opposite action. The same toggle rule holds for the Marked, Selected, Flagged,
                // Visibility and Active branches.
                if (((CheckedRecord) historyNode).checked) {
                    ((CheckedRecord) historyNode).checked = false;
                    toggleIndent();
                } else {
                    ((CheckedRecord) historyNode).checked = true;
                    decreaseLeftIndent();
                }
                historyNode = historyNode.next;
                replaying = false;
            } else if (historyNode instanceof MarkedRecord) {
                replaying = true;
                if (pageIndex != historyNode.line) {
                    pageIndex = historyNode.line;
                    EditorActivity.AppState.onPageChanged();
                }
                ArrayList list = childBlocks;
                short layer = historyNode.layer;
                endBlock = layer;
                blockIndex = layer;
                this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) list.get(layer)).getText();
                endOffset = (short) this.ctx.length();
                if (((MarkedRecord) historyNode).marked) {
                    ((MarkedRecord) historyNode).marked = false;
                    increaseFirstLineIndent();
                } else {
                    ((MarkedRecord) historyNode).marked = true;
                    decreaseFirstLineIndent();
                }
                historyNode = historyNode.next;
                replaying = false;
            } else if (historyNode instanceof SelectedRecord) {
                replaying = true;
                if (pageIndex != historyNode.line) {
                    pageIndex = historyNode.line;
                    EditorActivity.AppState.onPageChanged();
                }
                ArrayList list = childBlocks;
                short layer = historyNode.layer;
                endBlock = layer;
                blockIndex = layer;
                this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) list.get(layer)).getText();
                endOffset = (short) this.ctx.length();
                if (((SelectedRecord) historyNode).selected) {
                    ((SelectedRecord) historyNode).selected = false;
                    increaseHangingIndent();
                } else {
                    ((SelectedRecord) historyNode).selected = true;
                    adjustIndent();
                }
                historyNode = historyNode.next;
                replaying = false;
            } else if (historyNode instanceof FlaggedRecord) {
                replaying = true;
                if (pageIndex != historyNode.line) {
                    pageIndex = historyNode.line;
                    EditorActivity.AppState.onPageChanged();
                }
                ArrayList list = childBlocks;
                short layer = historyNode.layer;
                endBlock = layer;
                blockIndex = layer;
                this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) list.get(layer)).getText();
                endOffset = (short) this.ctx.length();
                if (((FlaggedRecord) historyNode).enabled) {
                    ((FlaggedRecord) historyNode).enabled = false;
                    applyDropCap(((FlaggedRecord) historyNode).index, ((FlaggedRecord) historyNode).count, ((FlaggedRecord) historyNode).kind,
                            ((FlaggedRecord) historyNode).visible);
                } else {
                    ((FlaggedRecord) historyNode).enabled = true;
                    restorePendingSpan();
                }
                historyNode = historyNode.next;
                replaying = false;
            } else if (historyNode instanceof VisibilityRun) {
                replaying = true;
                if (pageIndex != historyNode.line) {
                    pageIndex = historyNode.line;
                    EditorActivity.AppState.onPageChanged();
                }
                ArrayList list = childBlocks;
                short layer = historyNode.layer;
                endBlock = layer;
                blockIndex = layer;
                this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) list.get(layer)).getText();
                endOffset = (short) this.ctx.length();
                if (((VisibilityRun) historyNode).visible) {
                    ((VisibilityRun) historyNode).visible = false;
                    removeTabNearCursor();
                } else {
                    ((VisibilityRun) historyNode).visible = true;
                    insertTab(((VisibilityRun) historyNode).value);
                }
                historyNode = historyNode.next;
                replaying = false;
            } else if (historyNode instanceof ActiveRecord) {
                replaying = true;
                if (pageIndex != historyNode.line) {
                    pageIndex = historyNode.line;
                    EditorActivity.AppState.onPageChanged();
                }
                if (((ActiveRecord) historyNode).active) {
                    try {
                        // When a block follows the recorded one on this page, deleteBackward runs
                        // at offset 0 of that following block.
                        if (historyNode.layer + 1 < childBlocks.size()) {
                            ArrayList list = childBlocks;
                            short nextLayer = (short) (historyNode.layer + 1);
                            endBlock = nextLayer;
                            blockIndex = nextLayer;
                            this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) list.get(nextLayer)).getText();
                            endOffset = 0;
                            deleteBackward();
                            ((ActiveRecord) historyNode).active = false;
                        } else if (historyNode.layer + 1 == childBlocks.size() && EditorActivity.AppState.pages.size() > pageIndex
                                && ((PageBlock) EditorActivity.AppState.pages.get((short) (pageIndex + 1))).layouts
                                .get(((PageBlock) EditorActivity.AppState.pages.get((short) (pageIndex + 1))).layouts.size() - 1) instanceof ParagraphLayout) {
                            SpannableStringBuilder text = (SpannableStringBuilder) ((DynamicLayout) ((PageBlock) EditorActivity.AppState.pages.get((short) (pageIndex
                                    + 1))).layouts.get(((PageBlock) EditorActivity.AppState.pages.get((short) (pageIndex + 1))).layouts.size() - 1)).getText();
                            ArrayList list = childBlocks;
                            short layer = historyNode.layer;
                            startBlock = layer;
                            endBlock = layer;
                            blockIndex = layer;
                            this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) list.get(layer)).getText();
                            // SpannableStringBuilder.replace changes the next page's builder in
                            // place and returns it. For start 12 and a current length of 10, the
                            // first 2 characters are cut there, and the rest is appended here.
                            this.ctx.append(text.replace(0, historyNode.start - this.ctx.length(), ""));
                            // This path does not flip active.
                            endOffset = historyNode.start;
                        }
                    } catch (Throwable e) {}
                } else {
                    try {
                        ArrayList list = childBlocks;
                        short layer = historyNode.layer;
                        endBlock = layer;
                        blockIndex = layer;
                        this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) list.get(layer)).getText();
                        endOffset = historyNode.start;
                        // The block is split at the recorded start, and active becomes true only
                        // if splitBlock returns normally.
                        splitBlock();
                        ((ActiveRecord) historyNode).active = true;
                    } catch (Throwable e) {}
                }
                historyNode = historyNode.next;
                replaying = false;
            } else if (historyNode instanceof RichTextRun2) {
                replaying = true;
                this.selecting = true;
                if (pageIndex != historyNode.line) {
                    pageIndex = historyNode.line;
                    EditorActivity.AppState.onPageChanged();
                }
                ((RichTextRun2) historyNode).apply();
                endOffset = ((RichTextRun2) historyNode).end;
                startOffset = historyNode.start;
                ArrayList list = childBlocks;
                short layer = historyNode.layer;
                endBlock = layer;
                blockIndex = layer;
                this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) list.get(layer)).getText();
                historyNode = historyNode.next;
                replaying = false;
                refreshSpans();
                updateCaretPosition();
            } else {
                if (historyNode instanceof SpanList) {
                    this.selecting = true;
                    replaying = true;
                    if (pageIndex != historyNode.line) {
                        pageIndex = historyNode.line;
                        EditorActivity.AppState.onPageChanged();
                    }
                    ((RichTextRun2) ((SpanList) historyNode).spans.get(0)).apply();
                    for (; i < ((SpanList) historyNode).spans.size(); i++) {
                        endOffset = ((RichTextRun2) ((SpanList) historyNode).spans.get(i - 1)).end;
                        splitBlock();
                        ((RichTextRun2) ((SpanList) historyNode).spans.get(i)).apply();
                    }
                    startBlock = ((SpanList) historyNode).layer;
                    // endBlock comes from the span count, not from layer. For example, 3 spans
                    // give 1.
                    endBlock = (short) (((SpanList) historyNode).spans.size() - 2);
                    startOffset = ((SpanList) historyNode).start;
                    endOffset = ((RichTextRun2) ((SpanList) historyNode).spans.get(((SpanList) historyNode).spans.size() - 1)).end;
                    historyNode = historyNode.next;
                    replaying = false;
                    refreshBlockAt(0);
                    placeCursor(endOffset, false);
                    refreshSpans();
                    updateCaretPosition();
                    // Returning here skips the chain of type checks that follows.
                    return;
                }
                if (historyNode instanceof MarginRun) {
                    replaying = true;
                    if (pageIndex != historyNode.line) {
                        pageIndex = historyNode.line;
                        EditorActivity.AppState.onPageChanged();
                    }
                    // In this branch spacingBefore is used as the target block index and
                    // spacingAfter as the end offset.
                    endBlock = ((MarginRun) historyNode).spacingBefore;
                    startBlock = historyNode.layer;
                    startOffset = ((MarginRun) historyNode).start;
                    endOffset = ((MarginRun) historyNode).spacingAfter;
                    this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) childBlocks.get(blockIndex = ((MarginRun) historyNode).spacingBefore))
                            .getText();
                    // The mapped indent is written back into the node, so a later replay maps the
                    // stored, already-mapped value.
                    applyStyle(((MarginRun) historyNode).indent = mapStyleIndex(((MarginRun) historyNode).indent));
                    historyNode = historyNode.next;
                    replaying = false;
                    refreshBlockAt(0);
                    placeCursor(endOffset, false);
                    updateCaretPosition();
                } else if (historyNode instanceof SizedRun) {
                    replaying = true;
                    if (pageIndex != historyNode.line) {
                        pageIndex = historyNode.line;
                        EditorActivity.AppState.onPageChanged();
                    }
                    endBlock = ((SizedRun) historyNode).blockIndex;
                    startBlock = historyNode.layer;
                    startOffset = ((SizedRun) historyNode).start;
                    endOffset = ((SizedRun) historyNode).endIndex;
                    this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) childBlocks.get(blockIndex = ((SizedRun) historyNode).blockIndex))
                            .getText();
                    // flag selects background color. Otherwise the same color is applied as
                    // foreground.
                    if (((SizedRun) historyNode).flag) {
                        setBgColSel(((SizedRun) historyNode).color);
                    } else {
                        setColSel(((SizedRun) historyNode).color);
                    }
                    historyNode = historyNode.next;
                    replaying = false;
                    placeCursor(endOffset, false);
                    updateCaretPosition();
                } else if (historyNode instanceof SpacingRun) {
                    replaying = true;
                    if (pageIndex != historyNode.line) {
                        pageIndex = historyNode.line;
                        EditorActivity.AppState.onPageChanged();
                    }
                    endBlock = ((SpacingRun) historyNode).size;
                    startBlock = historyNode.layer;
                    startOffset = ((SpacingRun) historyNode).start;
                    endOffset = ((SpacingRun) historyNode).weight;
                    // setTextSizeSel runs before ctx and currentBlock move to the run's block, so
                    // it acts on whichever block was current. The FontNameRun branch has the same
                    // order.
                    setTextSizeSel(((SpacingRun) historyNode).style);
                    this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) childBlocks.get(blockIndex = ((SpacingRun) historyNode).size))
                            .getText();
                    historyNode = historyNode.next;
                    replaying = false;
                    refreshBlockAt(0);
                    placeCursor(endOffset, false);
                    updateCaretPosition();
                } else if (historyNode instanceof FontNameRun) {
                    replaying = true;
                    if (pageIndex != historyNode.line) {
                        pageIndex = historyNode.line;
                        EditorActivity.AppState.onPageChanged();
                    }
                    endBlock = ((FontNameRun) historyNode).fromIndex;
                    startBlock = historyNode.layer;
                    startOffset = ((FontNameRun) historyNode).start;
                    endOffset = ((FontNameRun) historyNode).toIndex;
                    // Any name containing ".ttf" loses its last four characters. For example,
                    // "Serif.ttf" becomes "Serif".
                    setTextFamilySel(((FontNameRun) historyNode).name.indexOf(".ttf") != -1
                            ? ((FontNameRun) historyNode).name.substring(0, ((FontNameRun) historyNode).name.length() - 4)
                            : ((FontNameRun) historyNode).name);
                    this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) childBlocks.get(blockIndex = ((FontNameRun) historyNode).fromIndex))
                            .getText();
                    historyNode = historyNode.next;
                    replaying = false;
                    refreshBlockAt(0);
                    placeCursor(endOffset, false);
                    updateCaretPosition();
                } else if (historyNode instanceof TextRun2) {
                    replaying = true;
                    if (pageIndex != historyNode.line) {
                        pageIndex = historyNode.line;
                        EditorActivity.AppState.onPageChanged();
                    }
                    ArrayList list = childBlocks;
                    short layer = historyNode.layer;
                    endBlock = layer;
                    blockIndex = layer;
                    this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) list.get(layer)).getText();
                    SpannableStringBuilder text = this.ctx;
                    short start = historyNode.start;
                    short start1 = historyNode.start;
                    // The stored text's length is removed from the start. For start 3 and text
                    // "abc", characters 3 to 5 are deleted and the cursor is placed at 3.
                    text.replace(start, ((TextRun2) historyNode).text.length() + start1, "");
                    endOffset = historyNode.start;
                    refreshBlockAt(0);
                    placeCursor(endOffset, false);
                    updateCaretPosition();
                    historyNode = historyNode.next;
                    replaying = false;
                } else if (historyNode instanceof SpanRun) {
                    replaying = true;
                    if (pageIndex != historyNode.line) {
                        pageIndex = historyNode.line;
                        EditorActivity.AppState.onPageChanged();
                    }
                    startBlock = endBlock = historyNode.layer;
                    ((SpannableStringBuilder) ((DynamicLayout) childBlocks.get(startBlock)).getText())
                            .replace(((SpanRun) historyNode).text.start,
                            ((SpanRun) historyNode).text.start + ((SpanRun) historyNode).text.text.length(),
                            ((SpanRun) historyNode).spanRun.text);
                    ArrayList list = childBlocks;
                    short layer = historyNode.layer;
                    endBlock = layer;
                    blockIndex = layer;
                    this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) list.get(layer)).getText();
                    short start = ((SpanRun) historyNode).spanRun.start;
                    endOffset = (short) (((SpanRun) historyNode).spanRun.text.length() + start);
                    refreshBlockAt(0);
                    placeCursor(endOffset, false);
                    updateCaretPosition();
                    replaying = false;
                    historyNode = historyNode.next;
                } else if (historyNode instanceof TextBlock) {
                    replaying = true;
                    if (pageIndex != historyNode.line) {
                        pageIndex = historyNode.line;
                        EditorActivity.AppState.onPageChanged();
                    }
                    startBlock = endBlock = historyNode.layer;
                    SpannableStringBuilder text = (SpannableStringBuilder) ((DynamicLayout) childBlocks.get(startBlock)).getText();
                    short start = ((TextBlock) historyNode).text.start;
                    short start1 = ((TextBlock) historyNode).text.start;
                    // The combined text is removed from the recorded block first, then its words
                    // are re-inserted across blocks starting at the first span's block.
                    text.replace(start, ((TextBlock) historyNode).text.text.length() + start1, "");
                    this.ctx = (SpannableStringBuilder) (currentBlock = (DynamicLayout) childBlocks.get(blockIndex = ((RichTextRun2) ((TextBlock) historyNode).words.spans
                            .get(0)).layer)).getText();
                    this.ctx.insert(((RichTextRun2) ((TextBlock) historyNode).words.spans.get(0)).start,
                            ((RichTextRun2) ((TextBlock) historyNode).words.spans.get(0)).text);
                    // The middle spans each get their own block. After a split at the previous
                    // span's end, each one is inserted at offset 0 of the new block.
                    for (int i1 = 1; i1 < ((TextBlock) historyNode).words.spans.size() - 1; i1++) {
                        endOffset = ((RichTextRun2) ((TextBlock) historyNode).words.spans.get(i1 - 1)).end;
                        splitBlock();
                        this.ctx.insert(0, ((RichTextRun2) ((TextBlock) historyNode).words.spans.get(i1)).text);
                    }
                    // A last span with start -1 means the split falls at the end of the current
                    // block. Otherwise it falls at the end of the second-to-last span.
                    if (((RichTextRun2) ((TextBlock) historyNode).words.spans
                            .get(((TextBlock) historyNode).words.spans.size() - 1)).start == -1) {
                        endOffset = (short) this.ctx.length();
                        splitBlock();
                    } else {
                        endOffset = ((RichTextRun2) ((TextBlock) historyNode).words.spans
                                .get(((TextBlock) historyNode).words.spans.size() - 2)).end;
                        splitBlock();
                    }
                    // The last span's text goes at the front of the block created by the final
                    // split, and the cursor moves to that span's end.
                    this.ctx.insert(0,
                            ((RichTextRun2) ((TextBlock) historyNode).words.spans
                            .get(((TextBlock) historyNode).words.spans.size() - 1)).text);
                    endOffset = ((RichTextRun2) ((TextBlock) historyNode).words.spans
                            .get(((TextBlock) historyNode).words.spans.size() - 1)).end;
                    historyNode = historyNode.next;
                    replaying = false;
                    refreshBlockAt(0);
                    placeCursor(endOffset, false);
                    updateCaretPosition();
                    return;
                }
            }
        }
    }
}
