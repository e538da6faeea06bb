package sibling.Office.pro;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import sibling.Office.dialog.AnchorPoint;

public class PageView extends EditText
{

        /**
         * The factor is in inches, converted with the horizontal dpi and truncated to short.
         * Example: xdpi 320 gives 0.15277778 * 320 = 48.9, stored as 48.
         */
        public static final short defaultFontSize=(short) (0.15277778f * MainOffice.instance.resources.getDisplayMetrics().xdpi);

        /**
         * This is the text of the current layout. Span lookups and edits in this class all go
         * through it.
         */
        volatile SpannableStringBuilder text = null;


        SpellChecker styleHelper = null;
        /**
         * This list holds DynamicLayouts, and pageHeights and pageOffsets hold Integers. Elements
         * are cast on read, so a wrong type throws there.
         */
        public volatile ArrayList layouts;
        volatile ArrayList pageHeights;
        /**
         * This list holds Floats, one gap per layout after the first.
         */
        protected ArrayList pageSpacings;
        volatile ArrayList pageOffsets;
        volatile boolean hasFirstLayout = false;
        volatile boolean pendingRedraw = false;

        volatile boolean debugBounds = false;
        volatile boolean fullWidth = true;


        volatile boolean selecting;
        volatile short pageIndex, boldStart = 0, endLine3 = 0;
        String fontName;
        volatile short lastIndex = 0, endSpan = 0;
        public short firstIndex = 0, lastIndex2 = 0;
        public float viewWidth, zoom = 1;
        protected float leftPadding, bottomMargin, clipTop;
        float bottomOffset, baseHeight;
        public final float screenDpi = MainOffice.instance.resources.getDisplayMetrics().xdpi;

        protected float paddingRight;




        int textColor, backgroundColor, bgColor;
        int fontSize;
        protected float extraSpacing;
        public final TextPaint textPaint;


        public float leftInset, topInset, appliedRight, appliedBottom;

        protected short pendingSpacing, pageOffset;
        volatile ForegroundColorSpan foregroundSpan;
        private Point scratchPoint;
        volatile StrikethroughSpan strikeSpan;
        volatile UnderlineSpan underlineSpan;
        volatile StyleSpan boldSpan;
        volatile StyleSpan italicSpan;
        private int drawIndex;
        volatile AbsoluteSizeSpan sizeSpan;
        volatile listSpan currentList;
        volatile BackgroundColorSpan backgroundSpan;
        volatile typeFaceSpan fontSpan;
        SuperscriptSpan superscriptSpan;
        SubscriptSpan subscriptSpan;
        boolean boldOn = false, italicOn = false, strikeOn = false, underlineOn = false, hasTextColor = false, hasBgColor = false, fontSet = false, sizeSet = false, linkClicked = false, superscriptOn = false, subscriptOn = false, autoScroll2 = false, footnoteMode = false;
        protected short blockEnd;
        protected spchSpan specialCharSpan;
        Context context;
   public boolean editable,outlineEnabled = false;
        private Paint cursorPaint;
        protected volatile DynamicLayout activeLayout;
        protected DynamicLayout displayLayout, bottomLayout;
        int currentPageIndex;

        // A value of zero selects the default size in inches.
public void updateLayoutMetrics(float leftPadding2, float clipTop2, float paddingRight2, float bottomMargin2, float viewWidth2, float bottomOffset2) {
        // This must be computed before the fields below are overwritten, because it compares the
        // incoming arguments against the values stored by the previous call.
        boolean paddingChanged = (leftPadding2 != leftPadding || paddingRight2 != paddingRight || viewWidth2 != viewWidth);
        if (leftPadding2 == 0) {
                leftPadding = screenDpi ;
        } else {
                leftPadding = screenDpi  * leftPadding2;
        }

        if (clipTop2 == 0) {
                clipTop = screenDpi ;
        } else {
                clipTop = screenDpi  * clipTop2;
        }


        if (paddingRight2 == 0) {
                paddingRight = screenDpi ;
        } else {
                paddingRight = screenDpi  * paddingRight2;
        }

        if (bottomMargin2 == 0) {
                bottomMargin = screenDpi ;
        } else {
                bottomMargin = screenDpi  * bottomMargin2;
        }

            // When fullWidth is false, the configured margins are ignored and every inset is a
            // fixed 10 px.
            if (fullWidth) {
                    leftInset = leftPadding;
                    topInset = clipTop;
                    appliedRight = paddingRight;
                    appliedBottom = bottomMargin;
            } else {
                debugBounds = false;
                leftInset = 10f;
                topInset = 10f;
                appliedRight = 10f;
                appliedBottom = 10f;
            }


        // Width and height are also in inches, and zero selects 8.3 by 11.7 inches. Example: at
        // xdpi 160, viewWidth = 1328 px.
        if (viewWidth2 == 0) {
                viewWidth = 8.3f * screenDpi;
        } else {
                viewWidth = screenDpi * viewWidth2;
        }

        if (bottomOffset2 == 0) {
                bottomOffset = 11.7f * screenDpi;
        } else {
                bottomOffset = screenDpi * bottomOffset2;
        }

            // With every argument zero and xdpi 160: 11.7 * 160 = 1872, minus 160 and 160, gives
            // baseHeight 1552.
            baseHeight = bottomOffset  - paddingRight - leftPadding;

            // Re-layout existing page blocks if width changed
        if (paddingChanged) {
            // Pages are looked up by keys 1 through size() inclusive, not 0 through size() - 1.
            for (short p = 1; p < DocumentView.instance.pageMap.size() + 1; p++) {
                    PageBlock pb = (PageBlock) DocumentView.instance.pageMap.get(p);
                    ArrayList blocks = pb.layouts;
                    for (int j = 0; j < blocks.size(); j++) {
                        // Grid blocks keep their existing layout. Only text blocks are rebuilt at
                        // the new width.
                        if (!(blocks.get(j) instanceof Grid)) {
                                if (blocks.get(j) instanceof ParagraphLayout) {
                                    // Each layout is removed and its replacement inserted at the
                                    // same index j, so block order and the loop index stay
                                    // aligned. The old layout's text must be a
                                    // SpannableStringBuilder or the cast throws.
                                    DynamicLayout old = (DynamicLayout) blocks.remove(j);
                                    // Example: viewWidth 1328, leftPadding 160, paddingRight 160
                                    // gives a 1008 px wrap width.
                                    float maxWidth = (viewWidth - leftPadding - paddingRight );
                                    ParagraphLayout newLayout = new ParagraphLayout(
                                            (SpannableStringBuilder) old.getText(),
                                            textPaint, (int) maxWidth,
                                            Layout.Alignment.ALIGN_NORMAL, 1.0f,
                                            extraSpacing, false);

                                    blocks.add(j, newLayout);
                                } else {
                                    DynamicLayout old = (DynamicLayout) blocks.remove(j);
                                    float maxWidth = (viewWidth - leftPadding - paddingRight );

                                    BorderDynamicLayout newLayout = new BorderDynamicLayout(
                                            (SpannableStringBuilder) old.getText(),
                                            textPaint, (int) maxWidth,
                                            Layout.Alignment.ALIGN_NORMAL, 1.0f,
                                            extraSpacing, false);
                                    blocks.add(j, newLayout);
                                }
                        }
                    }
                    // A page whose content no longer fits is reflowed. Otherwise, if the next
                    // page's first block would fit under baseHeight after the last offset, the
                    // next page is pulled up into this one.
                    if (pb.overflowsWidth()) {
                            DocumentView.instance.reflowPage(p, true);
                    } else {
                            if (DocumentView.instance.pageMap.size() > 1) {
                                int nextOffset = (Integer) pageOffsets.get(pageOffsets.size() - 1) + ((Integer) ((PageBlock) DocumentView.instance.pageMap.get((short) (pageIndex + 1))).heights.get(0)).intValue();
                                if (nextOffset < baseHeight) {
                                    DocumentView.instance.mergeNextPage(pageIndex, false);
                                }
                            }

                    }
            }

        // The active layout is looked up again after rebuilding. This happens only when the
        // padding or width changed.
        activeLayout = (DynamicLayout) layouts.get(currentPageIndex);
            }
            updateZoom();
        onMeasure(0, 0);
            invalidate();
            requestLayout();
        }




        /**
         * Alpha 155 of 255 makes the cursor partly transparent. The platform cursor is hidden, and
         * every call starts another CursorBlinkThread.
         */
        public void initCursorPaint(int c) {
                cursorPaint = new Paint();
                cursorPaint.setColor(c);
                cursorPaint.setAlpha(155);
                cursorPaint.setStyle(Paint.Style.FILL);
                cursorPaint.setAntiAlias(true);
                setCursorVisible(false);
                new CursorBlinkThread(this).start();
        }


        public void applyDropCap(int SIZE, int drop, byte drop2, boolean space) {
            // Tables get a notice and no drop cap.
            if (activeLayout instanceof Grid) {
                    Toast.makeText(context, "Drop-cap for tables will be added soon", Toast.LENGTH_LONG).show();
            } else {


                // An existing drop-cap span is undone first, so two drop caps are never stacked on
                // the same text.
                if (text.getSpans(0, text.length(), MarkerSpan.class).length > 0) {
                        restorePendingSpan();
                }

                        // Empty text does nothing. Otherwise, the first character is cut out of
                        // the text and carried by the span instead.
                        if (text.length() != 0) {
                    String dropCap = new StringBuilder(String.valueOf(text.charAt(0))).toString();
                            text.replace(0, 1, "");
                    // The baseline falls back to fontSize when space is off, when the lookup
                    // throws, or when the Grid lookup returns 0.
                    int baseline = fontSize;
                    if (space) {
                        try {

                            if (activeLayout instanceof Grid) {
                                baseline = ((Grid) activeLayout).getLineBoundsInCell(SIZE);
                                if (baseline == 0) {
                                    baseline = fontSize;
                                }
                            } else {


                                baseline = activeLayout.getLineBaseline(SIZE);
                            }
                        } catch (Throwable err2) {
                        }


                    }
                            // Only drop2 == 2 uses MarkerSpan. Every other value uses
                            // SectionMarkerSpan.
                            if (drop2 == 2) {

                                // The span covers the whole text and is inclusive at both ends, so
                                // it also grows over text typed at either end. The colour is
                                // captured once, at call time.
                                this.text.setSpan(new MarkerSpan(SIZE, dropCap, baseline, DocumentView.instance.textPaint.getColor(),fontName, drop, space), 0, this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            } else {
                                this.text.setSpan(new SectionMarkerSpan(SIZE, dropCap, baseline, DocumentView.instance.textPaint.getColor(), fontName, drop, space), 0, this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                            }
                    recordRunChange(true, SIZE, drop, drop2, space);

                    }
            }

        }

        public void startSpellCheck(final int min, final int dictSize, int spinnerId) {


                // Any previous helper is released first. Errors during release are ignored.
                if (styleHelper != null) {
                        try {
                                styleHelper.release();
                                styleHelper = null;
                        } catch (Throwable err) {
                        }
                }

                // The dictionary loads on its own thread. Only failure to create or start that
                // thread reports an error here.
                try {
                    SpellCheckLoader checkDict = new SpellCheckLoader(this, min,  dictSize, spinnerId);
                        checkDict.start();
                } catch (Throwable err) {
                        Toast.makeText(context, "An error occured while trying to load the spell check", Toast.LENGTH_LONG).show();
                        styleHelper = null;
                }

        }

        public void refreshSpans(int selectStart, boolean showBut) {
                if (editable) {
                        blockEnd = 0;
                }
            if (outlineEnabled) {
                    footnoteMode = false;
            }

                if (showBut) {

                        // Each tracked span's remembered end is decremented by one. Once end <=
                        // start, the span is forgotten and its toolbar state is reset.
                        if (boldSpan != null) {
                                boldRange.y--;
                                if (boldRange.y <= boldRange.x) {
                                        boldSpan = null;
                                        boldOn = false;
                                        DocumentView.instance.setbut(4);
                                }
                        }
                        if (strikeSpan != null) {
                                strikeRange.y--;
                                if (strikeRange.y <= strikeRange.x) {
                                        strikeSpan = null;
                                        strikeOn = false;
                                        DocumentView.instance.setbut(7);
                                }
                        }
                        if (underlineSpan != null) {
                                underlineRange.y--;
                                if (underlineRange.y <= underlineRange.x) {
                                        underlineSpan = null;
                                        underlineOn = false;
                                        DocumentView.instance.setbut(6);
                                }
                        }
                        if (italicSpan != null) {
                                italicRange.y--;
                                if (italicRange.y <= italicRange.x) {
                                        italicSpan = null;
                                        italicOn = false;
                                        DocumentView.instance.setbut(5);
                                }
                        }
                        if (sizeSpan != null) {
                                caretAnchor.y--;
                                if (caretAnchor.y <= caretAnchor.x) {
                                        sizeSpan = null;
                                        sizeSet = false;
                                        fontSize = defaultFontSize;
                                        DocumentView.instance.setfs(fontSize);
                                }
                        }
                        if (foregroundSpan != null) {
                                colorRange.y--;
                                if (colorRange.y <= colorRange.x) {
                                        foregroundSpan = null;
                                        hasTextColor = false;
                                        textColor = Color.BLACK;
                                        DocumentView.instance.setBgColButG(textColor);
                                }
                        }
                        if (backgroundSpan != null) {
                                backgroundRange.y--;
                                if (backgroundRange.y <= backgroundRange.x) {
                                        backgroundSpan = null;
                                        hasBgColor = false;
                                        DocumentView.instance.setColButG(Color.WHITE);
                                }
                        }
                        if (currentList != null) {
                                backgroundCaret.y--;
                                if (backgroundCaret.y <= backgroundCaret.x) {
                                        currentList = null;
                                        linkClicked = false;
                                }
                        }
                        if (superscriptSpan != null) {
                                markPoint.y--;
                                if (markPoint.y <= markPoint.x) {
                                        superscriptSpan = null;
                                        superscriptOn = false;
                                        DocumentView.instance.setbut(247);
                                }
                        }
                        if (subscriptSpan != null) {
                                pageTouchOrigin.y--;
                                if (pageTouchOrigin.y <= pageTouchOrigin.x) {
                                        subscriptSpan = null;
                                        subscriptOn = false;
                                        DocumentView.instance.setbut(248);
                                }
                        }
                        if (fontSpan != null) {
                                dragPoint.y--;
                                if (dragPoint.y <= dragPoint.x) {
                                        fontSpan = null;
                                        fontSet = false;

                                        DocumentView.instance.setfont("Default");
                                }
                        }

                } else {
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
                        textColor = Color.BLACK;
                        fontSize = defaultFontSize;

                        fontName = "Default";

                        DocumentView.instance.setfs(fontSize);

                        DocumentView.instance.setColButG(Color.BLACK);
                        DocumentView.instance.setbut(4);
                        DocumentView.instance.setbut(7);
                        DocumentView.instance.setbut(6);
                        DocumentView.instance.setbut(5);
                        DocumentView.instance.setBgColButG(Color.WHITE);
                        DocumentView.instance.setbut(247);
                        DocumentView.instance.setbut(248);
                        DocumentView.instance.setbut(61);
                        DocumentView.instance.setfont("Default");


                        boldOn = false;
                        italicOn = false;
                        underlineOn = false;
                        strikeOn = false;
                        sizeSet = false;
                        hasTextColor = false;
                        hasBgColor = false;
                        linkClicked = false;
                        fontSet = false;

                        superscriptOn = false;
                        subscriptOn = false;

                }
                // The caret is clamped to at least 1 so the character before it, range
                // [selectStart - 1, selectStart), is always a valid query.
                if (selectStart < 1) {
                        selectStart = 1;
                }
                // Every span touching the character before the caret restores its toolbar state.
                // It also records the span's start in x and its end in y of the matching Point.
                for (Object span : text.getSpans(selectStart - 1, selectStart, Object.class)) {
                        if (span instanceof spchSpan) {
                                try {
                                        specialCharSpan = (spchSpan) span;
                                        // With showBut true, the misspelling marker under the
                                        // caret is removed instead of offering suggestions.
                                        if (showBut) {
                                                text.removeSpan(specialCharSpan);
                                        } else {

                                                pendingSpacing = (short) text.getSpanStart(specialCharSpan);
                                                pageOffset = (short) text.getSpanEnd(specialCharSpan);
                                            scratchPoint = caretController.getPoint();
                                                SpellChecker checker = styleHelper;
                                                String checkThis = text.subSequence(pendingSpacing, pageOffset).toString();

                                                // suggestions are placed at the middle of the misspelt word, in screen coordinates
                                                checker.showSuggestions(checkThis,
                                                    (int) (((activeLayout.getPrimaryHorizontal(pendingSpacing + ((pageOffset - pendingSpacing) / 2)) + leftInset - getScrollX()) * zoom) - scratchPoint.x),
                                                    (int) (((activeLayout.getLineBounds(activeLayout.getLineForOffset(pendingSpacing), null) + DocumentView.instance.pageOffset + 15 + (((Integer) pageOffsets.get(currentPageIndex)).intValue()) + topInset + (-activeLayout.getTopPadding())) * zoom) - scratchPoint.y),
                                                        new SpellCheckSuggestionListener(this));

                                        }
                                } catch (Throwable err4) {
                                        // Any failure while showing suggestions removes the marker
                                        // span, so it cannot fail again on the next caret move.
                                        text.removeSpan(span);

                                }
                        } else {
                                if (span instanceof AbsoluteSizeSpan) {

                                        // The span size is truncated to short, and that value is
                                        // also stored in fontSize.
                                        fontSize = (short) ((AbsoluteSizeSpan) span).getSize();

                                        sizeSpan = (AbsoluteSizeSpan) span;
                                        caretAnchor.y = text.getSpanEnd(sizeSpan);
                                        caretAnchor.x = text.getSpanStart(sizeSpan);

                                        sizeSet = true;

                                        DocumentView.instance.setfs(fontSize);

                                } else if (span instanceof ForegroundColorSpan) {


                                        textColor = ((ForegroundColorSpan) span).getForegroundColor();

                                        DocumentView.instance.setColButG(textColor);


                                        foregroundSpan = (ForegroundColorSpan) span;
                                        colorRange.y = text.getSpanEnd(foregroundSpan);
                                        colorRange.x = text.getSpanStart(foregroundSpan);


                                        hasTextColor = true;
                                } else if (span instanceof StyleSpan) {
                                        if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                                boldOn = true;
                                                boldSpan = (StyleSpan) span;
                                                boldRange.y = text.getSpanEnd(boldSpan);
                                                boldRange.x = text.getSpanStart(boldSpan);

                                                DocumentView.instance.setbut(0);
                                        } else if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                                italicOn = true;
                                                italicSpan = (StyleSpan) span;
                                                italicRange.y = text.getSpanEnd(italicSpan);
                                                italicRange.x = text.getSpanStart(italicSpan);

                                                DocumentView.instance.setbut(1);
                                        }
                                } else if (span instanceof comment) {
                                        // Comment, footnote and endnote dialogs open at the centre
                                        // of the screen, not at the span.
                                        comment.showCommentDialog((comment) span, context.getResources().getDisplayMetrics().widthPixels / 2, context.getResources().getDisplayMetrics().heightPixels / 2);


                                } else if (span instanceof footnote) {
                                        footnote.showDialog((footnote) span,  context.getResources().getDisplayMetrics().widthPixels / 2,  context.getResources().getDisplayMetrics().heightPixels / 2);

                                } else if (span instanceof endnote) {
                                        endnote.showDialog((endnote) span,  context.getResources().getDisplayMetrics().widthPixels / 2,  context.getResources().getDisplayMetrics().heightPixels / 2);

                                } else if (span instanceof UnderlineSpan) {
                                        underlineOn = true;
                                        underlineSpan = (UnderlineSpan) span;
                                        underlineRange.y = text.getSpanEnd(underlineSpan);
                                        underlineRange.x = text.getSpanStart(underlineSpan);

                                        DocumentView.instance.setbut(2);
                                } else if (span instanceof StrikethroughSpan) {
                                        strikeOn = true;
                                        strikeSpan = (StrikethroughSpan) span;
                                        strikeRange.y = text.getSpanEnd(strikeSpan);
                                        strikeRange.x = text.getSpanStart(strikeSpan);

                                        DocumentView.instance.setbut(3);
                                } else if (span instanceof BackgroundColorSpan) {

                                        bgColor = ((BackgroundColorSpan) span).getBackgroundColor();

                                        DocumentView.instance.setBgColButG(bgColor);


                                        backgroundSpan = (BackgroundColorSpan) span;

                                        backgroundRange.y = text.getSpanEnd(backgroundSpan);
                                        backgroundRange.x = text.getSpanStart(backgroundSpan);

                                        hasBgColor = true;
                                } else if (span instanceof listSpan) {
                                        linkClicked = true;
                                        currentList = (listSpan) span;


                                        backgroundCaret.y = text.getSpanEnd(currentList);
                                        backgroundCaret.x = text.getSpanStart(currentList);

                                        autoScroll2 = false;
                                } else if (span instanceof AlignmentSpan.Standard) {


                                        if (((AlignmentSpan.Standard) span).getAlignment().equals(Layout.Alignment.ALIGN_CENTER)) {
                                                DocumentView.instance.setbut(60);
                                        } else if (((AlignmentSpan.Standard) span).getAlignment().equals(Layout.Alignment.ALIGN_OPPOSITE)) {
                                                DocumentView.instance.setbut(62);
                                        }

                                }
                                else if (span instanceof SuperscriptSpan) {
                                        superscriptOn = true;
                                        superscriptSpan = (SuperscriptSpan) span;
                                        markPoint.y = text.getSpanEnd(superscriptSpan);
                                        markPoint.x = text.getSpanStart(superscriptSpan);
                                        DocumentView.instance.setbut(245);

                                } else if (span instanceof SubscriptSpan) {
                                        subscriptOn = true;


                                        subscriptSpan = (SubscriptSpan) span;
                                        pageTouchOrigin.y = text.getSpanEnd(subscriptSpan);
                                        pageTouchOrigin.x = text.getSpanStart(subscriptSpan);
                                        DocumentView.instance.setbut(246);


                                } else if (span instanceof typeFaceSpan) {
                                        fontSet = true;

                                        fontSpan = (typeFaceSpan) span;

                                        dragPoint.y = text.getSpanEnd(fontSpan);
                                        dragPoint.x = text.getSpanStart(fontSpan);


                                    // fontName keeps the file name with ".ttf", while the toolbar
                                    // gets it with the extension stripped.
                                    DocumentView.instance.setfont((fontName = fontSpan.fontFile).replace(".ttf", ""));
                                }

                        }
                }

        }

        public void drawToPng(Bitmap page, ByteArrayOutputStream out) {
                Canvas canvas = new Canvas(page);
            // If the layout is taller than topInset - 30, it is shifted up so that its bottom sits
            // at topInset. Example: topInset 160 and height 200 translate by -40. Otherwise, it
            // starts 30 px from the top.
            if (displayLayout.getHeight() > topInset - 30) {
                    canvas.translate(this.leftInset, topInset - displayLayout.getHeight());
            } else {
                    canvas.translate(this.leftInset, 30);
            }
                displayLayout.draw(canvas);

                // PNG is lossless, so the quality value 100 has no effect. The bitmap is recycled
                // afterwards, so callers must not draw to or read it again.
                page.compress(Bitmap.CompressFormat.PNG, 100, out);
                try {
                        page.recycle();
                } catch (Throwable err5) {
                }


                System.gc();
        }


    public void drawWithFootnotes(Bitmap page, ByteArrayOutputStream out, boolean endNotes) {
        final Canvas canvas = new Canvas(page);

        try {

            canvas.drawColor(backgroundColor);

            // Everything is drawn leftInset to the right. The first layout starts at y = 0.
            canvas.translate(leftInset, 0);
            ((DynamicLayout)layouts.get(0)).draw(canvas);
            SpannableStringBuilder notes = null;
            footnote[] notesList = ((SpannableStringBuilder)((DynamicLayout)layouts.get(0)).getText()).getSpans(0, ((DynamicLayout)layouts.get(0)).getText().length(), footnote.class);

            for (int i = 0; i < notesList.length; i++) {
                if (notes == null) {
                    notes = new SpannableStringBuilder();
                }
                (notes).append("" + (int) notesList[i].number);

                (notes).append(notesList[i].layout.getText() + "\n");

            }
            if (layouts.size() > 1) {
                canvas.save();
                drawIndex = 1;

                while (drawIndex < layouts.size()) {
                    float gap = ((Float) pageSpacings.get(drawIndex - 1)).floatValue();
                    // Translations accumulate: each layout starts below the previous one's height
                    // plus its gap. pageSpacings must hold Floats and pageHeights Integers.
                    canvas.translate(0, ((Integer) pageHeights.get(drawIndex - 1)).intValue() + gap);
                    ((DynamicLayout)layouts.get(drawIndex)).draw(canvas);

                    footnote[] nList = ((SpannableStringBuilder)((DynamicLayout)layouts.get(drawIndex)).getText()).getSpans(0, ((DynamicLayout)layouts.get(drawIndex)).getText().length(), footnote.class);

                    for (int i2 = 0; i2 < nList.length; i2++) {
                        if (notes == null) {
                            notes = new SpannableStringBuilder();
                        }
                        // Only notes found after the first layout get a SuperscriptSpan on their
                        // number.
                        int start = notes.length();
                        (notes).append("" + (int) nList[i2].number);
                        notes.setSpan(new SuperscriptSpan(), start, notes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        (notes).append(nList[i2].layout.getText() + "\n");



                    }
                    drawIndex++;
                }
                canvas.restore();
            }
            // Endnotes are drawn below the last page offset, and only when styleCache is not
            // empty. save/restore keeps that shift from affecting the notes block.
            if (endNotes && DocxContent.instance.styleCache.size() > 0) {
                canvas.save();
                canvas.translate(0, ((Integer) pageOffsets.get(pageOffsets.size() - 1)).intValue());

                drawEndnotes(canvas);

                canvas.restore();
            }
            if (notes != null) {
                // footnotes go at the bottom of the page under a short rule
                final DynamicLayout notesLayout = new BorderDynamicLayout(notes, textPaint, ((DynamicLayout) layouts.get(0)).getWidth(), ((DynamicLayout) layouts.get(0)).getAlignment(), 1, 0, true);
                // Example: page height 1872 and notes height 200 place the notes at y = 1652,
                // below a rule one quarter of the page width long.
                canvas.translate(0, page.getHeight() - notesLayout.getHeight() - 20);
                canvas.drawLine(0, 0, page.getWidth() / 4, 0, textPaint);
                notesLayout.draw(canvas);

            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        page.compress(Bitmap.CompressFormat.PNG, 100, out);
        try {
            page.recycle();
        } catch (Throwable err5) {
        }


        System.gc();
        System.gc();

    }


        /**
         * A null argument leaves that layout untouched. An empty one drops the layout and resets
         * its indices.
         */
        public synchronized void setTextLayouts(SpannableStringBuilder topText, SpannableStringBuilder bottomText) {
            if (topText != null) {
                if (topText.length() == 0) {
                    hasFirstLayout = false;
                    displayLayout = null;
                    firstIndex = 0;
                    endSpan = 0;
                    boldStart = 0;

                } else {
                    hasFirstLayout = true;
                    if (displayLayout == null) {
                            displayLayout = new BorderDynamicLayout(topText, textPaint, (int) (viewWidth - leftPadding - paddingRight), Layout.Alignment.ALIGN_NORMAL, 1.0f, extraSpacing, false);
                    } else {
                            ((SpannableStringBuilder) displayLayout.getText()).replace(0, displayLayout.getText().length(), topText);
                    }
                }
            }
            if (bottomText != null) {
                if (bottomText.length() == 0) {
                    pendingRedraw = false;
                    bottomLayout = null;
                    lastIndex2 = 0;
                    lastIndex = 0;
                    endLine3 = 0;
                    // This early return skips the System.gc() below.
                    return;
                }
                pendingRedraw = true;
                if (bottomLayout == null) {

                        bottomLayout = new BorderDynamicLayout(bottomText, textPaint, (int) (viewWidth - leftPadding - paddingRight), Layout.Alignment.ALIGN_NORMAL, 1.0f, extraSpacing, false);
                } else {
                        ((SpannableStringBuilder) bottomLayout.getText()).replace(0, bottomLayout.getText().length(), bottomText);
                }
            }
            System.gc();

        }
    private AnchorPoint caretController;

    /**
     * Each Point tracks one span remembered by refreshSpans: x is the span start and y is its end.
     */
    volatile Point boldRange, strikeRange, underlineRange, italicRange, colorRange, caretAnchor, markPoint, pageTouchOrigin, backgroundRange, backgroundCaret, dragPoint;
}
