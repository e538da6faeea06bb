/*
 * Edits rich text as a list of paragraphs, each held in its own DynamicLayout, and paints those
 * layouts, a caret line, a selection highlight and handle bitmaps itself instead of using the base
 * view's text drawing. setLayouts binds the paragraph list and three parallel lists of heights,
 * tops and spacings, and every editing method keeps the four in step so that hit testing and
 * drawing agree. Typing runs from onKeyDown into insertText, which widens one tracked span per
 * active style a character at a time. applySpansAt reloads that style state from the character
 * before the caret and mirrors it to PptView controls. Selections come from taps and handle drags
 * and can then be restyled, linked, cut, copied or pasted across paragraph boundaries.
 */
package valdeDex;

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
import android.text.Layout;
import android.text.Spannable;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import sibling.Office.pro.SpellChecker;
import sibling.Office.pro.spchSpan;
import sibling.Office.pro.typeFaceSpan;

/**
 * Caret state is selectionEndOffset inside paragraph currentLine. text and currentLayout always
 * name that paragraph's buffer and layout, so every method that changes currentLine rebinds both.
 * A range selection runs from selectionStartOffset in paragraph selectionStartLine to
 * selectionEndOffset in paragraph selectionEndLine.
 */
public class RichTextEditor extends EditText {
    public final int defaultTextSize = 25;
    /**
     * One indent step in px (points): paragraph margins are whole multiples of it.
     */
    public final int unitSize = 25;
    public final byte modeNone = 0;
    public final byte modeOne = 1;
    /**
     * This is read from SlideView.current when the editor is constructed, so SlideView.current
     * must already be set at that point. applySpansAt, clearRange and resetStyles reset it to the
     * same standard size whenever no size span is in force.
     */
    int currentTextSize = SlideView.current.standardTextSize;
    /**
     * Time of the last single tap that moved the caret. onTouchEvent compares the next tap against
     * it to decide whether to select a word.
     */
    private long lastClickTime = 0;
    private short savedOffset = 0;
    /**
     * draw reads this to decide whether to paint the caret line while no selection is shown.
     */
    boolean showCursorLine;
    /**
     * Handle image decoded in the constructor. Half its width centres each handle on its x
     * coordinate. Its height sizes the touch boxes and the finger offset used while dragging.
     */
    private Bitmap pointerBitmap = null;
    /**
     * Scratch copy of the text before the caret, which onKeyDown trims down to the last word when
     * space is pressed.
     */
    String wordBuffer = null;
    /**
     * Start and length of the word in wordBuffer that the space key checks.
     */
    short wordStart;
    short wordOffset;
    /**
     * Misspelling span found under the caret by applySpansAt. Its bounds are copied to spellStart
     * and spellEnd before suggestions are requested for it.
     */
    spchSpan spchSpanCurrent = null;
    /**
     * Start and end handle positions in editor coordinates. x is the caret's horizontal position
     * and y is the bottom of the visual line holding it, so each handle bitmap hangs just below
     * the text. drawSelection also uses cursorX and endCursorX as the partial left and right edges
     * of the highlight.
     */
    private float cursorY;
    private float cursorX;
    private float endCursorY;
    private float endCursorX;
    /**
     * Box the editor sits in. Its bounds.left and bounds.top are added when a caret position is
     * converted to the screen point passed to showSuggestions.
     */
    SelectableShape pageBounds;
    /**
     * Character range of the misspelling span under the caret, within the current paragraph's
     * text.
     */
    short spellStart;
    short spellEnd;
    /**
     * Caret handle position used while handleActive is set. x is at the caret and y at the bottom
     * of the caret's visual line, both in editor coordinates.
     */
    private float handleY;
    private float handleX;
    /**
     * Half the handle bitmap width. Subtracting it from an x coordinate centres the bitmap on that
     * x.
     */
    private float pointerHalfWidth;
    /**
     * True while the single caret handle is shown. draw paints it, and onTouchEvent offers each
     * touch to moveCursorHandle before treating it as a tap.
     */
    volatile boolean handleActive;
    /**
     * lineIndex, startLine, activeLayout, drawIndex, middleIndex, layoutIndex and endLine are
     * scratch fields shared by several methods. None of them carries state from one call to the
     * next, so each read only sees what the last writer left there.
     */
    private int lineIndex;
    private short startLine;
    private Paint paint;
    /**
     * True while a range selection is shown. It switches draw to highlight mode, makes
     * deleteBackward and pasteClipboard act on the range, and makes onTouchEvent drag handles
     * instead of moving the caret.
     */
    volatile boolean selectionActive;
    volatile Layout activeLayout;
    private float lineX;
    /**
     * Thread started by startCursorThread; a new one is created only when none is alive.
     */
    Thread cursorThread;
    // One layout per paragraph; heights, tops and spacings are kept parallel to layouts.
    private volatile ArrayList heights;
    private volatile ArrayList tops;
    private volatile ArrayList spacings;
    private int drawIndex;
    private int middleIndex;
    private int layoutIndex;
    private short endLine;
    /**
     * List style code last chosen through applyStyleCommand, one of 100 to 106, which is passed
     * into each new pptListSpan.
     */
    private byte listType;
    boolean alignActive;
    private float pointerHeight;
    volatile boolean dragged;
    /**
     * Layout of the paragraph that holds the caret. text is always its buffer, and methods that
     * change currentLine reassign both together.
     */
    private volatile DynamicLayout currentLayout;
    volatile ArrayList layouts;
    boolean sizeActive;
    boolean fontActive;
    /**
     * Mutable buffer behind currentLayout. insertText and deleteBackward edit it in place and the
     * DynamicLayout built over it updates itself. Afterwards its height is compared with the
     * cached height to detect a change in line count.
     */
    volatile SpannableStringBuilder text = null;
    protected String currentFontName;
    /**
     * Size argument given to every new pptListSpan made by applyListSpan.
     */
    short defaultListSize = 30;
    /**
     * Time of the last ACTION_DOWN, which onTouchEvent uses to tell a quick tap from a longer
     * press.
     */
    private long lastTapTime;
    Context context;
    /**
     * When set, onKeyDown counts consecutive spaces and turns a double space into a period
     * followed by one space.
     */
    public boolean autoCapitalize;
    /**
     * Number of consecutive spaces typed. Any other character resets it, and so does every
     * applySpansAt call.
     */
    short spaceCount = 0;
    /**
     * When set, the character typed after a double-space period is upper-cased.
     */
    public boolean autoCorrect;
    /**
     * Set after a double space becomes a period. The next typed character is upper-cased and the
     * flag is then cleared.
     */
    boolean capitalizeNext;
    /**
     * Checker used when space is pressed and when a misspelling is under the caret. checkSpelling
     * releases it and starts ConnectThread2. While it is null, the space-key check is skipped.
     */
    public SpellChecker spellChecker = null;
    /**
     * Reused as scratch by onKeyDown: it first holds a space index and then the length of the word
     * being checked.
     */
    short endCursorLine;
    /**
     * Chooses which handle startSelectionDrag moves. It is picked on the first touch of a gesture
     * and swapped when the handles cross.
     */
    private boolean draggingStartHandle;
    /**
     * -16777216 is the int value of Color.BLACK, the colour that the style state falls back to.
     */
    int currentColor = -16777216;
    int noneColor = -1;
    int noneFont = -1;
    /**
     * Each offset is a position within its own paragraph's text, and each line field is a
     * paragraph index into layouts. selectionEndOffset doubles as the caret position in
     * currentLayout when no range is selected. Being short, these fields hold offsets only up to
     * 32767.
     */
    protected short selectionEndOffset;
    public byte alignment;
    protected short selectionStartOffset;
    protected short selectionStartLine;
    private short initialOffset;
    protected short selectionEndLine;
    /**
     * Index of the paragraph holding the caret. It selects the tops entry used by draw and the
     * entries refreshed by updateLayoutHeights.
     */
    int currentLine;
    private boolean superscriptActive;
    private boolean subscriptActive;
    /**
     * List-ending state for insertText. newlineFlag records that the last character typed in a
     * list was a newline. listEndPending is raised when a second newline follows it.
     */
    private boolean listEndPending;
    private boolean newlineFlag;
    /**
     * Range of each tracked span in the current paragraph: x is its start and y its end.
     * insertText grows y by one per character. applySpansAt shrinks y on delete and reloads both
     * values from the text.
     */
    volatile Point boldPoint;
    volatile Point strikePoint;
    volatile Point underlinePoint;
    volatile Point italicPoint;
    volatile Point colorPoint;
    volatile Point sizePoint;
    volatile Point alignPoint;
    volatile Point listPoint;
    volatile Point superscriptPoint;
    volatile Point subscriptPoint;
    volatile Point fontPoint;
    /**
     * Span object currently tracked for each style, or null when typing should start a fresh span
     * at the caret. When non-null, the matching Point holds its range in text.
     */
    volatile ForegroundColorSpan colorSpan;
    volatile AbsoluteSizeSpan sizeSpan;
    volatile UnderlineSpan underlineSpan;
    volatile StrikethroughSpan strikeSpan;
    volatile StyleSpan italicSpan;
    volatile StyleSpan boldSpan;
    volatile typeFaceSpan fontSpan;
    volatile pptListSpan listSpan;
    volatile URLSpan urlSpan;
    SuperscriptSpan superscriptSpan;
    SubscriptSpan subscriptSpan;
    /**
     * Shared span instances made once per editor. A template is reused for a new range only when
     * getSpanStart reports that it is not already on that text. Setting an attached span again
     * moves it rather than adding a second range.
     */
    public final AlignmentSpan.Standard alignLeft;
    public final AlignmentSpan.Standard alignCenter;
    public final AlignmentSpan.Standard alignRight;
    public final StrikethroughSpan strikeSpanTemplate;
    public final UnderlineSpan underlineSpanTemplate;
    public final StyleSpan boldSpanTemplate;
    public final StyleSpan italicSpanTemplate;
    /**
     * Typing-mode flags. While one is set, every character insertText adds is covered by that
     * style's span.
     */
    boolean boldActive;
    boolean italicActive;
    boolean strikeActive;
    boolean underlineActive;
    boolean colorActive;
    /**
     * Span caches keyed by size, font file name, colour and indent level. They let later ranges
     * reuse a span object when that object is not already attached to the paragraph in hand.
     */
    public Hashtable sizeSpanCache;
    public Hashtable fontSpanCache;
    public Hashtable colorSpanCache;
    public HashMap indentSpanCache;
    /**
     * Scratch start of the word inside the 20-character window used by the space-key spell check.
     */
    short wordOffsetB;
    boolean listActive;
    public final SuperscriptSpan superscriptSpanTemplate;
    public final SubscriptSpan subscriptSpanTemplate;
    /**
     * Set once startSelectionDrag has picked a handle for the current gesture. It is cleared on
     * ACTION_UP so that the next press picks a handle again.
     */
    volatile boolean pressed;
    /**
     * Guards setTextFamilySel and setTextSizeSel against a second call while one is running. Their
     * finally blocks reset it, so a return or an exception still releases it.
     */
    private boolean busy = false;
    /**
     * Stops a second paste from starting while one is running. Every exit path, including the
     * catch, clears it.
     */
    boolean pasteInProgress = false;


    /**
     * Builds the editor over an empty EditText, with paintColor as the highlight colour.
     * setLayouts must be called before any editing method, because layouts and the three parallel
     * lists stay null until then.
     */
    public RichTextEditor(Context context, int paintColor) {
        super(context);
        this.context = context;
        // The handle image has to decode, because its width and height are read on the next lines.
        pointerBitmap = BitmapFactory.decodeResource(this.context.getResources(), sibling.Office.pro.R.raw.pointercur);
        pointerHalfWidth = (float) (pointerBitmap.getWidth() / 2);
        pointerHeight = (float) pointerBitmap.getHeight();
        // 0 is InputType.TYPE_NULL, which asks input methods for plain key events. Those events
        // reach onKeyDown.
        setInputType(0);
        // Key, editor-action and touch handling is also routed to helper objects that receive this
        // editor.
        setKeyListener(new EditKeyListener(this));
        setOnEditorActionListener(new EditorActionListener(this));
        setOnTouchListener(new ViewTouchListener(this));
        setSingleLine(false);
        setGravity(Gravity.TOP);
        setLinksClickable(true);
        setFocusable(true);
        setEnabled(true);
        setId(975224);
        // The base caret is hidden because draw paints its own caret line and handles.
        setCursorVisible(false);
        // Sets up the highlight paint used by drawSelection; paint is created here on first use.
        setPaintColor(paintColor);
        // -1 marks that there is no selection start yet; setLayouts later resets the offsets to 0.
        selectionStartOffset = -1;
        savedOffset = 0;
        initialOffset = 0;
        setText("");
        // The Point objects are allocated once and mutated in place afterwards. The reset methods
        // zero their fields rather than replacing them.
        boldPoint = new Point();
        strikePoint = new Point();
        underlinePoint = new Point();
        italicPoint = new Point();
        colorPoint = new Point();
        sizePoint = new Point();
        superscriptPoint = new Point();
        subscriptPoint = new Point();
        alignPoint = new Point();
        listPoint = new Point();
        fontPoint = new Point();
        // In left-to-right text, ALIGN_NORMAL, ALIGN_CENTER and ALIGN_OPPOSITE give left, centre
        // and right alignment. applyStyleCommand uses them for commands 61, 60 and 62.
        alignLeft = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
        alignCenter = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
        alignRight = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
        strikeSpanTemplate = new StrikethroughSpan();
        underlineSpanTemplate = new UnderlineSpan();
        boldSpanTemplate = new StyleSpan(Typeface.BOLD);
        italicSpanTemplate = new StyleSpan(Typeface.ITALIC);
        // All four caches start empty. Entries are added as sizes, fonts, colours and indent
        // levels are first used.
        sizeSpanCache = new Hashtable();
        fontSpanCache = new Hashtable();
        colorSpanCache = new Hashtable();
        indentSpanCache = new HashMap();
        superscriptSpanTemplate = new SuperscriptSpan();
        subscriptSpanTemplate = new SubscriptSpan();
    }

    /**
     * Maps a y coordinate in editor space to the paragraph whose band from tops[i] up to tops[i+1]
     * contains it. A y at or below the last top gives the last paragraph, and a y above the first
     * top gives 0. With tops of 0, 120 and 260, y = 130 gives 1, y = 500 gives 2 and y = -5 gives
     * 0. The walk uses the layoutIndex field, which is left at the index examined last.
     */
    private short lineIndexAt(final float y) {
        layoutIndex = 0;
        while (layoutIndex < layouts.size() - 1) {
            if (((Integer) tops.get(layoutIndex)).intValue() <= y && y < ((Integer) tops
                    .get(layoutIndex + 1)).intValue()) {
                return (short) layoutIndex;
            }
            layoutIndex++;
        }
        // Reached with layoutIndex at the last paragraph when no band between two tops matched.
        if (((Integer) tops.get(layoutIndex)).intValue() <= y) {
            return (short) (layouts.size() - 1);
        }
        return 0;
    }

    /**
     * Marks pos up to pos + length of the current paragraph as misspelt with a new spchSpan
     * flagged SPAN_COMPOSING. applySpansAt finds it later when the caret sits in the word.
     */
    void addSpchSpan(int pos, int length) {
        text.setSpan(new spchSpan(), pos, pos + length, Spanned.SPAN_COMPOSING);
    }

    /**
     * Paints the selection highlight with paint, one rectangle per visual line, each placed by
     * adding the paragraph's top to the line's layout coordinates. The first covered line runs
     * from cursorX to the line's right edge, the last from its left edge to endCursorX, and lines
     * between them are filled in full. Any exception is printed and ends the drawing, so a stale
     * offset only loses part of the highlight.
     */
    private void drawSelection(Canvas c) {
        try {
            // Both ends lie in one paragraph, so each offset is mapped to its visual line inside
            // that paragraph's layout.
            if (selectionStartLine == selectionEndLine) {
                startLine = (short) ((DynamicLayout) layouts
                        .get(selectionStartLine)).getLineForOffset(selectionStartOffset);
                endLine = (short) ((DynamicLayout) layouts
                        .get(selectionStartLine)).getLineForOffset(selectionEndOffset);
                // The selection wraps across lines: the partial first line, the full middle lines
                // and the partial last line are drawn in that order.
                if (startLine != endLine) {
                    startLine = (short) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getLineForOffset(selectionStartOffset);
                    endLine = (short) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getLineForOffset(selectionEndOffset);
                    c.drawRect(cursorX, ((Integer) tops.get(selectionStartLine)).intValue()
                            + ((DynamicLayout) layouts.get(selectionStartLine))
                            .getLineTop(startLine),
                            ((DynamicLayout) layouts.get(selectionStartLine)).getLineRight(startLine),
                            ((Integer) tops.get(selectionStartLine)).intValue()
                                    + ((DynamicLayout) layouts.get(selectionStartLine))
                                    .getLineBottom(startLine), paint);
                    for (int i = startLine + 1; i < endLine; i++) {
                        c.drawRect(
                                ((DynamicLayout) layouts.get(selectionStartLine))
                                        .getLineLeft(i)
                                , ((Integer) tops
                                        .get(selectionStartLine)).intValue()
                                        + ((DynamicLayout) layouts.get(selectionStartLine))
                                        .getLineTop(i),
                                ((DynamicLayout) layouts.get(selectionStartLine))
                                        .getLineRight(i),
                                ((Integer) tops
                                        .get(selectionStartLine)).intValue()
                                        + ((DynamicLayout) layouts.get(selectionStartLine))
                                        .getLineBottom(i),
                                paint);
                    }
                    c.drawRect(((DynamicLayout) layouts.get(selectionStartLine)).getLineLeft(endLine),
                            ((Integer) tops.get(selectionStartLine)).intValue()
                                    + ((DynamicLayout) layouts.get(selectionStartLine)).getLineTop(endLine),
                            endCursorX,
                            ((Integer) tops.get(selectionStartLine)).intValue()
                                    + ((DynamicLayout) layouts.get(selectionStartLine))
                                    .getLineBottom(endLine), paint);
                } else {
                    // Both ends lie on the same visual line, so one box between the two handle x
                    // positions covers it.
                    c.drawRect(cursorX,
                            ((Integer) tops.get(selectionStartLine)).intValue()
                                    + ((DynamicLayout) layouts.get(selectionStartLine))
                                    .getLineTop(startLine), endCursorX,
                            ((Integer) tops.get(selectionStartLine)).intValue()
                                    + ((DynamicLayout) layouts.get(selectionStartLine))
                                    .getLineBottom(startLine), paint);
                }
            } else {
                // The ends lie in different paragraphs. The first paragraph is filled from the
                // start line to its end, every paragraph in between in full, and the end paragraph
                // from its first line up to endCursorX.
                activeLayout = ((Layout) layouts.get(selectionStartLine));
                startLine = (short) activeLayout.getLineForOffset(selectionStartOffset);
                // When the start is on the paragraph's last visual line, there are no further
                // lines in this paragraph to fill.
                if (startLine == activeLayout.getLineCount() - 1) {
                    c.drawRect(cursorX, ((Integer) tops.get(selectionStartLine)).intValue()
                            + activeLayout.getLineTop(startLine),
                            activeLayout.getLineRight(startLine),
                            ((Integer) tops.get(selectionStartLine)).intValue()
                                    + activeLayout.getLineBottom(startLine), paint);
                } else {
                    c.drawRect(cursorX, ((Integer) tops.get(selectionStartLine)).intValue()
                            + activeLayout.getLineTop(startLine),
                            activeLayout.getLineRight(startLine),
                            ((Integer) tops.get(selectionStartLine)).intValue()
                                    + activeLayout.getLineBottom(startLine), paint);
                    // Fills each remaining line of the start paragraph. The loop stops one line
                    // short, and that last line is drawn after it.
                    lineIndex = startLine + 1;
                    if (lineIndex < activeLayout.getLineCount()) {
                        while (lineIndex < activeLayout.getLineCount() - 1) {
                            c.drawRect(activeLayout.getLineLeft(lineIndex),
                                    ((Integer) tops.get(selectionStartLine)).intValue()
                                            + activeLayout.getLineTop(lineIndex),
                                    activeLayout.getLineRight(lineIndex),
                                    ((Integer) tops.get(selectionStartLine)).intValue()
                                            + activeLayout.getLineBottom(lineIndex), paint);
                            lineIndex++;
                        }
                        c.drawRect(activeLayout.getLineLeft(lineIndex),
                                ((Integer) tops.get(selectionStartLine)).intValue()
                                        + activeLayout.getLineTop(lineIndex),
                                activeLayout.getLineRight(lineIndex),
                                ((Integer) tops.get(selectionStartLine)).intValue()
                                        + activeLayout.getLineBottom(lineIndex), paint);
                    }
                }
                // Paragraphs strictly between the two ends are covered completely, line by line.
                for (int i = selectionStartLine + 1; i < selectionEndLine; i++) {
                    activeLayout = ((Layout) layouts.get(i));
                    lineIndex = 0;
                    while (lineIndex < activeLayout.getLineCount() - 1) {
                        c.drawRect(activeLayout.getLineLeft(lineIndex),
                                ((Integer) tops.get(i)).intValue()
                                        + activeLayout.getLineTop(lineIndex),
                                activeLayout.getLineRight(lineIndex),
                                ((Integer) tops.get(i)).intValue()
                                        + activeLayout.getLineBottom(lineIndex), paint);
                        lineIndex++;
                    }
                    c.drawRect(activeLayout.getLineLeft(lineIndex),
                            ((Integer) tops.get(i)).intValue()
                                    + activeLayout.getLineTop(lineIndex),
                            activeLayout.getLineRight(lineIndex),
                            ((Integer) tops.get(i)).intValue()
                                    + activeLayout.getLineBottom(lineIndex), paint);
                }
                // In the end paragraph, lines before the end line are full width and the end line
                // stops at endCursorX.
                activeLayout = ((Layout) layouts.get(selectionEndLine));
                endLine = (short) activeLayout.getLineForOffset(selectionEndOffset);
                lineIndex = 0;
                while (lineIndex < endLine) {
                    c.drawRect(activeLayout.getLineLeft(lineIndex),
                            ((Integer) tops.get(selectionEndLine)).intValue()
                                    + activeLayout.getLineTop(lineIndex),
                            activeLayout.getLineRight(lineIndex),
                            ((Integer) tops.get(selectionEndLine)).intValue()
                                    + activeLayout.getLineBottom(lineIndex), paint);
                    lineIndex++;
                }
                c.drawRect(activeLayout.getLineLeft(endLine),
                        ((Integer) tops.get(selectionEndLine)).intValue()
                                + activeLayout.getLineTop(endLine),
                        endCursorX,
                        ((Integer) tops.get(selectionEndLine)).intValue()
                                + activeLayout.getLineBottom(endLine), paint);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Clamps the caret to the current paragraph's length, then starts a CursorBlinkThread on this
     * editor unless the previous one is still alive, so repeated calls reuse a running thread.
     */
    private void startCursorThread() {
        if (selectionEndOffset > currentLayout.getText().length()) {
            selectionEndOffset = (short) currentLayout.getText().length();
        }
        if (cursorThread == null || !cursorThread.isAlive()) {
            cursorThread = new CursorBlinkThread(this);
            cursorThread.start();
        }
    }

    /**
     * Breaks the current paragraph at the caret. The text after selectionEndOffset moves into a
     * new paragraph inserted right after it. That paragraph gets a DynamicLayout with layout 0's
     * paint, width and extra spacing, and a spacing of SlideView.current.gridPadding. The caret
     * ends on the new paragraph, and the tops of the following paragraphs are rebuilt so draw and
     * hit testing stay in line. Exceptions are printed and leave the lists as far as they got.
     */
    final void splitParagraph() {
        try {
            // The tail is copied with its spans before it is cut, and text is rebound to that
            // copy, which becomes the new paragraph's buffer. For example, 'hello world' split at
            // 5 leaves 'hello' and a new paragraph ' world'. At the end of the text the new
            // paragraph starts empty.
            if (selectionEndOffset != text.length()) {
                CharSequence cs = text.subSequence(selectionEndOffset, text.length());
                text.replace(selectionEndOffset, text.length(), "", 0, 0);
                text = new SpannableStringBuilder(cs);
            } else {
                text = new SpannableStringBuilder();
            }
            // Inserting in the middle of the list: the shrunk paragraph's height and top are
            // refreshed, the new paragraph's top, layout, height and spacing are inserted at the
            // next index, then the tops of every later paragraph are recomputed.
            if (currentLine != layouts.size() - 1) {
                heights.remove(currentLine);
                heights.add(currentLine, Integer.valueOf(currentLayout.getHeight()));
                if (currentLine != 0) {
                    tops.remove(currentLine);
                    tops.add(currentLine, Integer.valueOf(((Integer) tops
                            .get(currentLine - 1)).intValue()
                            + ((DynamicLayout) layouts.get(currentLine - 1)).getHeight()
                            + ((Integer) spacings.get(currentLine - 1)).intValue()));
                }
                currentLine++;
                tops.add(currentLine, Integer.valueOf(((Integer) tops
                        .get(currentLine - 1)).intValue()
                        + currentLayout.getHeight()
                        + ((Integer) spacings.get(currentLine)).intValue()));
                layouts.add(currentLine, currentLayout = new DynamicLayout(text,
                        ((DynamicLayout) layouts.get(0)).getPaint(),
                        ((DynamicLayout) layouts.get(0)).getWidth(), Layout.Alignment.ALIGN_NORMAL,
                        1.0f,
                        ((DynamicLayout) layouts.get(0)).getSpacingAdd(), false));
                heights.add(currentLine, Integer.valueOf(currentLayout.getHeight()));
                spacings.add(currentLine, Integer.valueOf(SlideView.current.gridPadding));
                // Each later top is the previous top plus that paragraph's height and spacing. The
                // loop must run in ascending order because each value reads the one before it.
                layoutIndex = currentLine + 1;
                while (layoutIndex < layouts.size()) {
                    tops.remove(layoutIndex);
                    tops.add(layoutIndex, Integer.valueOf(((Integer)
                            tops.get(layoutIndex - 1)).intValue()
                            + ((DynamicLayout) layouts.get(layoutIndex - 1)).getHeight()
                            + ((Integer) spacings.get(layoutIndex - 1)).intValue()));
                    layoutIndex++;
                }
            } else {
                heights.remove(currentLine);
                heights.add(currentLine, Integer.valueOf(currentLayout.getHeight()));
                if (currentLine != 0) {
                    tops.remove(currentLine);
                    tops.add(currentLine, Integer.valueOf(((Integer)
                            tops.get(currentLine - 1)).intValue()
                            + ((DynamicLayout) layouts.get(currentLine - 1)).getHeight()
                            + ((Integer) spacings.get(currentLine - 1)).intValue()));
                }
                tops.add(Integer.valueOf(((Integer) tops
                        .get(currentLine)).intValue()
                        + currentLayout.getHeight()
                        + ((Integer) spacings.get(currentLine)).intValue()));
                layouts.add(
                        currentLayout = new DynamicLayout(text,
                                ((DynamicLayout) layouts.get(0)).getPaint(),
                                ((DynamicLayout) layouts.get(0)).getWidth(),
                                Layout.Alignment.ALIGN_NORMAL, 1.0f,
                                ((DynamicLayout) layouts.get(0)).getSpacingAdd(), false));
                heights.add(Integer.valueOf(currentLayout.getHeight()));
                spacings.add(Integer.valueOf(SlideView.current.gridPadding));
                currentLine++;
            }
            // Alignment 0 or 1 puts the caret at the start of the new paragraph. 0 also clears
            // every tracked span and the selection, while 1 reloads style state from the new
            // paragraph's first character. Other values leave selectionEndOffset unchanged.
            switch (alignment) {
                case (0): {
                    selectionEndOffset = 0;
                    resetSelectionPoints();
                    break;
                }
                case (1): {
                    selectionEndOffset = 0;
                    applySpansAt(0, false);
                    break;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Refreshes bookkeeping after the current paragraph's height changed: its cached height, its
     * top (paragraph 0 keeps its own), and the top of every later paragraph. Heights of later
     * paragraphs are not re-read, so this suits edits confined to currentLine; updateHeights
     * covers several paragraphs. For example, if paragraph 1 grows from 80 to 110, paragraph 2's
     * top moves down by 30.
     */
    private void updateLayoutHeights() {
        heights.remove(currentLine);
        heights.add(currentLine, Integer.valueOf(currentLayout.getHeight()));
        if (currentLine != 0) {
            tops.remove(currentLine);
            tops.add(currentLine, Integer.valueOf(((Integer)
                    tops.get(currentLine - 1)).intValue()
                    + ((DynamicLayout) layouts.get(currentLine - 1)).getHeight()
                    + ((Integer) spacings.get(currentLine - 1)).intValue()));
        }
        layoutIndex = currentLine + 1;
        while (layoutIndex < layouts.size()) {
            tops.remove(layoutIndex);
            tops.add(layoutIndex, Integer.valueOf(((Integer)
                    tops.get(layoutIndex - 1)).intValue()
                    + ((DynamicLayout) layouts.get(layoutIndex - 1)).getHeight()
                    + ((Integer) spacings.get(layoutIndex - 1)).intValue()));
            layoutIndex++;
        }
    }

    /**
     * Turns the current paragraph into a list of the chosen listType. An existing pptListSpan is
     * removed and replaced. Otherwise, a caret past the paragraph start first splits the paragraph
     * so the list begins at the caret. The new span covers the whole resulting paragraph,
     * listPoint records that range, and listActive makes insertText extend it as the user types.
     */
    private void applyListSpan() {
        // Colours 0 and 1 both have a zero alpha byte, so they are replaced with opaque black
        // before being passed to the list span.
        if (currentColor == 0 || currentColor == 1) {
            currentColor = Color.BLACK;
        }
        if (text.getSpans(0, text.length(), pptListSpan.class).length > 0) {
            text.removeSpan(text.getSpans(0, text.length(), pptListSpan.class)[0]);
        } else if (selectionEndOffset != 0) {
            splitParagraph();
        }
        text.setSpan(listSpan = new pptListSpan(defaultListSize, currentColor, listType, null,
                null,
                currentTextSize, ' ', (short) 0), listPoint.x = 0, listPoint.y = text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        listActive = true;
    }

    /**
     * Removes foreground colour from the selected range while keeping the colour outside it, by
     * trimming, splitting or removing the first ForegroundColorSpan found at each end. Within one
     * paragraph, a span covering the whole range is cut in two: the original object keeps the part
     * before the range, and a new span with the same colour takes the part after it. For example,
     * colour on 2 to 10 minus the range 4 to 7 leaves 2 to 4 and 7 to 10.
     */
    private void clearColorSpans() {
        // Across paragraphs, the start paragraph keeps colour only before the start offset, middle
        // paragraphs lose their first colour span, and the end paragraph keeps colour only after
        // the end offset.
        if (selectionStartLine != selectionEndLine) {
            Object[] tempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts
                    .get(selectionStartLine)).getText()).getSpans(selectionStartOffset,
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).length(), ForegroundColorSpan.class);
            if (tempSpan.length != 0) {
                // A span starting before the selection is cut back to end at the selection start;
                // one starting inside the selection is dropped.
                if (((SpannableStringBuilder) ((DynamicLayout) layouts
                        .get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]) < selectionStartOffset) {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).setSpan(tempSpan[0],
                            ((SpannableStringBuilder) ((DynamicLayout) layouts
                                    .get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]),
                            selectionStartOffset,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).removeSpan(tempSpan[0]);
                }
            }
            middleIndex = selectionStartLine + 1;
            while (middleIndex < selectionEndLine) {
                tempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex))
                        .getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts
                        .get(middleIndex)).getText()).length(), ForegroundColorSpan.class);
                if (tempSpan.length != 0) {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText())
                            .removeSpan(tempSpan[0]);
                }
                middleIndex++;
            }
            tempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                    .getText()).getSpans(0, selectionEndOffset, ForegroundColorSpan.class);
            if (tempSpan.length != 0) {
                // In the end paragraph, a span running past the end offset is moved to start
                // there; one ending inside the selection is dropped.
                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                        .getText()).getSpanEnd(tempSpan[0]) > selectionEndOffset) {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                            .getText()).setSpan(tempSpan[0],
                            selectionEndOffset,
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                                    .getText()).getSpanEnd(tempSpan[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                            .getText()).removeSpan(tempSpan[0]);
                }
            }
        } else {
            Object[] tempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts
                    .get(selectionStartLine)).getText()).getSpans(selectionStartOffset,
                    selectionEndOffset, ForegroundColorSpan.class);
            if (tempSpan.length != 0) {
                // There are four cases, depending on where the span lies relative to the range. A
                // span around the range is split, one over its left edge is trimmed, one over its
                // right edge has its start moved, and one inside it is removed.
                if (((SpannableStringBuilder) ((DynamicLayout) layouts
                        .get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]) < selectionStartOffset) {
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).getSpanEnd(tempSpan[0]) > selectionEndOffset) {
                        // colorPoint.y briefly holds the old end so the right-hand piece can be
                        // recreated after the original span is shortened.
                        colorPoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts
                                .get(selectionStartLine)).getText()).getSpanEnd(tempSpan[0]);
                        ((SpannableStringBuilder) ((DynamicLayout) layouts
                                .get(selectionStartLine)).getText()).setSpan(tempSpan[0],
                                ((SpannableStringBuilder) ((DynamicLayout) layouts
                                        .get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]),
                                selectionStartOffset,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        colorSpan = new ForegroundColorSpan(
                                ((ForegroundColorSpan) tempSpan[0]).getForegroundColor());
                        ((SpannableStringBuilder) ((DynamicLayout) layouts
                                .get(selectionStartLine)).getText()).setSpan(colorSpan,
                                selectionEndOffset,
                                colorPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts
                                .get(selectionStartLine)).getText()).setSpan(tempSpan[0],
                                ((SpannableStringBuilder) ((DynamicLayout) layouts
                                        .get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]),
                                selectionStartOffset,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (((SpannableStringBuilder) ((DynamicLayout) layouts
                        .get(selectionStartLine)).getText()).getSpanEnd(tempSpan[0]) > selectionEndOffset) {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).setSpan(tempSpan[0],
                            selectionEndOffset,
                            ((SpannableStringBuilder) ((DynamicLayout) layouts
                                    .get(selectionStartLine)).getText()).getSpanEnd(tempSpan[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).removeSpan(tempSpan[0]);
                }
            }
        }
    }

    /**
     * Applies the same trimming rules as clearColorSpans to AbsoluteSizeSpan. It runs before a new
     * size is applied, or alone when the standard size is chosen. Within one paragraph, the loop
     * acts on the first span that overlaps the range and returns. A span that starts before the
     * range but ends at or before its start is passed over.
     */
    private void clearSizeSpans() {
        if (selectionStartLine == selectionEndLine) {
            for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts
                    .get(selectionStartLine)).getText()).getSpans(selectionStartOffset, selectionEndOffset, AbsoluteSizeSpan.class)) {
                if (((SpannableStringBuilder) ((DynamicLayout) layouts
                        .get(selectionStartLine)).getText()).getSpanStart(tempSpan) < selectionStartOffset) {
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).getSpanEnd(tempSpan) > selectionStartOffset) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts
                                .get(selectionStartLine)).getText()).getSpanEnd(tempSpan) > selectionEndOffset) {
                            sizePoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts
                                    .get(selectionStartLine)).getText()).getSpanEnd(tempSpan);
                            ((SpannableStringBuilder) ((DynamicLayout) layouts
                                    .get(selectionStartLine)).getText()).setSpan(tempSpan,
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                                            .get(selectionStartLine)).getText()).getSpanStart(tempSpan),
                                    selectionStartOffset,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The right-hand piece gets a new AbsoluteSizeSpan of the same size,
                            // because one span object holds only one range in a given text.
                            sizeSpan = new AbsoluteSizeSpan(((AbsoluteSizeSpan) tempSpan).getSize());
                            ((SpannableStringBuilder) ((DynamicLayout) layouts
                                    .get(selectionStartLine)).getText()).setSpan(sizeSpan,
                                    selectionEndOffset,
                                    sizePoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            return;
                        } else {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts
                                    .get(selectionStartLine)).getText()).setSpan(tempSpan,
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                                            .get(selectionStartLine)).getText()).getSpanStart(tempSpan),
                                    selectionStartOffset,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            return;
                        }
                    }
                } else if (((SpannableStringBuilder) ((DynamicLayout) layouts
                        .get(selectionStartLine)).getText()).getSpanEnd(tempSpan) > selectionEndOffset) {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).setSpan(tempSpan,
                            selectionEndOffset,
                            ((SpannableStringBuilder) ((DynamicLayout) layouts
                                    .get(selectionStartLine)).getText()).getSpanEnd(tempSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return;
                } else {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).removeSpan(tempSpan);
                    return;
                }
            }
        } else {
            // Across paragraphs, the start, middle and end paragraphs are handled as in
            // clearColorSpans.
            Object[] tempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts
                    .get(selectionStartLine)).getText()).getSpans(selectionStartOffset,
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).length(), AbsoluteSizeSpan.class);
            if (tempSpan.length != 0) {
                if (((SpannableStringBuilder) ((DynamicLayout) layouts
                        .get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]) < selectionStartOffset) {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).setSpan(tempSpan[0],
                            ((SpannableStringBuilder) ((DynamicLayout) layouts
                                    .get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]),
                            selectionStartOffset,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).removeSpan(tempSpan[0]);
                }
            }
            middleIndex = selectionStartLine + 1;
            while (middleIndex < selectionEndLine) {
                tempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex))
                        .getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts
                        .get(middleIndex)).getText()).length(), AbsoluteSizeSpan.class);
                if (tempSpan.length != 0) {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText())
                            .removeSpan(tempSpan[0]);
                }
                middleIndex++;
            }
            tempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                    .getText()).getSpans(0, selectionEndOffset, AbsoluteSizeSpan.class);
            if (tempSpan.length != 0) {
                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                        .getText()).getSpanEnd(tempSpan[0]) > selectionEndOffset) {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                            .getText()).setSpan(tempSpan[0],
                            selectionEndOffset,
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                                    .getText()).getSpanEnd(tempSpan[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                            .getText()).removeSpan(tempSpan[0]);
                }
            }
        }
    }

    /**
     * Applies the same trimming rules as clearColorSpans to typeFaceSpan.
     */
    private void clearFontSpans() {
        if (selectionStartLine != selectionEndLine) {
            Object[] tempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts
                    .get(selectionStartLine)).getText()).getSpans(selectionStartOffset,
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).length(), typeFaceSpan.class);
            if (tempSpan.length != 0) {
                if (((SpannableStringBuilder) ((DynamicLayout) layouts
                        .get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]) < selectionStartOffset) {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).setSpan(tempSpan[0],
                            ((SpannableStringBuilder) ((DynamicLayout) layouts
                                    .get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]),
                            selectionStartOffset,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).removeSpan(tempSpan[0]);
                }
            }
            middleIndex = selectionStartLine + 1;
            while (middleIndex < selectionEndLine) {
                tempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex))
                        .getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts
                        .get(middleIndex)).getText()).length(), typeFaceSpan.class);
                if (tempSpan.length != 0) {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText())
                            .removeSpan(tempSpan[0]);
                }
                middleIndex++;
            }
            tempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                    .getText()).getSpans(0, selectionEndOffset, typeFaceSpan.class);
            if (tempSpan.length != 0) {
                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                        .getText()).getSpanEnd(tempSpan[0]) > selectionEndOffset) {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                            .getText()).setSpan(tempSpan[0],
                            selectionEndOffset,
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                                    .getText()).getSpanEnd(tempSpan[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                            .getText()).removeSpan(tempSpan[0]);
                }
            }
        } else {
            Object[] tempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts
                    .get(selectionStartLine)).getText()).getSpans(selectionStartOffset,
                    selectionEndOffset, typeFaceSpan.class);
            if (tempSpan.length != 0) {
                if (((SpannableStringBuilder) ((DynamicLayout) layouts
                        .get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]) < selectionStartOffset) {
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).getSpanEnd(tempSpan[0]) > selectionEndOffset) {
                        fontPoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts
                                .get(selectionStartLine)).getText()).getSpanEnd(tempSpan[0]);
                        ((SpannableStringBuilder) ((DynamicLayout) layouts
                                .get(selectionStartLine)).getText()).setSpan(tempSpan[0],
                                ((SpannableStringBuilder) ((DynamicLayout) layouts
                                        .get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]),
                                selectionStartOffset,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The part after the range gets a new typeFaceSpan carrying the same
                        // fontName.
                        fontSpan = new typeFaceSpan(((typeFaceSpan) tempSpan[0]).fontName);
                        ((SpannableStringBuilder) ((DynamicLayout) layouts
                                .get(selectionStartLine)).getText()).setSpan(fontSpan,
                                selectionEndOffset,
                                fontPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts
                                .get(selectionStartLine)).getText()).setSpan(tempSpan[0],
                                ((SpannableStringBuilder) ((DynamicLayout) layouts
                                        .get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]),
                                selectionStartOffset,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (((SpannableStringBuilder) ((DynamicLayout) layouts
                        .get(selectionStartLine)).getText()).getSpanEnd(tempSpan[0]) > selectionEndOffset) {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).setSpan(tempSpan[0],
                            selectionEndOffset,
                            ((SpannableStringBuilder) ((DynamicLayout) layouts
                                    .get(selectionStartLine)).getText()).getSpanEnd(tempSpan[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionStartLine)).getText()).removeSpan(tempSpan[0]);
                }
            }
        }
    }

    /**
     * Forgets all tracked span ranges and span objects, sets the colour back to black, and
     * collapses the selection to offset 0 in paragraph 0. Typing-mode flags and PptView controls
     * are left alone, so an active style starts a fresh span at the next insert. currentLine is
     * not changed.
     */
    private void resetSelectionPoints() {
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
        alignPoint.x = 0;
        alignPoint.y = 0;
        listPoint.x = 0;
        listPoint.y = 0;
        fontPoint.x = 0;
        fontPoint.y = 0;
        superscriptPoint.x = 0;
        superscriptPoint.y = 0;
        subscriptPoint.x = 0;
        subscriptPoint.y = 0;
        boldSpan = null;
        underlineSpan = null;
        strikeSpan = null;
        italicSpan = null;
        colorSpan = null;
        sizeSpan = null;
        listSpan = null;
        fontSpan = null;
        superscriptSpan = null;
        subscriptSpan = null;
        currentColor = Color.BLACK;
        selectionActive = false;
        handleActive = false;
        selectionStartOffset = selectionEndOffset = selectionStartLine = selectionEndLine = 0;
        System.gc();
    }

    /**
     * Binds the editor to another text box's paragraphs. The four lists are taken from newLayout
     * by reference, so edits here change that LayoutState directly; its starts, ends and flags
     * fields serve as heights, tops and spacings. The caret goes to offset 0 of paragraph 0 and
     * style state is reloaded there. The cursor thread is started and TextBoxElement.editing set
     * only when editing was off. The same LayoutState is returned.
     */
    public LayoutState setLayouts(LayoutState newLayout, SelectableShape pageBounds) {
        this.pageBounds = pageBounds;
        // clearRange runs first, so style state and PptView controls are reset before the new
        // lists are bound.
        clearRange();
        selectionActive = false;
        layouts = newLayout.layouts;
        heights = newLayout.starts;
        tops = newLayout.ends;
        spacings = newLayout.flags;
        selectionStartOffset = selectionEndOffset = selectionStartLine = selectionEndLine = 0;
        currentLine = 0;
        lastTapTime = lastClickTime = 0;
        currentLayout = (DynamicLayout) layouts.get(0);
        text = (SpannableStringBuilder) currentLayout.getText();
        applySpansAt(selectionEndOffset, false);
        if (!TextBoxElement.editing) {
            startCursorThread();
            TextBoxElement.editing = true;
        }
        PptView.instance.requestFocus();
        return newLayout;
    }

    /**
     * Removes every spchSpan from every paragraph and leaves all other spans in place.
     */
    public void clearSpchSpans() {
        for (int i = 0; i < layouts.size(); i++) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) ((DynamicLayout) layouts.get(i))
                    .getText();
            Object[] tempSpan = ssb.getSpans(0, ssb.length(), spchSpan.class);
            for (Object tempSpan1 : tempSpan) {
                ssb.removeSpan(tempSpan1);
            }
        }
    }

    /**
     * Creates paint on first use and sets it up as an anti-aliased fill for the selection
     * highlight.
     */
    public void setPaintColor(int color) {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setColor(color);
        // setAlpha after setColor replaces the colour's own alpha with 155 of 255, roughly 61
        // percent opacity.
        paint.setAlpha(155);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Drops any existing checker, releasing it and ignoring errors from that, then starts a
     * ConnectThread2 with the given point and offset. If creating or starting the thread throws, a
     * toast is shown and spellChecker stays null, which turns off the space-key check in
     * onKeyDown.
     */
    public void checkSpelling(int x, int y, int offset) {
        if (spellChecker != null) {
            try {
                spellChecker.release();
                spellChecker = null;
            } catch (Throwable e) {
            }
        }
        try {
            new ConnectThread2(this, x, y, offset).start();
        } catch (Throwable t) {
            Toast.makeText(context, "An error occured while trying to load the spell check", Toast.LENGTH_LONG)
                    .show();
            spellChecker = null;
        }
    }

    /**
     * Reloads style state from the character just before offset. With isDelete false, it first
     * forgets every tracked span, resets size, colour and font to their defaults, and resets
     * PptView's controls. With isDelete true, it instead shrinks each tracked range by one
     * character. It then walks every span on that one character and sets the matching span, range,
     * flag and PptView control, so the style at the caret follows the text before it.
     */
    public void applySpansAt(int offset, boolean isDelete) {
        // Any caret move or delete ends a run of spaces and cancels a pending capital.
        if (autoCapitalize) {
            spaceCount = 0;
        }
        if (autoCorrect) {
            capitalizeNext = false;
        }
        if (isDelete) {
            // Backspace removed one character inside each tracked range, so its end moves left by
            // one. A range that becomes empty means the style no longer continues at the caret.
            // For example, bold on 3 to 5 after two deletes has y = 3, not above x, and is
            // dropped.
            if (boldSpan != null) {
                boldPoint.y = boldPoint.y - 1;
                if (boldPoint.y <= boldPoint.x) {
                    boldSpan = null;
                    boldActive = false;
                    PptView.instance.setbut(4);
                }
            }
            if (strikeSpan != null) {
                strikePoint.y = strikePoint.y - 1;
                if (strikePoint.y <= strikePoint.x) {
                    strikeSpan = null;
                    strikeActive = false;
                    PptView.instance.setbut(7);
                }
            }
            if (underlineSpan != null) {
                underlinePoint.y = underlinePoint.y - 1;
                if (underlinePoint.y <= underlinePoint.x) {
                    underlineSpan = null;
                    underlineActive = false;
                    PptView.instance.setbut(6);
                }
            }
            if (italicSpan != null) {
                italicPoint.y = italicPoint.y - 1;
                if (italicPoint.y <= italicPoint.x) {
                    italicSpan = null;
                    italicActive = false;
                    PptView.instance.setbut(5);
                }
            }
            if (sizeSpan != null) {
                sizePoint.y = sizePoint.y - 1;
                if (sizePoint.y <= sizePoint.x) {
                    sizeSpan = null;
                    sizeActive = false;
                    currentTextSize = SlideView.current.standardTextSize;
                    PptView.instance.setfs(currentTextSize);
                }
            }
            if (colorSpan != null) {
                colorPoint.y = colorPoint.y - 1;
                if (colorPoint.y <= colorPoint.x) {
                    colorSpan = null;
                    colorActive = false;
                    currentColor = Color.BLACK;
                    PptView.instance.setColBut(Color.BLACK);
                }
            }
            if (listSpan != null) {
                listPoint.y = listPoint.y - 1;
                if (listPoint.y <= listPoint.x) {
                    listSpan = null;
                    listActive = false;
                }
            }
            if (superscriptSpan != null) {
                superscriptPoint.y = superscriptPoint.y - 1;
                if (superscriptPoint.y <= superscriptPoint.x) {
                    superscriptSpan = null;
                    superscriptActive = false;
                    PptView.instance.setbut(247);
                }
            }
            if (subscriptSpan != null) {
                subscriptPoint.y = subscriptPoint.y - 1;
                if (subscriptPoint.y <= subscriptPoint.x) {
                    subscriptSpan = null;
                    subscriptActive = false;
                    PptView.instance.setbut(248);
                }
            }
            if (fontSpan != null) {
                fontPoint.y = fontPoint.y - 1;
                if (fontPoint.y <= fontPoint.x) {
                    fontSpan = null;
                    fontActive = false;
                    PptView.instance.setfont("Default");
                }
            }
        } else {
            // A non-delete move starts from a clean state, and styles come back only from the
            // spans found under the caret below.
            boldSpan = null;
            underlineSpan = null;
            strikeSpan = null;
            italicSpan = null;
            colorSpan = null;
            sizeSpan = null;
            listSpan = null;
            fontSpan = null;
            superscriptSpan = null;
            subscriptSpan = null;
            currentColor = Color.BLACK;
            currentTextSize = SlideView.current.standardTextSize;
            currentFontName = "Default";
            PptView.instance.setfs(currentTextSize);
            PptView.instance.setColBut(Color.BLACK);
            PptView.instance.setbut(4);
            PptView.instance.setbut(7);
            PptView.instance.setbut(6);
            PptView.instance.setbut(5);
            PptView.instance.setbut(247);
            PptView.instance.setbut(248);
            PptView.instance.setbut(61);
            PptView.instance.setfont("Default");
            boldActive = false;
            italicActive = false;
            underlineActive = false;
            strikeActive = false;
            sizeActive = false;
            colorActive = false;
            alignActive = false;
            listActive = false;
            fontActive = false;
            superscriptActive = false;
            subscriptActive = false;
        }
        // Offsets below 1 are raised to 1, so at the start of a paragraph the first character's
        // style is used.
        if (offset < 1) {
            offset = 1;
        }
        // With a selection shown, the character after the caret is read instead. For example,
        // offset 4 queries 4 to 5 rather than 3 to 4.
        if (selectionActive) {
            offset++;
        }
        if (text != null) {
            // getSpans returns every span overlapping the one-character range. If several spans of
            // one type are found, each overwrites the same fields and the last one returned wins.
            for (Object span : text.getSpans(offset - 1, offset, Object.class)) {
                if (span instanceof spchSpan) {
                    try {
                        spchSpanCurrent = (spchSpan) span;
                        // Deleting into a misspelling removes its mark; otherwise the checker is
                        // asked for suggestions for the marked word.
                        if (isDelete) {
                            text.removeSpan(spchSpanCurrent);
                        } else {
                            spellStart = (short) text.getSpanStart(spchSpanCurrent);
                            spellEnd = (short) text.getSpanEnd(spchSpanCurrent);
                            // The popup point converts the middle of the word to screen pixels;
                            // spellStart 10 and spellEnd 16 use the x of offset 13. x is the
                            // horizontal scroll plus the scaled sum of that glyph x and the box's
                            // left edge. y is the paragraph top plus the line bottom, plus
                            // PptView.instance.size (doubled when compact is set), minus the
                            // layout's top padding, plus the box top, all scaled, plus the
                            // vertical scroll.
                            spellChecker.showSuggestions(text.subSequence(spellStart, spellEnd).toString(),
                                    PptView.instance.pageScrollHorizontal.getScrollX()
                                            + (int) (SlideView.current.scale * (
                                            currentLayout.getPrimaryHorizontal(spellStart + (
                                                    spellEnd - spellStart)
                                                    / 2)
                                                    + pageBounds.bounds.left)),
                                    (int) ((((Integer) tops.get(currentLine)).intValue()
                                            + currentLayout.getLineBottom(currentLayout
                                            .getLineForOffset(spellStart))
                                            + (PptView.instance.compact
                                            ? PptView.instance.size * 2 : PptView.instance.size)
                                            + (-currentLayout.getTopPadding())
                                            + pageBounds.bounds.top)
                                            * SlideView.current.scale
                                            + PptView.instance.pageScroll.getScrollY()),
                                    new SpellSuggestionHandler(this));
                        }
                    } catch (Throwable t) {
                        // Any failure here, including a null spellChecker, removes the mark so it
                        // is not tried again.
                        text.removeSpan(span);
                    }
                } else if (span instanceof AbsoluteSizeSpan) {
                    currentTextSize = ((AbsoluteSizeSpan) span).getSize();
                    sizePoint.x = text.getSpanStart(sizeSpan = (AbsoluteSizeSpan) span);
                    sizePoint.y = text.getSpanEnd(sizeSpan);
                    sizeActive = true;
                    PptView.instance.setfs(currentTextSize);
                } else if (span instanceof ForegroundColorSpan) {
                    PptView.instance.setColBut(
                            currentColor = ((ForegroundColorSpan) span).getForegroundColor());
                    colorPoint.x = text.getSpanStart(colorSpan = (ForegroundColorSpan) span);
                    colorPoint.y = text.getSpanEnd(colorSpan);
                    colorActive = true;
                } else if (span instanceof StyleSpan) {
                    // Only plain BOLD and ITALIC styles are tracked; a BOLD_ITALIC span matches
                    // neither test.
                    if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                        boldPoint.x = text.getSpanStart(boldSpan = (StyleSpan) span);
                        boldPoint.y = text.getSpanEnd(boldSpan);
                        boldActive = true;
                        PptView.instance.setbut(0);
                    } else if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                        italicPoint.x = text.getSpanStart(italicSpan = (StyleSpan) span);
                        italicPoint.y = text.getSpanEnd(italicSpan);
                        italicActive = true;
                        PptView.instance.setbut(1);
                    }
                } else if (span instanceof UnderlineSpan) {
                    underlinePoint.x = text
                            .getSpanStart(underlineSpan = (UnderlineSpan) span);
                    underlinePoint.y = text.getSpanEnd(underlineSpan);
                    underlineActive = true;
                    PptView.instance.setbut(2);
                } else if (span instanceof StrikethroughSpan) {
                    strikePoint.x = text.getSpanStart(strikeSpan = (StrikethroughSpan) span);
                    strikePoint.y = text.getSpanEnd(strikeSpan);
                    strikeActive = true;
                    PptView.instance.setbut(3);
                } else if (span instanceof pptListSpan) {
                    listPoint.x = text.getSpanStart(listSpan = (pptListSpan) span);
                    listPoint.y = text.getSpanEnd(listSpan);
                    listActive = true;
                } else if (span instanceof AlignmentSpan.Standard) {
                    // Centre and opposite alignment light their PptView buttons; normal alignment
                    // sends nothing from here.
                    if (((AlignmentSpan.Standard) span).getAlignment()
                            .equals(Layout.Alignment.ALIGN_CENTER)) {
                        PptView.instance.setbut(60);
                    } else if (((AlignmentSpan.Standard) span).getAlignment()
                            .equals(Layout.Alignment.ALIGN_OPPOSITE)) {
                        PptView.instance.setbut(62);
                    }
                } else if (span instanceof SuperscriptSpan) {
                    superscriptActive = true;
                    superscriptPoint.x = text.getSpanStart(superscriptSpan = (SuperscriptSpan) span);
                    superscriptPoint.y = text.getSpanEnd(superscriptSpan);
                    PptView.instance.setbut(245);
                } else if (span instanceof SubscriptSpan) {
                    subscriptActive = true;
                    subscriptPoint.x = text.getSpanStart(subscriptSpan = (SubscriptSpan) span);
                    subscriptPoint.y = text.getSpanEnd(subscriptSpan);
                    PptView.instance.setbut(246);
                } else if (span instanceof typeFaceSpan) {
                    fontActive = true;
                    fontSpan = (typeFaceSpan) span;
                    fontPoint.y = text.getSpanEnd(fontSpan);
                    fontPoint.x = text.getSpanStart(fontSpan);
                    // The font control is given the file name without its .ttf suffix.
                    PptView.instance
                            .setfont(
                                    (currentFontName = fontSpan.fontName).replace(".ttf", ""));
                }
            }
        }
    }

    /**
     * Inserts s at the caret, widens the range of each style whose typing flag is set by one
     * character, and moves the caret one place past it. Heights are refreshed when the paragraph's
     * line count changed. Because ranges and the caret each move by exactly one, callers pass a
     * single character; onKeyDown and onKeyMultiple split longer input. It is synchronized like
     * draw and deleteBackward, which share the caret fields.
     */
    public synchronized void insertText(CharSequence s) {
        try {
            text.insert(selectionEndOffset, s);
            // Spans are EXCLUSIVE_EXCLUSIVE, so inserting at their end does not grow them, and
            // each active range is widened by hand. For example, bold turned on with the caret at
            // 5 starts at (5, 5) and becomes (5, 6); the next character makes it (5, 7).
            if (boldActive) {
                if (boldSpan == null) {
                    // The shared template is used unless it is already attached to this paragraph,
                    // in which case a new StyleSpan is made, since one object holds only one range
                    // per text.
                    if (text.getSpanStart(boldSpanTemplate) == -1) {
                        boldSpan = boldSpanTemplate;
                    } else {
                        boldSpan = new StyleSpan(Typeface.BOLD);
                    }
                    boldPoint.x = selectionEndOffset;
                    boldPoint.y = selectionEndOffset;
                }
                boldPoint.y = boldPoint.y + 1;
                text.setSpan(boldSpan,
                        boldPoint.x, boldPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (italicActive) {
                if (italicSpan == null) {
                    if (text.getSpanStart(italicSpanTemplate) == -1) {
                        italicSpan = italicSpanTemplate;
                    } else {
                        italicSpan = new StyleSpan(Typeface.ITALIC);
                    }
                    italicPoint.x = selectionEndOffset;
                    italicPoint.y = selectionEndOffset;
                }
                italicPoint.y = italicPoint.y + 1;
                text.setSpan(italicSpan,
                        italicPoint.x, italicPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (strikeActive) {
                if (strikeSpan == null) {
                    if (text.getSpanStart(strikeSpanTemplate) == -1) {
                        strikeSpan = strikeSpanTemplate;
                    } else {
                        strikeSpan = new StrikethroughSpan();
                    }
                    strikePoint.x = selectionEndOffset;
                    strikePoint.y = selectionEndOffset;
                }
                strikePoint.y = strikePoint.y + 1;
                text.setSpan(strikeSpan,
                        strikePoint.x, strikePoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (underlineActive) {
                if (underlineSpan == null) {
                    if (text.getSpanStart(underlineSpanTemplate) == -1) {
                        underlineSpan = underlineSpanTemplate;
                    } else {
                        underlineSpan = new UnderlineSpan();
                    }
                    underlinePoint.x = selectionEndOffset;
                    underlinePoint.y = selectionEndOffset;
                }
                underlinePoint.y = underlinePoint.y + 1;
                text.setSpan(underlineSpan,
                        underlinePoint.x, underlinePoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // sizeSpan is taken from sizeSpanCache, or created and cached under currentTextSize. A
            // cached span that is already attached to this text is replaced by a new span of the
            // same size.
            if (sizeActive) {
                if (sizeSpan == null) {
                    if (sizeSpanCache.contains(currentTextSize)) {
                        sizeSpan = (AbsoluteSizeSpan) sizeSpanCache.get(currentTextSize);
                        if (text.getSpanStart(sizeSpan) != -1) {
                            sizeSpan = new AbsoluteSizeSpan(currentTextSize);
                        }
                    } else {
                        sizeSpan = new AbsoluteSizeSpan(currentTextSize);
                        sizeSpanCache.put(currentTextSize, sizeSpan);
                    }
                    sizePoint.x = selectionEndOffset;
                    sizePoint.y = selectionEndOffset;
                }
                sizePoint.y = sizePoint.y + 1;
                text.setSpan(sizeSpan,
                        sizePoint.x, sizePoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Colour follows the same cache rule as size, keyed by currentColor.
            if (colorActive) {
                if (colorSpan == null) {
                    if (colorSpanCache.contains(currentColor)) {
                        colorSpan = (ForegroundColorSpan) colorSpanCache.get(currentColor);
                        if (text.getSpanStart(colorSpan) != -1) {
                            colorSpan = new ForegroundColorSpan(currentColor);
                        }
                    } else {
                        colorSpan = new ForegroundColorSpan(currentColor);
                        colorSpanCache.put(currentColor, colorSpan);
                    }
                    colorPoint.x = selectionEndOffset;
                    colorPoint.y = selectionEndOffset;
                }
                colorPoint.y = colorPoint.y + 1;
                text.setSpan(colorSpan,
                        colorPoint.x, colorPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (listActive) {
                // Two newlines in a row end the list.
                if (listSpan != null && "\n".contentEquals(s)) {
                    if (newlineFlag) {
                        listEndPending = true;
                    } else {
                        newlineFlag = true;
                    }
                } else {
                    newlineFlag = false;
                }
                // Ending a list: the range gives up the first newline, or is removed if nothing
                // remains. List state is cleared, both newlines are deleted, and a new paragraph
                // starts at the caret. For example, 'ab' listed on 0 to 2 becomes 0 to 3 after
                // Enter. A second Enter sets it back to 0 to 2 and moves the caret from 3 to 4 to
                // cover the character just inserted. Two backspaces leave 'ab' with the caret at
                // 2, and splitParagraph opens an empty paragraph.
                if (listEndPending) {
                    listPoint.y = listPoint.y - 1;
                    if (listPoint.y > listPoint.x) {
                        text.setSpan(listSpan,
                                listPoint.x, listPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        text.removeSpan(listSpan);
                    }
                    listActive = false;
                    listSpan = null;
                    listEndPending = false;
                    selectionEndOffset++;
                    deleteBackward();
                    deleteBackward();
                    splitParagraph();
                    // The early return skips the remaining styles and the caret increment, since
                    // the steps above already placed the caret.
                    return;
                } else {
                    listPoint.y = listPoint.y + 1;
                    text.setSpan(listSpan,
                            listPoint.x, listPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            if (fontActive) {
                try {
                    if (fontSpan == null) {
                        // The cache key drops the last four characters of currentFontName, the
                        // .ttf suffix that setTextFamily adds. A name shorter than four
                        // characters, or a null name, throws, and the catch then shows a toast and
                        // switches font typing off.
                        if (fontSpanCache
                                .contains(
                                        currentFontName.substring(0, currentFontName.length() - 4))) {
                            fontSpan = (typeFaceSpan) fontSpanCache
                                    .get(
                                            currentFontName.substring(0,
                                                    currentFontName.length() - 4));
                            if (text.getSpanStart(fontSpan) != -1) {
                                fontSpan = new typeFaceSpan(currentFontName);
                            }
                        } else {
                            fontSpan = new typeFaceSpan(currentFontName);
                            fontSpanCache
                                    .put(
                                            currentFontName.substring(0, currentFontName.length() - 4),
                                            fontSpan);
                        }
                        fontPoint.y = selectionEndOffset;
                        fontPoint.x = selectionEndOffset;
                    }
                    fontPoint.y = fontPoint.y + 1;
                    text.setSpan(fontSpan, fontPoint.x,
                            fontPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Throwable t) {
                    Toast.makeText(context, "Couldn't load fonts", Toast.LENGTH_SHORT).show();
                    fontActive = false;
                }
            }

            if (superscriptActive) {
                if (superscriptSpan == null) {
                    if (text.getSpanStart(superscriptSpanTemplate) == -1) {
                        superscriptSpan = superscriptSpanTemplate;
                    } else {
                        superscriptSpan = new SuperscriptSpan();
                    }
                    superscriptPoint.x = selectionEndOffset;
                    superscriptPoint.y = selectionEndOffset;
                }
                superscriptPoint.y = superscriptPoint.y + 1;
                text.setSpan(superscriptSpan, superscriptPoint.x,
                        superscriptPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (subscriptActive) {
                if (subscriptSpan == null) {
                    if (text.getSpanStart(subscriptSpanTemplate) == -1) {
                        subscriptSpan = subscriptSpanTemplate;
                    } else {
                        subscriptSpan = new SubscriptSpan();
                    }
                    subscriptPoint.x = selectionEndOffset;
                    subscriptPoint.y = selectionEndOffset;
                }
                subscriptPoint.y = subscriptPoint.y + 1;
                text.setSpan(subscriptSpan, subscriptPoint.x,
                        subscriptPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // SlideView.current.ready is cleared after each edit.
            if (SlideView.current.ready)
                SlideView.current.ready = false;
            selectionEndOffset++;
            // A height change means the paragraph wrapped to more or fewer lines, so the tops of
            // later paragraphs must move.
            if (currentLayout.getHeight() != ((Integer) heights.get(currentLine))
                    .intValue()) {
                updateLayoutHeights();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // If text was lost, it is rebound to the current layout's buffer so that the next key
            // still has a target.
            if (text == null) {
                text = (SpannableStringBuilder) currentLayout.getText();
            }
        }
    }

    /**
     * Moves the caret to (x, y) in editor coordinates. It finds the paragraph whose band contains
     * y, switching currentLine and currentLayout only when that paragraph differs, and takes the
     * offset nearest x on the visual line at y minus that paragraph's top. It collapses any
     * selection, rebinds text and reloads style. It returns true when the new offset equals the
     * previous selectionEndOffset, compared as plain numbers even across paragraphs, and false
     * otherwise.
     */
    public boolean setCursorAt(float x, float y) {
        boolean changed = true;
        if (layouts.size() > 1) {
            layoutIndex = 0;
            while (layoutIndex < layouts.size() - 1) {
                if (((Integer) tops.get(layoutIndex)).intValue() <= y && y < ((Integer) tops
                        .get(layoutIndex + 1)).intValue()) {
                    if (currentLayout != layouts.get(layoutIndex)) {
                        currentLine = layoutIndex;
                        currentLayout = (DynamicLayout) layouts.get(currentLine);
                    }
                    break;
                }
                layoutIndex++;
            }
            // No band matched. A y at or below the last top selects the last paragraph, and a y of
            // 0 or less selects the first.
            if (layoutIndex == layouts.size() - 1) {
                if (((Integer) tops.get(layoutIndex)).intValue() <= y) {
                    if (currentLayout != layouts.get(layoutIndex)) {
                        currentLine = layoutIndex;
                        currentLayout = (DynamicLayout) layouts.get(currentLine);
                    }
                } else if (y <= 0.0f && currentLayout != layouts.get(0)) {
                    currentLine = 0;
                    currentLayout = (DynamicLayout) layouts.get(0);
                }
            }
        } else {
            // With one paragraph, that paragraph is always the target.
            currentLayout = (DynamicLayout) layouts.get(0);
        }
        // The paragraph's top is subtracted so that the vertical lookup happens in that layout's
        // own coordinates; the offset is stored as a short.
        selectionStartOffset = (short) currentLayout
                .getOffsetForHorizontal(currentLayout
                        .getLineForVertical((int) (y - ((Integer) tops.get(currentLine)).intValue())), x);
        if (selectionStartOffset != selectionEndOffset) {
            changed = false;
        }
        selectionEndOffset = selectionStartOffset;
        text = (SpannableStringBuilder) currentLayout.getText();
        applySpansAt(selectionEndOffset, false);
        return changed;
    }

    /**
     * Backspace. With a selection, it deletes the range and merges the first and last paragraphs
     * when the range crosses paragraphs. Without one, it deletes the character before the caret,
     * or at a paragraph start joins this paragraph to the previous one. At offset 0 of the first
     * paragraph it does nothing. Exceptions are swallowed, so a failed delete leaves the text and
     * the lists as far as they had been changed.
     */
    public synchronized void deleteBackward() {
        try {
            if (SlideView.current.ready)
                SlideView.current.ready = false;
            if (selectionActive) {
                // Cross-paragraph delete: the start paragraph is cut at the start offset, every
                // paragraph between is dropped, then the end paragraph's text after the end offset
                // is appended with its spans and that paragraph is dropped. For example, deleting
                // from offset 2 of 'abc' to offset 1 of 'de' leaves 'abe'.
                if (selectionStartLine != selectionEndLine) {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine))
                            .getText()).replace(selectionStartOffset,
                            ((DynamicLayout) layouts.get(selectionStartLine)).getText().length(), "");
                    // Removing from the highest index down keeps the lower indices still to be
                    // removed valid. All four lists lose the same index, so they stay parallel.
                    for (int i = selectionEndLine - 1; i > selectionStartLine; i--) {
                        layouts.remove(i);
                        tops.remove(i);
                        heights.remove(i);
                        spacings.remove(i);
                    }
                    // With the middle paragraphs gone, the end paragraph now sits right after the
                    // start paragraph.
                    selectionEndLine = (short) (selectionStartLine + 1);
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine))
                            .getText()).append(((DynamicLayout) layouts.get(selectionEndLine)).getText()
                            .subSequence(selectionEndOffset,
                                    ((DynamicLayout) layouts.get(selectionEndLine)).getText().length()));
                    layouts.remove(selectionEndLine);
                    tops.remove(selectionEndLine);
                    heights.remove(selectionEndLine);
                    spacings.remove(selectionEndLine);
                    selectionEndLine = selectionStartLine;
                    currentLine = selectionEndLine;
                    currentLayout = (DynamicLayout) layouts.get(currentLine);
                } else {
                    try {
                        // The handles may have been dragged past each other, so the offsets are
                        // put in order before the replace.
                        if (selectionStartOffset > selectionEndOffset) {
                            short tempOffset = selectionEndOffset;
                            selectionEndOffset = selectionStartOffset;
                            selectionStartOffset = tempOffset;
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine))
                                .getText()).replace(selectionStartOffset, selectionEndOffset, "");
                    } catch (Throwable e) {
                    }
                }
                selectionEndOffset = selectionStartOffset;
                text = (SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine))
                        .getText();
                // Heights and tops are rebuilt from the start paragraph onward, because removed
                // paragraphs shift everything below them.
                updateHeights(selectionStartLine);
                applySpansAt(selectionEndOffset, false);
                selectionActive = false;
                if (SlideView.current.ready)
                    SlideView.current.ready = false;
                return;
            } else if (selectionEndOffset > 0) {
                // Plain backspace: after one character is removed, applySpansAt with isDelete
                // shrinks every tracked range by one.
                text.delete(selectionEndOffset - 1, selectionEndOffset);
                selectionEndOffset--;
                applySpansAt(selectionEndOffset, true);
                // Only a change in line count moves later paragraphs; otherwise nothing more needs
                // updating.
                if (currentLayout.getHeight() != ((Integer) heights.get(currentLine)).intValue()) {
                    updateLayoutHeights();
                } else {
                    return;
                }
            } else if (currentLine > 0) {
                // Backspace at the start of a paragraph joins it to the previous one.
                currentLayout = (DynamicLayout) layouts.get(currentLine - 1);
                text = (SpannableStringBuilder) currentLayout.getText();
                // The caret lands at the old end of the previous paragraph, where the joined text
                // begins. For example, 'abc' and 'de' with the caret at 0 of 'de' become 'abcde'
                // with the caret at 3.
                selectionEndOffset = (short) text.length();
                // remove returns the dropped layout, whose buffer is appended with its spans; the
                // other three lists then lose the same index.
                text.append(((DynamicLayout) layouts.remove(currentLine)).getText());
                heights.remove(currentLine);
                tops.remove(currentLine);
                spacings.remove(currentLine);
                currentLine--;
                heights.remove(currentLine);
                heights.add(currentLine, Integer.valueOf(currentLayout.getHeight()));
                updateLayoutHeights();
                applySpansAt(selectionEndOffset, true);
                return;
            } else {
                return;
            }
        } catch (Throwable e2) {
            return;
        }
    }

    /**
     * Re-reads the height of every paragraph from startLine to the end and recomputes each top
     * from the one above it; paragraph 0 keeps its top. Call it after any change that adds,
     * removes or resizes paragraphs lying above others. It must go in ascending order because each
     * top reads the previous one. For example, paragraph 0 at 0 with height 100 and spacing 20
     * puts paragraph 1 at 120.
     */
    public void updateHeights(int startLine) {
        for (int i = startLine; i < layouts.size(); i++) {
            heights.remove(i);
            heights.add(i, Integer.valueOf(((DynamicLayout) layouts.get(i)).getHeight()));
            if (i != 0) {
                tops.remove(i);
                tops.add(i, Integer.valueOf(((Integer) tops.get(i - 1)).intValue()
                        + ((DynamicLayout) layouts.get(i - 1)).getHeight()
                        + ((Integer) spacings.get(i - 1)).intValue()));
            }
        }
    }

    /**
     * Handles touches while a selection is shown. The first event of a gesture hit-tests the start
     * handle and then the end handle. Each box reaches from 30 px left of the handle's x to 30 px
     * past its half width, and from 30 px above its y to 30 px below the bitmap. A press on
     * neither returns false. Later events move the chosen handle and recompute its paragraph and
     * offset. It returns true while dragging, and false on a miss or an exception.
     */
    public boolean startSelectionDrag(float x, float y) {
        try {
            // The first event only chooses a handle; it does not move it.
            if (!pressed) {
                if (cursorX + pointerHalfWidth + 30.0f > x && x > cursorX - 30.0f
                        && cursorY + pointerHeight + 30.0f > y && y > cursorY - 30.0f) {
                    draggingStartHandle = true;
                    pressed = true;
                    dragged = true;
                    return true;
                } else if (endCursorX + pointerHalfWidth + 30.0f <= x || x <= endCursorX
                        - 30.0f || endCursorY + pointerHeight + 30.0f <= y || y <= endCursorY - 30.0f) {
                    return false;
                } else {
                    draggingStartHandle = false;
                    pressed = true;
                    dragged = true;
                    return true;
                }
            } else if (selectionStartLine > selectionEndLine || (selectionStartOffset > selectionEndOffset && selectionStartLine == selectionEndLine)) {
                // The handles crossed; swap which one is being dragged.
                if (draggingStartHandle) {
                    selectionStartOffset = selectionEndOffset;
                    selectionStartLine = selectionEndLine;
                    cursorY = endCursorY;
                    cursorX = endCursorX;
                    draggingStartHandle = false;
                } else {
                    selectionEndOffset = selectionStartOffset;
                    selectionEndLine = selectionStartLine;
                    endCursorY = cursorY;
                    endCursorX = cursorX;
                    draggingStartHandle = true;
                }
            }
            if (draggingStartHandle) {
                cursorX = x;
                cursorY = y - pointerHeight / 2.0f;
                selectionStartLine = (short) lineIndexAt(y - pointerHeight / 4.0f);
                selectionStartOffset = (short) ((DynamicLayout) layouts.get(selectionStartLine))
                        .getOffsetForHorizontal(((DynamicLayout) layouts.get(selectionStartLine))
                                .getLineForVertical(((int) cursorY - 3) - ((Integer) tops.get(selectionStartLine)).intValue()), cursorX);
            } else {
                endCursorX = x;
                endCursorY = y - pointerHeight / 2.0f;
                selectionEndLine = lineIndexAt(y - pointerHeight / 4.0f);
                selectionEndOffset = (short) ((DynamicLayout) layouts.get(selectionEndLine))
                        .getOffsetForHorizontal(((DynamicLayout) layouts.get(selectionEndLine))
                                .getLineForVertical(((int) endCursorY - 3) - ((Integer) tops.get(selectionEndLine)).intValue()), endCursorX);
            }
            dragged = true;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Selects the space-delimited word around the caret in the current paragraph. Nothing happens
     * on an empty paragraph, on a space under the caret, or with the caret at the end, where
     * charAt throws. For example, in 'red fox jumps' with the caret at 6, the last earlier space
     * is at 3 and the next at 7, selecting 4 to 7, 'fox'. Newlines and punctuation do not count as
     * boundaries. Handle positions are computed, the caret handle is hidden and the selection
     * shown.
     */
    public void selectWord() {
        try {
            if (text.length() == 0) {
                return;
            }
            if (text.charAt(selectionEndOffset) == ' ') {
                return;
            }
        } catch (Throwable th) {
            return;
        }
        // lastIndexOf returns -1 when no space precedes the caret, which gives a start of 0.
        selectionStartOffset = (short) (text
                .toString()
                .substring(0, selectionEndOffset)
                .lastIndexOf(" ") + 1);
        int nextSpace = text.toString().indexOf(" ", selectionStartOffset);
        if (nextSpace == -1) {
            selectionEndOffset = (short) text.length();
        } else {
            selectionEndOffset = (short) nextSpace;
        }
        selectionStartLine = (short) currentLine;
        selectionEndLine = selectionStartLine;
        updateSelectionPoints();
        if (handleActive) {
            handleActive = false;
        }
        selectionActive = true;
    }

    /**
     * Applies a toolbar command to typing state or to the current paragraph. Codes 0 to 3 turn
     * bold, italic, underline and strikethrough typing on. Codes 4 to 7 turn them off and drop the
     * tracked span, so turning a style back on starts a new range at the caret. 60, 61 and 62
     * replace the paragraph's alignment; 100 to 106 set a list type and apply a list; 107 removes
     * the list. Other codes are ignored.
     */
    public void applyStyleCommand(int command) {
        switch (command) {
            case 0:
                boldActive = true;
                return;
            case 1:
                italicActive = true;
                return;
            case 2:
                underlineActive = true;
                return;
            case 3:
                strikeActive = true;
                return;
            case 4:
                boldActive = false;
                boldSpan = null;
                return;
            case 5:
                italicActive = false;
                italicSpan = null;
                return;
            case 6:
                underlineActive = false;
                underlineSpan = null;
                return;
            case 7:
                strikeActive = false;
                strikeSpan = null;
                return;
            case 60:
                // Alignment spans on the paragraph are removed first so that only one is left. The
                // new span is INCLUSIVE_INCLUSIVE, so it keeps covering text typed at either end.
                // The shared instance can sit on several paragraphs because each buffer records
                // its own range for it.
                for (Object tempSpan :
                        text.getSpans(0, text.length(), AlignmentSpan.Standard.class)) {
                    text.removeSpan(tempSpan);
                }

                text.setSpan(alignCenter, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                PptView.instance.invalidate();
                return;
            case 61:
                for (Object tempSpan :
                        text.getSpans(0, text.length(), AlignmentSpan.Standard.class)) {
                    text.removeSpan(tempSpan);
                }

                text.setSpan(alignLeft, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                PptView.instance.invalidate();
                return;
            case 62:
                for (Object tempSpan :
                        text.getSpans(0, text.length(), AlignmentSpan.Standard.class)) {
                    text.removeSpan(tempSpan);
                }

                text.setSpan(alignRight, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                PptView.instance.invalidate();
                return;
            case 100:
                listType = 100;
                applyListSpan();
                return;
            case 101:
                listType = 101;
                applyListSpan();
                return;
            case 102:
                listType = 102;
                applyListSpan();
                return;
            case 103:
                listType = 103;
                applyListSpan();
                return;
            case 104:
                listType = 104;
                applyListSpan();
                return;
            case 105:
                listType = 105;
                applyListSpan();
                return;
            case 106:
                listType = 106;
                applyListSpan();
                return;
            case 107:
                removeListSpan();
                return;
            default:
                return;
        }
    }

    /**
     * Drags the caret handle. A touch outside a 30 px margin around the handle returns false, so
     * onTouchEvent treats it as a tap. Otherwise the paragraph is found a quarter bitmap height
     * above the finger, and currentLine, currentLayout and text switch if it changed. The handle
     * is centred vertically on the finger, and the caret takes the offset nearest x on the line
     * under the handle top, adjusted by the layout's top padding. It returns true after a move.
     */
    public boolean moveCursorHandle(float x, float y) {
        try {
            if (pointerHalfWidth + handleX + 30.0f <= x || x <= handleX - 30.0f || pointerHeight + handleY + 30.0f <= y || y <= handleY - 30.0f) {
                return false;
            }
            // endLine is reused here as scratch for the paragraph index.
            if ((endLine = lineIndexAt(y - (pointerHeight / 4.0f))) != currentLine) {
                currentLine = endLine;
                currentLayout = (DynamicLayout) layouts.get(currentLine);
                text = (SpannableStringBuilder) currentLayout.getText();
            }
            handleX = x;
            handleY = y - (pointerHeight / 2.0f);
            selectionEndOffset = (short) currentLayout
                    .getOffsetForHorizontal(currentLayout
                            .getLineForVertical(
                                    ((int) handleY - ((Integer) tops.get(currentLine)).intValue())
                                            + currentLayout
                                            .getTopPadding()), handleX);
            PptView.instance.invalidate();
            dragged = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Recomputes both selection handle positions from their offsets. x comes from
     * getPrimaryHorizontal, and y is the paragraph top plus the bottom of the visual line holding
     * the offset, so each handle hangs below its line. It also makes the end paragraph current.
     * Style methods call it after changing spans, because re-wrapping may have moved the text.
     * Exceptions leave the fields partly updated, without any report.
     */
    public void updateHandlePoints() {
        try {
            activeLayout = (Layout) layouts.get(selectionStartLine);
            cursorY = ((Integer) tops.get(selectionStartLine)).intValue()
                    + activeLayout.getLineBottom(activeLayout.getLineForOffset(selectionStartOffset));
            cursorX = activeLayout.getPrimaryHorizontal(selectionStartOffset);
            activeLayout = (Layout) layouts.get(selectionEndLine);
            currentLine = selectionEndLine;
            endCursorY = ((Integer) tops.get(currentLine)).intValue()
                    + activeLayout.getLineBottom(activeLayout.getLineForOffset(selectionEndOffset));
            endCursorX = activeLayout.getPrimaryHorizontal(selectionEndOffset);
        } catch (Exception e) {
        }
    }

    /**
     * Applies or removes bold (0, 4), italic (1, 5), underline (2, 6) or strikethrough (3, 7) on
     * the selected range, then refreshes heights from the start paragraph and both handle
     * positions. Applying widens an existing span of the style where it meets the range, so
     * overlapping bold stays one span. Removing trims, splits or deletes spans as in
     * clearColorSpans. A selection inside one paragraph is handled on its own; a longer one treats
     * its start, middle and end paragraphs separately.
     */
    public void applyStyle(int command) {
        if (SlideView.current.ready)
            SlideView.current.ready = false;
        switch (command) {
            case 0: {
                // One paragraph: the first bold span overlapping the range is widened to the union
                // of its range and the selection. For example, bold on 3 to 6 with the selection 5
                // to 9 becomes 3 to 9. Without such a span, a new one covers exactly the
                // selection.
                if (selectionStartLine == selectionEndLine) {
                    boolean foundBold = false;
                    for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, selectionEndOffset, StyleSpan.class)) {
                        if (((StyleSpan) tempSpan).getStyle() == Typeface.BOLD) {
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan) < selectionStartOffset) {
                                boldPoint.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan);
                            } else {
                                boldPoint.x = selectionStartOffset;
                            }
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan) > selectionEndOffset) {
                                boldPoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan);
                            } else {
                                boldPoint.y = selectionEndOffset;
                            }
                            boldSpan = (StyleSpan) tempSpan;
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(boldSpan, boldPoint.x, boldPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            foundBold = true;
                            updateHeights(selectionStartLine);
                            updateHandlePoints();
                            break;
                        }
                    }
                    if (!foundBold) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(boldSpanTemplate) == -1) {
                            boldSpan = boldSpanTemplate;
                        } else {
                            boldSpan = new StyleSpan(Typeface.BOLD);
                        }
                        boldPoint.x = selectionStartOffset;
                        boldPoint.y = selectionEndOffset;
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(boldSpan, boldPoint.x, boldPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateHeights(selectionStartLine);
                        updateHandlePoints();
                        return;
                    }
                    return;
                }
                // Several paragraphs: in the start paragraph, bold must reach the end of the text,
                // starting from the earlier of the existing span's start and the selection start.
                boldSpan = null;
                for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), StyleSpan.class)) {
                    if (((StyleSpan) tempSpan).getStyle() == Typeface.BOLD) {
                        boldPoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length();
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan) > selectionStartOffset) {
                            boldPoint.x = selectionStartOffset;
                        } else {
                            boldPoint.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan);
                        }
                        boldSpan = (StyleSpan) tempSpan;
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(boldSpan, boldPoint.x, boldPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    }
                }

                if (boldSpan == null) {
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(boldSpanTemplate) == -1) {
                        boldSpan = boldSpanTemplate;
                    } else {
                        boldSpan = new StyleSpan(Typeface.BOLD);
                    }
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(boldSpan, selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Each middle paragraph becomes bold throughout, reusing its first bold span when
                // it has one.
                middleIndex = selectionStartLine + 1;
                while (middleIndex < selectionEndLine) {
                    boldSpan = null;
                    for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), StyleSpan.class)) {
                        if (((StyleSpan) tempSpan).getStyle() == Typeface.BOLD) {
                            boldSpan = (StyleSpan) tempSpan;
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).setSpan(boldSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        }
                    }
                    if (boldSpan == null) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).getSpanStart(boldSpanTemplate) == -1) {
                            boldSpan = boldSpanTemplate;
                        } else {
                            boldSpan = new StyleSpan(Typeface.BOLD);
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).setSpan(boldSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    middleIndex++;
                }
                // In the end paragraph, bold runs from 0 to the later of the existing span's end
                // and the end offset.
                boldSpan = null;
                for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpans(0, selectionEndOffset, StyleSpan.class)) {
                    if (((StyleSpan) tempSpan).getStyle() == Typeface.BOLD) {
                        boldPoint.x = 0;
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan) < selectionEndOffset) {
                            boldPoint.y = selectionEndOffset;
                        } else {
                            boldPoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan);
                        }
                        boldSpan = (StyleSpan) tempSpan;
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(boldSpan, boldPoint.x, boldPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateHeights(selectionStartLine);
                        updateHandlePoints();
                        return;
                    }
                }
                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanStart(boldSpanTemplate) == -1) {
                    boldSpan = boldSpanTemplate;
                } else {
                    boldSpan = new StyleSpan(Typeface.BOLD);
                }
                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(boldSpan, 0, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                updateHeights(selectionStartLine);
                updateHandlePoints();
                return;
            }
            // Italic follows the same rules as bold, with spans matched by Typeface.ITALIC.
            case 1: {
                if (selectionStartLine == selectionEndLine) {
                    boolean foundItalic = false;
                    for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, selectionEndOffset, StyleSpan.class)) {
                        if (((StyleSpan) tempSpan).getStyle() == Typeface.ITALIC) {
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan) < selectionStartOffset) {
                                italicPoint.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan);
                            } else {
                                italicPoint.x = selectionStartOffset;
                            }
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan) > selectionEndOffset) {
                                italicPoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan);
                            } else {
                                italicPoint.y = selectionEndOffset;
                            }
                            italicSpan = (StyleSpan) tempSpan;
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(italicSpan, italicPoint.x, italicPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            foundItalic = true;
                            updateHeights(selectionStartLine);
                            updateHandlePoints();
                            break;
                        }
                    }
                    if (!foundItalic) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(italicSpanTemplate) == -1) {
                            italicSpan = italicSpanTemplate;
                        } else {
                            italicSpan = new StyleSpan(Typeface.ITALIC);
                        }
                        italicPoint.x = selectionStartOffset;
                        italicPoint.y = selectionEndOffset;
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(italicSpan, italicPoint.x, italicPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateHeights(selectionStartLine);
                        updateHandlePoints();
                        return;
                    }
                    return;
                }
                italicSpan = null;
                for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), StyleSpan.class)) {
                    if (((StyleSpan) tempSpan).getStyle() == Typeface.ITALIC) {
                        italicPoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length();
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan) > selectionStartOffset) {
                            italicPoint.x = selectionStartOffset;
                        } else {
                            italicPoint.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan);
                        }
                        italicSpan = (StyleSpan) tempSpan;
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(italicSpan, italicPoint.x, italicPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    }
                }

                if (italicSpan == null) {
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(italicSpanTemplate) == -1) {
                        italicSpan = italicSpanTemplate;
                    } else {
                        italicSpan = new StyleSpan(Typeface.ITALIC);
                    }
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(italicSpan, selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                middleIndex = selectionStartLine + 1;
                while (middleIndex < selectionEndLine) {
                    italicSpan = null;
                    for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), StyleSpan.class)) {
                        if (((StyleSpan) tempSpan).getStyle() == Typeface.ITALIC) {
                            italicSpan = (StyleSpan) tempSpan;
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).setSpan(italicSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        }
                    }
                    if (italicSpan == null) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).getSpanStart(italicSpanTemplate) == -1) {
                            italicSpan = italicSpanTemplate;
                        } else {
                            italicSpan = new StyleSpan(Typeface.ITALIC);
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).setSpan(italicSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    middleIndex++;
                }
                italicSpan = null;
                for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpans(0, selectionEndOffset, StyleSpan.class)) {
                    if (((StyleSpan) tempSpan).getStyle() == Typeface.ITALIC) {
                        italicPoint.x = 0;
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan) < selectionEndOffset) {
                            italicPoint.y = selectionEndOffset;
                        } else {
                            italicPoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan);
                        }
                        italicSpan = (StyleSpan) tempSpan;
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(italicSpan, italicPoint.x, italicPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateHeights(selectionStartLine);
                        updateHandlePoints();
                        return;
                    }
                }
                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanStart(italicSpanTemplate) == -1) {
                    italicSpan = italicSpanTemplate;
                } else {
                    italicSpan = new StyleSpan(Typeface.ITALIC);
                }
                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(italicSpan, 0, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                updateHeights(selectionStartLine);
                updateHandlePoints();
                return;
            }
            // Underline follows the bold rules, but only looks at the first UnderlineSpan that
            // getSpans returns.
            case 2: {
                if (selectionStartLine == selectionEndLine) {
                    Object[] tempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, selectionEndOffset, UnderlineSpan.class);
                    if (tempSpan.length != 0) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]) < selectionStartOffset) {
                            underlinePoint.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]);
                        } else {
                            underlinePoint.x = selectionStartOffset;
                        }
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan[0]) > selectionEndOffset) {
                            underlinePoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan[0]);
                        } else {
                            underlinePoint.y = selectionEndOffset;
                        }
                        underlineSpan = (UnderlineSpan) tempSpan[0];
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(underlineSpan, underlinePoint.x, underlinePoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateHeights(selectionStartLine);
                        updateHandlePoints();
                        return;
                    } else if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(underlineSpanTemplate) == -1) {
                        underlineSpan = underlineSpanTemplate;
                    } else {
                        underlineSpan = new UnderlineSpan();
                    }
                    underlinePoint.x = selectionStartOffset;
                    underlinePoint.y = selectionEndOffset;
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(underlineSpan, underlinePoint.x, underlinePoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateHeights(selectionStartLine);
                    updateHandlePoints();
                    return;
                }
                underlineSpan = null;
                Object[] tempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), UnderlineSpan.class);
                if (tempSpan.length != 0) {
                    underlinePoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length();
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]) > selectionStartOffset) {
                        underlinePoint.x = selectionStartOffset;
                    } else {
                        underlinePoint.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan[0]);
                    }
                    underlineSpan = (UnderlineSpan) tempSpan[0];
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(underlineSpan, underlinePoint.x, underlinePoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (underlineSpan == null) {
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(underlineSpanTemplate) == -1) {
                        underlineSpan = underlineSpanTemplate;
                    } else {
                        underlineSpan = new UnderlineSpan();
                    }
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(underlineSpan, selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                middleIndex = selectionStartLine + 1;
                while (middleIndex < selectionEndLine) {
                    underlineSpan = null;
                    tempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), UnderlineSpan.class);
                    if (tempSpan.length != 0) {
                        underlineSpan = (UnderlineSpan) tempSpan[0];
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).setSpan(underlineSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (underlineSpan == null) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).getSpanStart(underlineSpanTemplate) == -1) {
                            underlineSpan = underlineSpanTemplate;
                        } else {
                            underlineSpan = new UnderlineSpan();
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).setSpan(underlineSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    middleIndex++;
                }
                underlineSpan = null;
                tempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpans(0, selectionEndOffset, UnderlineSpan.class);
                if (tempSpan.length != 0) {
                    underlinePoint.x = 0;
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan[0]) < selectionEndOffset) {
                        underlinePoint.y = selectionEndOffset;
                    } else {
                        underlinePoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan[0]);
                    }
                    underlineSpan = (UnderlineSpan) tempSpan[0];
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(underlineSpan, underlinePoint.x, underlinePoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateHeights(selectionStartLine);
                    updateHandlePoints();
                    return;
                } else if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanStart(underlineSpanTemplate) == -1) {
                    underlineSpan = underlineSpanTemplate;
                } else {
                    underlineSpan = new UnderlineSpan();
                }
                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(underlineSpan, 0, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                updateHeights(selectionStartLine);
                updateHandlePoints();
                return;
            }
            // Strikethrough follows the underline rules, using StrikethroughSpan.
            case 3: {
                if (selectionStartLine == selectionEndLine) {
                    Object[] tempSpan2 = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, selectionEndOffset, StrikethroughSpan.class);
                    if (tempSpan2.length != 0) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan2[0]) < selectionStartOffset) {
                            strikePoint.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan2[0]);
                        } else {
                            strikePoint.x = selectionStartOffset;
                        }
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan2[0]) > selectionEndOffset) {
                            strikePoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan2[0]);
                        } else {
                            strikePoint.y = selectionEndOffset;
                        }
                        strikeSpan = (StrikethroughSpan) tempSpan2[0];
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(strikeSpan, strikePoint.x, strikePoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateHeights(selectionStartLine);
                        updateHandlePoints();
                        return;
                    } else if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(strikeSpanTemplate) == -1) {
                        strikeSpan = strikeSpanTemplate;
                    } else {
                        strikeSpan = new StrikethroughSpan();
                    }
                    strikePoint.x = selectionStartOffset;
                    strikePoint.y = selectionEndOffset;
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(strikeSpan, strikePoint.x, strikePoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateHeights(selectionStartLine);
                    updateHandlePoints();
                    return;
                }
                strikeSpan = null;
                Object[] tempSpan2 = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), StrikethroughSpan.class);
                if (tempSpan2.length != 0) {
                    strikePoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length();
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan2[0]) > selectionStartOffset) {
                        strikePoint.x = selectionStartOffset;
                    } else {
                        strikePoint.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan2[0]);
                    }
                    strikeSpan = (StrikethroughSpan) tempSpan2[0];
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(strikeSpan, strikePoint.x, strikePoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (strikeSpan == null) {
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(strikeSpanTemplate) == -1) {
                        strikeSpan = strikeSpanTemplate;
                    } else {
                        strikeSpan = new StrikethroughSpan();
                    }
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(strikeSpan, selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                middleIndex = selectionStartLine + 1;
                while (middleIndex < selectionEndLine) {
                    strikeSpan = null;
                    tempSpan2 = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), StrikethroughSpan.class);
                    if (tempSpan2.length != 0) {
                        strikeSpan = (StrikethroughSpan) tempSpan2[0];
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).setSpan(strikeSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (strikeSpan == null) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).getSpanStart(strikeSpanTemplate) == -1) {
                            strikeSpan = strikeSpanTemplate;
                        } else {
                            strikeSpan = new StrikethroughSpan();
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).setSpan(strikeSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    middleIndex++;
                }
                strikeSpan = null;
                tempSpan2 = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpans(0, selectionEndOffset, StrikethroughSpan.class);
                if (tempSpan2.length != 0) {
                    strikePoint.x = 0;
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan2[0]) < selectionEndOffset) {
                        strikePoint.y = selectionEndOffset;
                    } else {
                        strikePoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan2[0]);
                    }
                    strikeSpan = (StrikethroughSpan) tempSpan2[0];
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(strikeSpan, strikePoint.x, strikePoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateHeights(selectionStartLine);
                    updateHandlePoints();
                    return;
                } else if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanStart(strikeSpanTemplate) == -1) {
                    strikeSpan = strikeSpanTemplate;
                } else {
                    strikeSpan = new StrikethroughSpan();
                }
                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(strikeSpan, 0, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                updateHeights(selectionStartLine);
                updateHandlePoints();
                return;
            }
            // Removing bold inside one paragraph: the first bold span overlapping the range is
            // split around it, trimmed at one edge or removed, and the method returns after that
            // one span. With no bold span in the range, it returns without refreshing heights or
            // handles.
            case 4: {
                if (selectionStartLine == selectionEndLine) {
                    for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, selectionEndOffset, StyleSpan.class)) {
                        if (((StyleSpan) tempSpan).getStyle() == Typeface.BOLD) {
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan) < selectionStartOffset) {
                                // A bold span that extends past the range on both sides is cut
                                // back to end at the selection start, and a new span covers from
                                // the end offset to the old end, which boldPoint.y holds
                                // meanwhile. For example, bold on 2 to 10 minus 4 to 7 leaves 2 to
                                // 4 and 7 to 10.
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan) > selectionEndOffset) {
                                    boldPoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan);
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan), selectionStartOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(boldSpanTemplate) == -1) {
                                        boldSpan = boldSpanTemplate;
                                    } else {
                                        boldSpan = new StyleSpan(Typeface.BOLD);
                                    }
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(boldSpan, selectionEndOffset, boldPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    updateHeights(selectionStartLine);
                                    updateHandlePoints();
                                    return;
                                }
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan), selectionStartOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                updateHeights(selectionStartLine);
                                updateHandlePoints();
                                return;
                            } else if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan) > selectionEndOffset) {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan, selectionEndOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                updateHeights(selectionStartLine);
                                updateHandlePoints();
                                return;
                            } else {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).removeSpan(tempSpan);
                                updateHeights(selectionStartLine);
                                updateHandlePoints();
                                return;
                            }
                        }
                    }
                    return;
                }
                // Several paragraphs: the start paragraph keeps bold only before the start offset,
                // middle paragraphs lose their first bold span, and the end paragraph keeps bold
                // only after the end offset.
                for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), StyleSpan.class)) {
                    if (((StyleSpan) tempSpan).getStyle() == Typeface.BOLD) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan) < selectionStartOffset) {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan), selectionStartOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).removeSpan(tempSpan);
                        }
                        break;
                    }
                }
                middleIndex = selectionStartLine + 1;
                while (middleIndex < selectionEndLine) {
                    for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), StyleSpan.class)) {
                        if (((StyleSpan) tempSpan).getStyle() == Typeface.BOLD) {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).removeSpan(tempSpan);
                            break;
                        }
                    }
                    middleIndex++;
                }
                for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpans(0, selectionEndOffset, StyleSpan.class)) {
                    if (((StyleSpan) tempSpan).getStyle() == Typeface.BOLD) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan) > selectionEndOffset) {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(tempSpan, selectionEndOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateHeights(selectionStartLine);
                            updateHandlePoints();
                            return;
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).removeSpan(tempSpan);
                        updateHeights(selectionStartLine);
                        updateHandlePoints();
                        return;
                    }
                }
                updateHeights(selectionStartLine);
                updateHandlePoints();
                return;
            }
            // Removing italic mirrors removing bold, with spans matched by Typeface.ITALIC.
            case 5: {
                if (selectionStartLine == selectionEndLine) {
                    for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, selectionEndOffset, StyleSpan.class)) {
                        if (((StyleSpan) tempSpan).getStyle() == Typeface.ITALIC) {
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan) < selectionStartOffset) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan) > selectionEndOffset) {
                                    italicPoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan);
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan), selectionStartOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(italicSpanTemplate) == -1) {
                                        italicSpan = italicSpanTemplate;
                                    } else {
                                        italicSpan = new StyleSpan(Typeface.ITALIC);
                                    }
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(italicSpan, selectionEndOffset, italicPoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    updateHeights(selectionStartLine);
                                    updateHandlePoints();
                                    return;
                                }
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan), selectionStartOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                updateHeights(selectionStartLine);
                                updateHandlePoints();
                                return;
                            } else if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan) > selectionEndOffset) {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan, selectionEndOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                updateHeights(selectionStartLine);
                                updateHandlePoints();
                                return;
                            } else {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).removeSpan(tempSpan);
                                updateHeights(selectionStartLine);
                                updateHandlePoints();
                                return;
                            }
                        }
                    }
                    return;
                }
                for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), StyleSpan.class)) {
                    if (((StyleSpan) tempSpan).getStyle() == Typeface.ITALIC) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan) < selectionStartOffset) {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan), selectionStartOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).removeSpan(tempSpan);
                        }
                        break;
                    }
                }
                middleIndex = selectionStartLine + 1;
                while (middleIndex < selectionEndLine) {
                    for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), StyleSpan.class)) {
                        if (((StyleSpan) tempSpan).getStyle() == Typeface.ITALIC) {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).removeSpan(tempSpan);
                            break;
                        }
                    }
                    middleIndex++;
                }
                for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpans(0, selectionEndOffset, StyleSpan.class)) {
                    if (((StyleSpan) tempSpan).getStyle() == Typeface.ITALIC) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan) > selectionEndOffset) {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(tempSpan, selectionEndOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateHeights(selectionStartLine);
                            updateHandlePoints();
                            return;
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).removeSpan(tempSpan);
                        updateHeights(selectionStartLine);
                        updateHandlePoints();
                        return;
                    }
                }
                updateHeights(selectionStartLine);
                updateHandlePoints();
                return;
            }
            // Removing underline mirrors removing bold, acting on the first UnderlineSpan found in
            // each place.
            case 6: {
                if (selectionStartLine == selectionEndLine) {
                    Object[] tempSpan3 = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, selectionEndOffset, UnderlineSpan.class);
                    if (tempSpan3.length != 0) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan3[0]) < selectionStartOffset) {
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan3[0]) > selectionEndOffset) {
                                underlinePoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan3[0]);
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan3[0], ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan3[0]), selectionStartOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(underlineSpanTemplate) == -1) {
                                    underlineSpan = underlineSpanTemplate;
                                } else {
                                    underlineSpan = new UnderlineSpan();
                                }
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(underlineSpan, selectionEndOffset, underlinePoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                updateHeights(selectionStartLine);
                                updateHandlePoints();
                                return;
                            }
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan3[0], ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan3[0]), selectionStartOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateHeights(selectionStartLine);
                            updateHandlePoints();
                            return;
                        } else if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan3[0]) > selectionEndOffset) {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan3[0], selectionEndOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan3[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateHeights(selectionStartLine);
                            updateHandlePoints();
                            return;
                        } else {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).removeSpan(tempSpan3[0]);
                            updateHeights(selectionStartLine);
                            updateHandlePoints();
                            return;
                        }
                    }
                    return;
                }
                Object[] tempSpan4 = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), UnderlineSpan.class);
                if (tempSpan4.length != 0) {
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan4[0]) < selectionStartOffset) {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan4[0], ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan4[0]), selectionStartOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).removeSpan(tempSpan4[0]);
                    }
                }
                middleIndex = selectionStartLine + 1;
                while (middleIndex < selectionEndLine) {
                    tempSpan4 = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), UnderlineSpan.class);
                    if (tempSpan4.length != 0) {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).removeSpan(tempSpan4[0]);
                    }
                    middleIndex++;
                }
                tempSpan4 = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpans(0, selectionEndOffset, UnderlineSpan.class);
                if (tempSpan4.length != 0) {
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan4[0]) > selectionEndOffset) {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(tempSpan4[0], selectionEndOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan4[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateHeights(selectionStartLine);
                        updateHandlePoints();
                        return;
                    }
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).removeSpan(tempSpan4[0]);
                    updateHeights(selectionStartLine);
                    updateHandlePoints();
                    return;
                }
                updateHeights(selectionStartLine);
                updateHandlePoints();
                return;
            }
            // Removing strikethrough mirrors removing underline, using StrikethroughSpan.
            case 7: {
                if (selectionStartLine == selectionEndLine) {
                    Object[] tempSpan5 = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, selectionEndOffset, StrikethroughSpan.class);
                    if (tempSpan5.length != 0) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan5[0]) < selectionStartOffset) {
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan5[0]) > selectionEndOffset) {
                                strikePoint.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan5[0]);
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan5[0], ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan5[0]), selectionStartOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(strikeSpanTemplate) == -1) {
                                    strikeSpan = strikeSpanTemplate;
                                } else {
                                    strikeSpan = new StrikethroughSpan();
                                }
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(strikeSpan, selectionEndOffset, strikePoint.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                updateHeights(selectionStartLine);
                                updateHandlePoints();
                                return;
                            }
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan5[0], ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan5[0]), selectionStartOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateHeights(selectionStartLine);
                            updateHandlePoints();
                            return;
                        } else if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan5[0]) > selectionEndOffset) {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan5[0], selectionEndOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan5[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateHeights(selectionStartLine);
                            updateHandlePoints();
                            return;
                        } else {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).removeSpan(tempSpan5[0]);
                            updateHeights(selectionStartLine);
                            updateHandlePoints();
                            return;
                        }
                    }
                    return;
                }
                Object[] tempSpan6 = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), StrikethroughSpan.class);
                if (tempSpan6.length != 0) {
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan6[0]) < selectionStartOffset) {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(tempSpan6[0], ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan6[0]), selectionStartOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).removeSpan(tempSpan6[0]);
                    }
                }
                middleIndex = selectionStartLine + 1;
                while (middleIndex < selectionEndLine) {
                    tempSpan6 = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), StrikethroughSpan.class);
                    if (tempSpan6.length != 0) {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).removeSpan(tempSpan6[0]);
                    }
                    middleIndex++;
                }
                tempSpan6 = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpans(0, selectionEndOffset, StrikethroughSpan.class);
                if (tempSpan6.length != 0) {
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan6[0]) > selectionEndOffset) {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(tempSpan6[0], selectionEndOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanEnd(tempSpan6[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateHeights(selectionStartLine);
                        updateHandlePoints();
                        return;
                    }
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).removeSpan(tempSpan6[0]);
                    updateHeights(selectionStartLine);
                    updateHandlePoints();
                    return;
                }
                updateHeights(selectionStartLine);
                updateHandlePoints();
                return;
            }
            default:
                return;
        }
    }

    /**
     * Paints the editor. With a selection shown, it draws the highlight and both handles;
     * otherwise it draws the caret line when showCursorLine is set and the caret handle when
     * handleActive is set. These go first, with the paragraph layouts drawn on top. Paragraph 0
     * sits at the origin and each later one below the previous by its cached height plus spacing,
     * while the caret and highlight use tops, so all three lists must agree. For example, heights
     * 100 and 80 with spacings of 20 put paragraph 1 at 120 and paragraph 2 at 220.
     */
    @Override
    public synchronized void draw(Canvas canvas) {
        try {
            canvas.save();
            if (selectionActive) {
                drawSelection(canvas);
                // Each handle bitmap is centred on its x and hangs below the bottom of its line.
                canvas.drawBitmap(pointerBitmap, cursorX - pointerHalfWidth,
                        cursorY, null);
                canvas.drawBitmap(pointerBitmap, endCursorX - pointerHalfWidth,
                        endCursorY, null);
            } else {
                if (showCursorLine) {
                    try {
                        // The caret line runs from the top to the bottom of the caret's visual
                        // line, offset by the paragraph top.
                        lineX = currentLayout
                                .getPrimaryHorizontal(selectionEndOffset);
                        startLine = (short) currentLayout
                                .getLineForOffset(selectionEndOffset);
                        canvas.drawLine(lineX, ((Integer) tops.get(currentLine)).intValue()
                                + currentLayout.getLineTop(startLine),
                                lineX,
                                ((Integer) tops.get(currentLine)).intValue()
                                        + currentLayout.getLineBottom(startLine), SelectableShape.outlinePaint);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                if (handleActive) {
                    canvas.drawBitmap(pointerBitmap, handleX - pointerHalfWidth,
                            handleY, null);
                }
            }
            ((DynamicLayout) layouts.get(0)).draw(canvas);
            if (layouts.size() > 1) {
                // The inner save and restore undo the accumulated translations, and the outer pair
                // returns the canvas to the caller unchanged.
                canvas.save();
                drawIndex = 1;
                while (drawIndex < layouts.size()) {
                    canvas.translate(0.0f, ((float) ((Integer) spacings
                            .get(drawIndex - 1))
                            .intValue()) + ((float) ((Integer)
                            heights.get(drawIndex - 1)).intValue()));
                    ((DynamicLayout) layouts.get(drawIndex)).draw(canvas);
                    drawIndex++;
                }
                canvas.restore();
            }
            canvas.restore();
        } catch (Throwable t2) {
            t2.printStackTrace();
        }
    }

    /**
     * Computes the handles the same way as updateHandlePoints, but leaves currentLine unchanged
     * and prints any exception. onTouchEvent calls it when a handle is released.
     */
    public void updateSelectionPoints() {
        try {
            cursorX = ((DynamicLayout) layouts.get(selectionStartLine))
                    .getPrimaryHorizontal(selectionStartOffset);
            cursorY = ((Integer) tops.get(selectionStartLine)).intValue()
                    + ((DynamicLayout) layouts.get(selectionStartLine))
                    .getLineBottom(((DynamicLayout) layouts.get(selectionStartLine))
                            .getLineForOffset(selectionStartOffset));
            endCursorX = ((DynamicLayout) layouts.get(selectionEndLine))
                    .getPrimaryHorizontal(selectionEndOffset);
            endCursorY = ((Integer) tops.get(selectionEndLine)).intValue()
                    + ((DynamicLayout) layouts.get(selectionEndLine))
                    .getLineBottom(((DynamicLayout) layouts.get(selectionEndLine))
                            .getLineForOffset(selectionEndOffset));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the caret handle at the caret, with x at its horizontal position and y at the
     * paragraph top plus the bottom of its visual line, then requests a redraw. It is called after
     * typing or deleting while the handle is shown.
     */
    public void updateCursorHandle() {
        try {
            handleX = currentLayout.getPrimaryHorizontal(selectionEndOffset);
            handleY = ((float) ((Integer) tops.get(currentLine))
                    .intValue()) + currentLayout.getLineBottom(currentLayout
                    .getLineForOffset(selectionEndOffset));
            PptView.instance.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Snaps the caret handle onto the text. handleY becomes the bottom of the visual line under it
     * and handleX the x of the nearest character on that line; then the paragraph top is added
     * back and style state is reloaded. handleY stays in paragraph coordinates until that last
     * step, so the second line lookup, 3 px above the line bottom, works in layout space.
     * selectionEndOffset itself is not changed here.
     */
    public void scrollCursorHandle() {
        try {
            handleY = currentLayout
                    .getLineBottom(currentLayout
                            .getLineForVertical(((int) handleY) - ((Integer) tops.get(currentLine)).intValue() + currentLayout.getTopPadding()));
            handleX = currentLayout
                    .getPrimaryHorizontal(currentLayout
                            .getOffsetForHorizontal(currentLayout
                                    .getLineForVertical(((int) handleY) - 3), handleX));
            handleY += ((float) ((Integer) tops.get(currentLine)).intValue());
            applySpansAt(selectionEndOffset, false);
            PptView.instance.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caret offset within the current paragraph.
     */
    public int getSele() {
        return selectionEndOffset;
    }

    /**
     * Returns the target of the first URLSpan overlapping the selection in the start paragraph, or
     * null when there is none.
     */
    public String getUrlName() {
        Object[] URLtempSpan = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, selectionEndOffset, URLSpan.class);
        if (URLtempSpan.length != 0) {
            return ((URLSpan) URLtempSpan[0]).getURL();
        }
        return null;
    }

    /**
     * Removes the first pptListSpan from the current paragraph; listActive and listSpan are left
     * unchanged.
     */
    public void removeListSpan() {
        if (text.getSpans(0, text.length(), pptListSpan.class).length > 0) {
            text.removeSpan(text.getSpans(0, text.length(), pptListSpan.class)[0]);
        }
    }

    /**
     * Copies the selected characters as plain text, without spans, to the system clipboard, then
     * hides the selection. Across paragraphs, the pieces are joined by single spaces and paragraph
     * breaks are dropped. For example, from offset 2 of 'abc' through 'def' to offset 1 of 'gh'
     * gives 'c def g'. Any failure is ignored, and the selection is hidden either way.
     */
    public synchronized void copySelection() {
        if (selectionActive) {
            try {
                String clipText;
                int i;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (selectionStartLine != selectionEndLine) {
                    // The clip text comes from the start paragraph after the start offset, each
                    // whole middle paragraph, and the end paragraph before the end offset.
                    clipText = ((DynamicLayout) layouts.get(selectionStartLine)).getText().toString().substring(selectionStartOffset);
                    for (i = selectionStartLine + 1; i < selectionEndLine; i++) {
                        clipText = new StringBuilder(String.valueOf(clipText)).append(" ").append(((DynamicLayout) layouts.get(i)).getText().toString()).toString();
                    }
                    clipText = new StringBuilder(String.valueOf(clipText)).append(" ").append(((DynamicLayout) layouts.get(selectionEndLine)).getText().toString().substring(0, selectionEndOffset)).toString();
                    clipboard.setPrimaryClip(new ClipData(new ClipDescription("Office Pro", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}), new ClipData.Item(clipText)));
                } else {
                    clipboard.setPrimaryClip(new ClipData(new ClipDescription("Office Pro", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}), new ClipData.Item(((DynamicLayout) layouts.get(selectionEndLine)).getText().subSequence(selectionStartOffset, selectionEndOffset).toString())));
                }
            } catch (Throwable th) {
            }
            selectionActive = false;
            PptView.instance.invalidate();
        }
    }

    /**
     * Pastes the first clipboard item's text at the caret or over the selection. Pasted text keeps
     * whatever spans the clip carries, and no tracked style is widened over it. Heights are
     * refreshed from the earlier of the start paragraph and currentLine, and then style state is
     * reloaded at the new caret. Any exception is swallowed, with pasteInProgress cleared.
     */
    public synchronized void pasteClipboard() {
        try {
            if (!pasteInProgress) {
                pasteInProgress = true;
                if (SlideView.current.ready) {
                    SlideView.current.ready = false;
                }
                // getPrimaryClip returns null when the clipboard is empty, which throws here and
                // lands in the catch; getText is null for an item without text, which returns
                // early.
                CharSequence Text = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText();
                if (Text == null) {
                    pasteInProgress = false;
                    return;
                }
                int i;
                if (selectionActive) {
                    // Across paragraphs, the pasted text goes between the cut start paragraph and
                    // the tail of the end paragraph. The caret is set to the end of the merged
                    // paragraph, after that tail.
                    if (selectionStartLine != selectionEndLine) {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine))
                                .getText()).replace(selectionStartOffset,
                                ((DynamicLayout) layouts.get(selectionStartLine)).getText().length(), "");
                        for (i = selectionEndLine - 1; i > selectionStartLine; i--) {
                            layouts.remove(i);
                            tops.remove(i);
                            heights.remove(i);
                            spacings.remove(i);
                        }
                        selectionEndLine = (short) (selectionStartLine + 1);
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine))
                                .getText()).append(Text);
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine))
                                .getText()).append(
                                ((DynamicLayout) layouts.get(selectionEndLine)).getText().subSequence(
                                        selectionEndOffset, ((DynamicLayout) layouts.get(selectionEndLine)).getText().length()));
                        selectionEndOffset = (short) (
                                (SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length();
                        layouts.remove(selectionEndLine);
                        tops.remove(selectionEndLine);
                        heights.remove(selectionEndLine);
                        spacings.remove(selectionEndLine);
                        selectionEndLine = selectionStartLine;
                        currentLine = selectionEndLine;
                        currentLayout = (DynamicLayout) layouts.get(currentLine);
                    } else {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine))
                                .getText()).replace(selectionStartOffset, selectionEndOffset, Text);
                        // Within one paragraph, the caret goes right after the pasted text. For
                        // example, replacing 2 to 5 with a 4-character clip puts the caret at 6.
                        selectionEndOffset = (short) (selectionStartOffset + Text.length());
                    }
                    text = (SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine))
                            .getText();
                    selectionActive = false;
                } else {
                    // Without a selection, the text is inserted at the caret and the caret moved
                    // past it. Spans already in the paragraph grow over it or not according to
                    // their own flags.
                    text.insert(selectionEndOffset, Text);
                    selectionEndOffset += Text.length();
                }
                // Math.min covers both paths: the start paragraph after pasting over a selection,
                // and currentLine after a plain insert.
                updateHeights(Math.min(selectionStartLine, currentLine));
                applySpansAt(selectionEndOffset, false);
                PptView.instance.invalidate();
                pasteInProgress = false;
            }
        } catch (Throwable th) {
            pasteInProgress = false;
        }
    }

    /**
     * Copies the selection to the clipboard the way copySelection does and removes it the way
     * deleteBackward does, then reloads style state at the start and hides the selection. There is
     * no catch here, so an exception reaches the caller.
     */
    public synchronized void cutSelection() {
        if (selectionActive) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            int i;
            String clipText;
            if (selectionStartLine != selectionEndLine) {
                // Each paragraph's text is read into the clip before that paragraph is cut or
                // removed, so the order of the steps matters.
                clipText = ((DynamicLayout) layouts.get(selectionStartLine)).getText().toString().substring(selectionStartOffset);
                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).replace(selectionStartOffset, ((DynamicLayout) layouts.get(selectionStartLine)).getText().length(), "");
                for (i = selectionStartLine + 1; i < selectionEndLine; i++) {
                    clipText = new StringBuilder(String.valueOf(clipText)).append(" ").append(((DynamicLayout) layouts.get(i)).getText().toString()).toString();
                }
                for (i = selectionEndLine - 1; i > selectionStartLine; i--) {
                    layouts.remove(i);
                    tops.remove(i);
                    heights.remove(i);
                    spacings.remove(i);
                }
                selectionEndLine = (short) (selectionStartLine + 1);
                clipText = new StringBuilder(String.valueOf(clipText)).append(" ").append(((DynamicLayout) layouts.get(selectionEndLine)).getText().toString().substring(0, selectionEndOffset)).toString();
                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).append(((DynamicLayout) layouts.get(selectionEndLine)).getText().subSequence(selectionEndOffset, ((DynamicLayout) layouts.get(selectionEndLine)).getText().length()));
                layouts.remove(selectionEndLine);
                tops.remove(selectionEndLine);
                heights.remove(selectionEndLine);
                spacings.remove(selectionEndLine);
                selectionEndLine = selectionStartLine;
                currentLine = selectionEndLine;
                clipboard.setPrimaryClip(new ClipData(new ClipDescription("Office Pro", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}), new ClipData.Item(clipText)));
                currentLayout = (DynamicLayout) layouts.get(currentLine);
            } else {
                clipboard.setPrimaryClip(new ClipData(new ClipDescription("Office Pro", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}), new ClipData.Item(((DynamicLayout) layouts.get(selectionEndLine)).getText().subSequence(selectionStartOffset, selectionEndOffset).toString())));
                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).replace(selectionStartOffset, selectionEndOffset, "");
            }
            selectionEndOffset = selectionStartOffset;
            text = (SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText();
            updateHeights(selectionStartLine);
            applySpansAt(selectionEndOffset, false);
            selectionActive = false;
            PptView.instance.invalidate();
            if (SlideView.current.ready) {
                SlideView.current.ready = false;
            }
        }
    }

    /**
     * Full reset, run when a text box is bound. It forgets tracked spans, returns size, colour,
     * font and the PptView controls to their defaults, and turns off every typing flag including
     * list, size and font. It also collapses the selection, hides the caret handle and puts the
     * caret at paragraph 0, offset 0.
     */
    public void clearRange() {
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
        alignPoint.x = 0;
        alignPoint.y = 0;
        listPoint.x = 0;
        listPoint.y = 0;
        fontPoint.x = 0;
        fontPoint.y = 0;
        superscriptPoint.x = 0;
        superscriptPoint.y = 0;
        subscriptPoint.x = 0;
        subscriptPoint.y = 0;
        boldSpan = null;
        underlineSpan = null;
        strikeSpan = null;
        italicSpan = null;
        colorSpan = null;
        sizeSpan = null;
        listSpan = null;
        fontSpan = null;
        superscriptSpan = null;
        subscriptSpan = null;
        currentTextSize = SlideView.current.standardTextSize;
        PptView.instance.setfs(currentTextSize);
        currentColor = Color.BLACK;
        PptView.instance.setColBut(Color.BLACK);
        PptView.instance.setbut(4);
        PptView.instance.setbut(7);
        PptView.instance.setbut(6);
        PptView.instance.setbut(5);
        PptView.instance.setbut(61);
        PptView.instance.setbut(248);
        PptView.instance.setbut(247);
        PptView.instance.setfont("Default");
        boldActive = false;
        italicActive = false;
        strikeActive = false;
        underlineActive = false;
        selectionActive = false;
        handleActive = false;
        selectionStartOffset = selectionEndOffset = selectionStartLine = selectionEndLine = 0;
        currentLine = 0;
        colorActive = false;
        alignActive = false;
        listActive = false;
        listEndPending = false;
        sizeActive = false;
        fontActive = false;
        System.gc();
    }

    /**
     * Resets character styles to defaults like clearRange, but leaves the caret, the selection,
     * list state, and superscript and subscript state untouched.
     */
    public void resetStyles() {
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
        alignPoint.x = 0;
        alignPoint.y = 0;
        fontPoint.x = 0;
        fontPoint.y = 0;
        boldSpan = null;
        underlineSpan = null;
        strikeSpan = null;
        italicSpan = null;
        colorSpan = null;
        sizeSpan = null;
        currentTextSize = SlideView.current.standardTextSize;
        fontSpan = null;
        currentColor = Color.BLACK;
        PptView.instance.setfs(currentTextSize);
        PptView.instance.setColBut(Color.BLACK);
        PptView.instance.setbut(4);
        PptView.instance.setbut(7);
        PptView.instance.setbut(6);
        PptView.instance.setbut(5);
        PptView.instance.setfont("Default");
        boldActive = false;
        italicActive = false;
        strikeActive = false;
        underlineActive = false;
        colorActive = false;
        alignActive = false;
        sizeActive = false;
        fontActive = false;
        System.gc();
    }

    /**
     * Raises the current paragraph's indent by one 25 px step. The level is the first-line margin
     * divided by 25, plus one. The old span is replaced by a cached LeadingMarginSpan.Standard for
     * the new level, set INCLUSIVE_INCLUSIVE over the whole paragraph so typed text stays inside
     * it. For example, a 50 px margin is level 2, so the new span is level 3 at 75 px. A paragraph
     * with no indent gets level 1.
     */
    public void increaseIndent() {
        if (text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class).length > 0) {
            LeadingMarginSpan.Standard tempMargin = text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)[0];
            short leadingMargin = (short) ((tempMargin.getLeadingMargin(true) / 25) + 1);
            text.removeSpan(text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)[0]);
            // The keys are Short, and leadingMargin is a short, so it autoboxes to Short and finds
            // entries stored by earlier calls.
            if (!indentSpanCache.containsKey(leadingMargin)) {
                indentSpanCache.put(Short.valueOf(leadingMargin), new LeadingMarginSpan.Standard(leadingMargin * 25));
            }
            text.setSpan(indentSpanCache.get(leadingMargin), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Typing and deleting a space runs the height and top bookkeeping of insertText and
            // deleteBackward after the margin change.
            insertText(" ");
            deleteBackward();
        } else {
            // The cast makes the literal box to Short; a plain 1 would box to Integer and never
            // match a stored key.
            if (!indentSpanCache.containsKey((short) 1)) {
                indentSpanCache.put((short) 1, new LeadingMarginSpan.Standard(25));
            }
            text.setSpan(indentSpanCache.get((short) 1), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            updateLayoutHeights();
        }
    }

    /**
     * Lowers the indent by one 25 px step. From level 1 it sets a zero margin. From zero, or any
     * margin under 25 px, the level becomes -1 and the span is just removed. A paragraph with no
     * indent span is left unchanged.
     */
    public void decreaseIndent() {
        if (text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class).length > 0) {
            LeadingMarginSpan.Standard tempMargin = text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)[0];
            short leadingMargin = (short) ((tempMargin.getLeadingMargin(true) / 25) - 1);
            text.removeSpan(text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)[0]);
            // A negative level means the old span is removed and no new one is set.
            if (leadingMargin >= 0) {
                if (!indentSpanCache.containsKey(leadingMargin)) {
                    indentSpanCache.put(Short.valueOf(leadingMargin), new LeadingMarginSpan.Standard(leadingMargin * 25));
                }
                text.setSpan(indentSpanCache.get(leadingMargin), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            insertText(" ");
            deleteBackward();
        }
    }

    /**
     * Handles key events and is the main typing path. Back clears the selection, or else hides the
     * caret handle, or else toggles the soft keyboard. DEL deletes backward, and a key with a
     * character is inserted, with a spell check of the finished word when the key is space. While
     * TextBoxElement.editing is false, keys are consumed without effect. Apart from the system
     * keys listed, every event is consumed and a redraw is posted.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // getCharacters is non-null only for ACTION_MULTIPLE events that carry a character
            // string.
            String s = event.getCharacters();
            if (s == null) {
                // Menu, the D-pad, left Alt, right Shift and the volume
                // keys are left to the system.
                if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT
                        || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    return false;
                }
                if (!TextBoxElement.editing) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (selectionActive) {
                        selectionActive = false;
                        applySpansAt(selectionEndOffset, false);
                        PptView.instance.invalidate();
                    } else if (handleActive) {
                        handleActive = false;
                        PptView.instance.invalidate();
                    } else {
                        PptView.instance.inputMethod.toggleSoftInputFromWindow(PptView.instance.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // The delete key acts as backspace.
                    deleteBackward();
                    if (handleActive) {
                        updateCursorHandle();
                    }
                    PptView.instance.postInvalidate();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
                    // Left Shift is consumed and does nothing.
                    return true;
                } else if (event.getUnicodeChar() != 0) { // a key without a character inserts nothing
                    if (((char) event.getUnicodeChar()) == ' ') {
                        // Mark the word just finished when the spell checker reports it.
                        if (spellChecker != null) {
                            try {
                                // Long paragraphs: only the 20 characters before the caret are
                                // scanned. The word starts after the last space, unless the
                                // window's first newline comes later. One leading and one trailing
                                // non-letter are dropped. For example, caret 30 with the window
                                // 'said it to the sirr.' has its last space at 14, so the word
                                // 'sirr.' starts at 15, is trimmed to 'sirr', and is marked from
                                // 25 to 29.
                                if (selectionEndOffset > 20) {
                                    wordBuffer = text.subSequence(selectionEndOffset - 20, selectionEndOffset).toString();
                                    wordOffsetB = (short) wordBuffer.indexOf("\n");
                                    if (wordOffsetB < (endCursorLine = (short) wordBuffer.lastIndexOf(" "))) {
                                        wordOffsetB = (short) (endCursorLine + 1);
                                    } else {
                                        wordOffsetB = (short) (wordOffsetB + 1);
                                    }
                                    wordBuffer = wordBuffer.substring(wordOffsetB);
                                    if (!Character.isLetter(wordBuffer.charAt(0))) {
                                        wordOffsetB = (short) (wordOffsetB + 1);
                                        wordBuffer = wordBuffer.substring(1);
                                    }
                                    if (!Character.isLetter(wordBuffer.charAt((endCursorLine = (short) wordBuffer.length()) - 1))) {
                                        wordBuffer = wordBuffer.substring(0, endCursorLine = (short) (wordBuffer.length() - 1));
                                    }
                                    try {
                                        if (spellChecker.isMisspelt(wordBuffer)) {
                                            addSpchSpan((selectionEndOffset - 20) + wordOffsetB, endCursorLine);
                                        }
                                    } catch (Throwable th) {
                                        th.printStackTrace();
                                    }
                                } else {
                                    // Short paragraphs: the word starts after the last space, or
                                    // at 0, and gets the same trimming before it is checked. An
                                    // empty word throws, and that is swallowed.
                                    wordBuffer = text.subSequence(0, selectionEndOffset).toString();
                                    endCursorLine = (short) (wordBuffer.lastIndexOf(" ") + 1);
                                    if (endCursorLine != 0) {
                                        wordOffsetB = (short) (wordBuffer = wordBuffer.substring(endCursorLine)).length();
                                    } else {
                                        wordOffsetB = (short) wordBuffer.length();
                                    }
                                    if (!Character.isLetter(wordBuffer.charAt(wordBuffer.length() - 1))) {
                                        wordBuffer = wordBuffer.substring(0, wordOffsetB = (short) (wordBuffer.length() - 1));
                                    }
                                    if (!Character.isLetter(wordBuffer.charAt(0))) {
                                        endCursorLine = (short) (endCursorLine + 1);
                                        wordBuffer = wordBuffer.substring(1);
                                    }
                                    try {
                                        if (spellChecker.isMisspelt(wordBuffer)) {
                                            addSpchSpan(endCursorLine,
                                                    wordBuffer.length());
                                        }
                                    } catch (Throwable th2) {
                                    }
                                }
                            } catch (Throwable th3) {
                                th3.printStackTrace();
                            }
                        }
                        // The space goes in after the check, so the word's offsets computed above
                        // still hold.
                        insertText(" ");
                        // Two spaces in a row become a period followed by a space.
                        if (autoCapitalize) {
                            spaceCount++;
                            if (spaceCount == 2) {
                                try {
                                    // The period goes in before the two spaces. For example, 'end'
                                    // plus two spaces with the caret at 5 becomes 'end.' plus two
                                    // spaces, the caret is moved to 6, and the backspace leaves
                                    // 'end. ' with the caret at 5. deleteBackward resets
                                    // spaceCount and capitalizeNext through applySpansAt, so
                                    // capitalizeNext has to be set after it.
                                    selectionEndOffset -= 2;
                                    insertText(".");
                                    selectionEndOffset += 2;
                                    deleteBackward();
                                    if (autoCorrect) {
                                        capitalizeNext = true;
                                    }
                                } catch (Throwable th4) {
                                }
                            }
                        }
                    } else {
                        // Any other character ends the run of spaces.
                        if (autoCapitalize && spaceCount != 0) {
                            spaceCount = 0;
                        }
                        if (capitalizeNext) {
                            insertText(("" + ((char) event.getUnicodeChar())).toUpperCase());
                            capitalizeNext = false;
                        } else {
                            insertText("" + ((char) event.getUnicodeChar()));
                        }
                    }
                    // The caret handle follows the caret while it is shown.
                    if (handleActive) {
                        updateCursorHandle();
                    }
                }
            } else {
                // Each character is inserted on its own because insertText widens span ranges by
                // exactly one.
                for (int i = 0; i < s.length(); i++) {
                    insertText("" + s.charAt(i));
                }
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        PptView.instance.postInvalidate();
        return true;
    }

    /**
     * Inserts the event's character string one character at a time, resets the space counter and
     * posts a redraw; the event is always consumed.
     */
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        String s = event.getCharacters();
        for (int i = 0; i < s.length(); i++) {
            insertText("" + s.charAt(i));
        }
        if (autoCapitalize) {
            spaceCount = 0;
        }
        PptView.instance.postInvalidate();
        return true;
    }

    /**
     * Left empty: the base class's selection is not used, because this editor keeps its own
     * offsets.
     */
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
    }

    /**
     * Tap handling while no selection is shown; every event is consumed. ACTION_DOWN starts a
     * tap, and ACTION_UP within 200 ms counts as one. A tap within 300 ms of the previous
     * single tap selects the word at the caret; otherwise the caret moves to the tap. While a
     * selection is shown, touches drag its handles.
     */
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        if (!selectionActive) {
            // Focus is requested so that later key events reach onKeyDown.
            if (!hasFocus()) {
                requestFocus();
            }
            // While the caret handle is shown, moveCursorHandle gets the touch first, and tap
            // handling runs only when it declines.
            if (!handleActive || !moveCursorHandle(event.getX(), event.getY())) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastTapTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - lastTapTime < 200) {
                    // lastClickTime is refreshed only by a single tap, so a double tap is measured
                    // from the tap that moved the caret, and selectWord works on that caret
                    // position.
                    if (System.currentTimeMillis() - lastClickTime < 300) {
                        selectWord();
                    } else {
                        lastClickTime = System.currentTimeMillis();
                        // A true result from setCursorAt means the tap hit the caret's existing
                        // offset. With PptView.instance.autoSave set, that toggles the soft
                        // keyboard.
                        if (setCursorAt(event.getX(), event.getY()) && PptView.instance.autoSave) {
                            PptView.instance.inputMethod.toggleSoftInputFromWindow(PptView.instance.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                        }
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The next press picks a handle again; the handles snap to their characters.
            pressed = false;
            updateSelectionPoints();
        } else {
            // Every other action while a selection is shown, presses and moves alike, goes to
            // startSelectionDrag, and its result is ignored here.
            startSelectionDrag(event.getX(), event.getY());
        }
        return true;
    }

    /**
     * Turns colour typing on with color. Clearing colorSpan makes insertText start a new colour
     * span at the next character instead of extending the old one.
     */
    public void setColor(int color) {
        colorActive = true;
        currentColor = color;
        colorSpan = null;
    }

    /**
     * Recolours the selection. Existing colour spans in the range are cleared first, and then a
     * ForegroundColorSpan of color is set over it. The cached span for the colour is used wherever
     * it is not already attached to that paragraph, and a new span is used otherwise. Handle
     * positions are refreshed afterwards, but heights are not.
     */
    public void setColorSel(int color) {
        currentColor = color;
        colorSpan = null;
        clearColorSpans();
        // Across paragraphs, the start paragraph is coloured from the start offset to its end,
        // middle paragraphs in full with the cached span, and the end paragraph from 0 to the end
        // offset.
        if (selectionStartLine != selectionEndLine) {
            if (colorSpanCache.containsKey(currentColor)) {
                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(colorSpanCache.get(Integer.valueOf(currentColor))) == -1) {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(colorSpanCache.get(currentColor), selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(new ForegroundColorSpan(currentColor), selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                colorSpanCache.put(currentColor, colorSpan = new ForegroundColorSpan(currentColor));
                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(colorSpan, selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            middleIndex = selectionStartLine + 1;
            while (middleIndex < selectionEndLine) {
                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).setSpan(colorSpanCache.get(currentColor), 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                middleIndex++;
            }
            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanStart(colorSpanCache.get(Integer.valueOf(currentColor))) == -1) {
                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(colorSpanCache.get(currentColor), 0, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                updateHandlePoints();
                return;
            }
            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(new ForegroundColorSpan(currentColor), 0, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            updateHandlePoints();
        } else if (colorSpanCache.containsKey(currentColor)) {
            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(colorSpanCache.get(Integer.valueOf(currentColor))) == -1) {
                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(colorSpanCache.get(currentColor), selectionStartOffset, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                updateHandlePoints();
                return;
            }
            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(new ForegroundColorSpan(currentColor), selectionStartOffset, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            updateHandlePoints();
        } else {
            colorSpanCache.put(currentColor, colorSpan = new ForegroundColorSpan(currentColor));
            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(colorSpan, selectionStartOffset, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            updateHandlePoints();
        }
    }

    /**
     * Sets the font for typing. 'default', in any letter case, switches font typing off; any other
     * name becomes currentFontName with .ttf appended. Clearing fontSpan makes the next character
     * start a new font span.
     */
    public void setTextFamily(String family) {
        if (family.equalsIgnoreCase("default")) {
            fontActive = false;
            fontSpan = null;
            return;
        }
        fontActive = true;
        currentFontName = new StringBuilder(String.valueOf(family)).append(".ttf").toString();
        fontSpan = null;
    }

    /**
     * Applies a font family to the selection, guarded by busy. The family's .ttf name is set as a
     * typeFaceSpan, taken from fontSpanCache when it is not already on that paragraph. Heights and
     * handle positions are refreshed afterwards, and errors are printed.
     */
    public void setTextFamilySel(String family) {
        if (!busy) {
            busy = true;
            String newFamily;
            try {
                // 'default' only removes font spans in the range, leaving the text in the
                // paragraph's base font.
                if (family.equalsIgnoreCase("default")) {
                    currentFontName = "Default";
                    clearFontSpans();
                    updateHeights(selectionStartLine);
                    updateHandlePoints();
                } else {
                    newFamily = new StringBuilder(String.valueOf(family)).append(".ttf").toString();
                    currentFontName = newFamily;
                    // Within one paragraph, existing font spans in the range are cleared first and
                    // then one span covers exactly the selection.
                    if (selectionStartLine == selectionEndLine) {
                        clearFontSpans();
                        if (fontSpanCache.containsKey(newFamily)) {
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(fontSpanCache.get(newFamily)) == -1) {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(fontSpanCache.get(newFamily), selectionStartOffset, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                updateHeights(selectionStartLine);
                                updateHandlePoints();
                                return;
                            }
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(new typeFaceSpan(newFamily), selectionStartOffset, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateHeights(selectionStartLine);
                            updateHandlePoints();
                            return;
                        }
                        fontSpanCache.put(newFamily, fontSpan = new typeFaceSpan(newFamily));
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(fontSpan, selectionStartOffset, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateHeights(selectionStartLine);
                        updateHandlePoints();
                        return;
                    } else if (fontSpanCache.containsKey(newFamily)) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(fontSpanCache.get(newFamily)) == -1) {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(fontSpanCache.get(newFamily), selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(new typeFaceSpan(newFamily), selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        fontSpanCache.put(newFamily, fontSpan = new typeFaceSpan(newFamily));
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(fontSpan, selectionStartOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    middleIndex = selectionStartLine + 1;
                    while (middleIndex < selectionEndLine) {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).setSpan(fontSpanCache.get(newFamily), 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(middleIndex)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        middleIndex++;
                    }
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).getSpanStart(fontSpanCache.get(newFamily)) == -1) {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(fontSpanCache.get(newFamily), 0, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateHeights(selectionStartLine);
                        updateHandlePoints();
                        return;
                    }
                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionEndLine)).getText()).setSpan(new typeFaceSpan(newFamily), 0, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateHeights(selectionStartLine);
                    updateHandlePoints();
                }
                return;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                busy = false;
            }
        }
    }

    /**
     * Applies size to the selection with AbsoluteSizeSpan and sizeSpanCache, following the same
     * paragraph rules as setTextFamilySel. currentTextSize takes the new size. Errors are
     * swallowed, and busy is released in finally.
     */
    public void setTextSizeSel(int size) {
        if (!busy) {
            busy = true;
            try {
                currentTextSize = size;
                // Choosing SlideView.current.standardTextSize only clears size spans, so the
                // standard size is represented by the absence of a span.
                if (size == SlideView.current.standardTextSize) {
                    clearSizeSpans();
                    updateHeights(selectionStartLine);
                    updateHandlePoints();
                } else if (selectionStartLine == selectionEndLine) {
                    clearSizeSpans();
                    if (sizeSpanCache.containsKey(size)) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts
                                .get(selectionStartLine)).getText()).getSpanStart(sizeSpanCache
                                .get(Integer
                                        .valueOf(size))) == -1) {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts
                                    .get(selectionStartLine)).getText()).setSpan(sizeSpanCache
                                            .get(size),
                                    selectionStartOffset, selectionEndOffset,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateHeights(selectionStartLine);
                            updateHandlePoints();
                            return;
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts
                                .get(selectionStartLine)).getText()).setSpan(new AbsoluteSizeSpan(size), selectionStartOffset, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateHeights(selectionStartLine);
                        updateHandlePoints();
                    } else {
                        sizeSpanCache.put(size, sizeSpan = new AbsoluteSizeSpan(size));
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine))
                                .getText())
                                .setSpan(sizeSpan,
                                        selectionStartOffset, selectionEndOffset,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateHeights(selectionStartLine);
                        updateHandlePoints();
                    }
                } else {
                    clearSizeSpans();
                    if (sizeSpanCache.containsKey(size)) {
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts
                                .get(selectionStartLine)).getText()).getSpanStart(sizeSpanCache
                                .get(Integer
                                        .valueOf(size))) == -1) {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts
                                    .get(selectionStartLine)).getText()).setSpan(sizeSpanCache
                                            .get(size),
                                    selectionStartOffset,
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                                            .get(selectionStartLine)).getText()).length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ((SpannableStringBuilder) ((DynamicLayout) layouts
                                    .get(selectionStartLine)).getText()).setSpan(new AbsoluteSizeSpan(size),
                                    selectionStartOffset,
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                                            .get(selectionStartLine)).getText()).length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        sizeSpanCache.put(size, sizeSpan = new AbsoluteSizeSpan(size));
                        ((SpannableStringBuilder) ((DynamicLayout) layouts
                                .get(selectionStartLine)).getText()).setSpan(sizeSpan,
                                selectionStartOffset,
                                ((SpannableStringBuilder) ((DynamicLayout) layouts
                                        .get(selectionStartLine)).getText()).length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    middleIndex = selectionStartLine + 1;
                    while (middleIndex < selectionEndLine) {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts
                                .get(middleIndex)).getText()).setSpan(sizeSpanCache.get(size), 0,
                                ((SpannableStringBuilder) ((DynamicLayout) layouts
                                        .get(middleIndex)).getText()).length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        middleIndex++;
                    }
                    if (((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionEndLine)).getText()).getSpanStart(sizeSpanCache
                            .get(Integer
                                    .valueOf(size))) == -1) {
                        ((SpannableStringBuilder) ((DynamicLayout) layouts
                                .get(selectionEndLine)).getText()).setSpan(sizeSpanCache.get(size),
                                0, selectionEndOffset,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateHeights(selectionStartLine);
                        updateHandlePoints();
                        return;
                    }
                    ((SpannableStringBuilder) ((DynamicLayout) layouts
                            .get(selectionEndLine)).getText()).setSpan(new AbsoluteSizeSpan(size), 0,
                            selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateHeights(selectionStartLine);
                    updateHandlePoints();
                }
            } catch (Throwable th) {
            } finally {
                busy = false;
            }
        }
    }


    /**
     * Turns size typing on at size. Clearing sizeSpan makes the next character start a new size
     * span.
     */
    public void setTextsize(int size) {
        sizeActive = true;
        currentTextSize = size;
        sizeSpan = null;
    }

    /**
     * Links the selection to url. Offsets are applied in the start paragraph, so the selection is
     * expected to lie within one paragraph. The link is shown with a blue colour span over the
     * selection.
     */
    public void setUrl(String url) {
        if (SlideView.current.ready) {
            SlideView.current.ready = false;
        }
        url = url.trim();
        // Each URLSpan overlapping the selection is removed together with the underline spans
        // inside it. When its range holds a blue colour span, the colour spans of the selection
        // are cleared as well.
        for (Object tempSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(selectionStartOffset, selectionEndOffset, URLSpan.class)) {
            for (Object tempColorSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan), ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan), ForegroundColorSpan.class)) {
                if (((ForegroundColorSpan) tempColorSpan).getForegroundColor() == Color.BLUE) {
                    clearColorSpans();
                    break;
                }
            }
            for (Object tempULSpan : ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpans(((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanStart(tempSpan), ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).getSpanEnd(tempSpan), UnderlineSpan.class)) {
                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).removeSpan(tempULSpan);
            }
            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).removeSpan(tempSpan);
        }
        // A url that is empty after trimming only removes the old link.
        if (url.length() == 0) {
            selectionActive = false;
            PptView.instance.invalidate();
            return;
        }


        // A url with '@' after its first character gets 'mailto:' unless that text already appears
        // in it.
        if (url.indexOf("@") > 0) {
            if (url.indexOf("mailto:") == -1) {
                url = "mailto:" + url;
            }
        } else if ((url.length() < 7 || !url.substring(0, 7).equalsIgnoreCase("http://"))
                && (url.length() < 8 || !url.substring(0, 8).equalsIgnoreCase("https://"))) {
            url = "http://" + url;
        }
        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(urlSpan = new URLSpan(url), selectionStartOffset, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(selectionStartLine)).getText()).setSpan(new ForegroundColorSpan(Color.BLUE), selectionStartOffset, selectionEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // urlSpan only holds the new span while it is set and is cleared right after.
        urlSpan = null;
        selectionActive = false;
        PptView.instance.invalidate();
    }
}
