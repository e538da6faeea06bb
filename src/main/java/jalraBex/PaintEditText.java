/*
 * Runs the text editor used on the drawing canvas. It subclasses EditText but does not use the
 * EditText's own text, cursor or selection: edits go straight into the SpannableStringBuilder
 * behind a DynamicLayout handed in by setLayout, and onDraw paints that layout plus its own caret,
 * selection highlight and drag handles. Key events flow from onKeyDown and onKeyMultiple into
 * insertText and deleteChar, which grow or shrink each active style span one character at a time
 * using a start/end Point kept per style. applySpansAt reloads that style state from the spans at
 * the cursor and pushes it to PaintView2 through setbut, setfs, setColBut and setfont. setLayout
 * must run before any editing method, because all of them read layout or text.
 */
package jalraBex;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.InputType;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Hashtable;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;
import sibling.Office.pro.SpellChecker;
import sibling.Office.pro.spchSpan;
import sibling.Office.pro.typeFaceSpan;

/**
 *
 * EditText view used while text on the canvas is being edited. Text input is
 * forwarded to this component and the layout is managed by this component.
 *
 */
public class PaintEditText extends EditText {

    /**
     * Text layout information
     */
    private volatile DynamicLayout layout;
    /**
     * The layout's own text buffer, cast from layout.getText() in setLayout and moveCursorTo, so
     * every insert, delete and setSpan here changes what the layout draws. It is null until
     * setLayout runs and again after releaseResources.
     */
    volatile SpannableStringBuilder text = null;

    /**
     * SpellChecker for this text
     */
    public SpellChecker spellChecker = null;

    /**
     * Width of one indentation level in pixels
     */
    public final int baseTextSize = 25;

    /**
     * Step passed to new list spans
     */
    short sizeStep;

    /**
     * Lines holding the selection bounds
     */
    private short endLine, startLine;
    /**
     * Pixel positions of the two selection handles: x comes from getPrimaryHorizontal and y is the
     * bottom of the offset's line, so the handle bitmap hangs just below the text. While a handle
     * is dragged, startDrag overwrites them with the finger position raised by half the handle
     * height.
     */
    private float startX, endX, startY, endY;

    /**
     * Utility variables for the caret position and the size of the drag
     * handle
     */
    private float dragX, dragY, caretX;
    /**
     * Height of the handle bitmap. It sizes the touch hit boxes, and half of it lifts the dragged
     * point so the line picked is above the finger rather than under it.
     */
    private float cursorHeight;
    /**
     * selecting means cursorStart..cursorEnd is a live selection; caretShown draws the single
     * caret handle at dragX,dragY; dragActive stays true once a selection handle was hit, so later
     * moves keep dragging it; needsRedraw is raised after each handle or caret move.
     */
    volatile boolean selecting, caretShown, needsRedraw, dragActive;
    /**
     * When true and no selection is active, onDraw draws a vertical line at cursorEnd from the top
     * to the bottom of its line.
     */
    boolean caretVisible;
    private Paint paint;
    /**
     * Which selection handle a drag moves: true for the cursorStart handle, false for cursorEnd.
     * startDrag flips it when the handles cross.
     */
    private boolean draggingStart;
    /**
     * Millisecond timestamps from onTouchEvent: lastTouchTime marks the last ACTION_DOWN to
     * measure how long a press lasted, lastTapTime the last single tap to detect a double tap.
     */
    private long lastTapTime, lastTouchTime;
    private boolean listOn;
    /**
     * newlinePending records that the last character typed into a list was a newline; a second
     * newline in a row sets listBreak, which makes insertText end the list.
     */
    private boolean listBreak;
    private boolean newlinePending;
    /**
     * Font file name used when creating typeFaceSpans; setTextFamily and setTextFamilySel store it
     * with a .ttf suffix, and the reset paths set it to "Default".
     */
    protected String fontName;
    /**
     * Scratch indices used by onKeyDown to cut the word before a typed space out of wordBuffer and
     * to find where that word sits in the text.
     */
    short wordOffset, wordStart;

    /**
     * Text offsets of the selection anchor and the insertion point. cursorEnd is where insertText
     * and deleteChar work; cursorStart matters while selecting and may be larger than cursorEnd
     * after a drag, until delete, copy, cut or paste swap them. Both are shorts, so offsets above
     * 32767 do not fit.
     */
    short cursorStart, cursorEnd;
    /**
     * Default text size in pixels, proportional to the horizontal screen density read from
     * MainOffice.instance. It is evaluated during construction, so that instance must already
     * exist when this view is created.
     */
    final short defaultTextSize = (short) (0.15277778f * MainOffice.instance.getResources().getDisplayMetrics().xdpi);

    /**
     * Size for the next AbsoluteSizeSpan started by insertText; set back to defaultTextSize when
     * styles reset or when deletions use up the current size span.
     */
    int currentTextSize = defaultTextSize;
    /**
     * List kind handed to new paintListSpans; applyStyleCommand sets it to the command number, 100
     * to 106, before calling applyListSpan.
     */
    private byte listType;

    /**
     * Shape whose bounds offset the spelling suggestions
     */
    private PaintShape layoutInfo;
    /**
     * Bounds of the spelling-marked word under the cursor, read from its spchSpan in applySpansAt
     * and used to pick the word and place its suggestions.
     */
    short spellStart, spellEnd;
    /**
     * Typing-mode flags: while one is true, each insertText call stretches the matching span over
     * the new character. applySpansAt turns them on from spans at the cursor and clears them on a
     * full reset.
     */
    boolean boldOn, italicOn, underlineOn, strikeOn, colorOn, resetOn, fontOn, sizeOn;
    /**
     * Same role for superscript and subscript; they are turned on when applySpansAt finds such a
     * span at the cursor.
     */
    private boolean superOn, subOn;

    /**
     * Utility variables for handling auto-capitalization and auto-period in text
     * input
     */
    public boolean autoCapitalize, autoPeriod;
    /**
     * Set after auto-period has inserted a period; the next typed character is uppercased and the
     * flag clears. applySpansAt also clears it on any cursor move or deletion.
     */
    boolean capitalizeNext;
    /**
     * Count of consecutive spaces typed while autoPeriod is on; reaching 2 turns the pair into a
     * period followed by one space.
     */
    short spaceCount = 0;

    /**
     * Context used to load resources and reach system services
     */
    Context appContext;

    /**
     * Bitmap for the draggable editing caret
     */
    private Bitmap cursorBitmap = null;
    /**
     * Half the handle bitmap width, subtracted when drawing so each handle is centered on its x,
     * and added into the touch hit boxes. It comes from integer division, so an odd width rounds
     * down.
     */
    private float cursorHalfWidth;

    /**
     * Colors used for text input
     */
    int currentColor = Color.BLACK, defaultColor = Color.WHITE, cursorColor = Color.WHITE;

    /*
     * Caching span styles for reuse in multiple text positions
     */
    volatile StrikethroughSpan strikeSpan;
    /**
     * Span currently being stretched for each style, paired with the Point of the same name; null
     * means the next typed character starts a new span instead of extending an old one.
     */
    volatile UnderlineSpan underlineSpan;
    volatile StyleSpan boldSpan, italicSpan;
    volatile ForegroundColorSpan colorSpan;
    volatile AbsoluteSizeSpan sizeSpan;

    /**
     * listSpan covers the whole text when set; fontSpan follows the same null-means-new rule as
     * the style spans; urlSpan holds a link only during setUrl.
     */
    volatile paintListSpan listSpan;
    volatile typeFaceSpan fontSpan;
    volatile URLSpan urlSpan;
    /**
     * Extended by insertText like the other style spans while superOn or subOn is true.
     */
    SuperscriptSpan superSpan;
    SubscriptSpan subSpan;

    /**
     * Word buffer for checking misspellings
     */
    String wordBuffer = null;

    /**
     * Span buffer for toggling spell check suggestions
     */
    spchSpan currentSpchSpan = null;

    /**
     * Thread for blinking the text caret
     */
    Thread caretThread;

    /**
     * Text points for style spans. Each style needs a Point(x,y) index which
     * stores the start and end boundaries for the styling
     */
    volatile Point boldPoint, strikePoint, underlinePoint, italicPoint, colorPoint, sizePoint, superPoint, subPoint, resetPoint, listPoint, fontPoint;

    /**
     * Flag set while a style change on the selection is in progress, so that
     * a second change is not started meanwhile
     */
    private boolean styleBusyFlag = false;

    /**
     * Set while the clipboard contents are being pasted
     */
    boolean pasting = false;

    /**
     * Alignment spans
     */
    public final AlignmentSpan.Standard leftAlign = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
    /**
     * applyStyleCommand removes every alignment span before attaching one of these three, so each
     * shared instance is attached at most once at a time.
     */
    public final AlignmentSpan.Standard centerAlign = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
    public final AlignmentSpan.Standard rightAlign = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);

    /**
     * Style spans
     */
    public final StrikethroughSpan strikeStyle = new StrikethroughSpan();
    /**
     * Shared first instance for each style. They are reused only while not attached (getSpanStart
     * returns -1), because calling setSpan with an already attached span moves it rather than
     * adding a second range.
     */
    public final UnderlineSpan underlineStyle = new UnderlineSpan();
    public final StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
    public final StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);

    /**
     * Span object caches for reusing span instances instead of creating new
     * ones
     */
    public Hashtable sizeCache = new Hashtable(), fontCache = new Hashtable(), colorCache = new Hashtable();
    /**
     * The Hashtables keep one span per size, color or font value for reuse; indentCache maps an
     * indent level, stored as a short, to a LeadingMarginSpan.Standard of level times baseTextSize
     * pixels.
     */
    public HashMap indentCache = new HashMap();

    /**
     * Scripting spans
     */
    public final SuperscriptSpan superStyle = new SuperscriptSpan();
    public final SubscriptSpan subStyle = new SubscriptSpan();

    /**
     * Initialize a PaintEditText instance
     */
    public PaintEditText(Context context, int textColor) {
        super(context);
        // Indent step handed to every paintListSpan that applyListSpan creates.
        sizeStep = 30;
        appContext = context;

        // Prepare cursor bitmap
        cursorBitmap = BitmapFactory.decodeResource(appContext.getResources(),
                R.raw.pointercur);
        // Handle geometry is taken once from the decoded bitmap; onDraw, startDrag and dragCaret
        // all rely on these two values.
        cursorHalfWidth = cursorBitmap.getWidth() / 2;
        cursorHeight = cursorBitmap.getHeight();

        // Set up editing and touch listeners
        setInputType(InputType.TYPE_NULL);
        // The input type is set to none, so no editable text type is declared; characters are
        // taken from key events in onKeyDown and onKeyMultiple and written into text, never into
        // the EditText's own buffer.
        setKeyListener(new EditorKeyListener(this));
        setOnEditorActionListener(new EnterKeyListener(this));
        setOnTouchListener(new TouchForwardListener(this));
        setSingleLine(false);

        // Set and style text
        setGravity(Gravity.TOP);
        // Clickable, enabled and focusable in touch mode so the view can take focus and receive
        // key and touch events while the canvas text is being edited.
        setClickable(true);
        setEnabled(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setId(0xee42a);
        // The EditText's own cursor is hidden; onDraw paints the caret line and the handles
        // itself.
        setCursorVisible(false);

        // Prepare the selection highlight paint
        initPaint(textColor);

        // Text points for style spans. Each Point(x,y) stores the start and
        // end boundaries for the styling
        cursorStart = -1;
        // cursorStart starts at -1 before any selection exists. Each Point starts at (0,0) and
        // gets real bounds when its span is created in insertText or toggleSpan, or picked up in
        // applySpansAt.
        boldPoint = new Point();
        strikePoint = new Point();
        underlinePoint = new Point();
        italicPoint = new Point();
        colorPoint = new Point();
        sizePoint = new Point();
        superPoint = new Point();
        subPoint = new Point();
        resetPoint = new Point();
        listPoint = new Point();
        fontPoint = new Point();
    }

    /**
     * Apply a spell check span at start for length stringLength
     *
     * @param start The starting offset
     * @param stringLength The length of the word to be spell-checked
     */
    void addSpchSpan(int start, int stringLength) {
        // Marks the word [start, start + stringLength) with a new spchSpan, using the
        // SPAN_INTERMEDIATE flag. applySpansAt later finds the mark next to the cursor to show
        // suggestions, or removes it after a deletion there.
        text.setSpan(new spchSpan(), start, start + stringLength, Spanned.SPAN_INTERMEDIATE);
    }

    /**
     * Draw user-made selection on Canvas
     *
     * @param canvas The Canvas on which the drawing will take place
     */
    private void drawSelection(Canvas canvas) {
        try {
            endLine = (short) layout.getLineForOffset(cursorStart);
            startLine = (short) layout.getLineForOffset(cursorEnd);
            if (endLine != startLine) {
                endLine = (short) layout.getLineForOffset(cursorStart);
                startLine = (short) layout.getLineForOffset(cursorEnd);
                // Draw highlights for endLine
                canvas.drawRect(startX, layout.getLineTop(endLine),
                        layout.getLineRight(endLine), layout
                        .getLineBottom(endLine), paint);
                // Draw highlights for lines in between
                for (int k = endLine + 1; k < startLine; k++) {
                    canvas.drawRect(layout.getLineLeft(k), layout.getLineTop(k),
                            layout.getLineRight(k), layout.getLineBottom(k),
                            paint);
                }
                // Draw Highlights for startLine
                canvas.drawRect(layout.getLineLeft(startLine),
                        layout.getLineTop(startLine), endX, layout
                        .getLineBottom(startLine), paint);
            } else {
                // Draw highlights for current line
                canvas.drawRect(startX, layout.getLineTop(endLine), endX,
                        layout.getLineBottom(endLine), paint);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Start the caret blinking thread
     */
    private void startCaretThread() {
        // A new CursorBlinker is created only when none exists or the previous one has finished,
        // so at most one blinker started here runs; a finished Thread object cannot be started
        // again.
        if (caretThread == null || !caretThread.isAlive()) {
            caretThread = new CursorBlinker(this);
            caretThread.start();
        }
    }

    /**
     * Replace any list span with a new list span of the current list type
     * over the whole text
     */
    private void applyListSpan() {
        // Fall back to black for placeholder color values
        if (currentColor == 0 || currentColor == 1) {
            currentColor = -16777216;
        }
        // Remove previous list style if any
        if (text.getSpans(0, text.length(), paintListSpan.class).length > 0) {
            // Only the first list span found is removed before the new one is attached.
            text.removeSpan(text.getSpans(0, text.length(),
                    paintListSpan.class)[0]);
        }
        // Apply new list span
        listSpan = new paintListSpan(sizeStep, currentColor, listType, null,
                null, currentTextSize, ' ', (short) 0);
        // The new span covers offsets 0 to text.length() with INCLUSIVE_INCLUSIVE flags, so
        // characters typed at either end stay inside it; listPoint records the same range for
        // insertText to keep growing.
        listPoint.x = 0;
        listPoint.y = text.length();
        text.setSpan(listSpan, 0, listPoint.y, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Set list status to on
        listOn = true;
    }

    /**
     * Remove the ForegroundColorSpan between cursorStart and cursorEnd
     * boundaries
     */
    private void removeColorSpan() {
        Object[] spans = text.getSpans(cursorStart, cursorEnd,
                ForegroundColorSpan.class);
        // Only the first color span overlapping the selection is changed. Example: color span
        // [2,10) with selection [4,6) is cut to [2,4) and a new span of the same color covers
        // [6,10), leaving the selection uncolored. A span starting inside the selection and ending
        // past it is moved to start at cursorEnd; one lying wholly inside is removed.
        if (spans.length != 0) {
            Object span = spans[0];
            if (text.getSpanStart(span) < cursorStart) {
                if (text.getSpanEnd(span) > cursorEnd) {
                    // The old end is saved before the span is cut, because after setSpan the span
                    // reports cursorStart as its end.
                    colorPoint.y = text.getSpanEnd(span);
                    text.setSpan(span, text.getSpanStart(span), cursorStart,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A second span object is needed for the tail piece, since one span object can
                    // hold only one range in the text.
                    colorSpan = new ForegroundColorSpan(((ForegroundColorSpan) span)
                            .getForegroundColor());
                    text.setSpan(colorSpan, cursorEnd, colorPoint.y,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    text.setSpan(span, text.getSpanStart(span), cursorStart,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (text.getSpanEnd(span) > cursorEnd) {
                text.setSpan(span, cursorEnd, text.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                text.removeSpan(span);
            }
        }
    }

    /**
     * Remove the AbsoluteSizeSpan between cursorStart and cursorEnd boundaries
     */
    private void removeSizeSpan() {
        Object[] spans = text.getSpans(cursorStart, cursorEnd,
                AbsoluteSizeSpan.class);
        // Unlike the color and font versions this walks all size spans found, but returns after
        // the first one it changes. A span that begins before cursorStart and does not reach past
        // it is passed over so the next one can be tried.
        for (Object span : spans) {
            if (text.getSpanStart(span) < cursorStart) {
                if (text.getSpanEnd(span) > cursorStart) {
                    if (text.getSpanEnd(span) > cursorEnd) {
                        // Example: size span [0,12) with selection [3,5): the end 12 is saved, the
                        // span is cut to [0,3), and a new span with the same size covers [5,12).
                        sizePoint.y = text.getSpanEnd(span);
                        text.setSpan(span, text.getSpanStart(span), cursorStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sizeSpan = new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize());
                        text.setSpan(sizeSpan, cursorEnd, sizePoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return;
                    }
                    text.setSpan(span, text.getSpanStart(span), cursorStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return;
                }
            } else {
                if (text.getSpanEnd(span) > cursorEnd) {
                    text.setSpan(span, cursorEnd, text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return;
                }
                text.removeSpan(span);
                return;
            }
        }
    }

    private void removeFontSpan() {
        Object[] spans = text.getSpans(cursorStart, cursorEnd,
                typeFaceSpan.class);
        if (spans.length != 0) {
            // Same splitting as removeColorSpan, applied to the first typeface span in the
            // selection; the tail piece is a new typeFaceSpan built from the old span's font name.
            Object span = spans[0];
            if (text.getSpanStart(span) < cursorStart) {
                if (text.getSpanEnd(span) > cursorEnd) {
                    fontPoint.y = text.getSpanEnd(span);
                    text.setSpan(span, text.getSpanStart(span), cursorStart,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fontSpan = new typeFaceSpan(((typeFaceSpan) span).fontName);
                    text.setSpan(fontSpan, cursorEnd, fontPoint.y,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    text.setSpan(span, text.getSpanStart(span), cursorStart,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (text.getSpanEnd(span) > cursorEnd) {
                text.setSpan(span, cursorEnd, text.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                text.removeSpan(span);
            }
        }
    }

    public void clearSpchSpans() {
        // Removes every spelling mark from the buffer read through layout.getText() rather than
        // through the text field.
        SpannableStringBuilder buffer = (SpannableStringBuilder) layout
                .getText();
        Object[] spans = buffer.getSpans(0, buffer.length(), spchSpan.class);
        for (Object span : spans) {
            buffer.removeSpan(span);
        }
    }

    /**
     * Initialize the paint required for selection drawing using the text color
     * passed
     *
     * @param textColor The color to use to draw text selections
     */
    public void initPaint(int textColor) {
        if (paint == null) {
            paint = new Paint();
        }
        // setAlpha after setColor replaces whatever alpha textColor carried, giving a translucent
        // fill of 155 out of 255; the paint object is created once and only re-styled on later
        // calls.
        paint.setColor(textColor);
        paint.setAlpha(155);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Release the current spell checker and start a new thread that loads a
     * spell checker with the given values
     *
     * @param xDim first value passed to the loader
     * @param yDim second value passed to the loader
     * @param yPos third value passed to the loader
     */
    public void checkSpelling(final int xDim, final int yDim, final int yPos) {
        // Dismiss any previous suggestions
        if (spellChecker != null) {
            try {
                // Errors from releasing the old checker are ignored, so a new loader is started
                // even when release fails.
                spellChecker.release();
                spellChecker = null;
            } catch (Throwable e) {
            }
        }
        try {
            // Loading runs on its own SpellCheckLoader thread with the three values; spellChecker
            // is null from here until it is assigned again, and onKeyDown skips spell checking
            // while it is null.
            new SpellCheckLoader(this, xDim, yDim, yPos).start();
        } catch (Throwable e) {
            // If the loader cannot be started, SpellCheckErrorToast is posted to run on this
            // view's UI thread.
            post(new SpellCheckErrorToast(this));
            spellChecker = null;
        }
    }

    /**
     * Updates the style state for the cursor position at index and picks up
     * the spans found there
     *
     * @param index Index to pick up spans at
     * @param override true after a character was deleted: shrinks the current
     * style spans and drops spell check spans at index. false: resets all
     * styles and shows spelling suggestions at index
     */
    public void applySpansAt(int index, boolean override) {
        // Reset number of spaces in quick-period mode
        if (autoPeriod) {
            // Any cursor move or deletion breaks a run of spaces, so the auto-period count starts
            // over.
            spaceCount = 0;
        }
        // Reset single-character uppercase mode
        if (autoCapitalize) {
            capitalizeNext = false;
        }
        // Calculate appropriate style spans
        if (override) {
            // After a deletion each active span's tracked end moves back by one. Example: bold
            // typed over [5,8) and one backspace gives boldPoint.y 7; after three backspaces y
            // reaches 5, equal to x, so the span reference is dropped, boldOn is cleared and
            // PaintView2 gets setbut(4), the number applyStyleCommand uses to stop bold.
            if (boldSpan != null) {
                if (--boldPoint.y <= boldPoint.x) {
                    boldSpan = null;
                    boldOn = false;
                    PaintView2.instance.setbut(4);
                }
            }
            if (strikeSpan != null) {
                if (--strikePoint.y <= strikePoint.x) {
                    strikeSpan = null;
                    strikeOn = false;
                    PaintView2.instance.setbut(7);
                }
            }
            if (underlineSpan != null) {
                if (--underlinePoint.y <= underlinePoint.x) {
                    underlineSpan = null;
                    underlineOn = false;
                    PaintView2.instance.setbut(6);
                }
            }
            if (italicSpan != null) {
                if (--italicPoint.y <= italicPoint.x) {
                    italicSpan = null;
                    italicOn = false;
                    PaintView2.instance.setbut(5);
                }
            }
            // When the size span is used up, the size falls back to defaultTextSize and PaintView2
            // is given the new size.
            if (sizeSpan != null) {
                if (--sizePoint.y <= sizePoint.x) {
                    sizeSpan = null;
                    sizeOn = false;
                    currentTextSize = defaultTextSize;
                    PaintView2.instance.setfs((short) currentTextSize);
                }
            }
            // When the color span is used up, currentColor returns to -16777216 and PaintView2's
            // color is updated.
            if (colorSpan != null) {
                if (--colorPoint.y <= colorPoint.x) {
                    colorSpan = null;
                    colorOn = false;
                    currentColor = -16777216;
                    PaintView2.instance.setColBut(currentColor);
                }
            }
            // The list span only loses its tracked state here; nothing is sent to PaintView2 for
            // lists.
            if (listSpan != null) {
                if (--listPoint.y <= listPoint.x) {
                    listSpan = null;
                    listOn = false;
                }
            }
            if (superSpan != null) {
                if (--superPoint.y <= superPoint.x) {
                    superSpan = null;
                    superOn = false;
                    PaintView2.instance.setbut(247);
                }
            }
            if (subSpan != null) {
                if (--subPoint.y <= subPoint.x) {
                    subSpan = null;
                    subOn = false;
                    PaintView2.instance.setbut(248);
                }
            }
            // PaintView2 is told "Default" when the font span is used up, while fontName keeps its
            // last value.
            if (fontSpan != null) {
                if (--fontPoint.y <= fontPoint.x) {
                    fontSpan = null;
                    fontOn = false;
                    PaintView2.instance.setfont("Default");
                }
            }
        } else {
            // Without override every typing style is cleared and PaintView2 is reset with the stop
            // numbers 4 to 7 and the left-align number 61 from applyStyleCommand; the span loop
            // below then turns back on whatever styles cover the cursor.
            boldSpan = null;
            underlineSpan = null;
            strikeSpan = null;
            italicSpan = null;
            colorSpan = null;
            sizeSpan = null;
            listSpan = null;
            fontSpan = null;
            superSpan = null;
            subSpan = null;
            currentColor = -16777216;
            currentTextSize = defaultTextSize;
            fontName = "Default";

            PaintView2.instance.setfs((short) currentTextSize);
            PaintView2.instance.setColBut(currentColor);
            PaintView2.instance.setbut(4);
            PaintView2.instance.setbut(7);
            PaintView2.instance.setbut(6);
            PaintView2.instance.setbut(5);
            PaintView2.instance.setbut(247);
            PaintView2.instance.setbut(248);
            PaintView2.instance.setbut(61);
            PaintView2.instance.setfont("Default");

            boldOn = false;
            italicOn = false;
            underlineOn = false;
            strikeOn = false;
            sizeOn = false;
            colorOn = false;
            resetOn = false;
            listOn = false;
            fontOn = false;
            superOn = false;
            subOn = false;
        }
        // Pick up the spans around the cursor
        if (index < 1) {
            index = 1;
        }
        if (selecting) {
            index++;
        }
        if (text != null) {
            // Asking for Object.class returns spans of every kind touching the range. Each known
            // kind copies its bounds into its Point and sets its typing flag, so continuing to
            // type stretches that same span object.
            Object[] spans = text.getSpans(index - 1, index, Object.class);
            for (Object span : spans) {
                if (span instanceof spchSpan) {
                    try {
                        currentSpchSpan = (spchSpan) span;
                        // After a deletion the spelling mark next to the cursor is dropped because
                        // the word changed; otherwise that word's suggestions are shown.
                        if (override) {
                            text.removeSpan(currentSpchSpan);
                        } else {
                            // The popup x is the horizontal middle of the word plus the selected
                            // shape's left bound; y is the bottom of the word's line minus the
                            // layout's top padding, plus the shape's top bound and buttonSize
                            // (doubled in read-only mode); both are scaled by PaintView's zoom.
                            spellStart = (short) text.getSpanStart(currentSpchSpan);
                            spellEnd = (short) text.getSpanEnd(currentSpchSpan);
                            // Show suggestions
                            spellChecker.showSuggestions(
                                    text.subSequence(spellStart, spellEnd)
                                    .toString(),
                                    (int) (PaintView.instance.zoom * (layout
                                    .getPrimaryHorizontal(spellStart
                                    + (spellEnd - spellStart) / 2) + layoutInfo.bounds.left)),
                                    (int) (((PaintView2.instance.readOnly
                                    ? PaintView2.instance.buttonSize * 2
                                    : PaintView2.instance.buttonSize)
                                    + layout.getLineBottom(layout
                                    .getLineForOffset(spellStart))
                                    - layout.getTopPadding() + layoutInfo.bounds.top) * PaintView.instance.zoom),
                                    new SpellSuggestionListener(this));
                        }
                    } catch (Throwable e) {
                        // Any failure, including a null spellChecker, removes the mark so it is
                        // not tried again.
                        text.removeSpan(span);
                    }
                } else if (span instanceof AbsoluteSizeSpan) {
                    // The size span's size becomes currentTextSize, so further typing continues in
                    // that size and PaintView2 shows it.
                    currentTextSize = (short) ((AbsoluteSizeSpan) span).getSize();
                    sizeSpan = (AbsoluteSizeSpan) span;
                    sizePoint.y = text.getSpanEnd(span);
                    sizePoint.x = text.getSpanStart(span);
                    sizeOn = true;
                    PaintView2.instance.setfs((short) currentTextSize);
                } else if (span instanceof ForegroundColorSpan) {
                    currentColor = ((ForegroundColorSpan) span)
                            .getForegroundColor();
                    PaintView2.instance.setColBut(currentColor);
                    colorSpan = (ForegroundColorSpan) span;
                    colorPoint.y = text.getSpanEnd(span);
                    colorPoint.x = text.getSpanStart(span);
                    colorOn = true;
                } else if (span instanceof StyleSpan) {
                    // Only bold and italic StyleSpans are tracked; other StyleSpan styles are
                    // ignored. The numbers 0 and 1 sent to PaintView2 match the start commands in
                    // applyStyleCommand.
                    if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                        boldOn = true;
                        boldSpan = (StyleSpan) span;
                        boldPoint.y = text.getSpanEnd(span);
                        boldPoint.x = text.getSpanStart(span);
                        PaintView2.instance.setbut(0);
                    } else if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                        italicOn = true;
                        italicSpan = (StyleSpan) span;
                        italicPoint.y = text.getSpanEnd(span);
                        italicPoint.x = text.getSpanStart(span);
                        PaintView2.instance.setbut(1);
                    }
                } else if (span instanceof UnderlineSpan) {
                    underlineOn = true;
                    underlineSpan = (UnderlineSpan) span;
                    underlinePoint.y = text.getSpanEnd(span);
                    underlinePoint.x = text.getSpanStart(span);
                    PaintView2.instance.setbut(2);
                } else if (span instanceof StrikethroughSpan) {
                    strikeOn = true;
                    strikeSpan = (StrikethroughSpan) span;
                    strikePoint.y = text.getSpanEnd(span);
                    strikePoint.x = text.getSpanStart(span);
                    PaintView2.instance.setbut(3);
                } else if (span instanceof paintListSpan) {
                    listOn = true;
                    listSpan = (paintListSpan) span;
                    listPoint.y = text.getSpanEnd(span);
                    listPoint.x = text.getSpanStart(span);
                } else if (span instanceof AlignmentSpan.Standard) {
                    // Alignment only updates PaintView2, with 60 and 62 matching the center and
                    // right commands; a left alignment span sends nothing here.
                    if (((AlignmentSpan.Standard) span).getAlignment().equals(Layout.Alignment.ALIGN_CENTER)) {
                        PaintView2.instance.setbut(60);
                    } else if (((AlignmentSpan.Standard) span).getAlignment().equals(Layout.Alignment.ALIGN_OPPOSITE)) {
                        PaintView2.instance.setbut(62);
                    }
                } else if (span instanceof SuperscriptSpan) {
                    superOn = true;
                    superSpan = (SuperscriptSpan) span;
                    superPoint.y = text.getSpanEnd(span);
                    superPoint.x = text.getSpanStart(span);
                    PaintView2.instance.setbut(245);
                } else if (span instanceof SubscriptSpan) {
                    subOn = true;
                    subSpan = (SubscriptSpan) span;
                    subPoint.y = text.getSpanEnd(span);
                    subPoint.x = text.getSpanStart(span);
                    PaintView2.instance.setbut(246);
                } else if (span instanceof typeFaceSpan) {
                    fontOn = true;
                    fontSpan = (typeFaceSpan) span;
                    fontPoint.y = text.getSpanEnd(span);
                    fontPoint.x = text.getSpanStart(span);
                    fontName = fontSpan.fontName;
                    // PaintView2 is given the font name without its .ttf suffix.
                    PaintView2.instance.setfont(fontName.replace(".ttf", ""));
                }
            }
        }
    }

    /**
     * Set and initialize the DynamicLayout and SpannableStringBuilder
     * references
     *
     * @param flatLayout The layout holding the text to edit
     * @param resetCursor Whether to move the cursor to the end of the text
     */
    public void setLayout(DynamicLayout flatLayout, boolean resetCursor) {
        // Rebinds the layout, its text buffer and the shape whose bounds offset suggestion popups;
        // every editing and drawing method reads these, so this must run first.
        layout = flatLayout;
        // layoutInfo is the shape currently selected in PaintView.
        layoutInfo = PaintView.instance.selected;
        text = (SpannableStringBuilder) layout.getText();
        if (resetCursor) {
            cursorEnd = (short) text.length();
        }
        // PaintText.editing2 is a shared flag: the blinker is started only on the first call while
        // it is false, and onKeyDown swallows keys until it is true.
        if (!PaintText.editing2) {
            startCaretThread();
            PaintText.editing2 = true;
        }
        // Focus is requested on PaintView2.instance, not on this view.
        PaintView2.instance.requestFocus();
    }

    /**
     * Insert text at cursorEnd position and apply appropriate styles
     *
     * @param charSequence The text to insert
     */
    public synchronized void insertText(CharSequence charSequence) {
        // Inserts at cursorEnd, then for each active style re-sets its span one character longer.
        // All style spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at their end is not
        // covered by itself; the Point's end is bumped instead. Example: bold on and cursorEnd 5
        // gives boldPoint (5,6); the next character, inserted at 6, re-sets the same span to
        // [5,7).
        try {
            text.insert(cursorEnd, charSequence);
            if (boldOn) {
                if (boldSpan == null) {
                    // A new run reuses the shared boldStyle when it is not attached anywhere,
                    // otherwise a fresh StyleSpan is made; setting an attached span again would
                    // pull it off its old text.
                    if (text.getSpanStart(boldStyle) == -1) {
                        boldSpan = boldStyle;
                    } else {
                        boldSpan = new StyleSpan(Typeface.BOLD);
                    }
                    // A new run starts as an empty range at the insertion point and grows by one
                    // just below.
                    boldPoint.x = cursorEnd;
                    boldPoint.y = cursorEnd;
                }
                boldPoint.y++;
                text.setSpan(boldSpan, boldPoint.x, boldPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (italicOn) {
                if (italicSpan == null) {
                    if (text.getSpanStart(italicStyle) == -1) {
                        italicSpan = italicStyle;
                    } else {
                        italicSpan = new StyleSpan(Typeface.ITALIC);
                    }
                    italicPoint.x = cursorEnd;
                    italicPoint.y = cursorEnd;
                }
                italicPoint.y++;
                text.setSpan(italicSpan, italicPoint.x, italicPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (strikeOn) {
                if (strikeSpan == null) {
                    if (text.getSpanStart(strikeStyle) == -1) {
                        strikeSpan = strikeStyle;
                    } else {
                        strikeSpan = new StrikethroughSpan();
                    }
                    strikePoint.x = cursorEnd;
                    strikePoint.y = cursorEnd;
                }
                strikePoint.y++;
                text.setSpan(strikeSpan, strikePoint.x, strikePoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (underlineOn) {
                if (underlineSpan == null) {
                    if (text.getSpanStart(underlineStyle) == -1) {
                        underlineSpan = underlineStyle;
                    } else {
                        underlineSpan = new UnderlineSpan();
                    }
                    underlinePoint.x = cursorEnd;
                    underlinePoint.y = cursorEnd;
                }
                underlinePoint.y++;
                text.setSpan(underlineSpan, underlinePoint.x, underlinePoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (sizeOn) {
                if (sizeSpan == null) {
                    if (sizeCache.contains(currentTextSize)) {
                        sizeSpan = (AbsoluteSizeSpan) sizeCache
                                .get(currentTextSize);
                        // A span from the cache is not reused while it is attached elsewhere, for
                        // the same reason as the shared style instances.
                        if (text.getSpanStart(sizeSpan) != -1) {
                            sizeSpan = new AbsoluteSizeSpan(currentTextSize);
                        }
                    } else {
                        sizeSpan = new AbsoluteSizeSpan(currentTextSize);
                        // The new size span is stored for later runs in the same size.
                        sizeCache.put(currentTextSize, sizeSpan);
                    }
                    sizePoint.x = cursorEnd;
                    sizePoint.y = cursorEnd;
                }
                sizePoint.y++;
                text.setSpan(sizeSpan, sizePoint.x, sizePoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (colorOn) {
                if (colorSpan == null) {
                    if (colorCache.contains(currentColor)) {
                        colorSpan = (ForegroundColorSpan) colorCache
                                .get(currentColor);
                        if (text.getSpanStart(colorSpan) != -1) {
                            colorSpan = new ForegroundColorSpan(currentColor);
                        }
                    } else {
                        colorSpan = new ForegroundColorSpan(currentColor);
                        colorCache.put(currentColor, colorSpan);
                    }
                    colorPoint.x = cursorEnd;
                    colorPoint.y = cursorEnd;
                }
                colorPoint.y++;
                text.setSpan(colorSpan, colorPoint.x, colorPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (listOn) {
                // Check if a newline has been encountered
                if (listSpan != null && "\n".contentEquals(charSequence)) {
                    if (newlinePending) {
                        listBreak = true;
                    } else {
                        newlinePending = true;
                    }
                } else // Another char other than newline. Reset pending newline
                // flag
                {
                    newlinePending = false;
                }
                // Check for two consecutive newlines
                if (listBreak) {
                    // Two newlines in a row end the list: its span shrinks by one to leave out the
                    // newline just typed, or is removed if nothing would remain. cursorEnd++ steps
                    // past that newline (this return skips the normal increment below), and the
                    // two deleteChar calls then remove it and the newline before it, so the two
                    // Enter presses leave no newline behind.
                    --listPoint.y;
                    if (listPoint.y > listPoint.x) {
                        text.setSpan(listSpan, listPoint.x, listPoint.y, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        text.removeSpan(listSpan);
                    }
                    listOn = false;
                    listSpan = null;
                    listBreak = false;
                    cursorEnd++;
                    deleteChar();
                    deleteChar();
                    return;
                }
                // List spans are INCLUSIVE_INCLUSIVE, yet their end is still tracked in listPoint
                // and re-set on each character.
                listPoint.y++;
                text.setSpan(listSpan, listPoint.x, listPoint.y, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (fontOn) {
                try {
                    if (fontSpan == null) {
                        // The font cache here is keyed by fontName without its last four
                        // characters, the .ttf suffix added by setTextFamily.
                        if (fontCache
                                .contains(fontName.substring(0,
                                fontName.length() - 4))) {
                            fontSpan = (typeFaceSpan) fontCache.get(fontName.substring(
                                    0, fontName.length() - 4));
                            if (text.getSpanStart(fontSpan) != -1) {
                                fontSpan = new typeFaceSpan(fontName);
                            }
                        } else {
                            fontSpan = new typeFaceSpan(fontName);
                            fontCache.put(fontName.substring(0,
                                    fontName.length() - 4), fontSpan);
                        }
                        // A new font run starts as an empty range at the insertion point, like the
                        // other styles.
                        fontPoint.x = fontPoint.y = cursorEnd;
                    }
                    fontPoint.y++;
                    text.setSpan(fontSpan, fontPoint.x, fontPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Throwable e) {
                    // A failure while creating or attaching the font span turns font typing off
                    // and shows a short message.
                    Toast.makeText(appContext, "Couldn't load fonts",
                            Toast.LENGTH_SHORT).show();
                    fontOn = false;
                }
            }
            if (superOn) {
                if (superSpan == null) {
                    if (text.getSpanStart(superStyle) == -1) {
                        superSpan = superStyle;
                    } else {
                        superSpan = new SuperscriptSpan();
                    }
                    superPoint.x = cursorEnd;
                    superPoint.y = cursorEnd;
                }
                superPoint.y++;
                text.setSpan(superSpan, superPoint.x, superPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (subOn) {
                if (subSpan == null) {
                    if (text.getSpanStart(subStyle) == -1) {
                        subSpan = subStyle;
                    } else {
                        subSpan = new SubscriptSpan();
                    }
                    subPoint.x = cursorEnd;
                    subPoint.y = cursorEnd;
                }
                subPoint.y++;
                text.setSpan(subSpan, subPoint.x, subPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Typing clears PaintView's showScene flag, as the other editing methods here also do.
            if (PaintView.instance.showScene) {
                PaintView.instance.showScene = false;
            }
            // cursorEnd advances by one whatever the length of charSequence, and each span end
            // above also grows by one; the callers in this class build their argument from one
            // character.
            cursorEnd++;
        } catch (Throwable e) {
            e.printStackTrace();
            // If the text reference was lost, it is read again from the layout so the next call
            // can work.
            if (text == null) {
                text = (SpannableStringBuilder) layout.getText();
            }
        }
    }

    /**
     * Move editing cursor to specified x,y offset
     *
     * @param x x coordinate to set cursor at
     * @param y y coordinate to set cursor on
     *
     * @return whether the cursor was already at that offset
     */
    public boolean moveCursorTo(float x, float y) {
        // Maps y to a line and x to the nearest offset on that line, refreshes text from the
        // layout and loads the styles there. The result is true when the tap lands on the current
        // insertion point, which onTouchEvent uses to toggle the soft keyboard.
        cursorStart = (short) layout.getOffsetForHorizontal(layout
                .getLineForVertical((int) y), x);
        text = (SpannableStringBuilder) layout.getText();
        applySpansAt(cursorStart, false);
        boolean b = cursorStart == cursorEnd;
        cursorEnd = cursorStart;
        return b;
    }

    /**
     * Deletes the selection, or the character before current cursorEnd.
     * Updates style spans at cursorEnd position
     */
    public synchronized void deleteChar() {
        try {
            if (PaintView.instance.showScene) {
                PaintView.instance.showScene = false;
            }
            // With a selection the range is put in order and removed, then styles are fully reset
            // from the spans at the new cursor. Without one the character before cursorEnd is
            // removed and applySpansAt shrinks the active spans by one; at offset 0 nothing
            // happens. Errors are swallowed.
            if (selecting) {
                try {
                    // A selection can run backwards after a handle drag; swapping gives replace()
                    // start <= end.
                    if (cursorStart > cursorEnd) {
                        short temp = cursorEnd;
                        cursorEnd = cursorStart;
                        cursorStart = temp;
                    }
                    text.replace(cursorStart, cursorEnd, "");
                } catch (Throwable e) {
                }
                cursorEnd = cursorStart;
                applySpansAt(cursorEnd, false);
                selecting = false;
                if (PaintView.instance.showScene) {
                    PaintView.instance.showScene = false;
                }
            } else if (cursorEnd > 0) {
                text.delete(cursorEnd - 1, cursorEnd);
                cursorEnd--;
                applySpansAt(cursorEnd, true);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Switch typing styles, alignment or lists based on the command number
     *
     * @param styleCommand The command number
     */
    public void applyStyleCommand(int styleCommand) {
        // Start commands only set the typing flag, and the span appears with the next insertText.
        // Stop commands also drop the current span, so a later start begins a new run instead of
        // stretching the old one. Alignment and list commands change the whole text at once;
        // unknown numbers do nothing.
        switch (styleCommand) {
            // Start bold command
            case 0:
                boldOn = true;
                break;
            // Stop bold command
            case 4:
                boldOn = false;
                boldSpan = null;
                break;
            // Start italic command
            case 1:
                italicOn = true;
                break;
            // Stop italic command
            case 5:
                italicOn = false;
                italicSpan = null;
                break;
            // Start underline command
            case 2:
                underlineOn = true;
                break;
            // Stop Underline command
            case 6:
                underlineOn = false;
                underlineSpan = null;
                break;
            // Start strike command
            case 3:
                strikeOn = true;
                break;
            // Stop Strike command
            case 7:
                strikeOn = false;
                strikeSpan = null;
                break;
            // Align center command
            case 60:
                // Every alignment span is removed first, so one shared instance covers the text
                // from 0 to its length; INCLUSIVE_INCLUSIVE keeps text typed at either end
                // aligned, and invalidate makes PaintView2 redraw.
                for (Object align : text.getSpans(0, text.length(),
                        AlignmentSpan.Standard.class)) {
                    text.removeSpan(align);
                }
                text.setSpan(centerAlign, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                PaintView2.instance.invalidate();
                break;
            // Align left command
            case 61:
                for (Object align : text.getSpans(0, text.length(),
                        AlignmentSpan.Standard.class)) {
                    text.removeSpan(align);
                }
                text.setSpan(leftAlign, 0, text.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                PaintView2.instance.invalidate();
                break;
            // Align Right Command
            case 62:
                for (Object align : text.getSpans(0, text.length(),
                        AlignmentSpan.Standard.class)) {
                    text.removeSpan(align);
                }
                text.setSpan(rightAlign, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                PaintView2.instance.invalidate();
                break;
            // Start a list of the matching type
            case 100:
                // Each list command stores its own number as listType and rebuilds the list span
                // over the whole text.
                listType = 100;
                applyListSpan();
                break;
            case 101:
                listType = 101;
                applyListSpan();
                break;
            case 102:
                listType = 102;
                applyListSpan();
                break;
            case 103:
                listType = 103;
                applyListSpan();
                break;
            case 104:
                listType = 104;
                applyListSpan();
                break;
            case 105:
                listType = 105;
                applyListSpan();
                break;
            case 106:
                listType = 106;
                applyListSpan();
                break;
            // List off command
            case 107:
                // Removes the first list span found over the whole text.
                removeListSpans();
                break;
        }
    }

    /**
     * Handles a touch on a selection handle. The first call checks whether the touch lies near the
     * cursorStart or the cursorEnd handle and starts a drag; later calls move that handle to the
     * finger. Returns false when no handle was hit or on an error, and true otherwise.
     */
    public boolean startDrag(float x, float y) {
        try {
            // Start dragging mode if one of the selection handles was hit
            if (!dragActive) {
                // Each handle's hit box runs from 30 px left of its x to 30 px past x plus half
                // the bitmap width, and from 30 px above its y to 30 px below y plus the bitmap
                // height. The start handle is checked first, so it wins where the boxes overlap.
                if (startX + cursorHalfWidth + 30 > x && x > startX - 30
                        && startY + cursorHeight + 30 > y && y > startY - 30) {
                    draggingStart = true;
                    dragActive = true;
                    needsRedraw = true;
                } else if (endX + cursorHalfWidth + 30 > x && x > endX - 30
                        && endY + cursorHeight + 30 > y && y > endY - 30) {
                    draggingStart = false;
                    dragActive = true;
                    needsRedraw = true;
                } else {
                    return false;
                }
            } // Continue dragging mode
            else {
                // Swap anchor and drag points in case direction of selection
                // changes
                if (cursorStart > cursorEnd) {
                    // When the handles have crossed, the moving handle's offset and position are
                    // replaced by the fixed one's and the drag switches to the other end. Example:
                    // dragging the start handle past an end at offset 10 sets cursorStart to 10
                    // and the finger then drives cursorEnd.
                    if (draggingStart) {
                        cursorStart = cursorEnd;
                        startY = endY;
                        startX = endX;
                        draggingStart = false;
                    } else {
                        cursorEnd = cursorStart;
                        endY = startY;
                        endX = startX;
                        draggingStart = true;
                    }
                }
                if (draggingStart) {
                    startX = x;
                    // The finger point is raised by half the handle height, and 3 px more when
                    // picking the line, so the handle under the finger selects the text above it.
                    startY = y - cursorHeight / 2;
                    cursorStart = (short) layout.getOffsetForHorizontal(layout
                            .getLineForVertical((int) startY - 3), startX);
                } else {
                    endX = x;
                    endY = y - cursorHeight / 2;
                    cursorEnd = (short) layout.getOffsetForHorizontal(layout
                            .getLineForVertical((int) endY - 3), endX);
                }
                needsRedraw = true;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Select the word in cursorEnd position
     *
     */
    public void selectWord() {
        try {
            // Nothing is selected on empty text, on a space, or at the very end of the text, where
            // charAt throws and the catch returns.
            if (text.length() == 0) {
                return;
            } else if (text.charAt(cursorEnd) == ' ') {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // The word runs from just after the last space before cursorEnd to the next space or the
        // end of the text. Example: "ab cd" with cursorEnd 4: the last space before it is at 2, so
        // cursorStart is 3; no space follows, so cursorEnd becomes 5 and "cd" is selected.
        cursorStart = (short) (text.toString().substring(0, cursorEnd)
                .lastIndexOf(" ") + 1);
        if (cursorStart == -1) {
            cursorStart = 0;
        }
        short cursorEnd1 = (short) text.toString().indexOf(" ", cursorStart);
        if (cursorEnd1 == -1) {
            cursorEnd = (short) text.length();
        } else {
            cursorEnd = cursorEnd1;
        }
        // Handle positions are computed from the new bounds before selecting is set, so onDraw
        // draws the highlight and both handles in the right place.
        updateCaretPoints();
        if (caretShown) {
            caretShown = false;
        }
        selecting = true;
    }

    /**
     * From cursorStart to cursorEnd, applies or removes a style using the
     * command encoded in action
     *
     * @param action The style command number
     */
    public void toggleSpan(final int action) {
        if (PaintView.instance.showScene) {
            PaintView.instance.showScene = false;
        }
        // Cases 0 to 3 apply a style: a span of that style already overlapping the selection is
        // stretched to the union of its range and the selection, e.g. bold [2,5) with selection
        // [4,9) becomes [2,9); otherwise a new span covers just the selection. Cases 4 to 7 remove
        // the style from the selection only. Each path ends with updateSelectionPoints because
        // style changes can move glyphs.
        switch (action) {
            // Bold the selection
            case 0:
                // getSpans returns bold and italic StyleSpans together, so the style is checked;
                // only the first bold span found is changed.
                for (Object span : text.getSpans(cursorStart, cursorEnd,
                        StyleSpan.class)) {
                    if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                        if (text.getSpanStart(span) < cursorStart) {
                            boldPoint.x = text.getSpanStart(span);
                        } else {
                            boldPoint.x = cursorStart;
                        }
                        if (text.getSpanEnd(span) > cursorEnd) {
                            boldPoint.y = text.getSpanEnd(span);
                        } else {
                            boldPoint.y = cursorEnd;
                        }
                        boldSpan = (StyleSpan) span;
                        text.setSpan(boldSpan, boldPoint.x, boldPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateSelectionPoints();
                        return;
                    }
                }
                // The shared boldStyle is used only when it is not attached already, otherwise a
                // new StyleSpan is made.
                if (text.getSpanStart(boldStyle) == -1) {
                    boldSpan = boldStyle;
                } else {
                    boldSpan = new StyleSpan(Typeface.BOLD);
                }
                boldPoint.x = cursorStart;
                boldPoint.y = cursorEnd;
                text.setSpan(boldSpan, boldPoint.x, boldPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                updateSelectionPoints();
                break;
            // Italicize the selection
            case 1:
                for (Object span : text.getSpans(cursorStart, cursorEnd,
                        StyleSpan.class)) {
                    if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                        if (text.getSpanStart(span) < cursorStart) {
                            italicPoint.x = text.getSpanStart(span);
                        } else {
                            italicPoint.x = cursorStart;
                        }
                        if (text.getSpanEnd(span) > cursorEnd) {
                            italicPoint.y = text.getSpanEnd(span);
                        } else {
                            italicPoint.y = cursorEnd;
                        }
                        italicSpan = (StyleSpan) span;

                        text.setSpan(italicSpan, italicPoint.x, italicPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateSelectionPoints();
                        return;
                    }
                }
                if (text.getSpanStart(italicStyle) == -1) {
                    italicSpan = italicStyle;
                } else {
                    italicSpan = new StyleSpan(Typeface.ITALIC);
                }
                italicPoint.x = cursorStart;
                italicPoint.y = cursorEnd;
                text.setSpan(italicSpan, italicPoint.x, italicPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                updateSelectionPoints();
                break;
            // Underline the selection
            case 2:
                // Underline and strike spans need no style check, since getSpans is already
                // limited to their class; only the first one found is stretched.
                Object[] underSpans = text.getSpans(cursorStart, cursorEnd,
                        UnderlineSpan.class);
                if (underSpans.length != 0) {
                    Object underV = underSpans[0];
                    if (text.getSpanStart(underV) < cursorStart) {
                        underlinePoint.x = text.getSpanStart(underV);
                    } else {
                        underlinePoint.x = cursorStart;
                    }
                    if (text.getSpanEnd(underV) > cursorEnd) {
                        underlinePoint.y = text.getSpanEnd(underV);
                    } else {
                        underlinePoint.y = cursorEnd;
                    }
                    underlineSpan = (UnderlineSpan) underV;

                    text.setSpan(underlineSpan, underlinePoint.x, underlinePoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateSelectionPoints();
                    return;
                }
                if (text.getSpanStart(underlineStyle) == -1) {
                    underlineSpan = underlineStyle;
                } else {
                    underlineSpan = new UnderlineSpan();
                }
                underlinePoint.x = cursorStart;
                underlinePoint.y = cursorEnd;

                text.setSpan(underlineSpan, underlinePoint.x, underlinePoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                updateSelectionPoints();
                break;
            // Strikethrough the selection
            case 3:
                Object[] strikeSpans = text.getSpans(cursorStart, cursorEnd,
                        StrikethroughSpan.class);
                if (strikeSpans.length != 0) {
                    Object strikeV = strikeSpans[0];
                    if (text.getSpanStart(strikeV) < cursorStart) {
                        strikePoint.x = text.getSpanStart(strikeV);
                    } else {
                        strikePoint.x = cursorStart;
                    }
                    if (text.getSpanEnd(strikeV) > cursorEnd) {
                        strikePoint.y = text.getSpanEnd(strikeV);
                    } else {
                        strikePoint.y = cursorEnd;
                    }
                    strikeSpan = (StrikethroughSpan) strikeV;
                    text.setSpan(strikeSpan, strikePoint.x, strikePoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateSelectionPoints();
                    return;
                }
                if (text.getSpanStart(strikeStyle) == -1) {
                    strikeSpan = strikeStyle;
                } else {
                    strikeSpan = new StrikethroughSpan();
                }
                strikePoint.x = cursorStart;
                strikePoint.y = cursorEnd;
                text.setSpan(strikeSpan, strikePoint.x, strikePoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                updateSelectionPoints();
                break;
            // Unbold the selection
            case 4:
                // Four cases for the first bold span met: covering both sides, it is split around
                // the selection, e.g. [0,10) with [3,6) becomes [0,3) plus a new bold span [6,10);
                // starting before only, it is cut at cursorStart; ending after only, it restarts
                // at cursorEnd; lying inside, it is removed. The arithmetic assumes cursorStart <=
                // cursorEnd.
                for (Object span : text.getSpans(cursorStart, cursorEnd,
                        StyleSpan.class)) {
                    if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                        if (text.getSpanStart(span) < cursorStart) {
                            if (text.getSpanEnd(span) > cursorEnd) {
                                // The old end is saved before cutting, because after setSpan the
                                // span reports cursorStart as its end.
                                boldPoint.y = text.getSpanEnd(span);
                                text.setSpan(span, text.getSpanStart(span),
                                        cursorStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (text.getSpanStart(boldStyle) == -1) {
                                    boldSpan = boldStyle;
                                } else {
                                    boldSpan = new StyleSpan(Typeface.BOLD);
                                }
                                text.setSpan(boldSpan, cursorEnd, boldPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                updateSelectionPoints();
                                return;
                            }
                            text.setSpan(span, text.getSpanStart(span),
                                    cursorStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateSelectionPoints();
                            return;
                        }
                        if (text.getSpanEnd(span) > cursorEnd) {
                            text.setSpan(span, cursorEnd,
                                    text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateSelectionPoints();
                            return;
                        }
                        text.removeSpan(span);
                        updateSelectionPoints();
                        return;
                    }
                }
                break;
            // Unitalicize the selection
            case 5:
                // Same four cases as unbold, for the first italic StyleSpan overlapping the
                // selection.
                for (Object span : text.getSpans(cursorStart, cursorEnd,
                        StyleSpan.class)) {
                    if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                        if (text.getSpanStart(span) < cursorStart) {
                            if (text.getSpanEnd(span) > cursorEnd) {
                                italicPoint.y = text.getSpanEnd(span);
                                text.setSpan(span, text.getSpanStart(span),
                                        cursorStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (text.getSpanStart(italicStyle) == -1) {
                                    italicSpan = italicStyle;
                                } else {
                                    italicSpan = new StyleSpan(Typeface.ITALIC);
                                }
                                text.setSpan(italicSpan, cursorEnd, italicPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                updateSelectionPoints();
                                return;
                            }
                            text.setSpan(span, text.getSpanStart(span),
                                    cursorStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateSelectionPoints();
                            return;
                        }
                        if (text.getSpanEnd(span) > cursorEnd) {
                            text.setSpan(span, cursorEnd,
                                    text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateSelectionPoints();
                            return;
                        }
                        text.removeSpan(span);
                        updateSelectionPoints();
                        return;
                    }
                }
                break;
            // Ununderline the selection
            case 6:
                // Same four cases for the first underline span overlapping the selection; when
                // none is found nothing changes and the handles are not recomputed.
                Object[] ununderSpans = text.getSpans(cursorStart, cursorEnd,
                        UnderlineSpan.class);
                if (ununderSpans.length != 0) {
                    Object unSpan = ununderSpans[0];
                    if (text.getSpanStart(unSpan) < cursorStart) {
                        if (text.getSpanEnd(unSpan) > cursorEnd) {
                            underlinePoint.y = text.getSpanEnd(unSpan);
                            text.setSpan(unSpan, text.getSpanStart(unSpan),
                                    cursorStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (text.getSpanStart(underlineStyle) == -1) {
                                underlineSpan = underlineStyle;
                            } else {
                                underlineSpan = new UnderlineSpan();
                            }
                            text.setSpan(underlineSpan, cursorEnd, underlinePoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateSelectionPoints();
                            return;
                        }
                        text.setSpan(unSpan, text.getSpanStart(unSpan),
                                cursorStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateSelectionPoints();
                        return;
                    }
                    if (text.getSpanEnd(unSpan) > cursorEnd) {
                        text.setSpan(unSpan, cursorEnd,
                                text.getSpanEnd(unSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateSelectionPoints();
                        return;
                    }
                    text.removeSpan(unSpan);
                    updateSelectionPoints();
                    return;
                }
                break;
            // Unstrikethrough the selection
            case 7:
                // Same four cases for the first strikethrough span overlapping the selection.
                Object[] unstrikeSpans = text.getSpans(cursorStart, cursorEnd,
                        StrikethroughSpan.class);
                if (unstrikeSpans.length != 0) {
                    Object unSpan = unstrikeSpans[0];
                    if (text.getSpanStart(unSpan) < cursorStart) {
                        if (text.getSpanEnd(unSpan) > cursorEnd) {
                            strikePoint.y = text.getSpanEnd(unSpan);
                            text.setSpan(unSpan, text.getSpanStart(unSpan),
                                    cursorStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (text.getSpanStart(strikeStyle) == -1) {
                                strikeSpan = strikeStyle;
                            } else {
                                strikeSpan = new StrikethroughSpan();
                            }
                            text.setSpan(strikeSpan, cursorEnd, strikePoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateSelectionPoints();
                            return;
                        }
                        text.setSpan(unSpan, text.getSpanStart(unSpan),
                                cursorStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateSelectionPoints();
                        return;
                    }
                    if (text.getSpanEnd(unSpan) > cursorEnd) {
                        text.setSpan(unSpan, cursorEnd,
                                text.getSpanEnd(unSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateSelectionPoints();
                        return;
                    }
                    text.removeSpan(unSpan);
                    updateSelectionPoints();
                    return;
                }
                break;
        }
    }

    /**
     * Drag the caret to coordinates x,y and update the cursor accordingly
     *
     * @param x
     * @param y
     * @return whether the caret was dragged by the user or not
     */
    public boolean dragCaret(float x, float y) {
        try {
            // Moves the insertion point only when the touch is within the same 30 px box around
            // the caret handle as startDrag uses. The line is picked at the raised finger y plus
            // the layout's top padding, and the result is true only when the caret moved.
            if (dragX + cursorHalfWidth + 30 > x && x > dragX - 30
                    && dragY + cursorHeight + 30 > y && y > dragY - 30) {
                dragX = x;
                dragY = y - cursorHeight / 2;
                cursorEnd = (short) layout.getOffsetForHorizontal(layout
                        .getLineForVertical((int) dragY + layout.getTopPadding()), dragX);
                needsRedraw = true;
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Update selection coordinates of selection from the cursorEnd and
     * cursorStart values
     *
     */
    public void updateSelectionPoints() {
        try {
            // Recomputed after style changes because a new size or font moves the glyphs; y is the
            // bottom of the offset's line so the handles hang below the text. A layout error
            // leaves the old points.
            startY = layout.getLineBottom(layout.getLineForOffset(cursorStart));
            startX = layout.getPrimaryHorizontal(cursorStart);
            endY = layout.getLineBottom(layout.getLineForOffset(cursorEnd));
            endX = layout.getPrimaryHorizontal(cursorEnd);
        } catch (Exception e) {
        }
    }

    /**
     *
     * Calculate new positions of selectors for selection based on the
     * cursorStart and cursorEnd values
     *
     */
    public void updateCaretPoints() {
        try {
            // Gives the same values as updateSelectionPoints; here a layout error is printed.
            startX = layout.getPrimaryHorizontal(cursorStart);
            startY = layout.getLineBottom(layout.getLineForOffset(cursorStart));
            endX = layout.getPrimaryHorizontal(cursorEnd);
            endY = layout.getLineBottom(layout.getLineForOffset(cursorEnd));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * Calculate new position of caret based upon the cursorEnd value
     *
     */
    public void updateCaretPosition() {
        try {
            // Places the single caret handle below cursorEnd; onKeyDown calls this after each key
            // while the handle is shown.
            dragX = layout.getPrimaryHorizontal(cursorEnd);
            dragY = layout.getLineBottom(layout.getLineForOffset(cursorEnd));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adjust caret position to the current line
     *
     */
    public void adjustCaretLine() {
        try {
            // Snaps the free-moving handle to the line under dragY: dragY becomes that line's
            // bottom, dragX becomes the x of the nearest offset on the line found 3 px above the
            // new dragY, and then the styles at cursorEnd are reloaded.
            dragY = layout.getLineBottom(layout.getLineForVertical((int) dragY
                    + layout.getTopPadding()));
            dragX = layout.getPrimaryHorizontal(layout.getOffsetForHorizontal(
                    layout.getLineForVertical((int) dragY - 3), dragX));
            applySpansAt(cursorEnd, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the URL of the first link between cursorStart and cursorEnd
     *
     * @return The URL, or null if there is no link
     */
    public String getUrlName() {
        Object[] urls = text
                .getSpans(cursorStart, cursorEnd, URLSpan.class);
        // Only the first link overlapping the selection is reported.
        if (urls.length != 0) {
            return ((URLSpan) urls[0]).getURL();
        }
        return null;
    }

    /**
     * Remove the list span on the current text, if any
     *
     */
    public void removeListSpans() {
        // The check and the removal both run getSpans over the whole text, and only the first list
        // span found is removed.
        if (text.getSpans(0, text.length(), paintListSpan.class).length > 0) {
            text.removeSpan(text.getSpans(0, text.length(),
                    paintListSpan.class)[0]);
        }
    }

    /**
     * Copy the highlighted characters in the selection box.
     *
     */
    public synchronized void copySelection() {
        if (selecting) {
            // The range is put in order first and stays in that order after the copy.
            if (cursorStart > cursorEnd) {
                short temp = cursorEnd;
                cursorEnd = cursorStart;
                cursorStart = temp;
            }
            try {
                // A failure is ignored and the selection ends anyway.
                ClipboardManager clipboard = ((ClipboardManager) appContext
                        .getSystemService(Context.CLIPBOARD_SERVICE));
                // Only toString() of the selected range goes into the clip, as plain text, so no
                // spans are copied.
                clipboard.setPrimaryClip(new ClipData(new ClipDescription(
                        "Office Pro", new String[]{"text/plain"}),
                        new ClipData.Item(text.subSequence(cursorStart,
                        cursorEnd).toString())));
            } catch (Throwable e) {
            }
            // Copying ends the selection with cursorEnd at its later end.
            selecting = false;
        }
    }

    /**
     * Paste the current clipboard contents into the text view
     *
     */
    public synchronized void pasteText() {
        try {
            // pasting stops a second paste from starting while one is running; each exit path
            // clears it again, including the catch.
            if (!pasting) {
                pasting = true;
                if (PaintView.instance.showScene) {
                    PaintView.instance.showScene = false;
                }
                CharSequence paste;
                // getPrimaryClip returns null when the clipboard is empty, and the resulting
                // exception lands in the catch; an item with no text gives null and ends here.
                paste = ((ClipboardManager) appContext
                        .getSystemService(Context.CLIPBOARD_SERVICE))
                        .getPrimaryClip().getItemAt(0).getText();
                if (paste == null) {
                    pasting = false;
                    return;
                }
                if (selecting) {
                    if (cursorStart > cursorEnd) {
                        short temp = cursorEnd;
                        cursorEnd = cursorStart;
                        cursorStart = temp;
                    }
                    // The selection is replaced and the cursor goes after the pasted text; e.g.
                    // selection [2,5) and a 4-character paste leave cursorEnd at 6.
                    text.replace(cursorStart, cursorEnd, paste);
                    cursorEnd = (short) (cursorStart + paste.length());
                    selecting = false;
                } else {
                    text.insert(cursorEnd, paste);
                    cursorEnd = (short) (cursorEnd + paste.length());
                }
                // Pasted text is not given the active typing styles; afterwards the style state is
                // reloaded from the spans at the new cursor.
                applySpansAt(cursorEnd, false);
                pasting = false;
            }
        } catch (Throwable e) {
            pasting = false;
        }
    }

    /**
     * Copy any highlighted characters in the selection box and delete those
     * characters from the text
     *
     */
    public synchronized void cutSelection() {
        if (selecting) {
            if (cursorStart > cursorEnd) {
                short temp = cursorEnd;
                cursorEnd = cursorStart;
                cursorStart = temp;
            }
            // The clipboard is written before the text is removed, so if writing it throws, the
            // text is left as it was.
            ClipboardManager clipboard = ((ClipboardManager) appContext
                    .getSystemService(Context.CLIPBOARD_SERVICE));
            clipboard.setPrimaryClip(new ClipData(new ClipDescription(
                    "Office Pro", new String[]{"text/plain"}),
                    new ClipData.Item(text.subSequence(cursorStart, cursorEnd)
                    .toString())));
            text.replace(cursorStart, cursorEnd, "");
            cursorEnd = cursorStart;
            applySpansAt(cursorEnd, false);
            selecting = false;
            if (PaintView.instance.showScene) {
                PaintView.instance.showScene = false;
            }
        }
    }

    /**
     * Reset the typing styles and their span points to the defaults
     *
     */
    public void resetStyles() {
        // Clears the typing state without touching the text; the list, superscript and subscript
        // state and their Points are left as they are, and PaintView2 is reset with the stop
        // numbers 4 to 7 and the "Default" font.
        boldPoint.x = 0;
        boldPoint.y = 0;
        strikePoint.x = 0;
        strikePoint.y = 0;
        underlinePoint.x = 0;
        underlinePoint.y = 0;
        italicPoint.x = 0;
        italicPoint.y = 0;
        colorPoint.x = 0;
        colorPoint.y = 0;
        sizePoint.x = 0;
        sizePoint.y = 0;
        resetPoint.x = 0;
        resetPoint.y = 0;
        fontPoint.x = 0;
        fontPoint.y = 0;
        boldSpan = null;
        underlineSpan = null;
        strikeSpan = null;
        italicSpan = null;
        colorSpan = null;
        sizeSpan = null;
        currentTextSize = defaultTextSize;
        fontSpan = null;
        currentColor = -16777216;
        PaintView2.instance.setfs((short) currentTextSize);
        PaintView2.instance.setColBut(currentColor);
        PaintView2.instance.setbut(4);
        PaintView2.instance.setbut(7);
        PaintView2.instance.setbut(6);
        PaintView2.instance.setbut(5);
        PaintView2.instance
                .setfont("Default");

        boldOn = false;
        italicOn = false;
        strikeOn = false;
        underlineOn = false;
        colorOn = false;
        resetOn = false;
        sizeOn = false;
        fontOn = false;
        // Requests a garbage collection after the span references are dropped.
        System.gc();
    }

    /**
     * Release all held resources to aid in garbage collection
     *
     */
    public void releaseResources() {
        // Drops every reference and recycles the handle bitmap. Afterwards text, layout, the
        // caches and the Points are null, so editing and drawing methods cannot be used until this
        // state is rebuilt. Each cache is cleared in its own try, so one failure does not stop the
        // rest.
        text = null;
        spellChecker = null;
        fontName = null;
        layout = null;
        try {
            sizeCache.clear();
        } catch (Throwable e) {
        }
        sizeCache = null;
        try {
            fontCache.clear();
        } catch (Throwable e) {
        }
        fontCache = null;
        try {
            colorCache.clear();
        } catch (Throwable e) {
        }
        colorCache = null;
        try {
            indentCache.clear();
        } catch (Throwable e) {
        }
        indentCache = null;
        colorSpan = null;
        strikeSpan = null;
        underlineSpan = null;
        boldSpan = null;
        italicSpan = null;
        sizeSpan = null;
        listSpan = null;
        fontSpan = null;
        urlSpan = null;
        superSpan = null;
        subSpan = null;
        boldPoint = null;
        strikePoint = null;
        underlinePoint = null;
        italicPoint = null;
        colorPoint = null;
        sizePoint = null;
        resetPoint = null;
        listPoint = null;
        superPoint = null;
        subPoint = null;
        fontPoint = null;
        try {
            cursorBitmap.recycle();
        } catch (Throwable e) {
        }
        cursorBitmap = null;
        wordBuffer = null;
        appContext = null;
        currentSpchSpan = null;
        layoutInfo = null;
        paint = null;
        destroyDrawingCache();
        System.gc();
    }

    /**
     * Add one indentation level to the whole text
     */
    public void indent() {
        // Get the number of indents in previous text position, increment it
        // and apply the line indent
        if (text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class).length > 0) {
            // The current level is the margin divided by baseTextSize, plus one. Example: a 50 px
            // margin is level 2, so level 3 is attached with a 75 px margin over the whole text.
            short prevIndent = (short) ((text.getSpans(0, text.length(),
                    LeadingMarginSpan.Standard.class))[0].getLeadingMargin(true) / baseTextSize + 1);
            text.removeSpan(text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)[0]);
            if (!indentCache.containsKey(prevIndent)) {
                indentCache.put(prevIndent, new LeadingMarginSpan.Standard(
                        prevIndent * baseTextSize));
            }
            text.setSpan(indentCache.get(prevIndent), 0, text.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The space is inserted and at once deleted, so the text ends unchanged while going
            // through the same span updates as typing and deleting a character.
            insertText(" ");
            deleteChar();
        } // Create the indent span
        else {
            // With no margin yet, level 1 of baseTextSize pixels is attached over the whole text.
            if (!indentCache.containsKey((short) 1)) {
                indentCache
                        .put((short) 1, new LeadingMarginSpan.Standard(baseTextSize));
            }
            text.setSpan(indentCache.get((short) 1), 0, text.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Remove one indentation level from the whole text
     */
    public void outdent() {
        // Get the number of indents in previous text position, decrement it
        // and apply the line indent
        if (text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class).length > 0) {
            // Example: a 50 px margin gives level 1, 25 px; a 25 px margin gives level 0, a span
            // with no margin; a 0 px margin gives -1, so the old span is removed and nothing
            // replaces it. Without any margin span the method does nothing.
            short prevIndent = (short) ((text.getSpans(0, text.length(),
                    LeadingMarginSpan.Standard.class))[0]
                    .getLeadingMargin(true) / baseTextSize - 1);
            text.removeSpan(text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)[0]);
            if (prevIndent >= 0) {
                if (!indentCache.containsKey(prevIndent)) {
                    indentCache.put(prevIndent,
                            new LeadingMarginSpan.Standard(prevIndent
                            * baseTextSize));
                }
                text.setSpan(indentCache.get(prevIndent), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            insertText(" ");
            deleteChar();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // Highlights are drawn before layout.draw, so the text lands on top of the translucent
            // fill; each handle bitmap is centered on its x and hangs from its line's bottom.
            if (selecting) {
                drawSelection(canvas);
                canvas.drawBitmap(cursorBitmap, startX - cursorHalfWidth, startY, null);
                canvas.drawBitmap(cursorBitmap, endX - cursorHalfWidth, endY, null);
            } else {
                if (caretVisible) {
                    // Draw the guideline
                    try {
                        caretX = layout.getPrimaryHorizontal(cursorEnd);
                        endLine = (short) layout.getLineForOffset(cursorEnd);
                        canvas.drawLine(caretX, layout.getLineTop(endLine), caretX,
                                layout.getLineBottom(endLine),
                                PaintShape.guidePaint);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // Draw the cursor
                if (caretShown) {
                    // The caret handle uses dragX and dragY, set by updateCaretPosition, dragCaret
                    // or adjustCaretLine.
                    canvas.drawBitmap(cursorBitmap, dragX - cursorHalfWidth, dragY,
                            null);
                }
            }
            // Draw the layout
            layout.draw(canvas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Insert any characters delivered with the event
        if (event.getCharacters() != null) {
            // Events carrying a character string are inserted one character at a time before the
            // key code is examined.
            String input = event.getCharacters();
            for (int i = 0; i < input.length(); i++) {
                insertText(input.charAt(i) + "");
            }
        }
        // Returning false lets the system handle menu, arrow, left Alt, right Shift and volume
        // keys.
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_ALT_LEFT
                || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Leave navigation and system keys unhandled
            return false;
        } // Editing not started yet: consume the key
        else if (!PaintText.editing2) {
            // Before setLayout has started editing, every other key is swallowed.
            return true;
        } // Editing active. Switch off selections and handle input
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Switch from selecting mode to cursor mode
            if (selecting) {
                // Back steps down one level per press: end the selection, else hide the caret
                // handle, else toggle the soft keyboard.
                selecting = false;
                applySpansAt(cursorEnd, false);
            } // Hide the cursor
            else if (caretShown) {
                caretShown = false;
            } // Toggle the soft keyboard
            else {
                PaintView2.instance.inputManager.toggleSoftInputFromWindow(
                        PaintView2.instance.getWindowToken(),
                        InputMethodManager.SHOW_FORCED, 0);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Handle Deletion
            deleteChar();
            if (caretShown) {
                updateCaretPosition();
            }
        } // Key handling Disabled
        else if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
        } // Perform appropriate key action
        else {
            // Spell Check previous word if any
            if ((char) event.getUnicodeChar() == ' ') {
                if (spellChecker != null) {
                    try {
                        // Beyond 20 characters, only the last 20 before the cursor are searched.
                        // The word starts after the last space, or after the first newline if that
                        // comes later. Example: cursorEnd 30, the only space at buffer index 12
                        // and no newline: indexOf gives -1, so wordOffset becomes 13, the word is
                        // text[23,30) and addSpchSpan(23, 7) marks it.
                        if (cursorEnd > 20) {
                            wordBuffer = text.subSequence(cursorEnd - 20,
                                    cursorEnd).toString();
                            wordOffset = (short) wordBuffer.indexOf("\n");
                            wordStart = (short) wordBuffer.lastIndexOf(" ");
                            if (wordOffset < wordStart) {
                                wordOffset = (short) (wordStart + 1);
                            } else {
                                wordOffset += 1;
                            }
                            wordBuffer = wordBuffer.substring(wordOffset);
                            // One non-letter at each end, such as a quote or comma, is trimmed and
                            // the offset or length adjusted; only one character per end is
                            // removed.
                            if (!Character.isLetter(wordBuffer.charAt(0))) {
                                wordOffset++;
                                wordBuffer = wordBuffer.substring(1);
                            }
                            wordStart = (short) wordBuffer.length();
                            if (!Character.isLetter(wordBuffer
                                    .charAt(wordStart - 1))) {
                                wordStart--;
                                wordBuffer = wordBuffer.substring(0, wordStart);
                            }
                            try {
                                if (spellChecker.isMisspelt(wordBuffer)) {
                                    addSpchSpan(cursorEnd - 20 + wordOffset,
                                            wordStart);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Shorter texts use everything before the cursor. Example: "hello
                            // wrld" with cursorEnd 10: the last space is at 5, so wordStart is 6
                            // and "wrld" is checked and marked with addSpchSpan(6, 4).
                            wordBuffer = text.subSequence(0, cursorEnd).toString();
                            wordStart = (short) (wordBuffer.lastIndexOf(" ") + 1);
                            if (wordStart != 0) {
                                wordBuffer = wordBuffer.substring(wordStart);
                                wordOffset = (short) wordBuffer.length();
                            } else {
                                wordOffset = (short) wordBuffer.length();
                            }
                            if (!Character.isLetter(wordBuffer
                                    .charAt(wordBuffer.length() - 1))) {
                                wordOffset--;
                                wordBuffer = wordBuffer.substring(0, wordOffset);
                            }
                            if (!Character.isLetter(wordBuffer.charAt(0))) {
                                wordStart++;
                                wordBuffer = wordBuffer.substring(1);
                            }
                            try {
                                if (spellChecker.isMisspelt(wordBuffer)) {
                                    addSpchSpan(wordStart, wordBuffer.length());
                                }
                            } catch (Throwable e) {
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // The space is inserted after the check, so the offsets computed above refer to
                // the word as it stood before the space.
                insertText(" ");
                // Auto-period turned on. Increment number of spaces pressed
                if (autoPeriod) {
                    // Second space in a row: with the cursor at n after spaces at n-2 and n-1,
                    // cursorEnd moves to n-2, the period goes in there and insertText leaves the
                    // cursor at n-1; adding 2 moves it to n+1, past both spaces, and deleteChar
                    // removes the second space, leaving a period, one space and the cursor at n.
                    if (++spaceCount == 2) {
                        try {
                            cursorEnd -= 2;
                            insertText(".");
                            cursorEnd += 2;
                            deleteChar();
                            // capitalizeNext is set after deleteChar, because deleteChar runs
                            // applySpansAt, which clears it and also resets spaceCount to 0.
                            if (autoCapitalize) {
                                capitalizeNext = true;
                            }
                        } catch (Throwable e) {
                        }
                    }
                }
                // Handle normal key press and reset number of spaces pressed
            } else if (event.getUnicodeChar() != 0) {
                // Any other printable key ends a run of spaces, and a pending capital is applied
                // to this one character only.
                if (autoPeriod && spaceCount != 0) {
                    spaceCount = 0;
                }
                if (capitalizeNext) {
                    insertText(((char) event.getUnicodeChar() + "").toUpperCase());
                    capitalizeNext = false;
                } else {
                    insertText((char) event.getUnicodeChar() + "");
                }

            }
            // The caret handle follows the new cursorEnd after every handled key.
            if (caretShown) {
                updateCaretPosition();
            }

        }
        return true;

    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        // Repeated or multi-character input arrives as a string; when there is none, false is
        // returned and nothing is inserted.
        String input = event.getCharacters();
        if (input == null) {
            return false;
        }
        for (int i = 0; i < input.length(); i++) {
            insertText(input.charAt(i) + "");
        }
        // Inserted text ends any run of spaces for auto-period.
        if (autoPeriod) {
            spaceCount = 0;
        }
        return true;
    }

    /**
     * Left empty: the selection is kept in cursorStart and cursorEnd, not in the EditText's own
     * selection.
     */
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
    }

    /**
     * While a selection is active touches are ignored here. Otherwise a shown caret handle first
     * gets the touch through startDrag; if that declines, a press under 200 ms counts as a tap, a
     * second tap within 300 ms of the last single tap selects the word, and a single tap moves the
     * cursor, toggling the soft keyboard when it lands on the current position. The touch is
     * always consumed.
     */
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        if (!selecting) {
            // Let a shown cursor handle the touch as a drag first
            if (!caretShown || !startDrag(event.getX(), event.getY())) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastTouchTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((System.currentTimeMillis() - lastTouchTime) < 200) {
                        if (System.currentTimeMillis() - lastTapTime < 300) {
                            selectWord();
                        } else {
                            lastTapTime = System.currentTimeMillis();
                            // Tapping the current cursor position toggles the
                            // soft keyboard
                            if (moveCursorTo(event.getX(), event.getY())) {
                                PaintView2.instance.inputManager.toggleSoftInputFromWindow(
                                        PaintView2.instance.getWindowToken(),
                                        InputMethodManager.SHOW_FORCED, 0);

                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Set the color for newly typed text
     *
     * @param color
     */
    public void setColor(int color) {
        // Only prepares typing: colorSpan is cleared so the next insertText starts a new span in
        // this color at the cursor instead of stretching the old one.
        colorOn = true;
        currentColor = color;
        colorSpan = null;
    }

    /**
     * Apply a color to the current selection
     *
     * @param color
     */
    public void setColorSel(int color) {
        // The selection is first cleared of its color, then given the cached span for this color
        // if that one is not attached elsewhere, else a new span; only a newly cached span is also
        // kept in colorSpan.
        currentColor = color;
        colorSpan = null;
        removeColorSpan();
        if (colorCache.containsKey(currentColor)) {
            Object foreSpan = colorCache.get(currentColor);
            if (text.getSpanStart(foreSpan) == -1) {
                text.setSpan(colorCache.get(currentColor), cursorStart,
                        cursorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                updateSelectionPoints();
                return;
            }
            text.setSpan(new ForegroundColorSpan(currentColor), cursorStart,
                    cursorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            updateSelectionPoints();
            return;
        }
        colorCache.put(currentColor, colorSpan = new ForegroundColorSpan(
                currentColor));
        text.setSpan(colorSpan, cursorStart, cursorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        updateSelectionPoints();

    }

    /**
     * Set the font for newly typed text
     *
     * @param fontName
     */
    public void setTextFamily(String fontName) {
        // "default" in any letter case turns font typing off; any other name gets .ttf appended
        // before it is used for new typeFaceSpans.
        if (fontName.equalsIgnoreCase("default")) {
            fontOn = false;
            fontSpan = null;
        } else {
            fontOn = true;
            this.fontName = fontName + ".ttf";
            fontSpan = null;
        }
    }

    /**
     * Apply a font to the current selection
     *
     * @param font
     */
    public void setTextFamilySel(String font) {
        // styleBusyFlag makes a call made while one is running return at once; finally clears it
        // on every path, including the early returns.
        if (!styleBusyFlag) {
            styleBusyFlag = true;
            try {
                if (font.equalsIgnoreCase("default")) {
                    fontName = "Default";
                    removeFontSpan();
                    updateSelectionPoints();
                    return;
                }
                // The font cache here is keyed by the full name including .ttf.
                font += ".ttf";
                fontName = font;
                removeFontSpan();
                if (fontCache.containsKey(font)) {
                    Object fontObj = fontCache.get(font);
                    if (text.getSpanStart(fontObj) == -1) {
                        text.setSpan(fontCache.get(font), cursorStart,
                                cursorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateSelectionPoints();
                        return;
                    }
                    text.setSpan(new typeFaceSpan(font), cursorStart, cursorEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateSelectionPoints();
                    return;
                }
                fontCache.put(font, fontSpan = new typeFaceSpan(font));
                text.setSpan(fontSpan, cursorStart, cursorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                updateSelectionPoints();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                styleBusyFlag = false;
            }
        }
    }

    /**
     * Apply a text size to the current selection
     *
     * @param textSize
     */
    public void setTextSizeSel(final int textSize) {
        if (!styleBusyFlag) {
            styleBusyFlag = true;
            try {
                currentTextSize = textSize;
                // Choosing the default size only removes size spans from the selection, leaving it
                // without an explicit size span. Errors in this method are swallowed.
                if (textSize == defaultTextSize) {
                    removeSizeSpan();
                    updateSelectionPoints();
                    return;
                }
                removeSizeSpan();
                if (sizeCache.containsKey(textSize)) {
                    Object size = sizeCache.get(textSize);
                    if (text.getSpanStart(size) == -1) {
                        text.setSpan(sizeCache.get(textSize), cursorStart,
                                cursorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateSelectionPoints();
                        return;
                    }
                    text.setSpan(new AbsoluteSizeSpan(textSize), cursorStart,
                            cursorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateSelectionPoints();
                    return;
                }
                sizeCache.put(textSize, sizeSpan = new AbsoluteSizeSpan(
                        textSize));
                text.setSpan(sizeSpan, cursorStart, cursorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                updateSelectionPoints();
            } catch (Throwable e) {
            } finally {
                styleBusyFlag = false;
            }
        }

    }

    /**
     * Set the text size for newly typed text
     *
     * @param size
     */
    public void setTextsize(int size) {
        // Only prepares typing: sizeSpan is cleared so the next insertText starts a new span in
        // this size at the cursor.
        sizeOn = true;
        this.currentTextSize = size;
        sizeSpan = null;
    }

    /**
     * Replace the links in the current selection with a link to url, or
     * only remove them if url is empty
     *
     * @param url
     */
    public void setUrl(String url) {
        if (PaintView.instance.showScene) {
            PaintView.instance.showScene = false;
        }
        url = url.trim();
        // Every link overlapping the selection is removed along with the underline spans inside
        // its range. When a blue color span lies inside a link, removeColorSpan clears color from
        // the selection range, cursorStart to cursorEnd, not from the link's own range.
        for (Object span : text.getSpans(cursorStart, cursorEnd,
                URLSpan.class)) {
            Object[] lastcolorSpans = text.getSpans(text.getSpanStart(span),
                    text.getSpanEnd(span), ForegroundColorSpan.class);
            for (Object color : lastcolorSpans) {
                if (((ForegroundColorSpan) color).getForegroundColor() == Color.BLUE) {
                    removeColorSpan();
                    break;
                }
            }
            for (Object under : text.getSpans(text.getSpanStart(span),
                    text.getSpanEnd(span), UnderlineSpan.class)) {
                text.removeSpan(under);
            }
            text.removeSpan(span);
        }
        // An empty url after trimming only removes links and ends the selection.
        if (url.length() == 0) {
            selecting = false;
            return;
        }
        if (url.indexOf("@") > 0) {
            if (url.indexOf("mailto:") == -1) {
                url = "mailto:" + url;
            }
        } else if (!((url.length() >= 7 && url.substring(0, 7)
                .equalsIgnoreCase("http://")) || (url.length() > 8 && url
                .substring(0, 8).equalsIgnoreCase("https://")))) {
            url = "http://" + url;
        }
        // The link is shown in blue over the same range; no underline span is added here.
        urlSpan = new URLSpan(url);
        text.setSpan(urlSpan, cursorStart, cursorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.BLUE), cursorStart,
                cursorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // urlSpan is cleared once attached, so the field keeps no link span after this call.
        urlSpan = null;
        selecting = false;
    }
}
