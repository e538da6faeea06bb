package sibling.Office.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AlignmentSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import java.util.ArrayList;
import sibling.Office.dialog.EditMenu;

public class PageView extends EditText {
    public float viewWidth;
    protected DynamicLayout displayLayout;
    protected DynamicLayout bottomLayout;
    volatile Bitmap backBuffer;
    public short startLine;
    public short endLine;
    public short endOffset;
    public short caretPage;
    protected float paddingLeft;
    protected float clipTop;
    protected float paddingRight;
    protected float bottomMargin;
    public float leftInset;
    public float topInset;
    public float appliedRight;
    public float appliedBottom;
    volatile StrikethroughSpan strikeSpan;
    volatile UnderlineSpan underlineSpan;
    volatile StyleSpan boldSpan;
    volatile StyleSpan italicSpan;
    volatile ImageSpan imageSpan;
    private int hitIndex;
    private int drawIndex;
    private short cursorLine;
    private float caretX;
    private float caretY;
    private float dragEndX;
    private float dragEndY;
    boolean boldOn;
    boolean italicOn;
    boolean strikeOn;
    boolean underlineOn;
    boolean imagePending;
    boolean cursorVisible;
    private float handleX;
    private float handleY;
    private float cursorX;
    volatile boolean selecting;
    volatile boolean dirty;
    volatile boolean scrolling;
    volatile boolean drawHandles;
    volatile short pageIndex;
    float baseHeight;
    float bottomOffset;
    volatile SpannableStringBuilder text = null;
    SpellChecker checker = null;
    volatile boolean canEdit = true;
    volatile boolean pendingRedraw = false;
    volatile boolean debugBounds = false;
    volatile boolean fullWidth = true;
    volatile boolean isTracking = false;
    volatile short buttonState = 0;
    public float zoom = 1.0F;
    public final float defaultSpacing = 0.1388889F * screenDpi;
    public float currentSpacing = defaultSpacing;
    protected float lineSpacingExtra;
    int backgroundColor;
    private Bitmap cachedBitmap;
    private byte zoomIndicatorTicks;
    private Rect clipRect;
    public byte alignMode;
    public final float handleHalfWidth;
    /**
     * layouts, pageHeights, pageSpacings and pageOffsets are parallel, one entry per layout. For i
     * > 0, pageOffsets[i] is (int)(pageSpacings[i-1] + pageHeights[i-1] + pageOffsets[i-1]).
     * pageOffsets[0] is never recomputed here.
     */
    public volatile ArrayList layouts;
    volatile ArrayList pageHeights;
    protected ArrayList pageSpacings;
    volatile ArrayList pageOffsets;
    public final TextPaint textPaint;
    protected volatile DynamicLayout currentLayout;
    int currentPageIndex;
    public short startOffset;
    final AlignmentSpan.Standard alignCenter2;
    final AlignmentSpan.Standard alignEndSpan;
    final SubscriptSpan subscriptSpan;
    EditMenu renderer;

    protected void appendPage() {
        AlignmentSpan.Standard[] ss = null;
        // 尝试为当前所有文本查找对齐 span
        try {
            // The alignment spans are read before the text is split. The split replaces text, and
            // the first span found is reapplied to the tail below.
            ss = text.getSpans(0, text.length(), AlignmentSpan.Standard.class);
        } catch (Throwable e3) {

        }

        // 将当前文本从 endOffset 后的部分剥离出来，重新赋值给 text（可能为剩余文本）
        try {
            // 如果 endOffset 已处于文本末尾，直接创建一个新的空 SpannableStringBuilder
            if (endOffset == text.length()) {
                // When the caret is at the end, the old text is left whole and the new layout
                // starts empty.
                text = new SpannableStringBuilder();
            } else {

                // 获取从 endOffset 到末尾的子序列
                CharSequence cs = text.subSequence(endOffset, text.length());

                // 将 text 从 endOffset 处替换为空字符串（截断）
                text.replace(endOffset, text.length(), "", 0, 0);

                // 用剩余字符序列创建新的 SpannableStringBuilder
                text = new SpannableStringBuilder(cs);
            }

            // Splitting a layout that is not the last one inserts the new layout in the middle.
            // Every later offset then has to be shifted.
            if (currentPageIndex != layouts.size() - 1) {
                // 更新当前页高度与偏移
                pageHeights.remove(currentPageIndex);
                pageHeights.add(currentPageIndex, Integer.valueOf(currentLayout.getHeight()));
                if (currentPageIndex != 0) {
                    pageOffsets.remove(currentPageIndex);
                    pageOffsets.add(currentPageIndex, Integer.valueOf((int) ((Float) pageSpacings.get(currentPageIndex - 1)
                            + ((Integer) pageHeights.get(currentPageIndex - 1) + (Integer) pageOffsets.get(currentPageIndex - 1)))));
                }
                // Insert the new layout right after the current one
                currentPageIndex++;
                // The new layout is inserted right after the current one, so the lists stay
                // parallel. Its offset is the previous layout's offset plus that layout's height
                // plus the spacing after it. For example, offset 0, height 200 and spacing 10.0
                // give 210.
                layouts.add(currentPageIndex, currentLayout = new BorderDynamicLayout(text, textPaint,
                        (int) (viewWidth - paddingLeft - paddingRight),
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, lineSpacingExtra, false));
                pageHeights.add(currentPageIndex, Integer.valueOf(currentLayout.getHeight()));
                pageSpacings.add(currentPageIndex, Float.valueOf(currentSpacing));
                pageOffsets.add(currentPageIndex, Integer.valueOf((int) ((Float) pageSpacings.get(currentPageIndex - 1)
                        + ((Integer) pageHeights.get(currentPageIndex - 1) + (Integer) pageOffsets.get(currentPageIndex - 1)))));

                // Shift the offsets of all following layouts
                hitIndex = currentPageIndex + 1;
                while (hitIndex < layouts.size()) {
                    pageOffsets.remove(hitIndex);
                    // Later offsets are built from the layouts' own heights. The pageHeights
                    // entries after the new layout are not refreshed here.
                    pageOffsets.add(hitIndex, Integer.valueOf((int) ((Float) pageSpacings.get(hitIndex - 1)
                            + (((DynamicLayout) layouts.get(hitIndex - 1)).getHeight() + (Integer) pageOffsets.get(hitIndex - 1)))));
                    hitIndex++;
                }
            } else {
                pageHeights.remove(currentPageIndex);
                pageHeights.add(currentPageIndex, Integer.valueOf(currentLayout.getHeight()));
                if (currentPageIndex != 0) {
                    pageOffsets.remove(currentPageIndex);
                    // offset + page h + space = 新的页面起点位置
                    pageOffsets.add(currentPageIndex, Integer.valueOf((int) ((Float) pageSpacings.get(currentPageIndex - 1)
                            + ((Integer) pageHeights.get(currentPageIndex - 1) + (Integer) pageOffsets.get(currentPageIndex - 1)))));
                }
                layouts.add(currentLayout = new BorderDynamicLayout(text, textPaint,
                        (int) (viewWidth - paddingLeft - paddingRight),
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, lineSpacingExtra, false));
                // The offset is appended before the new height and spacing. That way size() - 1
                // still points at the previous last layout. Appending the height first would
                // compute the offset from the new layout itself.
                pageOffsets.add(Integer.valueOf((int) ((Float) pageSpacings.get(pageSpacings.size() - 1)
                        + ((Integer) pageHeights.get(pageHeights.size() - 1) + (Integer) pageOffsets.get(pageOffsets.size() - 1)))));
                pageHeights.add(Integer.valueOf(currentLayout.getHeight()));
                pageSpacings.add(Float.valueOf(currentSpacing));
                currentPageIndex++;
            }

            switch (alignMode) {
                case 0:
                    // In every listed mode the caret moves to the start of the new layout.
                    endOffset = 0;

                    clearSpanCaches();
                    // 若 ss 有效且当前文本未包含之前的对齐 span，则把这个 span 应用到整个文本
                    if (ss != null && ss.length > 0 && text.getSpanStart(ss) == -1) {
                        text.setSpan(ss[0], 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    break;
                case 1:
                    endOffset = 0;
                    refreshSpans(0, false);
                    break;
                case 2:
                    endOffset = 0;

                    clearSpanCaches();
                    // 若 ss 有效且当前文本未包含之前的对齐 span，则把这个 span 应用到整个文本
                    if (ss != null && ss.length > 0 && text.getSpanStart(ss) == -1) {
                        text.setSpan(ss[0], 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    break;
                default:
                    break;
            }
            keepCaretVisible();
            invalidate();
            // When the bottom of the last layout passes baseHeight, the content no longer fits
            // this page and is handed to flowToPage.
            int lastOffset = (Integer) pageOffsets.get(pageOffsets.size() - 1);
            if ((Integer) pageHeights.get(pageHeights.size() - 1) + lastOffset > baseHeight) {
                DocumentView.instance.flowToPage(pageIndex, true);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * This recomputes the height of every layout from i onward, and the offset of each one except
     * index 0. It then either overflows to the next page or tries to merge with a neighbouring
     * page.
     */
    public void relayoutFrom(int i) {
        for (; i < layouts.size(); i++) {
            pageHeights.remove(i);
            pageHeights.add(i, Integer.valueOf(((DynamicLayout) layouts.get(i)).getHeight()));
            if (i != 0) {
                pageOffsets.remove(i);
                pageOffsets.add(i, Integer.valueOf((int) ((Float) pageSpacings.get(i - 1)
                        + ((Integer) pageHeights.get(i - 1) + (Integer) pageOffsets.get(i - 1)))));
            }
        }
        int lastOffset = (Integer) pageOffsets.get(pageOffsets.size() - 1);
        if ((Integer) pageHeights.get(pageHeights.size() - 1) + lastOffset > baseHeight) {
            DocumentView.instance.flowToPage(pageIndex, true);
        } else if (DocumentView.instance.pages.size() > 1) {
            // Move this page's first block back to the previous page when it fits there
            if (pageIndex > 1 && !((PageBlock) DocumentView.instance.pages.get(pageIndex)).hardBreak) {
                PageBlock previous = (PageBlock) DocumentView.instance.pages.get((short) (pageIndex - 1));
                int previousOffset = (Integer) previous.offsets.get(previous.offsets.size() - 1);
                float previousBottom = (Integer) previous.heights.get(previous.heights.size() - 1) + previousOffset;
                float firstHeight;
                // The height needed on the previous page depends on the first block. A standalone
                // table needs only its block height. A SectionLayout needs its first line bottom
                // without a gap. Anything else needs its first line, or the table block, plus the
                // previous page's last gap.
                if (layouts.get(0) instanceof TableBlock) {
                    if (((TableBlock) layouts.get(0)).standalone) {
                        firstHeight = ((TableBlock) layouts.get(0)).getBlockHeight();
                    } else {
                        float blockHeight = ((TableBlock) layouts.get(0)).getBlockHeight();
                        firstHeight = (Float) previous.gaps.get(previous.gaps.size() - 1) + blockHeight;
                    }
                } else if (layouts.get(0) instanceof SectionLayout) {
                    firstHeight = ((DynamicLayout) layouts.get(0)).getLineBottom(0);
                } else {
                    float lineBottom = ((DynamicLayout) layouts.get(0)).getLineBottom(0);
                    firstHeight = (Float) previous.gaps.get(previous.gaps.size() - 1) + lineBottom;
                }
                // The fit test is strict. A block that would end exactly at baseHeight stays where
                // it is.
                if (firstHeight + previousBottom < baseHeight) {
                    DocumentView.instance.mergeIntoPage((short) (pageIndex - 1), true);
                    return;
                }
            }
            // Move the next page's first block onto this page when it fits here
            if (pageIndex + 1 <= DocumentView.instance.pages.size()
                    && !((PageBlock) DocumentView.instance.pages.get((short) (pageIndex + 1))).hardBreak) {
                PageBlock following = (PageBlock) DocumentView.instance.pages.get((short) (pageIndex + 1));
                int ownOffset = (Integer) pageOffsets.get(pageOffsets.size() - 1);
                float ownBottom = (Integer) pageHeights.get(pageHeights.size() - 1) + ownOffset;
                float firstHeight;
                if (following.layouts.get(0) instanceof TableBlock) {
                    if (((TableBlock) following.layouts.get(0)).standalone) {
                        firstHeight = ((TableBlock) following.layouts.get(0)).getBlockHeight();
                    } else {
                        float blockHeight = ((TableBlock) following.layouts.get(0)).getBlockHeight();
                        // The gap added is this page's last spacing, because the block would
                        // follow this page's last layout.
                        firstHeight = (Float) pageSpacings.get(pageSpacings.size() - 1) + blockHeight;
                    }
                } else if (following.layouts.get(0) instanceof SectionLayout) {
                    firstHeight = ((DynamicLayout) following.layouts.get(0)).getLineBottom(0);
                } else {
                    float lineBottom = ((DynamicLayout) following.layouts.get(0)).getLineBottom(0);
                    firstHeight = (Float) pageSpacings.get(pageSpacings.size() - 1) + lineBottom;
                }
                if (firstHeight + ownBottom < baseHeight) {
                    DocumentView.instance.mergeIntoPage(pageIndex, false);
                }
            }
        }
    }

    /**
     * The block's lists are assigned, not copied. Edits made through this view change the block
     * itself.
     */
    public PageBlock attachPages(PageBlock block) {
        layouts = block.layouts;
        pageHeights = block.heights;
        pageOffsets = block.offsets;
        pageSpacings = block.gaps;
        return block;
    }

    /**
     * Only the current layout's height is refreshed. Offsets from the current layout onward are
     * rebuilt from the stored heights, so later heights must already be correct.
     */
    protected void relayoutCurrent() {
        pageHeights.remove(currentPageIndex);
        pageHeights.add(currentPageIndex, Integer.valueOf(((DynamicLayout) layouts.get(currentPageIndex)).getHeight()));
        if (currentPageIndex != 0) {
            pageOffsets.remove(currentPageIndex);
            pageOffsets.add(currentPageIndex, Integer.valueOf((int) ((Float) pageSpacings.get(currentPageIndex - 1)
                    + ((Integer) pageHeights.get(currentPageIndex - 1) + (Integer) pageOffsets.get(currentPageIndex - 1)))));
        }
        hitIndex = currentPageIndex + 1;
        while (hitIndex < layouts.size()) {
            pageOffsets.remove(hitIndex);
            pageOffsets.add(hitIndex, Integer.valueOf((int) ((Float) pageSpacings.get(hitIndex - 1)
                    + ((Integer) pageHeights.get(hitIndex - 1) + (Integer) pageOffsets.get(hitIndex - 1)))));
            hitIndex++;
        }
        int lastOffset = (Integer) pageOffsets.get(pageOffsets.size() - 1);
        if ((Integer) pageHeights.get(pageHeights.size() - 1) + lastOffset > baseHeight) {
            DocumentView.instance.flowToPage(pageIndex, true);
        } else if (DocumentView.instance.pages.size() > 1) {
            // Move this page's first block back to the previous page when it fits there
            if (pageIndex > 1 && !((PageBlock) DocumentView.instance.pages.get(pageIndex)).hardBreak) {
                PageBlock previous = (PageBlock) DocumentView.instance.pages.get((short) (pageIndex - 1));
                int previousOffset = (Integer) previous.offsets.get(previous.offsets.size() - 1);
                float previousBottom = (Integer) previous.heights.get(previous.heights.size() - 1) + previousOffset;
                float firstHeight;
                if (layouts.get(0) instanceof TableBlock) {
                    if (((TableBlock) layouts.get(0)).standalone) {
                        firstHeight = ((TableBlock) layouts.get(0)).getBlockHeight();
                    } else {
                        float blockHeight = ((TableBlock) layouts.get(0)).getBlockHeight();
                        firstHeight = (Float) previous.gaps.get(previous.gaps.size() - 1) + blockHeight;
                    }
                } else if (layouts.get(0) instanceof SectionLayout) {
                    firstHeight = ((DynamicLayout) layouts.get(0)).getLineBottom(0);
                } else {
                    float lineBottom = ((DynamicLayout) layouts.get(0)).getLineBottom(0);
                    firstHeight = (Float) previous.gaps.get(previous.gaps.size() - 1) + lineBottom;
                }
                if (firstHeight + previousBottom < baseHeight) {
                    DocumentView.instance.mergeIntoPage((short) (pageIndex - 1), true);
                    return;
                }
            }
            // Move the next page's first block onto this page when it fits here
            if (pageIndex + 1 <= DocumentView.instance.pages.size()
                    && !((PageBlock) DocumentView.instance.pages.get((short) (pageIndex + 1))).hardBreak) {
                PageBlock following = (PageBlock) DocumentView.instance.pages.get((short) (pageIndex + 1));
                int ownOffset = (Integer) pageOffsets.get(pageOffsets.size() - 1);
                float ownBottom = (Integer) pageHeights.get(pageHeights.size() - 1) + ownOffset;
                float firstHeight;
                if (following.layouts.get(0) instanceof TableBlock) {
                    if (((TableBlock) following.layouts.get(0)).standalone) {
                        firstHeight = ((TableBlock) following.layouts.get(0)).getBlockHeight();
                    } else {
                        float blockHeight = ((TableBlock) following.layouts.get(0)).getBlockHeight();
                        firstHeight = (Float) pageSpacings.get(pageSpacings.size() - 1) + blockHeight;
                    }
                } else if (following.layouts.get(0) instanceof SectionLayout) {
                    firstHeight = ((DynamicLayout) following.layouts.get(0)).getLineBottom(0);
                } else {
                    float lineBottom = ((DynamicLayout) following.layouts.get(0)).getLineBottom(0);
                    firstHeight = (Float) pageSpacings.get(pageSpacings.size() - 1) + lineBottom;
                }
                if (firstHeight + ownBottom < baseHeight) {
                    DocumentView.instance.mergeIntoPage(pageIndex, false);
                }
            }
        }
    }

    /**
     * Codes 0 to 3 turn a style on and 4 to 7 turn it off. 60 to 62 set alignment, 100 to 106 set
     * a list kind, 107 removes a list, and 63 inserts an image placeholder. Any failure is
     * swallowed.
     */
    public void applyCommand(int cmd) {
        try {
            switch (cmd) {
                case 0:
                    boldOn = true;
                    break;
                case 4:
                    // Turning a style off also drops its cached span.
                    boldOn = false;
                    boldSpan = null;
                    break;
                case 1:
                    italicOn = true;
                    break;
                case 5:
                    italicOn = false;
                    italicSpan = null;
                    break;
                case 2:
                    underlineOn = true;
                    break;
                case 6:
                    underlineOn = false;
                    underlineSpan = null;
                    break;
                case 3:
                    strikeOn = true;
                    break;
                case 7:
                    strikeOn = false;
                    strikeSpan = null;
                    break;

                case 60:
                    // The alignment being left is recorded before setAlign changes it.
                    // alignCenter2 maps to 60, alignEndSpan to 62, and anything else to 61.
                    if (text.getSpanStart(alignEndSpan) != -1) {
                        recordButtonChange((short) 62);
                    } else {
                        recordButtonChange((short) 61);
                    }
                    setAlign((short) 60);
                    invalidate();
                    break;
                case 61:
                    if (text.getSpanStart(alignCenter2) != -1) {
                        recordButtonChange((short) 60);
                    } else if (text.getSpanStart(alignEndSpan) != -1) {
                        recordButtonChange((short) 62);
                    }
                    setAlign((short) 61);
                    invalidate();
                    break;
                case 62:
                    if (text.getSpanStart(alignCenter2) != -1) {
                        recordButtonChange((short) 60);
                    } else {
                        recordButtonChange((short) 61);
                    }
                    setAlign((short) 62);
                    invalidate();
                    break;

                case 100:
                    // The command code itself is stored in caretPage before toggleList runs.
                    caretPage = (short) cmd;
                    toggleList();
                    break;
                case 101:
                    caretPage = (short) cmd;
                    toggleList();
                    break;
                case 102:
                    caretPage = (short) cmd;
                    toggleList();
                    break;
                case 103:
                    caretPage = (short) cmd;
                    toggleList();
                    break;
                case 104:
                    caretPage = (short) cmd;
                    toggleList();
                    break;
                case 105:
                    caretPage = (short) cmd;
                    toggleList();
                    break;
                case 106:
                    caretPage = (short) cmd;
                    toggleList();
                    break;
                case 107:
                    removeList();
                    break;
                case 63:
                    // The flag is set before the placeholder "_" is inserted.
                    imagePending = true;
                    imageSpan = null;
                    insertText("_");
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {

        }
    }


    /**
     * 绘制显示页
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            canvas.save();
            canvas.drawColor(backgroundColor);

            if (zoomIndicatorTicks > 0) {
                zoomIndicatorTicks--;
                // The zoom label is drawn before scaling, at the current scroll position, so it
                // keeps its size and stays in view. It is shown for zoomIndicatorTicks more draws.
                canvas.drawText((int) (zoom * 100.0F) + "%", DocumentView.instance.horizontalScroll.getScrollX() + canvas.getWidth() - textPaint.getTextSize() * 3.0F, DocumentView.instance.scrollView.getScrollY() + textPaint.getTextSize() * 1.2F, textPaint);
            }

            canvas.scale(zoom, zoom);

            // The clip bounds are read after scaling, so they are in unscaled content coordinates,
            // the same as the page offsets.
            canvas.getClipBounds(clipRect);

            // The header is drawn only when the visible area starts above clipTop. It is placed at
            // half the top inset.
            if (displayLayout != null && fullWidth && clipRect.top < clipTop) {
                canvas.save();
                canvas.translate(leftInset, topInset / 2.0F);
                displayLayout.draw(canvas);
                canvas.restore();
            }

            if (debugBounds) {
                canvas.drawLine(0.0F, topInset - 5.0F, viewWidth, topInset - 5.0F, textPaint);
                canvas.drawLine(leftInset - 5.0F, 0.0F, leftInset - 5.0F, bottomOffset, textPaint);
                canvas.drawLine(0.0F, baseHeight + topInset + 5.0F, viewWidth, baseHeight + topInset + 5.0F, textPaint);
                canvas.drawLine(viewWidth - appliedRight + 5.0F, 0.0F, viewWidth - appliedRight + 5.0F, bottomOffset, textPaint);
            }

            // First page
            canvas.translate(leftInset, topInset);
            // The first page is skipped once its bottom has scrolled above the visible area.
            if ((Integer) pageHeights.get(0) + topInset > clipRect.top) {
                ((DynamicLayout) layouts.get(0)).draw(canvas);
            }
            // Subsequent pages
            if (layouts.size() > 1) {
                // Translations in the loop add up from page to page. The save and restore bring
                // the canvas back to first-page coordinates, which the selection and caret drawing
                // below rely on.
                canvas.save();
                // The translate runs on every pass, including pages that are not drawn, so each
                // later page still starts at the right place.
                for (drawIndex = 1; drawIndex < layouts.size(); drawIndex++) {
                    // 获取页之间的额外间距
                    float spacing = (Float) pageSpacings.get(drawIndex - 1);
                    // 将画布移到上一页的底部 + 页间距
                    canvas.translate(0.0F, (Integer) pageHeights.get(drawIndex - 1) + spacing);
                    // 当前页底部在可视区域顶部之下时才可能可见
                    if (clipRect.top < ((Integer) pageHeights.get(drawIndex) + (Integer) pageOffsets.get(drawIndex)) + topInset) {

                        // 若当前页最顶部的 y 坐标 < 可视区域底部 y 坐标，则说明该页与可视区域有重叠（即部分或全部可见）
                        if ((Integer) pageOffsets.get(drawIndex) + topInset < clipRect.bottom) {
                            ((DynamicLayout) layouts.get(drawIndex)).draw(canvas);
                        } else {
                            // Pages are ordered top to bottom. Once a page lies wholly below the
                            // visible area, every later page does too, so the loop can stop.
                            if (((Integer) pageHeights.get(drawIndex) + (Integer) pageOffsets.get(drawIndex)) + topInset > clipRect.bottom) {
                                break;
                            }
                        }
                    }
                }

                canvas.restore();
            }


            if (selecting) {
                drawSelection(canvas);
                // The handle bitmap is centred on the point by shifting it left by
                // handleHalfWidth.
                canvas.drawBitmap(cachedBitmap, caretX - handleHalfWidth, caretY, null);
                canvas.drawBitmap(cachedBitmap, dragEndX - handleHalfWidth, dragEndY, null);
                renderer.draw(canvas);
            } else {

                if (cursorVisible) {
                    try {
                        // The text may have shrunk since endOffset was set, so the offset is
                        // clamped before it is used in the layout.
                        if (endOffset > text.length())
                            endOffset = (short) text.length();
                        cursorX = currentLayout.getPrimaryHorizontal(endOffset);
                        cursorLine = (short) currentLayout.getLineForOffset(endOffset);


                        // The caret runs from the line top to the line baseline. The current page
                        // offset is added because the canvas is back in first-page coordinates.
                        canvas.drawLine(cursorX, currentLayout.getLineTop(cursorLine) + (Integer) pageOffsets.get(currentPageIndex), cursorX, currentLayout.getLineBounds(cursorLine, null) + (Integer) pageOffsets.get(currentPageIndex), textPaint);

                    } catch (Throwable e) {

                        e.printStackTrace();
                    }
                }
                if (dirty) {
                    canvas.drawBitmap(cachedBitmap, handleX - handleHalfWidth, handleY, null);
                }
            }

            // This restore matches the first save, undoing the scale and translations. The footer
            // below therefore scales again on its own.
            canvas.restore(); // 还原 translate/scale

            if (bottomLayout != null && fullWidth) {

                if (clipRect.bottom < bottomMargin) {
                    canvas.save();

                    canvas.scale(zoom, zoom);
                    // The footer sits below the page body, in the middle of the bottom margin.
                    canvas.translate(leftInset, baseHeight + topInset + appliedBottom / 2.0F);
                    bottomLayout.draw(canvas);
                    canvas.restore();
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 切换当前文本并重新启用绘制
     */
    public PageBlock loadPages(PageBlock lay) {
        // The view switches to the block's lists and puts the caret at the start of the first
        // layout. For a TableBlock, the text is its current cell text.
        try {
            resetSpanState();
            selecting = false;

            layouts = lay.layouts;
            pageHeights = lay.heights;
            pageOffsets = lay.offsets;
            pageSpacings = lay.gaps;

            // 重置选区状态
            ArrayList list = layouts;
            endOffset = 0;
            startOffset = 0;
            endLine = 0;
            startLine = 0;
            currentPageIndex = 0;
            currentLayout = (DynamicLayout) list.get(0);
            text = (SpannableStringBuilder) (currentLayout instanceof TableBlock
                    ? ((TableBlock) currentLayout).getCurrentText()
                    : currentLayout.getText());
            currentSpacing = defaultSpacing;

            isTracking = false;

            refreshSpans(endOffset, false);
            refreshView();

        } catch (Throwable e) {
            // On any failure, the block returned is whatever setSing gives back.
            lay = setSing(lay);

        }
        return lay;
    }



    public void selectWord() {

        try {

            // 快速退出：空文本
            if (text.length() == 0) return;

            // 若光标在空格上，不进行选择
            char c = text.charAt(this.endOffset);
            if (c == ' ') return;
        } catch (Throwable e) {

            return;
        }
        String str = text.toString();

        // Words are bounded by spaces only. For example, in "ab cd" with the caret at 4, the word
        // runs from 3 to 5. Offsets are stored as short, so positions past 32767 wrap around.
        startOffset = (short) (str.substring(0, this.endOffset).lastIndexOf(" ") + 1);


        short next = (short) str.indexOf(" ", startOffset);
        // With no space after the word, the selection runs to the end of the text.
        if (next == -1) {
            endOffset = (short) text.length();
        } else {
            endOffset = next;
        }

        // 在同一页上操作
        startLine = endLine = (short) currentPageIndex;

        updateSelectionCaret();
        dirty = false;

        selecting = true;

        refreshSpans(endOffset, false);
        invalidate();
    }
}
