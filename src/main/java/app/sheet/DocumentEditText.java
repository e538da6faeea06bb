/*
 * Implements a single-line rich-text editor view for spreadsheet cells and caption fields that
 * paints its own DynamicLayout over its own SpannableStringBuilder instead of EditText's text.
 * insertText and deleteSelection edit at selectionEnd and grow or shrink the tracked style spans,
 * each kept with a Point range (x start, y end) and an Active flag. refreshSpans and
 * refreshCaptionSpans read the spans at the caret back into those fields and push the state to
 * ExcelEditorView.instance's toolbar, while the Sel methods restyle a range by merging, splitting
 * or trimming spans. text and layout must stay on one builder, as settext keeps them; release
 * nulls both.
 */
package app.sheet;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.SpellChecker;
import sibling.Office.pro.spchSpan;
import sibling.Office.pro.typeFaceSpan;

/**
 * Extends EditText but takes over selection and drawing: setSelection only records offsets,
 * onSelectionChanged ignores its callbacks and onDraw paints this.layout, so EditText's own text
 * buffer stays empty.
 */
public class DocumentEditText
  extends EditText
{
  /**
   * Current span for each style that typed text extends, each paired with a Point holding its
   * range as x = start, y = end: strike with strikePoint, underline with underlinePoint, bold with
   * anchorPoint, italic with italicPoint, colour with colorPoint, size with sizePoint, alignment
   * with alignPoint and font with fontPoint. Except for alignment, a null span with its Active
   * flag set makes the next insertText create a fresh one at the caret.
   */
  volatile StrikethroughSpan strikeSpan;
  volatile UnderlineSpan underlineSpan;
  volatile StyleSpan boldSpan;
  volatile StyleSpan italicSpan;
  volatile ForegroundColorSpan colorSpan;
  volatile AbsoluteSizeSpan sizeSpan;
  volatile AlignmentSpan.Standard alignSpan;
  volatile typeFaceSpan fontSpan;
  /**
   * Leading-margin span that, unlike the others, always covers the whole text from 0 to its length
   * and is replaced rather than resized when the indent changes.
   */
  volatile LeadingMarginSpan.Standard indentSpan;
  /**
   * Fill for the selection highlight; showSelection builds it and hideSelection nulls it, and
   * onDraw uses it only while selecting and selectionVisible are both set.
   */
  private Paint selectionPaint;
  volatile long startTime;
  /**
   * Caret offset and the end of a selection; insertText inserts here and deleteSelection deletes
   * before it. Offsets are cast to short throughout, so an offset above 32767 would wrap to a
   * negative value.
   */
  short selectionEnd;
  /**
   * Screen x of the selection's right edge or of the caret line, left padding included; onDraw
   * recomputes it each frame and reuses the last value when selectionEnd lies past the end of
   * text.
   */
  private volatile float selectionRight;
  volatile long lastEventTime;
  /**
   * Holds the text of ExcelEditorView's cellAddressLabel, read by refreshSpans to decide whether
   * the caption path applies.
   */
  private String alignmentName;
  /**
   * Font file name (family plus ".ttf") that insertText hands to a new typeFaceSpan; setTextFamily
   * sets it and the reset branches of refreshSpans and refreshCaptionSpans set it to an empty
   * string.
   */
  private String fontFamily;
  String textBeforeCaret;
  /**
   * Size given to a new AbsoluteSizeSpan while sizeActive is set; the reset paths put it back to
   * 22 and push that value to the toolbar through setfs.
   */
  private volatile short fontSize;
  /**
   * Working start of the range deleteSelection removes: selectionStart while selecting, otherwise
   * the caret itself.
   */
  private volatile short anchorPosition;
  /**
   * Start of the selection. It can end up greater than selectionEnd after the handles cross;
   * copySelection, cutSelection and deleteSelection accept either order.
   */
  volatile short selectionStart;
  /**
   * Range of the spchSpan found under the caret in refreshSpans, used to cut out its word and to
   * place the suggestion list at the word's middle.
   */
  volatile short spanStartPos;
  volatile short spanEndPos;
  private volatile float startHandleX;
  private volatile float startHandleY;
  private volatile float endHandleX;
  private volatile float endHandleY;
  /**
   * Position of the single caret handle, in the same padding-free layout coordinates as the
   * selection handles.
   */
  private volatile float cursorX;
  private volatile float cursorY;
  /**
   * Each Active flag means newly typed text gets that style: insertText extends or creates the
   * matching span while it is set. The bold, italic, underline and strike Skip flags, when set,
   * make the next applyStyle turn-on call for that style clear the flag and do nothing else.
   */
  volatile boolean boldActive;
  volatile boolean boldSkip;
  volatile boolean italicActive;
  volatile boolean italicSkip;
  volatile boolean strikeActive;
  volatile boolean strikeSkip;
  volatile boolean underlineActive;
  volatile boolean underlineSkip;
  volatile boolean colorActive;
  volatile boolean alignActive;
  volatile boolean fontActive;
  volatile boolean colorSkip;
  volatile boolean sizeActive;
  /**
   * handleDragging is set once a touch lands on a selection handle and startHandleDragged records
   * which one; later dragSelectionHandle calls then move that handle. No method in this class
   * clears handleDragging.
   */
  volatile boolean handleDragging;
  volatile boolean startHandleDragged;
  /**
   * While set, onDraw fills the selected range when selecting, or draws the caret line when
   * drawCaretLine is also set; showSelection sets it, hideSelection and release clear it.
   */
  volatile boolean selectionVisible;
  volatile boolean caretFlag;
  /**
   * The caret line is drawn only in frames where this and selectionVisible are both set and the
   * caret offset lies within the text.
   */
  volatile boolean drawCaretLine;
  /**
   * When not selecting, onDraw draws the caret handle bitmap only while this is set; selectWord
   * clears it.
   */
  volatile boolean showCursorHandle;
  /**
   * True while a range is selected: onDraw then draws the highlight and both handles instead of
   * the caret, and deleteSelection and refreshSpans branch on it. updateSelectionHandles and
   * selectWord set it; placeCursor, deleteSelection and resetFormatting clear it.
   */
  volatile boolean selecting;
  /**
   * Alignment applied by applyStyle's codes 60 to 62; release nulls it.
   */
  private volatile Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
  volatile boolean pendingFlagDefault = false;
  private Rect caretBounds = new Rect();
  int anchor = -1;
  /**
   * ARGB colour for new ForegroundColorSpans, -16777216 being opaque black; setCol and setColSel
   * change it and resetFormatting restores black.
   */
  int textColor = -16777216;
  /**
   * The content being edited and drawn; layout wraps this same object, so the DynamicLayout
   * reflows after each insert, delete or span change. It starts as an empty builder and settext or
   * release replaces it.
   */
  volatile SpannableStringBuilder text = null;
  /**
   * loadSpellCheck releases and nulls it before starting a new load; refreshSpans asks it for
   * suggestions and treats any failure, a null checker included, by dropping the spchSpan under
   * the caret.
   */
  public SpellChecker spellChecker = null;
  /**
   * spchSpan most recently found under the caret by refreshSpans or refreshCaptionSpans.
   */
  spchSpan currentSpan = null;
  final Handler uiHandler = new RedrawHandler(this);
  /**
   * Monitor object; release calls notify on it, waking one thread waiting on lock.
   */
  Boolean lock = new Boolean(true);
  Context context;
  /**
   * True from construction until the first change; insertText, deleteSelection, paste,
   * cutSelection, applyStyleToSelection, the font and size Sel methods and applyStyle's alignment
   * codes clear it.
   */
  public boolean untouched;
  /**
   * The constructor makes these three fields refer to one bitmap, so both selection handles and
   * the caret handle share the same image and size.
   */
  private Bitmap cursorBitmapB;
  private Bitmap cursorBitmap;
  private Bitmap cursorBitmapA;
  /**
   * Padding captured once in the constructor; hit tests and the selection highlight use these
   * copies, while onDraw's text and bitmap placement read getPaddingLeft and getPaddingTop afresh.
   */
  private final short paddingLeft;
  private final short paddingTop;
  /**
   * Half width and full height of the handle bitmap; they widen the touch boxes in
   * dragSelectionHandle and dragCursorHandle and centre each handle on its x in onDraw.
   */
  private final short bitmapHalfWidth;
  private final short bitmapHeight;
  private final short bitmapHalfWidthB;
  private final short bitmapHeightB;
  /**
   * Paint for every layout built here and for the caret line.
   */
  private TextPaint textPaint;
  /**
   * Range holders for the style spans (x start, y end), paired as described at the span fields.
   * resetFormatting zeroes them all and release nulls most of them.
   */
  private volatile Point anchorPoint;
  private volatile Point strikePoint;
  private volatile Point underlinePoint;
  private volatile Point italicPoint;
  private volatile Point colorPoint;
  private volatile Point sizePoint;
  private volatile Point alignPoint;
  private volatile Point unusedPointA;
  private volatile Point unusedPointB;
  private volatile Point fontPoint;
  protected volatile DynamicLayout layout;
  
  /**
   * Builds the handle bitmap, the text paint and the listeners, swaps EditText's buffer for an
   * empty SpannableStringBuilder with its own DynamicLayout, and captures padding.
   * MainOffice.instance and its resources must already exist, because the paint size and the first
   * layout width read from them.
   */
  public DocumentEditText(Context context)
  {
    super(context);
    this.context = context;
    this.untouched = true;
    // An identity matrix, so createBitmap below yields an unscaled copy of the decoded resource.
    Matrix matrix = new Matrix();
    this.cursorBitmapB = BitmapFactory.decodeResource(this.context.getResources(), sibling.Office.pro.R.raw.pointercur);
    this.cursorBitmap = Bitmap.createBitmap(this.cursorBitmapB, 0, 0, this.cursorBitmapB.getWidth(), this.cursorBitmapB.getHeight(), matrix, false);
    // Chained assignment: cursorBitmapA and cursorBitmapB both take the copy, so the four size
    // fields below come from one bitmap and are equal in pairs.
    this.cursorBitmapB = (this.cursorBitmapA = this.cursorBitmap);
    this.bitmapHalfWidth = ((short)(this.cursorBitmapA.getWidth() / 2));
    this.bitmapHeight = ((short)this.cursorBitmapA.getHeight());
    this.bitmapHalfWidthB = ((short)(this.cursorBitmap.getWidth() / 2));
    this.bitmapHeightB = ((short)this.cursorBitmap.getHeight());
    this.textPaint = new TextPaint();
    this.textPaint.setColor(-16777216);
    this.textPaint.setAntiAlias(true);
    this.textPaint.setStyle(Paint.Style.FILL);
    // With Theme.buttonScale at 50 the paint keeps the view's text size; at 100 it doubles it.
    this.textPaint.setTextSize(getTextSize() * MainOffice.instance.buttonScale / 50.0F);
    // Input type 0 is TYPE_NULL, so the soft keyboard gets no text-editing connection and keys
    // arrive through the EditKeyListener set next.
    setInputType(0);
    // Key, editor-action, touch and long-click handling go to helper objects that each receive
    // this view.
    setKeyListener(new EditKeyListener(this));
    setOnEditorActionListener(new EditorActionListener(this));
    setOnTouchListener(new EditorTouchListener(this));
    setOnLongClickListener(new LongClickConsumer(this));
    this.anchorPoint = new Point();
    this.strikePoint = new Point();
    this.underlinePoint = new Point();
    this.italicPoint = new Point();
    this.colorPoint = new Point();
    this.sizePoint = new Point();
    this.alignPoint = new Point();
    this.unusedPointA = new Point();
    this.unusedPointB = new Point();
    this.fontPoint = new Point();
    // -1 is opaque white; resetFormatting sets the same background.
    setBackgroundColor(-1);
    setGravity(Gravity.CENTER_VERTICAL);
    setSingleLine();
    new MessagePumpThread(this);
    // EditText's own buffer is left empty; the real content lives in text below and is never
    // handed back to the superclass.
    setText("", TextView.BufferType.SPANNABLE);
    this.text = new SpannableStringBuilder();
    // The first layout is as wide as the screen minus 100 pixels; settext(CharSequence) later
    // sizes layouts to the view width minus padding.
    this.layout = new DynamicLayout(this.text, this.textPaint, MainOffice.instance.resources.getDisplayMetrics().widthPixels - 100, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
    setFocusable(true);
    setEnabled(true);
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // Measured with fixed specs before the two padding reads that follow, whose results become the
    // final padding fields.
    measure(View.MeasureSpec.makeMeasureSpec(-1, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(-1, View.MeasureSpec.EXACTLY));
    this.paddingLeft = ((short)getPaddingLeft());
    this.paddingTop = ((short)getPaddingTop());
    System.gc();
    setId(865472);
    // EditText's own cursor is hidden; onDraw draws the caret line and caret handle itself.
    setCursorVisible(false);
  }
  
  /**
   * Marks length characters from start with a fresh spchSpan; 256 is Spanned.SPAN_COMPOSING.
   * refreshSpans later finds these marks at the caret and asks the spell checker for suggestions
   * on the covered word, and clearSpellSpans removes them all.
   */
  void addSpellSpan(int start, int length)
  {
    spchSpan span = new spchSpan();
    this.text.setSpan(span, start, start + length, 256);
  }

  /**
   * Moves the caret to the character boundary nearest x on the single line, collapsing any
   * selection; y is not used. Returns true when the caret was already at that offset, for example
   * a tap resolving to offset 4 while selectionEnd is 4, and false otherwise or on any exception.
   */
  final boolean placeCursor(float x, float y)
  {
    boolean result = false;
    try
    {
      if (this.selecting == true) {
        this.selecting = false;
      }
      // Layout coordinates exclude padding, so the view-relative x is shifted left by paddingLeft
      // before mapping it to an offset.
      this.selectionStart = ((short)this.layout.getOffsetForHorizontal(0, x - this.paddingLeft));
      // Compared before selectionEnd is overwritten on the next line; swapping the two lines would
      // make the result always true.
      result = this.selectionEnd == this.selectionStart;
      this.selectionEnd = this.selectionStart;
      // The overriding setSelection only stores offsets, so this repeats the assignment and leaves
      // EditText's own selection where it was.
      this.setSelection(this.selectionEnd);
      this.invalidate();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      result = false;
    }
    return result;
  }
  
  /**
   * Removes every spchSpan across the whole text; formatting spans stay.
   */
  public void clearSpellSpans()
  {
    spchSpan[] spellSpans = this.text.getSpans(0, this.text.length(), spchSpan.class);
    spchSpan span;
    int count = spellSpans.length;
    for (int index = 0;index < count;index++)
    {
      span = spellSpans[index];
      this.text.removeSpan(span);
    }
  }
  
  /**
   * Prepares the translucent highlight paint and turns selection drawing on. Alpha 155 of 255 lets
   * the text show through the fill. Each call starts another CursorBlinkThread, so repeated calls
   * run several of them.
   */
  public void showSelection(int color)
  {
    this.selectionPaint = new Paint();
    this.selectionPaint.setColor(color);
    this.selectionPaint.setAlpha(155);
    this.selectionPaint.setStyle(Paint.Style.FILL);
    this.selectionPaint.setAntiAlias(true);
    this.selectionVisible = true;
    CursorBlinkThread cursorBlinkThread = new CursorBlinkThread(this);
    cursorBlinkThread.start();
  }
  
  /**
   * Drops any current checker and starts a DictionaryLoader thread with the three arguments passed
   * through unchanged. If release throws, the null assignment after it is skipped and the old
   * checker stays in the field; if the loader cannot be started, a toast is shown and the field is
   * cleared.
   */
  public void loadSpellCheck(int first, int second, int third)
  {
    if (this.spellChecker != null)
    {
      try
      {
        this.spellChecker.release();
        this.spellChecker = null;
      }
      catch (Throwable e) {}
    }
    try
    {
      new DictionaryLoader(this, first, second, third).start();
    }
    catch (Throwable e)
    {
      Toast.makeText(this.context, "An error occured while trying to load the spell check", Toast.LENGTH_LONG).show();
      this.spellChecker = null;
    }
  }
  
  /**
   * Sets the style state for text typed next without touching existing text for codes 0 to 7: 0 to
   * 3 turn bold, italic, underline and strikethrough on, 4 to 7 turn them off. Codes 60, 61 and 62
   * instead realign the whole text at once as centre, normal and opposite. Any other code is
   * ignored.
   */
  public void applyStyle(int cmd)
  {
    switch (cmd)
    {
        case 0: {
            // A pending skip absorbs this one turn-on request and is consumed, so a second call
            // does turn bold on.
            if (this.boldSkip) {
                this.boldSkip = false;
                return;
            }
            this.boldActive = true;
            return;
        }
        case 1: {
            if (this.italicSkip) {
                this.italicSkip = false;
                return;
            }
            this.italicActive = true;
            return;
        }
        case 2: {
            if (this.underlineSkip) {
                this.underlineSkip = false;
                return;
            }
            this.underlineActive = true;
            return;
        }
        case 3: {
            if (this.strikeSkip) {
                this.strikeSkip = false;
                return;
            }
            this.strikeActive = true;
            return;
        }
        case 4: {
            this.boldActive = false;
            // Dropping the span means a later turn-on starts a new span at the caret instead of
            // stretching the old one across the unstyled gap.
            this.boldSpan = null;
            return;
        }
        case 5: {
            this.italicActive = false;
            this.italicSpan = null;
            return;
        }
        case 6: {
            this.underlineActive = false;
            this.underlineSpan = null;
            return;
        }
        case 7: {
            this.strikeActive = false;
            this.strikeSpan = null;
            return;
        }
        // Whole-text alignment: every AlignmentSpan.Standard over 0..length is removed and one new
        // span is set over the same range. alignPoint is left spanning the text, so insertText's
        // alignPoint.y++ keeps the span level with each typed character.
        case 60: {
            this.alignActive = true;
            this.alignment = Layout.Alignment.ALIGN_CENTER;
            this.alignSpan = null;
            this.alignPoint.x = 0;
            this.alignPoint.y = this.text.length();
            if (this.untouched != false) {
                this.untouched = false;
            }
            for (Object object : this.text.getSpans(this.alignPoint.x, this.alignPoint.y, Object.class)) {
                if (object instanceof AlignmentSpan.Standard) {
                    this.text.removeSpan(object);
                }
            }
            this.alignSpan = new AlignmentSpan.Standard(this.alignment);
            // 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either end of the
            // whole-text range is covered too.
            this.text.setSpan(this.alignSpan, this.alignPoint.x, this.alignPoint.y, 18);
            this.requestLayout();
            this.invalidate();
            return;
        }
        // Normal alignment is the layout default, so this case only strips the alignment spans and
        // adds none.
        case 61: {
            this.alignActive = false;
            this.alignment = Layout.Alignment.ALIGN_NORMAL;
            this.alignSpan = null;
            this.alignPoint.x = 0;
            this.alignPoint.y = this.text.length();
            if (this.untouched != false) {
                this.untouched = false;
            }
            for (Object object : this.text.getSpans(this.alignPoint.x, this.alignPoint.y, Object.class)) {
                if (object instanceof AlignmentSpan.Standard) {
                    this.text.removeSpan(object);
                }
            }
            this.requestLayout();
            this.invalidate();
            return;
        }
        // Same steps as code 60, with ALIGN_OPPOSITE.
        case 62: {
            this.alignActive = true;
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
            this.alignSpan = null;
            this.alignPoint.x = 0;
            this.alignPoint.y = this.text.length();
            if (this.untouched != false) {
                this.untouched = false;
            }
            for (Object object : this.text.getSpans(this.alignPoint.x, this.alignPoint.y, Object.class)) {
                if (object instanceof AlignmentSpan.Standard) {
                    this.text.removeSpan(object);
                }
            }
            this.alignSpan = new AlignmentSpan.Standard(this.alignment);
            this.text.setSpan(this.alignSpan, this.alignPoint.x, this.alignPoint.y, 18);
            this.requestLayout();
            this.invalidate();
            return;
        }
    }
  }
  
  /**
   * Re-reads formatting at the caret after a move or edit and mirrors it into the span fields and
   * ExcelEditorView's toolbar. For a current cell with textMode 49, a deletion shrinks each
   * tracked span by one and drops those that become empty, while any other call resets all tracked
   * state. It then scans spans over one character next to position: a spchSpan opens suggestions
   * or is dropped, and formatting spans become the current spans.
   */
  public void refreshSpans(int position, boolean deleted)
  {
    // caption editors (comment, header, footer, chart title) also take the caption path
    if ((this.alignmentName = ExcelEditorView.instance.cellAddressLabel.getText().toString()).equals("Comment") || this.alignmentName.equals("Header") || this.alignmentName.equals("Footer") || this.alignmentName.equals("Chart Title")) {
      // The caption path handles these editors on its own, so the cell checks below are skipped.
      refreshCaptionSpans(position, deleted);
      return;
    }
    // Runs only for an existing cell with textMode 49; a null cell skips this block, although the
    // scan below still adopts formatting spans for a null cell.
    if (ExcelEditorView.instance.gridView.cells[ExcelEditorView.instance.gridView.curRow][ExcelEditorView.instance.gridView.curCol] != null && ExcelEditorView.instance.gridView.cells[ExcelEditorView.instance.gridView.curRow][ExcelEditorView.instance.gridView.curCol].textMode == 49)
    {
      if (deleted)
      {
        if (this.boldSpan != null)
        {
          // One character was deleted, so the tracked end moves back by one: bold tracked as 2..5
          // becomes 2..4. When the end reaches the start the span is empty, the field is forgotten
          // and setbut gets 4, the code applyStyle uses to turn bold off.
          this.anchorPoint.y--;
          if (this.anchorPoint.y <= this.anchorPoint.x)
          {
            this.boldSpan = null;
            this.boldActive = false;
            ExcelEditorView.instance.setbut(4);
          }
        }
        if (this.strikeSpan != null)
        {
          this.strikePoint.y--;
          if (this.strikePoint.y <= this.strikePoint.x)
          {
            this.strikeSpan = null;
            this.strikeActive = false;
            ExcelEditorView.instance.setbut(7);
          }
        }
        if (this.underlineSpan != null)
        {
          this.underlinePoint.y--;
          if (this.underlinePoint.y <= this.underlinePoint.x)
          {
            this.underlineSpan = null;
            this.underlineActive = false;
            ExcelEditorView.instance.setbut(6);
          }
        }
        if (this.italicSpan != null)
        {
          this.italicPoint.y--;
          if (this.italicPoint.y <= this.italicPoint.x)
          {
            this.italicSpan = null;
            this.italicActive = false;
            ExcelEditorView.instance.setbut(5);
          }
        }
        if (this.sizeSpan != null)
        {
          this.sizePoint.y--;
          if (this.sizePoint.y <= this.sizePoint.x)
          {
            this.sizeSpan = null;
            this.sizeActive = false;
            // 22 is the size every reset path in this class treats as the default.
            this.fontSize = 22;
            ExcelEditorView.instance.setfs(this.fontSize);
          }
        }
        if (this.colorSpan != null)
        {
          this.colorPoint.y--;
          if (this.colorPoint.y <= this.colorPoint.x)
          {
            this.colorSpan = null;
            this.colorActive = false;
            ExcelEditorView.instance.setColBut(-16777216);
          }
        }
        // setbut(61), here and in the reset branch, sends the code applyStyle uses for normal
        // alignment.
        if (this.alignSpan != null)
        {
          this.alignPoint.y--;
          if (this.alignPoint.y <= this.alignPoint.x)
          {
            this.alignSpan = null;
            this.alignActive = false;
            ExcelEditorView.instance.setbut(61);
          }
        }
        if (this.fontSpan != null)
        {
          this.fontPoint.y--;
          if (this.fontPoint.y <= this.fontPoint.x)
          {
            this.fontSpan = null;
            this.fontActive = false;
            ExcelEditorView.instance.setfont("Default");
          }
        }
      }
      else
      {
        // A caret move or range delete: all tracked spans are forgotten and the toolbar returns to
        // defaults, so only spans actually found at the new position below set them again.
        this.boldSpan = null;
        this.underlineSpan = null;
        this.strikeSpan = null;
        this.italicSpan = null;
        this.colorSpan = null;
        this.sizeSpan = null;
        this.alignSpan = null;
        this.fontSpan = null;
        this.indentSpan = null;
        this.fontSize = 22;
        this.fontFamily = "";
        ExcelEditorView.instance.setfs(this.fontSize);
        ExcelEditorView.instance.setColBut(-16777216);
        ExcelEditorView.instance.setbut(4);
        ExcelEditorView.instance.setbut(7);
        ExcelEditorView.instance.setbut(6);
        ExcelEditorView.instance.setbut(5);
        ExcelEditorView.instance.setbut(61);
        ExcelEditorView.instance.setfont("Default");
        this.boldActive = false;
        this.italicActive = false;
        this.underlineActive = false;
        this.strikeActive = false;
        this.sizeActive = false;
        this.colorActive = false;
        this.alignActive = false;
        this.fontActive = false;
      }
    }
    // Clamped so the window position-1..position never starts below 0; a caret at 0 reads the
    // first character, window 0..1.
    if (position < 1) {
      position = 1;
    }
    // While selecting, the window moves one to the right to look at the character after position;
    // selectionStart 3 reads 3..4, the first selected character.
    if (this.selecting) {
      position++;
    }
    // Every span overlapping the one-character window is visited in array order; where several of
    // one kind match, the last one assigned to the fields wins.
    for (Object object : this.text.getSpans(position - 1, position, Object.class)) {
      if ((object instanceof spchSpan)) {
        try
        {
          this.currentSpan = ((spchSpan)object);
          if (deleted)
          {
            // On a delete the mark under the caret is removed instead of opening suggestions,
            // because its word has just changed.
            this.text.removeSpan(this.currentSpan);
          }
          else
          {
            this.spanStartPos = ((short)this.text.getSpanStart(this.currentSpan));
            this.spanEndPos = ((short)this.text.getSpanEnd(this.currentSpan));
            // Opens suggestions for the marked word. x is the pixel position of the word's middle
            // offset plus padding and 100; for a word at 4..10 that is offset 7. y is the bottom
            // of the word's line plus one toolbar row (two when wideLayout is set), 15 and the top
            // padding, minus the layout's top padding.
            this.spellChecker.showSuggestions(this.text.subSequence(this.spanStartPos, this.spanEndPos).toString(), (int)this.layout.getPrimaryHorizontal(this.spanStartPos + (this.spanEndPos - this.spanStartPos) / 2) + getPaddingLeft() + 100, this.layout.getLineBottom(this.layout.getLineForOffset(this.spanStartPos)) + (ExcelEditorView.instance.wideLayout ? 2 * ExcelEditorView.instance.buttonSize : ExcelEditorView.instance.buttonSize) + 15 + getPaddingTop() + -this.layout.getTopPadding(), new SpellSuggestionReplacer(this));
          }
        }
        catch (Throwable e)
        {
          // Any failure, a null spellChecker included, removes the mark so the same word does not
          // fail again on the next refresh.
          this.text.removeSpan(object);
        }
      } else if (ExcelEditorView.instance.gridView.cells[ExcelEditorView.instance.gridView.curRow][ExcelEditorView.instance.gridView.curCol] == null || ExcelEditorView.instance.gridView.cells[ExcelEditorView.instance.gridView.curRow][ExcelEditorView.instance.gridView.curCol].textMode == 49) {
          // Formatting spans are adopted only when the current cell is null or has textMode 49;
          // for other cells only spell marks are handled.
          if ((object instanceof AbsoluteSizeSpan)) {
              // Adopting a span copies its bounds into its Point, so later typing at the caret
              // extends this existing span rather than creating a new one.
              this.fontSize = ((short)((AbsoluteSizeSpan)object).getSize());
              this.sizeSpan = ((AbsoluteSizeSpan)object);
              this.sizePoint.y = this.text.getSpanEnd((AbsoluteSizeSpan) object);
              this.sizePoint.x = this.text.getSpanStart((AbsoluteSizeSpan) object);
              this.sizeActive = true;
              ExcelEditorView.instance.setfs(this.fontSize);
          } else if ((object instanceof ForegroundColorSpan)) {
              ExcelEditorView.instance.setColBut(((ForegroundColorSpan)object).getForegroundColor());
              this.colorSpan = ((ForegroundColorSpan)object);
              this.colorPoint.y = this.text.getSpanEnd((ForegroundColorSpan) object);
              this.colorPoint.x = this.text.getSpanStart((ForegroundColorSpan) object);
              this.colorActive = true;
          } else if ((object instanceof StyleSpan)) {
              // StyleSpan styles 1 and 2 are Typeface.BOLD and Typeface.ITALIC; a StyleSpan with
              // any other style, bold-italic included, is ignored.
              if (((StyleSpan)object).getStyle() == 1) {
                  this.boldActive = true;
                  this.boldSpan = ((StyleSpan)object);
                  this.anchorPoint.y = this.text.getSpanEnd((StyleSpan) object);
                  this.anchorPoint.x = this.text.getSpanStart((StyleSpan) object);
                  ExcelEditorView.instance.setbut(0);
              } else if (((StyleSpan)object).getStyle() == 2) {
                  this.italicActive = true;
                  this.italicSpan = ((StyleSpan)object);
                  this.italicPoint.y = this.text.getSpanEnd((StyleSpan) object);
                  this.italicPoint.x = this.text.getSpanStart((StyleSpan) object);
                  ExcelEditorView.instance.setbut(1);
              }
          } else if ((object instanceof UnderlineSpan)) {
              this.underlineActive = true;
              this.underlineSpan = ((UnderlineSpan)object);
              this.underlinePoint.y = this.text.getSpanEnd((UnderlineSpan) object);
              this.underlinePoint.x = this.text.getSpanStart((UnderlineSpan) object);
              ExcelEditorView.instance.setbut(2);
          } else if ((object instanceof StrikethroughSpan)) {
              this.strikeActive = true;
              this.strikeSpan = ((StrikethroughSpan)object);
              this.strikePoint.y = this.text.getSpanEnd((StrikethroughSpan) object);
              this.strikePoint.x = this.text.getSpanStart((StrikethroughSpan) object);
              ExcelEditorView.instance.setbut(3);
          } else if ((object instanceof AlignmentSpan.Standard)) {
              this.alignActive = true;
              this.alignSpan = ((AlignmentSpan.Standard)object);
              this.alignPoint.y = this.text.getSpanEnd((AlignmentSpan.Standard) object);
              this.alignPoint.x = this.text.getSpanStart((AlignmentSpan.Standard) object);
              // Only centre and opposite count as alignment; a span with normal alignment stays in
              // the text but is not tracked.
              if (((AlignmentSpan.Standard)object).getAlignment().equals(Layout.Alignment.ALIGN_CENTER)) {
                  ExcelEditorView.instance.setbut(60);
              } else if (((AlignmentSpan.Standard)object).getAlignment().equals(Layout.Alignment.ALIGN_OPPOSITE)) {
                  ExcelEditorView.instance.setbut(62);
              }
              else
              {
                this.alignActive = false;
                this.alignSpan = null;
              }
          } else if ((object instanceof typeFaceSpan)) {
              this.fontActive = true;
              this.fontSpan = ((typeFaceSpan)object);
              this.fontPoint.y = this.text.getSpanEnd((typeFaceSpan)  object);
              this.fontPoint.x = this.text.getSpanStart((typeFaceSpan) object);
              // Font spans store a file name; the ".ttf" suffix that setTextFamily adds is
              // stripped so the toolbar gets the bare family name.
              ExcelEditorView.instance.setfont(this.fontSpan.fontName.replace(".ttf", ""));
          } else if ((object instanceof LeadingMarginSpan.Standard))
              this.indentSpan = ((LeadingMarginSpan.Standard) object);
      }
    }
  }
  
  /**
   * Same work as refreshSpans for the caption editors, with no cell checks: the delete adjustment
   * or the reset always runs and formatting spans are always adopted. Suggestions for a marked
   * word get a SpellSuggestionApplier instead of a SpellSuggestionReplacer.
   */
  public void refreshCaptionSpans(int position, boolean deleted)
  {
    // Each tracked span loses one character from its end, as in refreshSpans; an end reaching its
    // start clears that style and resets its toolbar control.
    if (deleted)
    {
      if (this.boldSpan != null)
      {
        this.anchorPoint.y--;
        if (this.anchorPoint.y <= this.anchorPoint.x)
        {
          this.boldSpan = null;
          this.boldActive = false;
          ExcelEditorView.instance.setbut(4);
        }
      }
      if (this.strikeSpan != null)
      {
        this.strikePoint.y--;
        if (this.strikePoint.y <= this.strikePoint.x)
        {
          this.strikeSpan = null;
          this.strikeActive = false;
          ExcelEditorView.instance.setbut(7);
        }
      }
      if (this.underlineSpan != null)
      {
        this.underlinePoint.y--;
        if (this.underlinePoint.y <= this.underlinePoint.x)
        {
          this.underlineSpan = null;
          this.underlineActive = false;
          ExcelEditorView.instance.setbut(6);
        }
      }
      if (this.italicSpan != null)
      {
        this.italicPoint.y--;
        if (this.italicPoint.y <= this.italicPoint.x)
        {
          this.italicSpan = null;
          this.italicActive = false;
          ExcelEditorView.instance.setbut(5);
        }
      }
      if (this.sizeSpan != null)
      {
        this.sizePoint.y--;
        if (this.sizePoint.y <= this.sizePoint.x)
        {
          this.sizeSpan = null;
          this.sizeActive = false;
          this.fontSize = 22;
          ExcelEditorView.instance.setfs(this.fontSize);
        }
      }
      if (this.colorSpan != null)
      {
        this.colorPoint.y--;
        if (this.colorPoint.y <= this.colorPoint.x)
        {
          this.colorSpan = null;
          this.colorActive = false;
          ExcelEditorView.instance.setColBut(-16777216);
        }
      }
      if (this.alignSpan != null)
      {
        this.alignPoint.y--;
        if (this.alignPoint.y <= this.alignPoint.x)
        {
          this.alignSpan = null;
          this.alignActive = false;
          ExcelEditorView.instance.setbut(61);
        }
      }
      if (this.fontSpan != null)
      {
        this.fontPoint.y--;
        if (this.fontPoint.y <= this.fontPoint.x)
        {
          this.fontSpan = null;
          this.fontActive = false;
          ExcelEditorView.instance.setfont("Default");
        }
      }
    }
    else
    {
      // Non-delete call: full reset before the scan repopulates the fields from the spans at
      // position.
      this.boldSpan = null;
      this.underlineSpan = null;
      this.strikeSpan = null;
      this.italicSpan = null;
      this.colorSpan = null;
      this.sizeSpan = null;
      this.alignSpan = null;
      this.fontSpan = null;
      this.indentSpan = null;
      this.fontSize = 22;
      this.fontFamily = "";
      ExcelEditorView.instance.setfs(this.fontSize);
      ExcelEditorView.instance.setColBut(-16777216);
      ExcelEditorView.instance.setbut(4);
      ExcelEditorView.instance.setbut(7);
      ExcelEditorView.instance.setbut(6);
      ExcelEditorView.instance.setbut(5);
      ExcelEditorView.instance.setbut(61);
      ExcelEditorView.instance.setfont("Default");
      this.boldActive = false;
      this.italicActive = false;
      this.underlineActive = false;
      this.strikeActive = false;
      this.sizeActive = false;
      this.colorActive = false;
      this.alignActive = false;
      this.fontActive = false;
    }
    // Same clamp and selection shift as in refreshSpans.
    if (position < 1) {
      position = 1;
    }
    if (this.selecting) {
      position++;
    }
    for (Object object : this.text.getSpans(position - 1, position, Object.class)) {
      if ((object instanceof spchSpan)) {
        try
        {
          this.currentSpan = ((spchSpan)object);
          if (deleted)
          {
            this.text.removeSpan(this.currentSpan);
          }
          else
          {
            this.spanStartPos = ((short)this.text.getSpanStart(this.currentSpan));
            this.spanEndPos = ((short)this.text.getSpanEnd(this.currentSpan));
            // Popup placement uses the same formula as refreshSpans: word middle plus padding and
            // 100, line bottom plus toolbar height, 15 and top padding.
            this.spellChecker.showSuggestions(this.text.subSequence(this.spanStartPos, this.spanEndPos).toString(), (int)this.layout.getPrimaryHorizontal(this.spanStartPos + (this.spanEndPos - this.spanStartPos) / 2) + getPaddingLeft() + 100, this.layout.getLineBottom(this.layout.getLineForOffset(this.spanStartPos)) + (ExcelEditorView.instance.wideLayout ? 2 * ExcelEditorView.instance.buttonSize : ExcelEditorView.instance.buttonSize) + 15 + getPaddingTop() + -this.layout.getTopPadding(), new SpellSuggestionApplier(this));
          }
        }
        catch (Throwable e)
        {
          this.text.removeSpan(object);
        }
      } else if ((object instanceof AbsoluteSizeSpan)) {
          this.fontSize = ((short)((AbsoluteSizeSpan)object).getSize());
          this.sizeSpan = ((AbsoluteSizeSpan)object);
          this.sizePoint.y = this.text.getSpanEnd((AbsoluteSizeSpan) object);
          this.sizePoint.x = this.text.getSpanStart((AbsoluteSizeSpan) object);
          this.sizeActive = true;
          ExcelEditorView.instance.setfs(this.fontSize);
      } else if ((object instanceof ForegroundColorSpan)) {
          ExcelEditorView.instance.setColBut(((ForegroundColorSpan)object).getForegroundColor());
          this.colorSpan = ((ForegroundColorSpan)object);
          this.colorPoint.y = this.text.getSpanEnd((ForegroundColorSpan) object);
          this.colorPoint.x = this.text.getSpanStart((ForegroundColorSpan) object);
          this.colorActive = true;
      } else if ((object instanceof StyleSpan)) {
          if (((StyleSpan)object).getStyle() == 1) {
              this.boldActive = true;
              this.boldSpan = ((StyleSpan)object);
              this.anchorPoint.y = this.text.getSpanEnd((StyleSpan) object);
              this.anchorPoint.x = this.text.getSpanStart((StyleSpan) object);
              ExcelEditorView.instance.setbut(0);
          } else if (((StyleSpan)object).getStyle() == 2) {
              this.italicActive = true;
              this.italicSpan = ((StyleSpan)object);
              this.italicPoint.y = this.text.getSpanEnd((StyleSpan) object);
              this.italicPoint.x = this.text.getSpanStart((StyleSpan) object);
              ExcelEditorView.instance.setbut(1);
          }
      } else if ((object instanceof UnderlineSpan)) {
          this.underlineActive = true;
          this.underlineSpan = ((UnderlineSpan)object);
          this.underlinePoint.y = this.text.getSpanEnd((UnderlineSpan) object);
          this.underlinePoint.x = this.text.getSpanStart((UnderlineSpan) object);
          ExcelEditorView.instance.setbut(2);
      } else if ((object instanceof StrikethroughSpan)) {
          this.strikeActive = true;
          this.strikeSpan = ((StrikethroughSpan)object);
          this.strikePoint.y = this.text.getSpanEnd((StrikethroughSpan) object);
          this.strikePoint.x = this.text.getSpanStart((StrikethroughSpan) object);
          ExcelEditorView.instance.setbut(3);
      } else if ((object instanceof AlignmentSpan.Standard)) {
          this.alignActive = true;
          this.alignSpan = ((AlignmentSpan.Standard)object);
          this.alignPoint.y = this.text.getSpanEnd((AlignmentSpan.Standard) object);
          this.alignPoint.x = this.text.getSpanStart((AlignmentSpan.Standard) object);
          if (((AlignmentSpan.Standard)object).getAlignment().equals(Layout.Alignment.ALIGN_CENTER)) {
              ExcelEditorView.instance.setbut(60);
          } else if (((AlignmentSpan.Standard)object).getAlignment().equals(Layout.Alignment.ALIGN_OPPOSITE)) {
              ExcelEditorView.instance.setbut(62);
          }
          else
          {
            this.alignActive = false;
            this.alignSpan = null;
          }
      } else if ((object instanceof typeFaceSpan)) {
          this.fontActive = true;
          this.fontSpan = ((typeFaceSpan)object);
          this.fontPoint.y = this.text.getSpanEnd((typeFaceSpan)  object);
          this.fontPoint.x = this.text.getSpanStart((typeFaceSpan) object);
          ExcelEditorView.instance.setfont(this.fontSpan.fontName.replace(".ttf", ""));
      } else if ((object instanceof LeadingMarginSpan.Standard))
          this.indentSpan = ((LeadingMarginSpan.Standard) object);
    }
  }
  
  /**
   * Inserts sequence at the caret and stretches every active style over the new position. Does
   * nothing while the current cell holds a comment. The caret and each active span end advance by
   * exactly one per call, whatever the length of sequence.
   */
  public void insertText(CharSequence sequence)
  {
    try
    {
      if ((ExcelEditorView.instance.gridView.cells[ExcelEditorView.instance.gridView.curRow][ExcelEditorView.instance.gridView.curCol] != null) && (ExcelEditorView.instance.gridView.cells[ExcelEditorView.instance.gridView.curRow][ExcelEditorView.instance.gridView.curCol].comment != null)) {
        return;
      }
      // A failure in the insert itself, a null text after release included, jumps to the catch
      // below before the caret or any span moves.
      this.text.insert(this.selectionEnd, sequence);
      this.selectionEnd = ((short)(this.selectionEnd + 1));
      if (this.boldActive)
      {
        if (this.boldSpan == null)
        {
          // A fresh span starts with zero width at selectionEnd - 1, and the increment below
          // gives it one character; with selectionEnd at 5 it covers 4..5.
          this.boldSpan = new StyleSpan(1);
          this.anchorPoint.x = (this.selectionEnd - 1);
          this.anchorPoint.y = (this.selectionEnd - 1);
        }
        this.anchorPoint.y++;
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE: text typed at either boundary is not absorbed
        // automatically, so each style's end is set explicitly from its Point after every insert.
        this.text.setSpan(this.boldSpan, this.anchorPoint.x, this.anchorPoint.y, 33);
      }
      if (this.italicActive)
      {
        if (this.italicSpan == null)
        {
          this.italicSpan = new StyleSpan(2);
          this.italicPoint.x = (this.selectionEnd - 1);
          this.italicPoint.y = (this.selectionEnd - 1);
        }
        this.italicPoint.y++;
        this.text.setSpan(this.italicSpan, this.italicPoint.x, this.italicPoint.y, 33);
      }
      if (this.strikeActive)
      {
        if (this.strikeSpan == null)
        {
          this.strikeSpan = new StrikethroughSpan();
          this.strikePoint.x = (this.selectionEnd - 1);
          this.strikePoint.y = (this.selectionEnd - 1);
        }
        this.strikePoint.y++;
        this.text.setSpan(this.strikeSpan, this.strikePoint.x, this.strikePoint.y, 33);
      }
      if (this.underlineActive)
      {
        if (this.underlineSpan == null)
        {
          this.underlineSpan = new UnderlineSpan();
          this.underlinePoint.x = (this.selectionEnd - 1);
          this.underlinePoint.y = (this.selectionEnd - 1);
        }
        this.underlinePoint.y++;
        this.text.setSpan(this.underlineSpan, this.underlinePoint.x, this.underlinePoint.y, 33);
      }
      if (this.sizeActive)
      {
        if (this.sizeSpan == null)
        {
          this.sizeSpan = new AbsoluteSizeSpan(this.fontSize);
          this.sizePoint.x = (this.selectionEnd - 1);
          this.sizePoint.y = (this.selectionEnd - 1);
        }
        this.sizePoint.y++;
        this.text.setSpan(this.sizeSpan, this.sizePoint.x, this.sizePoint.y, 33);
      }
      if (this.colorActive)
      {
        if (this.colorSpan == null)
        {
          this.colorSpan = new ForegroundColorSpan(this.textColor);
          this.colorPoint.x = (this.selectionEnd - 1);
          this.colorPoint.y = (this.selectionEnd - 1);
        }
        this.colorPoint.y++;
        this.text.setSpan(this.colorSpan, this.colorPoint.x, this.colorPoint.y, 33);
      }
      // Alignment has no lazy creation; it relies on alignSpan having been set by applyStyle or
      // adopted by a refresh while alignActive is set.
      if (this.alignActive)
      {
        this.alignPoint.y++;
        this.text.setSpan(this.alignSpan, this.alignPoint.x, this.alignPoint.y, 33);
      }
      // typeFaceSpan creation or attachment can throw; the failure shows a toast and turns font
      // tracking off, while the styles applied above stay.
      if (this.fontActive) {
        try
        {
          if (this.fontSpan == null)
          {
            this.fontSpan = new typeFaceSpan(this.fontFamily);
            this.fontPoint.x = (this.selectionEnd - 1);
            this.fontPoint.y = (this.selectionEnd - 1);
          }
          this.fontPoint.y++;
          this.text.setSpan(this.fontSpan, this.fontPoint.x, this.fontPoint.y, 33);
        }
        catch (Throwable e)
        {
          Toast.makeText(this.context, "Couldn't load fonts", Toast.LENGTH_SHORT).show();
          this.fontActive = false;
        }
      }
      if (this.untouched == true) {
        this.untouched = false;
      }
      this.invalidate();
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      // If text was nulled, it is recovered from the layout's own text; the character from this
      // call is not inserted.
      if (this.text == null) {
        this.text = ((SpannableStringBuilder)this.layout.getText());
      }
    }
  }
  
  public boolean dragSelectionHandle(float x, float y)
  {
    boolean result = true;
    try
    {
      if (!this.handleDragging)
      {
        // a handle is grabbed when the touch lands within 30 pixels of its bitmap
        if (this.startHandleX + this.bitmapHalfWidth + 30.0F + this.paddingLeft > x && x > this.startHandleX + this.paddingLeft - 30.0F && this.startHandleY + this.bitmapHeight + this.paddingTop + 30.0F > y && y > this.startHandleY + this.paddingTop - 30.0F)
        {
          // The start handle is tested first, so where the two hit boxes overlap the start handle
          // wins. Box example: handle x 100, half width 10 and padding 8 accept touches between 78
          // and 148 horizontally.
          this.startHandleDragged = true;
          this.handleDragging = true;
        }
        else if (this.endHandleX + this.bitmapHalfWidth + 30.0F + this.paddingLeft > x && x > this.endHandleX - 30.0F + this.paddingLeft && this.endHandleY + this.bitmapHeight + this.paddingTop + 30.0F > y && y > this.paddingTop + this.endHandleY - 30.0F)
        {
          this.startHandleDragged = false;
          this.handleDragging = true;
        }
        else
        {
          result = false;
        }
      }
      else if (this.startHandleDragged)
      {
        this.startHandleX = x - this.paddingLeft;
        this.startHandleY = this.layout.getLineBounds(0, null);
        // Start and end are read back from their own handles, as below for the end handle.
        this.selectionStart = ((short)this.layout.getOffsetForHorizontal(0, this.startHandleX));
        // Offsets come from handle pixels, so dragging the start past the end leaves
        // selectionStart greater than selectionEnd.
        this.selectionEnd = ((short)this.layout.getOffsetForHorizontal(0, this.endHandleX));
        this.invalidate();
      }
      else
      {
        this.endHandleX = x - this.paddingLeft;
        this.endHandleY = this.layout.getLineBounds(0, null);
        this.selectionStart = ((short)this.layout.getOffsetForHorizontal(0, this.startHandleX));
        this.selectionEnd = ((short)this.layout.getOffsetForHorizontal(0, this.endHandleX));
        this.invalidate();
      }
    }
    catch (Exception e)
    {
      // Any layout failure aborts the drag step and reports the touch as not handled.
      result = false;
    }
    return result;
  }
  
  /**
   * Stops highlight and caret-line drawing; the selection offsets themselves are kept.
   */
  public void hideSelection()
  {
    this.selectionPaint = null;
    this.selectionVisible = false;
  }
  
  /**
   * Moves the caret handle to x when the touch falls inside its hit box, with the same 30-pixel
   * margins as the selection handles, and puts the caret at the nearest offset. Returns true only
   * when it moved; touches outside the box change nothing.
   */
  public boolean dragCursorHandle(float x, float y)
  {
    boolean result = false;
    try
    {
      if (this.bitmapHalfWidthB + this.cursorX + this.paddingLeft + 30.0F > x) {
        if ((x > this.cursorX + this.paddingLeft - 30.0F) && (this.bitmapHeightB + this.cursorY + this.paddingTop + 30.0F > y)) {
          if (y > this.cursorY + this.paddingTop - 30.0F)
          {
            // The handle keeps the raw touch x; snapCursorHandle can later move it onto a
            // character boundary.
            this.cursorX = (x - this.paddingLeft);
            this.cursorY = this.layout.getLineBounds(0, null);
            setSelection(this.layout.getOffsetForHorizontal(0, this.cursorX));
            this.invalidate();
            this.invalidate();
            result = true;
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }
  
  /**
   * Deletes the selected range, or, when not selecting, the one character before the caret, then
   * leaves the caret at the lower end. Does nothing while the current cell has a comment.
   * Examples: "abcd" with caret 3 becomes "abd" with caret 2; with selection 1..3 it becomes "ad"
   * with caret 1.
   */
  public void deleteSelection()
  {
    if ((ExcelEditorView.instance.gridView.cells[ExcelEditorView.instance.gridView.curRow][ExcelEditorView.instance.gridView.curCol] != null) && (ExcelEditorView.instance.gridView.cells[ExcelEditorView.instance.gridView.curRow][ExcelEditorView.instance.gridView.curCol].comment != null)) {
      return;
    }
    // While selecting, the range runs between selectionStart and selectionEnd in either order;
    // otherwise both collapse onto the caret so the first branch below deletes backwards.
    if (this.selecting)
    {
      this.anchorPosition = this.selectionStart;
    }
    else
    {
      this.anchorPosition = (this.selectionStart = this.selectionEnd);
    }
    if (this.untouched) {
      this.untouched = false;
    }
    if (this.anchorPosition > 0) {
      // Equal ends mean a single backspace; this also covers a selection of zero width.
      if (this.anchorPosition == this.selectionEnd)
      {
        this.text.delete(this.anchorPosition - 1, this.anchorPosition);
        // Passing true makes refreshSpans shorten the tracked span ends by one instead of
        // resetting them.
        refreshSpans(this.anchorPosition - 1, true);
      }
      else if (this.anchorPosition < this.selectionEnd)
      {
        this.text.delete(this.anchorPosition, this.selectionEnd);
        // A range delete resets tracked styles and re-reads them at the deletion point.
        refreshSpans(this.anchorPosition, false);
      }
      else
      {
        // Reverse-ordered range, removed from its lower end in the same way.
        this.text.delete(this.selectionEnd, this.anchorPosition);
        refreshSpans(this.selectionEnd, false);
      }
    } else if (this.selectionEnd > 0) {
      // anchorPosition is not positive here, so the range starts at the text's beginning; with no
      // selection selectionEnd equals it and this branch is not reached.
      if (this.anchorPosition > this.selectionEnd)
      {
        this.text.delete(this.selectionEnd, this.anchorPosition);
        refreshSpans(this.selectionEnd, false);
      }
      else
      {
        this.text.delete(this.anchorPosition, this.selectionEnd);
        refreshSpans(this.anchorPosition, false);
      }
    }
    // After deleting a range, the caret lands on its lower end.
    if (this.selecting)
    {
      if (this.selectionStart < this.selectionEnd) {
        this.selectionEnd = this.selectionStart;
      } else {
        this.selectionStart = this.selectionEnd;
      }
      this.selecting = false;
    }
    else if (this.selectionEnd > 0)
    {
      // Backspace case: the caret follows the removed character back by one.
      this.selectionEnd = ((short)(this.selectionEnd - 1));
    }
  }
  
  /**
   * Formats or unformats the selected range. Codes 0 to 3 apply bold, italic, underline or
   * strikethrough: the tracked span, or the first one of that kind overlapping the selection, is
   * widened to the union of its range and the selection, else a new span covers the selection.
   * Codes 4 to 7 remove that style from the selection by splitting, trimming or deleting the first
   * matching span. Exceptions are swallowed, leaving the text as far as it got.
   */
  public void applyStyleToSelection(int cmd)
  {
    try
    {
      if (this.untouched == true) {
        this.untouched = false;
      }
      switch (cmd)
      {
        // Bold on: start from the tracked span when there is one, otherwise look for a bold span
        // overlapping the selection.
        case 0:
          if (this.boldSpan == null)
          {
            // Reusing an overlapping bold span keeps adjacent bold text as one span; bold 2..5
            // with selection 4..8 becomes bold 2..8.
            StyleSpan[] styleSpans = this.text.getSpans(this.selectionStart, this.selectionEnd, StyleSpan.class);
            int count = styleSpans.length;
            for (int index = 0;index < count;index++)
            {
              StyleSpan span = styleSpans[index];
              if (span.getStyle() == 1)
              {
                this.boldSpan = span;
                if (this.text.getSpanStart(span) > this.selectionStart) {
                  this.anchorPoint.x = this.selectionStart;
                } else {
                  this.anchorPoint.x = this.text.getSpanStart(span);
                }
                if (this.text.getSpanEnd(span) < this.selectionEnd) {
                  this.anchorPoint.y = this.selectionEnd;
                } else {
                  this.anchorPoint.y = this.text.getSpanEnd(span);
                }
                break;
              }
            }
            // No bold span overlaps, so a new one covers exactly the selection.
            if (this.boldSpan == null)
            {
              this.boldSpan = new StyleSpan(1);
              this.anchorPoint.x = this.selectionStart;
              this.anchorPoint.y = this.selectionEnd;
            }
          }
          else
          {
            // A tracked bold span is only ever widened, never narrowed, to cover the selection.
            if (this.anchorPoint.x > this.selectionStart) {
              this.anchorPoint.x = this.selectionStart;
            }
            if (this.anchorPoint.y < this.selectionEnd) {
              this.anchorPoint.y = this.selectionEnd;
            }
          }
          this.text.setSpan(this.boldSpan, this.anchorPoint.x, this.anchorPoint.y, 33);
          // Setting the flag means text typed next continues the same bold span through
          // insertText.
          this.boldActive = true;
          break;
        case 1:
          if (this.italicSpan == null)
          {
            StyleSpan[] styleSpans = this.text.getSpans(this.selectionStart, this.selectionEnd, StyleSpan.class);
            int count = styleSpans.length;
            for (int index = 0;index < count;index++)
            {
              StyleSpan span = styleSpans[index];
              if (span.getStyle() == 2)
              {
                this.italicSpan = span;
                if (this.text.getSpanStart(span) > this.selectionStart) {
                  this.italicPoint.x = this.selectionStart;
                } else {
                  this.italicPoint.x = this.text.getSpanStart(span);
                }
                if (this.text.getSpanEnd(span) < this.selectionEnd) {
                  this.italicPoint.y = this.selectionEnd;
                } else {
                  this.italicPoint.y = this.text.getSpanEnd(span);
                }
                break;
              }
            }
            if (this.italicSpan == null)
            {
              this.italicSpan = new StyleSpan(2);
              this.italicPoint.x = this.selectionStart;
              this.italicPoint.y = this.selectionEnd;
            }
          }
          else
          {
            if (this.italicPoint.x > this.selectionStart) {
              this.italicPoint.x = this.selectionStart;
            }
            if (this.italicPoint.y < this.selectionEnd) {
              this.italicPoint.y = this.selectionEnd;
            }
          }
          this.text.setSpan(this.italicSpan, this.italicPoint.x, this.italicPoint.y, 33);
          this.italicActive = true;
          break;
        case 2:
          if (this.underlineSpan == null)
          {
            // Underline and strikethrough search all span types and filter by class, since neither
            // carries a style value to compare.
            Object[] spans = this.text.getSpans(this.selectionStart, this.selectionEnd, Object.class);
            int count = spans.length;
            for (int index = 0;index < count;index++)
            {
              Object span = spans[index];
              if ((span instanceof UnderlineSpan))
              {
                this.underlineSpan = ((UnderlineSpan)span);
                break;
              }
            }
            if (this.underlineSpan != null)
            {
              if (this.text.getSpanStart(this.underlineSpan) > this.selectionStart) {
                this.underlinePoint.x = this.selectionStart;
              } else {
                this.underlinePoint.x = this.text.getSpanStart(this.underlineSpan);
              }
              if (this.text.getSpanEnd(this.underlineSpan) < this.selectionEnd) {
                this.underlinePoint.y = this.selectionEnd;
              } else {
                this.underlinePoint.y = this.text.getSpanEnd(this.underlineSpan);
              }
            }
            if (this.underlineSpan == null)
            {
              this.underlineSpan = new UnderlineSpan();
              this.underlinePoint.x = this.selectionStart;
              this.underlinePoint.y = this.selectionEnd;
            }
          }
          else
          {
            if (this.underlinePoint.x > this.selectionStart) {
              this.underlinePoint.x = this.selectionStart;
            }
            if (this.underlinePoint.y < this.selectionEnd) {
              this.underlinePoint.y = this.selectionEnd;
            }
          }
          this.text.setSpan(this.underlineSpan, this.underlinePoint.x, this.underlinePoint.y, 33);
          this.underlineActive = true;
          break;
        case 3:
          if (this.strikeSpan == null)
          {
            Object[] spans = this.text.getSpans(this.selectionStart, this.selectionEnd, Object.class);
            int count = spans.length;
            for (int index = 0;index < count;index++)
            {
              Object span = spans[index];
              if ((span instanceof StrikethroughSpan))
              {
                this.strikeSpan = ((StrikethroughSpan)span);
                break;
              }
            }
            if (this.strikeSpan != null)
            {
              if (this.text.getSpanStart(this.strikeSpan) > this.selectionStart) {
                this.strikePoint.x = this.selectionStart;
              } else {
                this.strikePoint.x = this.text.getSpanStart(this.strikeSpan);
              }
              if (this.text.getSpanEnd(this.strikeSpan) < this.selectionEnd) {
                this.strikePoint.y = this.selectionEnd;
              } else {
                this.strikePoint.y = this.text.getSpanEnd(this.strikeSpan);
              }
            }
            if (this.strikeSpan == null)
            {
              this.strikeSpan = new StrikethroughSpan();
              this.strikePoint.x = this.selectionStart;
              this.strikePoint.y = this.selectionEnd;
            }
          }
          else
          {
            if (this.strikePoint.x > this.selectionStart) {
              this.strikePoint.x = this.selectionStart;
            }
            if (this.strikePoint.y < this.selectionEnd) {
              this.strikePoint.y = this.selectionEnd;
            }
          }
          this.text.setSpan(this.strikeSpan, this.strikePoint.x, this.strikePoint.y, 33);
          this.strikeActive = true;
          break;
        // Unbold: the first bold span overlapping the selection is cut out of it in one of four
        // cases, tried in order: it extends past both ends, only past the start, only past the
        // end, or lies inside the selection.
        case 4:
          if (this.boldSpan == null)
          {
            StyleSpan[] styleSpans = this.text.getSpans(this.selectionStart, this.selectionEnd, StyleSpan.class);
            int count = styleSpans.length;
            for (int index = 0;index < count;index++)
            {
              StyleSpan span = styleSpans[index];
              if (span.getStyle() == 1)
              {
                this.boldSpan = span;
                // Split case: bold 0..10 with selection 3..6 keeps the old span on 0..3 and a new
                // StyleSpan on 6..10, leaving 3..6 plain.
                if ((this.text.getSpanStart(this.boldSpan) < this.selectionStart) && (this.text.getSpanEnd(this.boldSpan) > this.selectionEnd))
                {
                  int spanStart = this.text.getSpanStart(this.boldSpan);
                  int spanEnd = this.text.getSpanEnd(this.boldSpan);
                  this.text.setSpan(this.boldSpan, spanStart, this.selectionStart, 33);
                  this.boldSpan = new StyleSpan(1);
                  this.text.setSpan(this.boldSpan, this.selectionEnd, spanEnd, 33);
                  this.boldActive = false;
                  this.boldSpan = null;
                  break;
                }
                // Starts before the selection but ends inside it: cut back to end at
                // selectionStart.
                if (this.text.getSpanStart(this.boldSpan) < this.selectionStart)
                {
                  int spanStart = this.text.getSpanStart(this.boldSpan);
                  this.text.setSpan(this.boldSpan, spanStart, this.selectionStart, 33);
                  this.boldActive = false;
                  this.boldSpan = null;
                  break;
                }
                // Starts inside and runs past the selection: moved to start at selectionEnd.
                if (this.text.getSpanEnd(this.boldSpan) > this.selectionEnd)
                {
                  int spanEnd = this.text.getSpanEnd(this.boldSpan);
                  this.text.setSpan(this.boldSpan, this.selectionEnd, spanEnd, 33);
                  this.boldActive = false;
                  this.boldSpan = null;
                  break;
                }
                // Lies wholly inside the selection and is removed.
                this.text.removeSpan(this.boldSpan);
                this.boldActive = false;
                this.boldSpan = null;
                break;
              }
            }
            // Whatever the loop found, bold ends inactive so text typed next is plain.
            this.boldSpan = null;
            this.boldActive = false;
          }
          else
          {
            // A tracked span goes through the same four cases directly, without searching.
            if ((this.text.getSpanStart(this.boldSpan) < this.selectionStart) && (this.text.getSpanEnd(this.boldSpan) > this.selectionEnd))
            {
              int spanStart = this.text.getSpanStart(this.boldSpan);
              int spanEnd = this.text.getSpanEnd(this.boldSpan);
              this.text.setSpan(this.boldSpan, spanStart, this.selectionStart, 33);
              this.boldSpan = new StyleSpan(1);
              this.text.setSpan(this.boldSpan, this.selectionEnd, spanEnd, 33);
              this.boldActive = false;
              this.boldSpan = null;
              break;
            }
            if (this.text.getSpanStart(this.boldSpan) < this.selectionStart)
            {
              int spanStart = this.text.getSpanStart(this.boldSpan);
              this.text.setSpan(this.boldSpan, spanStart, this.selectionStart, 33);
              this.boldActive = false;
              this.boldSpan = null;
              break;
            }
            if (this.text.getSpanEnd(this.boldSpan) > this.selectionEnd)
            {
              int spanEnd = this.text.getSpanEnd(this.boldSpan);
              this.text.setSpan(this.boldSpan, this.selectionEnd, spanEnd, 33);
              this.boldActive = false;
              this.boldSpan = null;
              break;
            }
            this.text.removeSpan(this.boldSpan);
            this.boldActive = false;
            this.boldSpan = null;
          }
          break;
        case 5:
          if (this.italicSpan == null)
          {
            StyleSpan[] styleSpans = this.text.getSpans(this.selectionStart, this.selectionEnd, StyleSpan.class);
            int count = styleSpans.length;
            for (int index = 0;index < count;index++)
            {
              StyleSpan span = styleSpans[index];
              if (span.getStyle() == 2)
              {
                this.italicSpan = span;
                if ((this.text.getSpanStart(this.italicSpan) < this.selectionStart) && (this.text.getSpanEnd(this.italicSpan) > this.selectionEnd))
                {
                  int spanStart = this.text.getSpanStart(this.italicSpan);
                  int spanEnd = this.text.getSpanEnd(this.italicSpan);
                  this.text.setSpan(this.italicSpan, spanStart, this.selectionStart, 33);
                  this.italicSpan = new StyleSpan(2);
                  this.text.setSpan(this.italicSpan, this.selectionEnd, spanEnd, 33);
                  this.italicActive = false;
                  this.italicSpan = null;
                  break;
                }
                if (this.text.getSpanStart(this.italicSpan) < this.selectionStart)
                {
                  int spanStart = this.text.getSpanStart(this.italicSpan);
                  this.text.setSpan(this.italicSpan, spanStart, this.selectionStart, 33);
                  this.italicActive = false;
                  this.italicSpan = null;
                  break;
                }
                if (this.text.getSpanEnd(this.italicSpan) > this.selectionEnd)
                {
                  int spanEnd = this.text.getSpanEnd(this.italicSpan);
                  this.text.setSpan(this.italicSpan, this.selectionEnd, spanEnd, 33);
                  this.italicActive = false;
                  this.italicSpan = null;
                  break;
                }
                this.text.removeSpan(this.italicSpan);
                this.italicActive = false;
                this.italicSpan = null;
                break;
              }
            }
            this.italicSpan = null;
            this.italicActive = false;
            break;
          }
          // Same four cases for the tracked italic span.
          if ((this.text.getSpanStart(this.italicSpan) < this.selectionStart) && (this.text.getSpanEnd(this.italicSpan) > this.selectionEnd))
          {
            int spanStart = this.text.getSpanStart(this.italicSpan);
            int spanEnd = this.text.getSpanEnd(this.italicSpan);
            this.text.setSpan(this.italicSpan, spanStart, this.selectionStart, 33);
            this.italicSpan = new StyleSpan(2);
            this.text.setSpan(this.italicSpan, this.selectionEnd, spanEnd, 33);
            this.italicActive = false;
            this.italicSpan = null;
            break;
          }
          if (this.text.getSpanStart(this.italicSpan) < this.selectionStart)
          {
            int spanStart = this.text.getSpanStart(this.italicSpan);
            this.text.setSpan(this.italicSpan, spanStart, this.selectionStart, 33);
            this.italicActive = false;
            this.italicSpan = null;
            break;
          }
          if (this.text.getSpanEnd(this.italicSpan) > this.selectionEnd)
          {
            int spanEnd = this.text.getSpanEnd(this.italicSpan);
            this.text.setSpan(this.italicSpan, this.selectionEnd, spanEnd, 33);
            this.italicActive = false;
            this.italicSpan = null;
            break;
          }
          this.text.removeSpan(this.italicSpan);
          this.italicActive = false;
          this.italicSpan = null;
          break;
        case 6:
          if (this.underlineSpan == null)
          {
            Object[] spans = this.text.getSpans(this.selectionStart, this.selectionEnd, Object.class);
            int count = spans.length;
            for (int index = 0;index < count;index++)
            {
              Object span = spans[index];
              if ((span instanceof UnderlineSpan))
              {
                this.underlineSpan = ((UnderlineSpan)span);
                break;
              }
            }
            // No underline overlaps the selection: nothing to remove, only the typing state is
            // turned off.
            if (this.underlineSpan == null)
            {
              this.underlineActive = false;
              break;
            }
            if ((this.text.getSpanStart(this.underlineSpan) < this.selectionStart) && (this.text.getSpanEnd(this.underlineSpan) > this.selectionEnd))
            {
              int spanStart = this.text.getSpanStart(this.underlineSpan);
              int spanEnd = this.text.getSpanEnd(this.underlineSpan);
              this.text.setSpan(this.underlineSpan, spanStart, this.selectionStart, 33);
              this.underlineSpan = new UnderlineSpan();
              this.text.setSpan(this.underlineSpan, this.selectionEnd, spanEnd, 33);
              this.underlineActive = false;
              this.underlineSpan = null;
              break;
            }
            if (this.text.getSpanStart(this.underlineSpan) < this.selectionStart)
            {
              int spanStart = this.text.getSpanStart(this.underlineSpan);
              this.text.setSpan(this.underlineSpan, spanStart, this.selectionStart, 33);
              this.underlineActive = false;
              this.underlineSpan = null;
              break;
            }
            if (this.text.getSpanEnd(this.underlineSpan) > this.selectionEnd)
            {
              int spanEnd = this.text.getSpanEnd(this.underlineSpan);
              this.text.setSpan(this.underlineSpan, this.selectionEnd, spanEnd, 33);
              this.underlineActive = false;
              this.underlineSpan = null;
              break;
            }
            this.text.removeSpan(this.underlineSpan);
            this.underlineActive = false;
            this.underlineSpan = null;
            break;
          }
          if ((this.text.getSpanStart(this.underlineSpan) < this.selectionStart) && (this.text.getSpanEnd(this.underlineSpan) > this.selectionEnd))
          {
            int spanStart = this.text.getSpanStart(this.underlineSpan);
            int spanEnd = this.text.getSpanEnd(this.underlineSpan);
            this.text.setSpan(this.underlineSpan, spanStart, this.selectionStart, 33);
            this.underlineSpan = new UnderlineSpan();
            this.text.setSpan(this.underlineSpan, this.selectionEnd, spanEnd, 33);
            this.underlineActive = false;
            this.underlineSpan = null;
            break;
          }
          if (this.text.getSpanStart(this.underlineSpan) < this.selectionStart)
          {
            int spanStart = this.text.getSpanStart(this.underlineSpan);
            this.text.setSpan(this.underlineSpan, spanStart, this.selectionStart, 33);
            this.underlineActive = false;
            this.underlineSpan = null;
            break;
          }
          if (this.text.getSpanEnd(this.underlineSpan) > this.selectionEnd)
          {
            int spanEnd = this.text.getSpanEnd(this.underlineSpan);
            this.text.setSpan(this.underlineSpan, this.selectionEnd, spanEnd, 33);
            this.underlineActive = false;
            this.underlineSpan = null;
            break;
          }
          this.text.removeSpan(this.underlineSpan);
          this.underlineActive = false;
          this.underlineSpan = null;
          break;
        case 7:
          if (this.strikeSpan == null)
          {
            Object[] spans = this.text.getSpans(this.selectionStart, this.selectionEnd, Object.class);
            int count = spans.length;
            for (int index = 0;index < count;index++)
            {
              Object span = spans[index];
              if ((span instanceof StrikethroughSpan))
              {
                this.strikeSpan = ((StrikethroughSpan)span);
                break;
              }
            }
            if (this.strikeSpan == null)
            {
              this.strikeActive = false;
              break;
            }
            if ((this.text.getSpanStart(this.strikeSpan) < this.selectionStart) && (this.text.getSpanEnd(this.strikeSpan) > this.selectionEnd))
            {
              int spanStart = this.text.getSpanStart(this.strikeSpan);
              int spanEnd = this.text.getSpanEnd(this.strikeSpan);
              this.text.setSpan(this.strikeSpan, spanStart, this.selectionStart, 33);
              this.strikeSpan = new StrikethroughSpan();
              this.text.setSpan(this.strikeSpan, this.selectionEnd, spanEnd, 33);
              this.strikeActive = false;
              this.strikeSpan = null;
              break;
            }
            if (this.text.getSpanStart(this.strikeSpan) < this.selectionStart)
            {
              int spanStart = this.text.getSpanStart(this.strikeSpan);
              this.text.setSpan(this.strikeSpan, spanStart, this.selectionStart, 33);
              this.strikeActive = false;
              this.strikeSpan = null;
              break;
            }
            if (this.text.getSpanEnd(this.strikeSpan) > this.selectionEnd)
            {
              int spanEnd = this.text.getSpanEnd(this.strikeSpan);
              this.text.setSpan(this.strikeSpan, this.selectionEnd, spanEnd, 33);
              this.strikeActive = false;
              this.strikeSpan = null;
              break;
            }
            this.text.removeSpan(this.strikeSpan);
            this.strikeActive = false;
            this.strikeSpan = null;
            break;
          }
          if ((this.text.getSpanStart(this.strikeSpan) < this.selectionStart) && (this.text.getSpanEnd(this.strikeSpan) > this.selectionEnd))
          {
            int spanStart = this.text.getSpanStart(this.strikeSpan);
            int spanEnd = this.text.getSpanEnd(this.strikeSpan);
            this.text.setSpan(this.strikeSpan, spanStart, this.selectionStart, 33);
            this.strikeSpan = new StrikethroughSpan();
            this.text.setSpan(this.strikeSpan, this.selectionEnd, spanEnd, 33);
            this.strikeActive = false;
            this.strikeSpan = null;
            break;
          }
          if (this.text.getSpanStart(this.strikeSpan) < this.selectionStart)
          {
            int spanStart = this.text.getSpanStart(this.strikeSpan);
            this.text.setSpan(this.strikeSpan, spanStart, this.selectionStart, 33);
            this.strikeActive = false;
            this.strikeSpan = null;
            break;
          }
          if (this.text.getSpanEnd(this.strikeSpan) > this.selectionEnd)
          {
            int spanEnd = this.text.getSpanEnd(this.strikeSpan);
            this.text.setSpan(this.strikeSpan, this.selectionEnd, spanEnd, 33);
            this.strikeActive = false;
            this.strikeSpan = null;
            break;
          }
          this.text.removeSpan(this.strikeSpan);
          this.strikeActive = false;
          this.strikeSpan = null;
          break;
      }
    }
    catch (Throwable e) {}
  }
  
  /**
   * Selects the space-delimited word containing the caret. Empty text, a space at the caret, or a
   * caret at the very end, where charAt throws, leave everything as is. For "ab cd" with caret 4,
   * the last space before the caret is at 2, so the word starts at 3, and with no later space it
   * ends at 5.
   */
  public void selectWord()
  {
    try
    {
        if (text.length() == 0)
            return;
        else if (text.charAt(selectionEnd) == ' ')
            return;
    }
    catch (Throwable e)
    {
        return;
    }
    // Start is one past the last space before the caret, or 0 when there is none, since
    // lastIndexOf returns -1.
    selectionStart = (short)(text.toString().substring(0, selectionEnd).lastIndexOf(" ") + 1);
    // The first space at or after the start ends the word.
    selectionEnd = (short)text.toString().indexOf(" ", selectionStart);
    if (selectionEnd == -1) {
        selectionEnd = (short)text.length();
    }
    // updateSelectionHandles snaps start and end to the handles, so after this call
    // selectionStart still holds the lower offset.
    updateSelectionHandles();
    if (showCursorHandle) {
        showCursorHandle = false;
    }
    selecting = true;
    // refreshSpans reads selecting, which is true at this point, so its scan window is shifted by
    // one as for any selection.
    refreshSpans(selectionStart, false);
    invalidate();
  }
  
  public void snapSelectionHandles()
  {
    try
    {
      startHandleY = layout.getLineBounds(0, null);
      // The round trip pixel to offset to pixel rounds x onto the nearest character boundary.
      startHandleX = layout.getPrimaryHorizontal(layout.getOffsetForHorizontal(0, startHandleX));
      endHandleY = layout.getLineBounds(0, null);
      endHandleX = layout.getPrimaryHorizontal(layout.getOffsetForHorizontal(0, endHandleX));
      invalidate();
    }
    catch (Exception e) {}
  }
  
  /**
   * Places both handles at the pixel positions of selectionStart and selectionEnd and enters
   * selection mode. Layout errors are printed and leave the fields as far as they were set.
   */
  public void updateSelectionHandles()
  {
    try
    {
      selecting = true;
      startHandleX = layout.getPrimaryHorizontal(selectionStart);
      startHandleY = layout.getLineBounds(0, null);
      endHandleX = layout.getPrimaryHorizontal(selectionEnd);
      endHandleY = layout.getLineBounds(0, null);
      // Start and end are read back from their own handles.
      selectionStart = (short)layout.getOffsetForHorizontal(0, startHandleX);
      selectionEnd = (short)layout.getOffsetForHorizontal(0, endHandleX);
      invalidate();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void updateCursorHandle()
  {
    try
    {
      cursorX = layout.getPrimaryHorizontal(selectionStart);
      cursorY = layout.getLineBounds(0, null);
      invalidate();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Snaps the caret handle's x onto the nearest character boundary, then refreshes styles at
   * selectionStart, not at the offset under the snapped handle.
   */
  public void snapCursorHandle()
  {
    try
    {
      cursorY = layout.getLineBounds(0, null);
      cursorX = layout.getPrimaryHorizontal(layout.getOffsetForHorizontal(0, cursorX));
      refreshSpans(selectionStart, false);
      invalidate();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Adds 5 pixels of leading margin over the whole text: 0 becomes 5 on first use, then 5 becomes
   * 10, and so on. The old span is removed before the wider one is set, so only one indent span
   * exists.
   */
  public void increaseIndent()
  {
    if (this.indentSpan == null)
    {
      this.indentSpan = new LeadingMarginSpan.Standard(5);
    }
    else
    {
      this.text.removeSpan(this.indentSpan);
      // getLeadingMargin(true) reads the first-line margin, which LeadingMarginSpan.Standard(int)
      // uses for every line.
      this.indentSpan = new LeadingMarginSpan.Standard(this.indentSpan.getLeadingMargin(true) + 5);
    }
    // Flag 18 (SPAN_INCLUSIVE_INCLUSIVE) lets the margin span grow with text typed at either end.
    this.text.setSpan(this.indentSpan, 0, this.text.length(), 18);
    this.invalidate();
  }
  
  /**
   * Removes 5 pixels of leading margin; at exactly 5 the span is dropped instead of being set to
   * 0. With no indent span nothing happens.
   */
  public void decreaseIndent()
  {
    if (this.indentSpan != null)
    {
      this.text.removeSpan(this.indentSpan);
      if (this.indentSpan.getLeadingMargin(true) == 5)
      {
        this.indentSpan = null;
        this.invalidate();
      }
      else
      {
        this.indentSpan = new LeadingMarginSpan.Standard(this.indentSpan.getLeadingMargin(true) - 5);
        this.text.setSpan(this.indentSpan, 0, this.text.length(), 18);
        this.invalidate();
      }
    }
  }
  
  /**
   * Copies the selected text, whichever order its ends are in, to the clipboard as plain text and
   * collapses the caret onto the larger offset. An empty selection copies nothing. Formatting
   * spans are not copied, because the item holds a String.
   */
  public void copySelection()
  {
    if (this.selectionStart == this.selectionEnd) {
      return;
    }
    ClipboardManager clipboard = (ClipboardManager)this.context.getSystemService(Context.CLIPBOARD_SERVICE);
    if (this.selectionStart < this.selectionEnd)
    {
      clipboard.setPrimaryClip(new ClipData(new ClipDescription("Office Pro", new String[] { "text/plain" }), new ClipData.Item(this.text.subSequence(this.selectionStart, this.selectionEnd).toString())));
      this.setSelection(this.selectionEnd);
    }
    else if (this.selectionStart > this.selectionEnd)
    {
      // Reverse-ordered selection: copy from the lower end and put the caret on the higher one.
      clipboard.setPrimaryClip(new ClipData(new ClipDescription("Office Pro", new String[] { "text/plain" }), new ClipData.Item(this.text.subSequence(this.selectionEnd, this.selectionStart).toString())));
      this.setSelection(this.selectionStart);
    }
  }
  
  /**
   * Inserts the first clipboard item's text at selectionStart. The caret offsets are not moved
   * past the pasted text, and the text gets no tracked style spans because it bypasses insertText.
   * Does nothing while the current cell has a comment, or when the clipboard is empty or its first
   * item has no text.
   */
  public void paste()
  {
    if ((ExcelEditorView.instance.gridView.cells[ExcelEditorView.instance.gridView.curRow][ExcelEditorView.instance.gridView.curCol] != null) && (ExcelEditorView.instance.gridView.cells[ExcelEditorView.instance.gridView.curRow][ExcelEditorView.instance.gridView.curCol].comment != null)) {
      return;
    }
    if (this.untouched) {
      this.untouched = false;
    }
    ClipData clip = ((ClipboardManager)this.context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
    // getPrimaryClip returns null when the clipboard holds nothing.
    if (clip == null || clip.getItemCount() == 0) {
      return;
    }
    // ClipData.Item.getText is null for items that carry only a URI or an intent.
    CharSequence pasted = clip.getItemAt(0).getText();
    if (pasted != null)
    {
      this.text.insert(this.selectionStart, pasted);
      // Non-delete refresh: resets tracked styles and reads them from the spans at selectionStart.
      refreshSpans(this.selectionStart, false);
    }
  }
  
  /**
   * Copies the selection as copySelection does, then removes it with deleteSelection.
   * deleteSelection removes the range only while selecting is true; otherwise it deletes the
   * single character before selectionEnd. A comment on the current cell or an empty selection
   * stops it before the clipboard is touched.
   */
  public void cutSelection()
  {
    if ((ExcelEditorView.instance.gridView.cells[ExcelEditorView.instance.gridView.curRow][ExcelEditorView.instance.gridView.curCol] != null) && (ExcelEditorView.instance.gridView.cells[ExcelEditorView.instance.gridView.curRow][ExcelEditorView.instance.gridView.curCol].comment != null)) {
      return;
    }
    if (this.selectionStart == this.selectionEnd) {
      return;
    }
    ClipboardManager clipboard = (ClipboardManager)this.context.getSystemService(Context.CLIPBOARD_SERVICE);
    if (this.selectionStart < this.selectionEnd) {
      clipboard.setPrimaryClip(new ClipData(new ClipDescription("Office Pro", new String[] { "text/plain" }), new ClipData.Item(this.text.subSequence(this.selectionStart, this.selectionEnd).toString())));
    } else if (this.selectionStart > this.selectionEnd) {
      clipboard.setPrimaryClip(new ClipData(new ClipDescription("Office Pro", new String[] { "text/plain" }), new ClipData.Item(this.text.subSequence(this.selectionEnd, this.selectionStart).toString())));
    }
    deleteSelection();
    if (this.untouched) {
      this.untouched = false;
    }
  }
  
  /**
   * Returns every formatting field, every Active flag, the bold, italic, strike and underline Skip
   * flags, the toolbar controls and the background and text colour to defaults, and leaves
   * selection mode. Spans already in text are not removed; only the tracking state is cleared.
   */
  public void resetFormatting()
  {
    this.anchorPoint.x = 0;
    this.anchorPoint.y = 0;
    this.strikePoint.x = 0;
    this.strikePoint.y = 0;
    this.underlinePoint.x = 0;
    this.underlinePoint.y = 0;
    this.italicPoint.x = 0;
    this.italicPoint.y = 0;
    this.colorPoint.x = 0;
    this.colorPoint.y = 0;
    this.sizePoint.x = 0;
    this.sizePoint.y = 0;
    this.unusedPointA.x = 0;
    this.unusedPointA.y = 0;
    this.unusedPointB.x = 0;
    this.unusedPointB.y = 0;
    this.alignPoint.x = 0;
    this.alignPoint.y = 0;
    this.fontPoint.x = 0;
    this.fontPoint.y = 0;
    this.boldSpan = null;
    this.underlineSpan = null;
    this.strikeSpan = null;
    this.italicSpan = null;
    this.colorSpan = null;
    this.sizeSpan = null;
    this.alignSpan = null;
    this.fontSize = 22;
    this.fontSpan = null;
    this.indentSpan = null;
    // The toolbar gets the same calls as the reset branch of refreshSpans: size 22, black, setbut
    // codes 4 to 7 and 61, and the "Default" font.
    ExcelEditorView.instance.setfs(this.fontSize);
    ExcelEditorView.instance.setColBut(-16777216);
    ExcelEditorView.instance.setbut(4);
    ExcelEditorView.instance.setbut(7);
    ExcelEditorView.instance.setbut(6);
    ExcelEditorView.instance.setbut(5);
    ExcelEditorView.instance.setbut(61);
    ExcelEditorView.instance.setfont("Default");
    this.selecting = false;
    this.boldActive = false;
    this.boldSkip = false;
    this.italicActive = false;
    this.italicSkip = false;
    this.strikeActive = false;
    this.strikeSkip = false;
    this.underlineActive = false;
    this.underlineSkip = false;
    this.colorActive = false;
    this.alignActive = false;
    this.sizeActive = false;
    this.fontActive = false;
    this.anchor = -1;
    setBackgroundColor(-1);
    this.textColor = -16777216;
  }
  
  /**
   * Drops references to the context, text, layout, spans and most range Points and stops selection
   * drawing, then wakes a thread waiting on lock. Afterwards most methods here would throw on the
   * nulled fields; onDraw catches that and prints it.
   */
  public void release()
  {
    this.context = null;
    this.cursorBitmapA = null;
    this.cursorBitmapB = null;
    this.alignment = null;
    this.text = null;
    this.strikeSpan = null;
    this.underlineSpan = null;
    this.boldSpan = null;
    this.italicSpan = null;
    this.colorSpan = null;
    this.sizeSpan = null;
    this.layout = null;
    this.unusedPointB = null;
    this.alignPoint = null;
    this.indentSpan = null;
    this.alignSpan = null;
    this.anchorPoint = null;
    this.strikePoint = null;
    this.underlinePoint = null;
    this.italicPoint = null;
    this.colorPoint = null;
    this.sizePoint = null;
    this.unusedPointA = null;
    this.selectionVisible = false;
    // notify requires holding the monitor, hence the synchronized block; calling it without would
    // throw IllegalMonitorStateException.
    synchronized (this.lock)
    {
      this.lock.notify();
    }
    System.gc();
  }
  
  /**
   * Paints this class's layout, not EditText's text, vertically centred in the view, then either
   * the selection highlight and both handles or the caret handle and caret line. Exceptions are
   * printed instead of propagated.
   */
  @Override
  public synchronized void onDraw(Canvas canvas)
  {
    try
    {
      canvas.save();
      // Centres the single line vertically: a 100-pixel view with a 40-pixel layout shifts
      // everything down by 30. Integer division drops an odd remainder.
      canvas.translate(0.0F, (getHeight() - this.layout.getHeight()) / 2);
      canvas.save();
      // Only the text is shifted by the left padding; the inner restore below undoes this before
      // the handles are drawn with their own padding offsets.
      canvas.translate(getPaddingLeft(), 0.0F);
      this.layout.draw(canvas);
      canvas.restore();
      if (this.selecting == true)
      {
        if (this.selectionVisible)
        {
          // Keeps getPrimaryHorizontal within the text, for example right after a delete; the
          // previous right edge is then reused.
          if (this.selectionEnd <= this.text.length()) {
            this.selectionRight = (this.layout.getPrimaryHorizontal(this.selectionEnd) + this.paddingLeft);
          }
          this.layout.getLineBounds(0, this.caretBounds);
          float startX = this.layout.getPrimaryHorizontal(this.selectionStart);
          canvas.drawRect(this.paddingLeft + startX, this.caretBounds.top, this.selectionRight, this.caretBounds.bottom, this.selectionPaint);
        }
        // Each handle bitmap is centred on its x and hangs from the baseline stored in its y.
        canvas.drawBitmap(this.cursorBitmapA, this.startHandleX - this.bitmapHalfWidthB + getPaddingLeft(), this.startHandleY + getPaddingTop(), null);
        canvas.drawBitmap(this.cursorBitmapB, this.endHandleX - this.bitmapHalfWidthB + getPaddingLeft(), this.endHandleY + getPaddingTop(), null);
      }
      else
      {
        if (this.showCursorHandle) {
          canvas.drawBitmap(this.cursorBitmap, this.cursorX - this.bitmapHalfWidthB + getPaddingLeft(), this.cursorY + getPaddingTop(), null);
        }
        // The caret line is drawn with textPaint, the black text paint from the constructor.
        if ((this.selectionVisible) && (this.drawCaretLine) && (this.selectionEnd <= this.text.length())) {
          this.selectionRight = (this.layout.getPrimaryHorizontal(this.selectionEnd) + getPaddingLeft());
          canvas.drawLine(this.selectionRight, this.layout.getLineTop(0), this.selectionRight, this.layout.getLineBottom(0), this.textPaint);
        }
      }
      canvas.restore();
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Ignores EditText's selection callbacks; this class keeps its selection in selectionStart and
   * selectionEnd.
   */
  @Override
  public void onSelectionChanged(int selStart, int selEnd) {}
  
  /**
   * Sets the colour for text typed next; nulling colorSpan makes the next insert start a new span
   * in textColor instead of extending the old colour.
   */
  public void setCol(int color)
  {
    this.colorActive = true;
    this.textColor = color;
    this.colorSpan = null;
  }
  
  /**
   * Recolours the selected range. The first ForegroundColorSpan overlapping the selection keeps
   * its old colour outside it: red 0..10 with selection 3..6 becomes red 0..3, a new red span on
   * 6..10 and the new colour on 3..6. colorActive ends false, so typing afterwards does not extend
   * the new colour.
   */
  public void setColSel(int color) {
      this.textColor = color;
      this.colorSpan = null;
      Object[] spans = this.text.getSpans(this.selectionStart, this.selectionEnd, Object.class);
      this.colorSkip = false;
      for (Object object : spans) {
          if ((object instanceof ForegroundColorSpan)) {
              this.colorSpan = ((ForegroundColorSpan)object);
              break;
          }
      }
      // No colour span overlaps the selection: the new colour is simply laid over it.
      if (this.colorSpan == null)
    {
      this.colorSpan = new ForegroundColorSpan(this.textColor);
      this.text.setSpan(this.colorSpan, this.selectionStart, this.selectionEnd, 33);
      this.colorActive = false;
      this.colorSpan = null;
      return;
    }
    // Same four cases as unbolding in applyStyleToSelection: straddling, overlapping the start,
    // overlapping the end, or inside.
    if ((this.text.getSpanStart(this.colorSpan) < this.selectionStart) && (this.text.getSpanEnd(this.colorSpan) > this.selectionEnd))
    {
      int spanStart = this.text.getSpanStart(this.colorSpan);
      int spanEnd = this.text.getSpanEnd(this.colorSpan);
      this.text.setSpan(this.colorSpan, spanStart, this.selectionStart, 33);
      // The right-hand remainder needs a new span object carrying the old colour, because one span
      // object covers only one range.
      int previousColor = this.colorSpan.getForegroundColor();
      this.colorSpan = new ForegroundColorSpan(previousColor);
      this.text.setSpan(this.colorSpan, this.selectionEnd, spanEnd, 33);
      this.colorSpan = new ForegroundColorSpan(this.textColor);
      this.text.setSpan(this.colorSpan, this.selectionStart, this.selectionEnd, 33);
      this.colorActive = false;
      this.colorSpan = null;
      return;
    }
    if (this.text.getSpanStart(this.colorSpan) < this.selectionStart)
    {
      int spanStart = this.text.getSpanStart(this.colorSpan);
      this.text.setSpan(this.colorSpan, spanStart, this.selectionStart, 33);
      this.colorSpan = new ForegroundColorSpan(this.textColor);
      this.text.setSpan(this.colorSpan, this.selectionStart, this.selectionEnd, 33);
      this.colorActive = false;
      this.colorSpan = null;
      return;
    }
    if (this.text.getSpanEnd(this.colorSpan) > this.selectionEnd)
    {
      int spanEnd = this.text.getSpanEnd(this.colorSpan);
      this.text.setSpan(this.colorSpan, this.selectionEnd, spanEnd, 33);
      this.colorSpan = new ForegroundColorSpan(this.textColor);
      this.text.setSpan(this.colorSpan, this.selectionStart, this.selectionEnd, 33);
      this.colorActive = false;
      this.colorSpan = null;
      return;
    }
    // The overlapping span lies wholly inside the selection and is replaced outright.
    this.text.removeSpan(this.colorSpan);
    this.colorSpan = new ForegroundColorSpan(this.textColor);
    this.text.setSpan(this.colorSpan, this.selectionStart, this.selectionEnd, 33);
    this.colorActive = false;
    this.colorSpan = null;
  }
  
  /**
   * Replaces any indent with one of margin pixels over the whole text; increaseIndent and
   * decreaseIndent then step from this value by 5.
   */
  public void setIndent(short margin)
  {
    if (this.indentSpan != null)
    {
      this.text.removeSpan(this.indentSpan);
      this.indentSpan = null;
    }
    this.indentSpan = new LeadingMarginSpan.Standard(margin);
    this.text.setSpan(this.indentSpan, 0, this.text.length(), 18);
    this.invalidate();
  }
  
  /**
   * Overrides EditText's selection without calling super: it only records the offset in both
   * fields, so EditText's own selection never moves.
   */
  @Override
  public void setSelection(int position)
  {
    this.selectionEnd = ((short)position);
    this.selectionStart = ((short)position);
  }
  
  /**
   * Records both ends as given, unordered and without range checks.
   */
  @Override
  public void setSelection(int start, int end)
  {
    this.selectionStart = ((short)start);
    this.selectionEnd = ((short)end);
  }
  
  /**
   * Sets the font for text typed next; "default" in any letter case turns font tracking off. The
   * stored name gets ".ttf" appended, which the refresh methods strip when reporting back.
   */
  public void setTextFamily(String family)
  {
    if (family.equalsIgnoreCase("default"))
    {
      this.fontActive = false;
      this.fontSpan = null;
    }
    else
    {
      this.fontActive = true;
      this.fontFamily = (family + ".ttf");
      this.fontSpan = null;
    }
  }
  
  /**
   * Applies family to the selection with the same split, trim or replace steps as setColSel, where
   * "default" in any letter case means removing the font from the selection. fontActive always
   * ends false.
   */
  public void setTextFamilySel(String family)
  {
    Object[] spans = this.text.getSpans(this.selectionStart, this.selectionEnd, Object.class);
    if (this.untouched == true) {
      this.untouched = false;
    }
    this.fontSpan = null;
    for (Object object : spans) {
      if ((object instanceof typeFaceSpan)) {
        this.fontSpan = ((typeFaceSpan)object);
        break;
      }
    }
    // No font span overlaps and a real family was asked for: a new span covers exactly the
    // selection.
    if ((this.fontSpan == null) && (!family.equalsIgnoreCase("default")))
    {
      this.fontSpan = new typeFaceSpan(family + ".ttf");
      this.text.setSpan(this.fontSpan, this.selectionStart, this.selectionEnd, 33);
      this.fontActive = false;
      this.fontSpan = null;
      return;
    }
    // No font span overlaps and the default font was asked for: nothing to undo, only the typing
    // state is cleared.
    if (this.fontSpan == null)
    {
      this.fontActive = false;
      return;
    }
    if ((this.text.getSpanStart(this.fontSpan) < this.selectionStart) && (this.text.getSpanEnd(this.fontSpan) > this.selectionEnd))
    {
      int spanStart = this.text.getSpanStart(this.fontSpan);
      int spanEnd = this.text.getSpanEnd(this.fontSpan);
      this.text.setSpan(this.fontSpan, spanStart, this.selectionStart, 33);
      // The right-hand remainder gets a new span with the old font's file name.
      this.fontSpan = new typeFaceSpan(this.fontSpan.fontName);
      this.text.setSpan(this.fontSpan, this.selectionEnd, spanEnd, 33);
      if (family.equalsIgnoreCase("default"))
      {
        this.fontActive = false;
        this.fontSpan = null;
      }
      else
      {
        this.fontSpan = new typeFaceSpan(family + ".ttf");
        this.text.setSpan(this.fontSpan, this.selectionStart, this.selectionEnd, 33);
        this.fontActive = false;
        this.fontSpan = null;
      }
      return;
    }
    if (this.text.getSpanStart(this.fontSpan) < this.selectionStart)
    {
      int spanStart = this.text.getSpanStart(this.fontSpan);
      this.text.setSpan(this.fontSpan, spanStart, this.selectionStart, 33);
      if (family.equalsIgnoreCase("default"))
      {
        this.fontActive = false;
        this.fontSpan = null;
      }
      else
      {
        this.fontSpan = new typeFaceSpan(family + ".ttf");
        this.text.setSpan(this.fontSpan, this.selectionStart, this.selectionEnd, 33);
        this.fontActive = false;
        this.fontSpan = null;
      }
      return;
    }
    if (this.text.getSpanEnd(this.fontSpan) > this.selectionEnd)
    {
      int spanEnd = this.text.getSpanEnd(this.fontSpan);
      this.text.setSpan(this.fontSpan, this.selectionEnd, spanEnd, 33);
      if (family.equalsIgnoreCase("default"))
      {
        this.fontActive = false;
        this.fontSpan = null;
      }
      else
      {
        this.fontSpan = new typeFaceSpan(family + ".ttf");
        this.text.setSpan(this.fontSpan, this.selectionStart, this.selectionEnd, 33);
        this.fontActive = false;
        this.fontSpan = null;
      }
      return;
    }
    // The overlapping span lies inside the selection: removed, then replaced unless the default
    // font was requested.
    this.text.removeSpan(this.fontSpan);
    if (family.equalsIgnoreCase("default"))
    {
      this.fontActive = false;
      this.fontSpan = null;
    }
    else
    {
      this.fontSpan = new typeFaceSpan(family + ".ttf");
      this.text.setSpan(this.fontSpan, this.selectionStart, this.selectionEnd, 33);
      this.fontActive = false;
      this.fontSpan = null;
    }
  }
  
  /**
   * Sets the size for text typed next; nulling sizeSpan makes the next insert start a new
   * AbsoluteSizeSpan of this size.
   */
  public void setTextSize(short size)
  {
    this.sizeActive = true;
    this.fontSize = size;
    this.sizeSpan = null;
  }
  
  /**
   * Resizes the selection with the same split, trim or replace steps as setColSel; a size span
   * straddling the selection keeps its old size outside it. Exceptions are swallowed, so a failed
   * call may leave the text partly restyled.
   */
  public void setTextSizeSel(short size)
  {
    try
    {
        Object[] spans = text.getSpans(selectionStart, selectionEnd, Object.class);
        if (untouched == true) {
            untouched = false;
        }
        sizeSpan = null;
        for (Object object : spans) {
            if ((object instanceof AbsoluteSizeSpan)) {
                sizeSpan = ((AbsoluteSizeSpan)object);
                break;
            }
        }
        // No size span overlaps: the new size covers exactly the selection.
        if (sizeSpan == null)
      {
        this.sizeSpan = new AbsoluteSizeSpan(size);
        this.text.setSpan(this.sizeSpan, this.selectionStart, this.selectionEnd, 33);
        this.sizeActive = false;
        this.sizeSpan = null;
        return;
      }
      if ((this.text.getSpanStart(this.sizeSpan) < this.selectionStart) && (this.text.getSpanEnd(this.sizeSpan) > this.selectionEnd))
      {
        int spanStart = this.text.getSpanStart(this.sizeSpan);
        int spanEnd = this.text.getSpanEnd(this.sizeSpan);
        this.text.setSpan(this.sizeSpan, spanStart, this.selectionStart, 33);
        // The remainder after the selection keeps the old size in a new span object.
        int previousSize = this.sizeSpan.getSize();
        this.sizeSpan = new AbsoluteSizeSpan(previousSize);
        this.text.setSpan(this.sizeSpan, this.selectionEnd, spanEnd, 33);
        this.sizeSpan = new AbsoluteSizeSpan(size);
        this.text.setSpan(this.sizeSpan, this.selectionStart, this.selectionEnd, 33);
        this.sizeActive = false;
        this.sizeSpan = null;
        return;
      }
      if (this.text.getSpanStart(this.sizeSpan) < this.selectionStart)
      {
        int spanStart = this.text.getSpanStart(this.sizeSpan);
        this.text.setSpan(this.sizeSpan, spanStart, this.selectionStart, 33);
        this.sizeSpan = new AbsoluteSizeSpan(size);
        this.text.setSpan(this.sizeSpan, this.selectionStart, this.selectionEnd, 33);
        this.sizeActive = false;
        this.sizeSpan = null;
        return;
      }
      if (this.text.getSpanEnd(this.sizeSpan) > this.selectionEnd)
      {
        int spanEnd = this.text.getSpanEnd(this.sizeSpan);
        this.text.setSpan(this.sizeSpan, this.selectionEnd, spanEnd, 33);
        this.sizeSpan = new AbsoluteSizeSpan(size);
        this.text.setSpan(this.sizeSpan, this.selectionStart, this.selectionEnd, 33);
        this.sizeActive = false;
        this.sizeSpan = null;
        return;
      }
      this.text.removeSpan(this.sizeSpan);
      this.sizeSpan = new AbsoluteSizeSpan(size);
      this.text.setSpan(this.sizeSpan, this.selectionStart, this.selectionEnd, 33);
      this.sizeActive = false;
      this.sizeSpan = null;
      return;
    }
    catch (Throwable e) {}
  }
  
  /**
   * Adopts an existing layout and its text together, so both refer to the same builder, and puts
   * the caret at the end. The layout's text must be a SpannableStringBuilder or the cast throws.
   */
  public void settext(DynamicLayout newLayout)
  {
    this.layout = newLayout;
    this.text = ((SpannableStringBuilder)newLayout.getText());
    this.selectionStart = ((short)this.text.length());
    this.selectionEnd = this.selectionStart;
    // postInvalidate can be called from any thread, unlike invalidate.
    postInvalidate();
  }
  
  /**
   * Replaces the content: a SpannableStringBuilder is used as it is, spans and all, while any
   * other sequence is copied into a new one. A new layout is then built to the view's current
   * width less padding, and the caret goes to the end, offset 3 for "abc".
   */
  public void settext(CharSequence sequence)
  {
    if ((sequence instanceof SpannableStringBuilder)) {
      this.text = ((SpannableStringBuilder)sequence);
    } else {
      this.text = new SpannableStringBuilder(sequence);
    }
    this.layout = new DynamicLayout(this.text, this.textPaint, getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
    this.selectionStart = ((short)this.text.length());
    this.selectionEnd = this.selectionStart;
    postInvalidate();
  }
}
