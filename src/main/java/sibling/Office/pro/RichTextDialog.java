package sibling.Office.pro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A non-cancelable panel dialog with a title, a formatted text field and approve, cancel and
 * table-style buttons. Formatting state lives in DocumentView.instance.editorSettings, not in this
 * object. The static instance and showing fields track the one dialog currently shown.
 */
public class RichTextDialog extends Dialog {
	
  /**
   * Set once the exit animation has started, so dismiss() and outside touches do not start it
   * again.
   */
  boolean dismissing;
  public static RichTextDialog instance;
  public static boolean showing = false;
  TableLayout rootLayout;
  TextResultCallback callback;
  View approveButton, tableStyleButton, cancelButton;
  LinearLayout buttonBar;
  TextView titleView;
  int windowX, windowY;
  Paint backgroundPaint;
  private WindowManager.LayoutParams lprms;
  int selectedIndex = -1;

  EditText _EditText;
  
  public RichTextDialog(Context context, SpannableStringBuilder textstr, String title, View srcView, 
      int requestedWidth, TextResultCallback call) {
    super(context, android.R.style.Theme_Panel);
    callback = call;
    instance = this;
    backgroundPaint = new Paint();
    // Paths drawn with this paint get corners rounded with a 35px radius.
    PathEffect pathEffect = new CornerPathEffect(35.0F);
    backgroundPaint.setPathEffect(pathEffect);
    backgroundPaint.setColor(MainOffice.instance.menuColor);
    backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    backgroundPaint.setAntiAlias(true);
    rootLayout = new TableGridView(this, context);
    
    _EditText = new EditorTextField(this, context);
    _EditText.setPadding(10,3,10,3);
    
    // The methods below cast getText() to SpannableStringBuilder, so a null argument gets an empty
    // builder instead of no text.
    if (textstr!=null)
      _EditText.setText(textstr, TextView.BufferType.SPANNABLE);
    else
      _EditText.setText(new SpannableStringBuilder(), TextView.BufferType.SPANNABLE);

    // Input type 0 means no text input type. Keys reach the field only through the key listener
    // set below.
    _EditText.setInputType(0);
    _EditText.setOnEditorActionListener(new EditorActionHandler(this));
    _EditText.setKeyListener(new EditorKeyListener(this));
    
    // Settings are reset before the first refresh, so it starts from defaults instead of state
    // left by an earlier dialog.
    DocumentView.instance.editorSettings.reset();
    // Placing the caret at the end makes the first refresh read the style of the last character.
    _EditText.setSelection(_EditText.length());
    
    refreshStyleState(_EditText.getSelectionEnd(), false);

    
    _EditText.setLayoutParams(
        new LinearLayout.LayoutParams(
            requestedWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
    _EditText.setGravity(Gravity.LEFT | Gravity.TOP);
    _EditText.setMinLines(2);
    _EditText.setSingleLine(false);
    approveButton = new View(context);
    // The buttons are square, with buttonScale pixels per side.
    approveButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
    cancelButton = new View(context);
    cancelButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
    tableStyleButton = new View(context);
    tableStyleButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
    approveButton.setBackgroundResource(R.raw.filehandleraprroved);
    cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
    approveButton.setOnTouchListener(new ConfirmTouchListener(this));
    cancelButton.setOnTouchListener(new CancelTouchListener2(this));
    tableStyleButton.setBackgroundResource(R.raw.tblstyle);
    tableStyleButton.setOnTouchListener(new EnableEditTouchListener(this));
    titleView = new TextView(context);
    titleView.setLayoutParams(
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    titleView.setText(title);
    titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    titleView.setTextColor(Color.WHITE);
    // The title size follows buttonScale, with 50 as the neutral value. At buttonScale 100 a 20px
    // title becomes 40px.
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        titleView.getTextSize() * MainOffice.instance.buttonScale / 50f);

    buttonBar = new LinearLayout(context);
    buttonBar.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT, (int) MainOffice.instance.buttonScale));
    buttonBar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    buttonBar.addView(approveButton);
    buttonBar.addView(cancelButton);
    buttonBar.addView(tableStyleButton);
    rootLayout.addView(titleView);
    rootLayout.addView(_EditText);
    rootLayout.addView(buttonBar);
    _EditText.setBackgroundColor(MainOffice.instance.backColor);
    // The field starts disabled and unfocusable.
    _EditText.setFocusable(false);
    _EditText.setFocusableInTouchMode(false);
    _EditText.setEnabled(false);
    rootLayout.setBackgroundColor(MainOffice.instance.backColor);
    setContentView(rootLayout);
    // The back key cannot close the dialog. Touches outside the content go through onTouchEvent
    // instead.
    setCancelable(false);
    dismissing = false;
  }

  /**
   * Clear all existing alignment spans and apply alignment spans
   * corresponding to the given alignment.
   */
  private void applyAlignment(short ALIGNMENT) {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText
        .getText();
    Object[] aligns = text.getSpans(0, text.length(),
        AlignmentSpan.Standard.class);
    for (Object span : aligns)
      text.removeSpan(span);

    if (61 == ALIGNMENT) {
      // INCLUSIVE_INCLUSIVE lets the alignment span grow as characters are added at either end of
      // the text.
      text.setSpan(DocumentView.instance.editorSettings.alignCenterSpan, 0, 
          text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    } else if (ALIGNMENT == 60) {
      text.setSpan(DocumentView.instance.editorSettings.alignLeftSpan, 0, 
          text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    } else {
      text.setSpan(DocumentView.instance.editorSettings.alignRightSpan, 0, 
          text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    _EditText.invalidate();
  }

  /**
   * Drops view and callback references after the dialog stops. Any method using _EditText or
   * rootLayout throws if called after this.
   */
  private void releaseViews() {
    try {
      rootLayout.removeAllViews();
    } catch (Throwable t) {
    }
    showing = false;
    instance = null;
    // Background resources are cleared while the views are still referenced, before the fields are
    // nulled.
    approveButton.setBackgroundResource(0);
    cancelButton.setBackgroundResource(0);
    tableStyleButton.setBackgroundResource(0);
    lprms = null;
    rootLayout = null;
    tableStyleButton = null;
    _EditText = null;
    approveButton = cancelButton = null;
    titleView = null;
    buttonBar = null;
    callback = null;
    backgroundPaint = null;
  }

  /**
   * Removes text color from the current selection. Only the first ForegroundColorSpan returned by
   * getSpans is handled; any others in the selection stay. getSpans also returns spans that only
   * touch the selection edges, so those are shortened or removed as well.
   */
  private void trimForegroundSpan() {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    Object[] txt = text.getSpans(_EditText.getSelectionStart(), 
        _EditText.getSelectionEnd(), ForegroundColorSpan.class);
    if (txt.length != 0) {
      // A span that runs past both ends of the selection is split. It keeps the part before the
      // selection, and a new span of the same color covers the part after it. A span from 2 to 10
      // with the selection 4..6 becomes 2..4 plus 6..10.
      if (text.getSpanStart(txt[0]) < _EditText.getSelectionStart()) {
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          DocumentView.instance.editorSettings.foregroundRange.y = text.getSpanEnd(txt[0]);
          // The old end is saved before the span is shortened, because getSpanEnd no longer
          // returns it afterwards.
          text.setSpan(txt[0],  text.getSpanStart(txt[0]), 
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          // The right-hand piece needs a new span object because the original now covers the left
          // piece. It becomes the tracked foregroundSpan.
          DocumentView.instance.editorSettings.foregroundSpan = new ForegroundColorSpan(
              ((ForegroundColorSpan) txt[0]).getForegroundColor());
          text.setSpan(DocumentView.instance.editorSettings.foregroundSpan,
              _EditText.getSelectionEnd(), DocumentView.instance.editorSettings.foregroundRange.y,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.setSpan(txt[0],  text.getSpanStart(txt[0]),
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        // A span starting inside the selection either loses its front part, starting at the
        // selection end, or is removed when it lies fully inside.
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          text.setSpan(txt[0], _EditText.getSelectionEnd(), 
              text.getSpanEnd(txt[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.removeSpan(txt[0]);
      }
    }
  }
  /**
   * Same splitting rules as trimForegroundSpan, applied to the first BackgroundColorSpan found in
   * the selection.
   */
  private void trimBackgroundSpan() {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    Object[] txt = text.getSpans(_EditText.getSelectionStart(), _EditText.getSelectionEnd(),
        BackgroundColorSpan.class);
    if (txt.length != 0) {
      if (text.getSpanStart(txt[0]) < _EditText.getSelectionStart()) {
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          DocumentView.instance.editorSettings.backgroundRange.y = text.getSpanEnd(txt[0]);
          text.setSpan(txt[0],  text.getSpanStart(txt[0]),
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          DocumentView.instance.editorSettings.backgroundSpan = new BackgroundColorSpan(
              ((BackgroundColorSpan) txt[0]).getBackgroundColor());
          text.setSpan(DocumentView.instance.editorSettings.backgroundSpan, 
              _EditText.getSelectionEnd(), 
              DocumentView.instance.editorSettings.backgroundRange.y,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.setSpan(txt[0], text.getSpanStart(txt[0]),
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          text.setSpan(txt[0], _EditText.getSelectionEnd(),
              text.getSpanEnd(txt[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.removeSpan(txt[0]);
      }
    }
  }

  /**
   * Walks every size span in the selection, but returns after the first one it changes. A span
   * that starts before the selection and ends exactly at its start is passed over. A span that
   * starts at or after the selection start and ends within the selection is removed.
   */
  private void trimAbsoluteSizeSpan() {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    Object[] txt = text.getSpans(_EditText.getSelectionStart(), 
        _EditText.getSelectionEnd(), AbsoluteSizeSpan.class);
    for (Object t : txt) {
      if (text.getSpanStart(t) < _EditText.getSelectionStart()) {
        if (text.getSpanEnd(t) > _EditText.getSelectionStart()) {
          if (text.getSpanEnd(t) > _EditText.getSelectionEnd()) {
            // Splits a span that covers the selection on both sides. A 24px span over 0..12 with
            // the selection 3..5 becomes 0..3 and a new 24px span over 5..12.
            DocumentView.instance.editorSettings.sizeRange.y = text.getSpanEnd(t);
            text.setSpan(t, text.getSpanStart(t),
                _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            DocumentView.instance.editorSettings.sizeSpan = new AbsoluteSizeSpan(
                ((AbsoluteSizeSpan) t).getSize());
            text.setSpan(DocumentView.instance.editorSettings.sizeSpan, 
                _EditText.getSelectionEnd(), 
                DocumentView.instance.editorSettings.sizeRange.y, 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return;
          } else {
            text.setSpan(t, text.getSpanStart(t),
                _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return;
          }
        }
      } else if (text.getSpanEnd(t) <= _EditText.getSelectionEnd()) {
        if (text.getSpanEnd(t) > _EditText.getSelectionEnd()) {
          text.setSpan(t, _EditText.getSelectionEnd(),
              text.getSpanEnd(t), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          return;
        }
        text.removeSpan(t);
        return;
      }
    }
  }

  /**
   * Same splitting rules as trimForegroundSpan. The split-off piece is a new typeFaceSpan built
   * from the original's fontName.
   */
  private void trimTypeFaceSpan() {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    Object[] txt = text.getSpans(_EditText.getSelectionStart(), 
        _EditText.getSelectionEnd(), typeFaceSpan.class);
    if (txt.length != 0) {
      if (text.getSpanStart(txt[0]) < _EditText.getSelectionStart()) {
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          DocumentView.instance.editorSettings.fontRange.y = text.getSpanEnd(txt[0]);
          text.setSpan(txt[0],  text.getSpanStart(txt[0]),
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          DocumentView.instance.editorSettings.fontSpan = new typeFaceSpan(
              ((typeFaceSpan) txt[0]).fontName);
          text.setSpan(DocumentView.instance.editorSettings.fontSpan,
              _EditText.getSelectionEnd(), DocumentView.instance.editorSettings.fontRange.y,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.setSpan(txt[0],  text.getSpanStart(txt[0]), 
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          text.setSpan(txt[0], _EditText.getSelectionEnd(),
              text.getSpanEnd(txt[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.removeSpan(txt[0]);
      }
    }
  }

  /**
   * Same splitting rules as trimForegroundSpan, applied to subscript. The right-hand piece is a
   * new SubscriptSpan.
   */
  private void trimSubscriptSpan() {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    Object[] txt = text.getSpans(_EditText.getSelectionStart(), 
        _EditText.getSelectionEnd(), SubscriptSpan.class);
    if (txt.length != 0) {
      if (text.getSpanStart(txt[0]) < _EditText.getSelectionStart()) {
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          DocumentView.instance.editorSettings.subscriptRange.y = text.getSpanEnd(txt[0]);
          text.setSpan(txt[0],  text.getSpanStart(txt[0]),
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          DocumentView.instance.editorSettings.subscriptSpan = new SubscriptSpan();
          text.setSpan(DocumentView.instance.editorSettings.subscriptSpan,
              _EditText.getSelectionEnd(), DocumentView.instance.editorSettings.subscriptRange.y,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.setSpan(txt[0],  text.getSpanStart(txt[0]), 
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          text.setSpan(txt[0], _EditText.getSelectionEnd(),
              text.getSpanEnd(txt[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.removeSpan(txt[0]);
      }
    }
  }

  /**
   * Same splitting rules as trimForegroundSpan, applied to superscript.
   */
  private void trimSuperscriptSpan() {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    Object[] txt = text.getSpans(_EditText.getSelectionStart(), 
        _EditText.getSelectionEnd(), SuperscriptSpan.class);
    if (txt.length != 0) {
      if (text.getSpanStart(txt[0]) < _EditText.getSelectionStart()) {
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          DocumentView.instance.editorSettings.superscriptRange.y = text.getSpanEnd(txt[0]);
          text.setSpan(txt[0],  text.getSpanStart(txt[0]),
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          DocumentView.instance.editorSettings.superscriptSpan = new SuperscriptSpan();
          text.setSpan(DocumentView.instance.editorSettings.superscriptSpan,
              _EditText.getSelectionEnd(), DocumentView.instance.editorSettings.superscriptRange.y,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.setSpan(txt[0],  text.getSpanStart(txt[0]), 
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          text.setSpan(txt[0], _EditText.getSelectionEnd(),
              text.getSpanEnd(txt[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.removeSpan(txt[0]);
      }
    }
  }

  /**
   * Codes 60 to 62 change alignment at once. Codes 0 to 3 only switch a pending style on for typed
   * text. Codes 4 to 7 switch it off and drop the current span, so further typing is unstyled.
   * Unknown codes and any exception are ignored.
   */
  public void applyStyleAction(int action) {
    try {
      switch (action) {
      case 60:
        applyAlignment((short) 60);
        break;
      case 61:
        applyAlignment((short) 61);
        break;
      case 62:
        applyAlignment((short) 62);
        break;
      case 0:
        DocumentView.instance.editorSettings.boldOn = true;
        break;
      case 1:
        DocumentView.instance.editorSettings.italicOn = true;
        break;
      case 2:
        DocumentView.instance.editorSettings.underlineOn = true;
        break;
      case 3:
        DocumentView.instance.editorSettings.strikeOn = true;
        break;
      case 4:
        DocumentView.instance.editorSettings.boldOn = false;
        DocumentView.instance.editorSettings.boldSpan = null;
        break;
      case 5:
        DocumentView.instance.editorSettings.italicOn = false;
        DocumentView.instance.editorSettings.italicSpan = null;
        break;
      case 6:
        DocumentView.instance.editorSettings.underlineOn = false;
        DocumentView.instance.editorSettings.underlineSpan = null;
        break;
      case 7:
        DocumentView.instance.editorSettings.strikeOn = false;
        DocumentView.instance.editorSettings.strikeSpan = null;
        break;
      default:
        break;
      }
    } catch (Throwable t) {
    }
  }
  
  /**
   * Closes without the exit animation. An exception from super.dismiss() is swallowed, and the
   * static state is still cleared.
   */
  public void dismissImmediately() {
    try {
      super.dismiss();
    } catch (Throwable t) {
    }
    showing = false;
    instance = null;
  }

  /**
   * show() must come first, because the decor view has window layout params only once the dialog
   * is shown.
   */
  public void showAt(int x, int y, int width, int height, int parentWidth) {
    super.show();
    showing = true;
    
    
    lprms = (android.view.WindowManager.LayoutParams) 
        this.getWindow().getDecorView().getLayoutParams();
    lprms.gravity = Gravity.LEFT | Gravity.TOP;
    // Centers the dialog on the parent, shifted by x. With parentWidth 1000, x 0 and width 400,
    // the left edge is at 300.
    windowX = lprms.x = parentWidth/2 + x - width/2;
    lprms.y = y;
    windowY = y;
    // The size scales with buttonScale, with 50 as neutral. A width of 400 at buttonScale 75 gives
    // 600.
    lprms.width = (int) (width * MainOffice.instance.buttonScale / 50f);
    lprms.height = (int) (height * MainOffice.instance.buttonScale / 50f);
    // windowX is kept between 0 and the screen width minus the unscaled width.
    if (windowX < 0)
      windowX = 0;
    if (windowX > MainOffice.instance.resources.getDisplayMetrics().widthPixels - width)
      windowX = MainOffice.instance.resources.getDisplayMetrics().widthPixels - width;
    this.getWindow().getWindowManager().updateViewLayout(
        this.getWindow().getDecorView(), lprms);
    MainOffice.instance.coldTransitionIn.setAnimationListener(new ResizeAnimationListener(this)); 
    rootLayout.startAnimation(MainOffice.instance.coldTransitionIn);
  }
  
  /**
   * Keeps editorSettings and the toolbar in line with the spans around the caret. With trim set,
   * the call follows a one-character delete: each tracked span end moves back by one, and a span
   * whose range becomes empty is dropped and its button reset. Without trim, all tracked spans are
   * forgotten and every setting goes back to its default. Both paths then re-read the spans at
   * pos.
   */
  public void refreshStyleState(int pos, boolean trim) {
    if (trim) {
      if (DocumentView.instance.editorSettings.boldSpan != null) {
        // With a bold range of 5..6 and its only character deleted, y drops to 5. That is not
        // greater than x, so bold is switched off and the action code for bold-off (4) is passed
        // to setbut.
        DocumentView.instance.editorSettings.boldRange.y--;
        if (DocumentView.instance.editorSettings.boldRange.y <= 
            DocumentView.instance.editorSettings.boldRange.x) {
          DocumentView.instance.editorSettings.boldSpan = null;
          DocumentView.instance.editorSettings.boldOn = false;
          DocumentView.instance.setbut(4);
        } 
      } 
      if (DocumentView.instance.editorSettings.strikeSpan != null){
        DocumentView.instance.editorSettings.strikeRange.y--;
        if (DocumentView.instance.editorSettings.strikeRange.y <= 
            DocumentView.instance.editorSettings.strikeRange.x) {
          DocumentView.instance.editorSettings.strikeSpan = null;
          DocumentView.instance.editorSettings.strikeOn = false;
          DocumentView.instance.setbut(7);
        }
      } 
      if (DocumentView.instance.editorSettings.underlineSpan != null) {
        DocumentView.instance.editorSettings.underlineRange.y--;
        if (DocumentView.instance.editorSettings.underlineRange.y <=
            DocumentView.instance.editorSettings.underlineRange.x) {
          DocumentView.instance.editorSettings.underlineSpan = null;
          DocumentView.instance.editorSettings.underlineOn = false;
          DocumentView.instance.setbut(6);
        }
      }
      if (DocumentView.instance.editorSettings.italicSpan != null){
        DocumentView.instance.editorSettings.italicRange.y--;
        if (DocumentView.instance.editorSettings.italicRange.y <=
            DocumentView.instance.editorSettings.italicRange.x) {
          DocumentView.instance.editorSettings.italicSpan = null;
          DocumentView.instance.editorSettings.italicOn = false;
          DocumentView.instance.setbut(5);
        }
      } 
      if (DocumentView.instance.editorSettings.sizeSpan != null) {
        DocumentView.instance.editorSettings.sizeRange.y--;
        if (DocumentView.instance.editorSettings.sizeRange.y <=
            DocumentView.instance.editorSettings.sizeRange.x) {
          DocumentView.instance.editorSettings.sizeSpan = null;
          DocumentView.instance.editorSettings.sizeOn = false;
          DocumentView.instance.editorSettings.fontSize = PageView.defaultFontSize;
          DocumentView.instance.setfs(DocumentView.instance.editorSettings.fontSize);
        }
      }
      if (DocumentView.instance.editorSettings.foregroundSpan != null) {
        DocumentView.instance.editorSettings.foregroundRange.y--;
        if (DocumentView.instance.editorSettings.foregroundRange.y <=
            DocumentView.instance.editorSettings.foregroundRange.x) {
          DocumentView.instance.editorSettings.foregroundSpan = null;
          DocumentView.instance.editorSettings.foregroundOn = false;
          DocumentView.instance.editorSettings.foregroundColor = 0xff000000;
          DocumentView.instance.setColButG(DocumentView.instance.editorSettings.foregroundColor);
        }    
      }
      if (DocumentView.instance.editorSettings.backgroundSpan != null) {
        DocumentView.instance.editorSettings.backgroundRange.y--;
        if (DocumentView.instance.editorSettings.backgroundRange.y <=
            DocumentView.instance.editorSettings.backgroundRange.x) {
          DocumentView.instance.editorSettings.backgroundSpan = null;
          DocumentView.instance.editorSettings.backgroundOn = false;
          DocumentView.instance.setBgColButG(0xffffffff);
        }
      }
      if (DocumentView.instance.editorSettings.listSpan != null) {
        DocumentView.instance.editorSettings.listRange.y--;
        if (DocumentView.instance.editorSettings.listRange.y <=
            DocumentView.instance.editorSettings.listRange.x) {
          DocumentView.instance.editorSettings.listSpan = null;
          DocumentView.instance.editorSettings.listOn = false;
        }
      }
      if (DocumentView.instance.editorSettings.superscriptSpan != null) {
        DocumentView.instance.editorSettings.superscriptRange.y--;
        if (DocumentView.instance.editorSettings.superscriptRange.y <=
            DocumentView.instance.editorSettings.superscriptRange.x) {
          DocumentView.instance.editorSettings.superscriptSpan = null;
          DocumentView.instance.editorSettings.superscriptOn = false;
          // The codes 247 and 248 turn superscript and subscript off. 245 and 246 turn them on.
          DocumentView.instance.setbut(247); // superscript
        }
      }
      if (DocumentView.instance.editorSettings.subscriptSpan != null) {
        DocumentView.instance.editorSettings.subscriptRange.y--;
        if (DocumentView.instance.editorSettings.subscriptRange.y <=
            DocumentView.instance.editorSettings.subscriptRange.x) {
          DocumentView.instance.editorSettings.subscriptSpan = null;
          DocumentView.instance.editorSettings.subscriptOn = false;
          DocumentView.instance.setbut(248); // subscript
        }
      }
      if (DocumentView.instance.editorSettings.fontSpan != null) {
        DocumentView.instance.editorSettings.fontRange.y--;
        if (DocumentView.instance.editorSettings.fontRange.y <= 
            DocumentView.instance.editorSettings.fontRange.x) {
          DocumentView.instance.editorSettings.fontSpan = null;
          DocumentView.instance.editorSettings.fontOn = false;
          DocumentView.instance.setfont("Default");
        }
      }
    } else {
      // Dropping every tracked span here means the next typed character starts new runs. It no
      // longer extends spans picked up at an earlier caret position.
      DocumentView.instance.editorSettings.boldSpan = null;
      DocumentView.instance.editorSettings.strikeSpan = null;
      DocumentView.instance.editorSettings.underlineSpan = null;
      DocumentView.instance.editorSettings.italicSpan = null;
      DocumentView.instance.editorSettings.foregroundSpan = null;
      DocumentView.instance.editorSettings.sizeSpan = null;
      DocumentView.instance.editorSettings.backgroundSpan = null;
      DocumentView.instance.editorSettings.listSpan = null;
      DocumentView.instance.editorSettings.fontSpan = null;
      DocumentView.instance.editorSettings.superscriptSpan = null;
      DocumentView.instance.editorSettings.subscriptSpan = null;
      // Opaque black is the default text color. applyTextColor treats this value as "no color
      // span".
      DocumentView.instance.editorSettings.foregroundColor = 0xff000000;
      DocumentView.instance.editorSettings.fontSize = PageView.defaultFontSize;
      DocumentView.instance.editorSettings.fontName = "Default";
      DocumentView.instance.setfs(DocumentView.instance.editorSettings.fontSize);
      DocumentView.instance.setColButG(DocumentView.instance.editorSettings.foregroundColor);
      DocumentView.instance.setbut(4);
      DocumentView.instance.setbut(7);
      DocumentView.instance.setbut(6);
      DocumentView.instance.setbut(5);
      DocumentView.instance.setBgColButG(0xffffffff); 
      DocumentView.instance.setbut(247); // superscript
      DocumentView.instance.setbut(248); // subscript
      DocumentView.instance.setbut(61);
      DocumentView.instance.setfont("Default");
      DocumentView.instance.editorSettings.boldOn = false;
      DocumentView.instance.editorSettings.italicOn = false;
      DocumentView.instance.editorSettings.underlineOn = false;
      DocumentView.instance.editorSettings.strikeOn = false;
      DocumentView.instance.editorSettings.sizeOn = false;
      DocumentView.instance.editorSettings.foregroundOn = false;
      DocumentView.instance.editorSettings.backgroundOn = false;
      DocumentView.instance.editorSettings.listOn = false;
      DocumentView.instance.editorSettings.fontOn = false;
      DocumentView.instance.editorSettings.superscriptOn = false;
      DocumentView.instance.editorSettings.subscriptOn = false;
    }
    // Clamping to 1 keeps the query window pos-1..pos inside the text, so it reads the character
    // before the caret. At offset 0 this reads the first character instead.
    if (pos < 1) 
      pos = 1;
    // check for a span at the current slice
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    Layout layo = _EditText.getLayout();
    // Spans are read from the character before the caret. When several spans of one type match,
    // the later one in the array overwrites the settings taken from the earlier one.
    Object[] spans = text.getSpans(pos - 1, pos, Object.class);
    for (Object span : spans) {
      if (span instanceof spchSpan) {
        // launch suggestion popup
        try {
          DocumentView.instance.editorSettings.activeSpan = (spchSpan) span;
          // Deleting next to a spchSpan removes the span. Only a plain refresh shows the
          // suggestion popup.
          if (trim) {
            text.removeSpan(DocumentView.instance.editorSettings.activeSpan);
          } else {
            // Offsets are stored as short, so positions above 32767 wrap to negative values.
            DocumentView.instance.editorSettings.spanStart= (short)
                text.getSpanStart(DocumentView.instance.editorSettings.activeSpan);
            DocumentView.instance.editorSettings.spanEnd = (short)
                text.getSpanEnd(DocumentView.instance.editorSettings.activeSpan);
            DocumentView.instance.editorSettings.popup.show(
                text.subSequence(DocumentView.instance.editorSettings.spanStart,
                    DocumentView.instance.editorSettings.spanEnd).toString(),
                (int)layo.getPrimaryHorizontal(DocumentView.instance.editorSettings.spanStart + 
                    (((DocumentView.instance.editorSettings.spanEnd - 
                        DocumentView.instance.editorSettings.spanStart)) / 2)), 
                        layo.getLineBounds(layo.getLineForOffset(
                            DocumentView.instance.editorSettings.spanStart), null), 
                            new SpellSuggestionListener(this, text));
          }
        } catch (Throwable t) {
          // Any failure while showing the popup drops the span, so the same failure does not come
          // back on the next refresh.
          text.removeSpan(span);
        }
      } else if (span instanceof AbsoluteSizeSpan) {
        DocumentView.instance.editorSettings.fontSize = 
            (short) ((AbsoluteSizeSpan) span).getSize();
        DocumentView.instance.editorSettings.sizeSpan = (AbsoluteSizeSpan) span;
        DocumentView.instance.editorSettings.sizeRange.y = text.getSpanEnd(
            (AbsoluteSizeSpan) span);
        DocumentView.instance.editorSettings.sizeRange.x = text.getSpanStart(
            (AbsoluteSizeSpan) span);
        DocumentView.instance.editorSettings.sizeOn = true;
        DocumentView.instance.setfs(DocumentView.instance.editorSettings.fontSize);
      } else if (span instanceof ForegroundColorSpan) {
        DocumentView.instance.editorSettings.foregroundColor = 
            ((ForegroundColorSpan) span).getForegroundColor();
        DocumentView.instance.setColButG(
            DocumentView.instance.editorSettings.foregroundColor);
        DocumentView.instance.editorSettings.foregroundSpan = (ForegroundColorSpan) span;
        DocumentView.instance.editorSettings.foregroundRange.y = text.getSpanEnd(
            (ForegroundColorSpan) span);
        DocumentView.instance.editorSettings.foregroundRange.x = text.getSpanStart(
            (ForegroundColorSpan) span);
        DocumentView.instance.editorSettings.foregroundOn = true;
      } else if (span instanceof StyleSpan) {
        if (((StyleSpan)span).getStyle() == Typeface.BOLD) {
          DocumentView.instance.editorSettings.boldOn = true;
          DocumentView.instance.editorSettings.boldSpan = (StyleSpan) span;
          DocumentView.instance.editorSettings.boldRange.y = text.getSpanEnd((StyleSpan) span);
          DocumentView.instance.editorSettings.boldRange.x = text.getSpanStart((StyleSpan) span);
          DocumentView.instance.setbut(0);
        } else if (((StyleSpan)span).getStyle() == Typeface.ITALIC) {
          DocumentView.instance.editorSettings.italicOn = true;
          DocumentView.instance.editorSettings.italicSpan = (StyleSpan) span;
          DocumentView.instance.editorSettings.italicRange.y = text.getSpanEnd((StyleSpan) span);
          DocumentView.instance.editorSettings.italicRange.x = text.getSpanStart((StyleSpan) span);
          DocumentView.instance.setbut(1);
        }
      } else if (span instanceof UnderlineSpan) {
        DocumentView.instance.editorSettings.underlineOn = true;
        DocumentView.instance.editorSettings.underlineSpan = (UnderlineSpan) span;
        DocumentView.instance.editorSettings.underlineRange.y = text.getSpanEnd((UnderlineSpan) span);
        DocumentView.instance.editorSettings.underlineRange.x = text.getSpanStart((UnderlineSpan) span);
        DocumentView.instance.setbut(2);
      } else if (span instanceof StrikethroughSpan) {
        DocumentView.instance.editorSettings.strikeOn = true;
        DocumentView.instance.editorSettings.strikeSpan = (StrikethroughSpan) span;
        DocumentView.instance.editorSettings.strikeRange.y = text.getSpanEnd((StrikethroughSpan) span);
        DocumentView.instance.editorSettings.strikeRange.x = text.getSpanStart((StrikethroughSpan) span);
        DocumentView.instance.setbut(3);
      } else if (span instanceof BackgroundColorSpan) {
        DocumentView.instance.editorSettings.backgroundColor = 
            ((BackgroundColorSpan) span).getBackgroundColor();
        DocumentView.instance.setBgColButG(
            DocumentView.instance.editorSettings.backgroundColor);
        DocumentView.instance.editorSettings.backgroundSpan = (BackgroundColorSpan) span;
        DocumentView.instance.editorSettings.backgroundRange.y = text.getSpanEnd((BackgroundColorSpan) span);
        DocumentView.instance.editorSettings.backgroundRange.x = text.getSpanStart((BackgroundColorSpan) span);
        DocumentView.instance.editorSettings.backgroundOn = true;
      } else if (span instanceof AlignmentSpan.Standard) {
        // Only center and opposite alignment change the buttons here. Any other alignment leaves
        // them as the reset path set them.
        if (((AlignmentSpan.Standard)span).getAlignment().equals(Layout.Alignment.ALIGN_CENTER)) {
          DocumentView.instance.setbut(60);
        } else if (((AlignmentSpan.Standard)span).getAlignment().equals(Layout.Alignment.ALIGN_OPPOSITE))
          DocumentView.instance.setbut(62);
      } else if (span instanceof SuperscriptSpan) {
        DocumentView.instance.editorSettings.superscriptOn = true;
        DocumentView.instance.editorSettings.superscriptSpan = (SuperscriptSpan) span;
        DocumentView.instance.editorSettings.superscriptRange.y = text.getSpanEnd((SuperscriptSpan) span);
        DocumentView.instance.editorSettings.superscriptRange.x = text.getSpanStart((SuperscriptSpan) span);
        DocumentView.instance.setbut(245); // superscript
      } else if (span instanceof SubscriptSpan) {
        DocumentView.instance.editorSettings.subscriptOn = true;
        DocumentView.instance.editorSettings.subscriptSpan = (SubscriptSpan) span;
        DocumentView.instance.editorSettings.subscriptRange.y = text.getSpanEnd((SubscriptSpan) span);
        DocumentView.instance.editorSettings.subscriptRange.x = text.getSpanStart((SubscriptSpan) span);
        DocumentView.instance.setbut(246); // subscript
      } else if (span instanceof typeFaceSpan) {
        DocumentView.instance.editorSettings.fontOn = true;
        DocumentView.instance.editorSettings.fontSpan = (typeFaceSpan) span;
        DocumentView.instance.editorSettings.fontRange.y = text.getSpanEnd((typeFaceSpan) span);
        DocumentView.instance.editorSettings.fontRange.x = text.getSpanStart((typeFaceSpan) span);
        DocumentView.instance.editorSettings.fontName = 
            DocumentView.instance.editorSettings.fontSpan.fontName;
        // The ".ttf" suffix is stripped before the name is passed to setfont.
        DocumentView.instance.setfont(DocumentView.instance.editorSettings.fontName.replace(".ttf", ""));
      }
    }
  }

  public void appendText(CharSequence str) {
    try {
      SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText(); 
      text.insert(_EditText.getSelectionEnd(), str);
      // Each style flag that is on extends its current span over the inserted text. A null span
      // means the style was just switched on or its previous run ended, so a new run starts at the
      // caret.
      if (DocumentView.instance.editorSettings.boldOn) {
        if (DocumentView.instance.editorSettings.boldSpan == null) {
          // A span object can cover only one range in a Spannable, and calling setSpan on an
          // attached span moves it. The shared template is used only while getSpanStart reports
          // -1, meaning it is not attached. Otherwise a fresh span is created, so the text styled
          // earlier keeps its own span.
          if (text.getSpanStart(DocumentView.instance.editorSettings.boldTemplate) == -1) 
            DocumentView.instance.editorSettings.boldSpan = DocumentView.instance.editorSettings.boldTemplate;
          else
            DocumentView.instance.editorSettings.boldSpan = new BoldSpan(Typeface.BOLD);
          // After the insert the caret sits just past the new text, so getSelectionEnd() - 1 is
          // the index of the last inserted character. Start and end are both set there and the y++
          // below widens the range to one character. For example, with the caret at 4 and "a"
          // typed, the caret moves to 5 and the bold span covers 4..5.
          DocumentView.instance.editorSettings.boldRange.y = 
              DocumentView.instance.editorSettings.boldRange.x = _EditText.getSelectionEnd() - 1;
        }
        // Every call adds exactly one to the tracked end, whether the span is new or already
        // running. Typing "b" next stretches the span from 4..5 to 4..6. The arithmetic counts one
        // character per call, whatever the length of str.
        DocumentView.instance.editorSettings.boldRange.y++;
        text.setSpan(DocumentView.instance.editorSettings.boldSpan, 
            DocumentView.instance.editorSettings.boldRange.x, DocumentView.instance.editorSettings.boldRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (DocumentView.instance.editorSettings.italicOn) {
        if (DocumentView.instance.editorSettings.italicSpan == null) {
          if (text.getSpanStart(DocumentView.instance.editorSettings.italicTemplate) == -1) 
            DocumentView.instance.editorSettings.italicSpan = DocumentView.instance.editorSettings.italicTemplate;
          else
            DocumentView.instance.editorSettings.italicSpan = new StyleSpan(Typeface.ITALIC);
          DocumentView.instance.editorSettings.italicRange.y = 
              DocumentView.instance.editorSettings.italicRange.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.editorSettings.italicRange.y++;
        text.setSpan(DocumentView.instance.editorSettings.italicSpan, 
            DocumentView.instance.editorSettings.italicRange.x, DocumentView.instance.editorSettings.italicRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (DocumentView.instance.editorSettings.strikeOn) {
        if (DocumentView.instance.editorSettings.strikeSpan == null) {
          if (text.getSpanStart(DocumentView.instance.editorSettings.strikeTemplate) == -1) 
            DocumentView.instance.editorSettings.strikeSpan = DocumentView.instance.editorSettings.strikeTemplate;
          else
            DocumentView.instance.editorSettings.strikeSpan = new StrikethroughSpan();
          DocumentView.instance.editorSettings.strikeRange.y =
              DocumentView.instance.editorSettings.strikeRange.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.editorSettings.strikeRange.y++;
        text.setSpan(DocumentView.instance.editorSettings.strikeSpan, 
            DocumentView.instance.editorSettings.strikeRange.x, DocumentView.instance.editorSettings.strikeRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (DocumentView.instance.editorSettings.underlineOn) {
        if (DocumentView.instance.editorSettings.underlineSpan == null) {
          if (text.getSpanStart(DocumentView.instance.editorSettings.underlineTemplate) == -1) 
            DocumentView.instance.editorSettings.underlineSpan = DocumentView.instance.editorSettings.underlineTemplate;
          else
            DocumentView.instance.editorSettings.underlineSpan = new UnderlineSpan();
          DocumentView.instance.editorSettings.underlineRange.y = 
              DocumentView.instance.editorSettings.underlineRange.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.editorSettings.underlineRange.y++;
        text.setSpan(DocumentView.instance.editorSettings.underlineSpan, 
            DocumentView.instance.editorSettings.underlineRange.x, DocumentView.instance.editorSettings.underlineRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (DocumentView.instance.editorSettings.sizeOn) {
        if (DocumentView.instance.editorSettings.sizeSpan == null) {
          // Size, color and font spans come from per-value caches instead of templates. A cached
          // span is reused only when it is not already attached to the text; otherwise a new span
          // with the same value is created and the cache entry is left unchanged.
          if (DocumentView.instance.editorSettings.sizeSpanCache.contains(
              DocumentView.instance.editorSettings.fontSize)) {
            DocumentView.instance.editorSettings.sizeSpan = (AbsoluteSizeSpan)
            DocumentView.instance.editorSettings.sizeSpanCache.get(
                DocumentView.instance.editorSettings.fontSize);
            if (text.getSpanStart(DocumentView.instance.editorSettings.sizeSpan) != -1) 
              DocumentView.instance.editorSettings.sizeSpan = new AbsoluteSizeSpan(
                  DocumentView.instance.editorSettings.fontSize);
          } else {
            DocumentView.instance.editorSettings.sizeSpan = new AbsoluteSizeSpan(
                DocumentView.instance.editorSettings.fontSize);
            DocumentView.instance.editorSettings.sizeSpanCache.put(
                DocumentView.instance.editorSettings.fontSize, DocumentView.instance.editorSettings.sizeSpan);
          }
          DocumentView.instance.editorSettings.sizeRange.y = 
              DocumentView.instance.editorSettings.sizeRange.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.editorSettings.sizeRange.y++;
        text.setSpan(DocumentView.instance.editorSettings.sizeSpan, 
            DocumentView.instance.editorSettings.sizeRange.x, DocumentView.instance.editorSettings.sizeRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (DocumentView.instance.editorSettings.foregroundOn) {
        if (DocumentView.instance.editorSettings.foregroundSpan == null) {
          if (DocumentView.instance.editorSettings.foregroundSpanCache.contains(
              DocumentView.instance.editorSettings.foregroundColor)) {
            DocumentView.instance.editorSettings.foregroundSpan = 
                (ForegroundColorSpan) DocumentView.instance.editorSettings.foregroundSpanCache.get(
                    DocumentView.instance.editorSettings.foregroundColor);
            if (text.getSpanStart(DocumentView.instance.editorSettings.foregroundSpan) != -1) 
              DocumentView.instance.editorSettings.foregroundSpan = new ForegroundColorSpan(
                  DocumentView.instance.editorSettings.foregroundColor);
          } else {
            DocumentView.instance.editorSettings.foregroundSpan = new ForegroundColorSpan(
                DocumentView.instance.editorSettings.foregroundColor);
            DocumentView.instance.editorSettings.foregroundSpanCache.put(
                DocumentView.instance.editorSettings.foregroundColor, DocumentView.instance.editorSettings.foregroundSpan);
          }
          DocumentView.instance.editorSettings.foregroundRange.y = 
              DocumentView.instance.editorSettings.foregroundRange.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.editorSettings.foregroundRange.y++;
        text.setSpan(DocumentView.instance.editorSettings.foregroundSpan, 
            DocumentView.instance.editorSettings.foregroundRange.x, DocumentView.instance.editorSettings.foregroundRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (DocumentView.instance.editorSettings.backgroundOn) {
        if (DocumentView.instance.editorSettings.backgroundSpan == null) {
          if (DocumentView.instance.editorSettings.backgroundSpanCache.contains(
              DocumentView.instance.editorSettings.backgroundColor)) {
            DocumentView.instance.editorSettings.backgroundSpan = 
                (BackgroundColorSpan) DocumentView.instance.editorSettings.backgroundSpanCache.get(
                    DocumentView.instance.editorSettings.backgroundColor);
            if (text.getSpanStart(DocumentView.instance.editorSettings.backgroundSpan) != -1) 
              DocumentView.instance.editorSettings.backgroundSpan = new BackgroundColorSpan(
                  DocumentView.instance.editorSettings.backgroundColor);
          } else {
            DocumentView.instance.editorSettings.backgroundSpan = new BackgroundColorSpan(
                DocumentView.instance.editorSettings.backgroundColor);
            DocumentView.instance.editorSettings.backgroundSpanCache.put(
                DocumentView.instance.editorSettings.backgroundColor, DocumentView.instance.editorSettings.backgroundSpan);
          }
          DocumentView.instance.editorSettings.backgroundRange.y =
              DocumentView.instance.editorSettings.backgroundRange.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.editorSettings.backgroundRange.y++;
        text.setSpan(DocumentView.instance.editorSettings.backgroundSpan, 
            DocumentView.instance.editorSettings.backgroundRange.x, DocumentView.instance.editorSettings.backgroundRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (DocumentView.instance.editorSettings.fontOn) {
        try {
          if (DocumentView.instance.editorSettings.fontSpan == null) {
            // Here the font cache is keyed by fontName minus its last four characters, the ".ttf"
            // that setFontName appends. A name shorter than four characters throws inside this
            // try, which shows the toast and switches fontOn off.
            if (DocumentView.instance.editorSettings.fontSpanCache.contains(
                DocumentView.instance.editorSettings.fontName.substring(0,
                    DocumentView.instance.editorSettings.fontName.length() - 4))) {
              DocumentView.instance.editorSettings.fontSpan = 
                  (typeFaceSpan) DocumentView.instance.editorSettings.fontSpanCache.get(
                      DocumentView.instance.editorSettings.fontName.substring(0,
                          DocumentView.instance.editorSettings.fontName.length() - 4));
              if (text.getSpanStart(DocumentView.instance.editorSettings.fontSpan) != -1) 
                DocumentView.instance.editorSettings.fontSpan = new typeFaceSpan(
                    DocumentView.instance.editorSettings.fontName);
            } else {
              DocumentView.instance.editorSettings.fontSpan = new typeFaceSpan(
                  DocumentView.instance.editorSettings.fontName);
              DocumentView.instance.editorSettings.fontSpanCache.put(
                  DocumentView.instance.editorSettings.fontName.substring(0,
                      DocumentView.instance.editorSettings.fontName.length() - 4), 
                      DocumentView.instance.editorSettings.fontSpan);
            }
            DocumentView.instance.editorSettings.fontRange.y = 
                DocumentView.instance.editorSettings.fontRange.x = _EditText.getSelectionEnd() - 1;
          }
          DocumentView.instance.editorSettings.fontRange.y++;
          text.setSpan(DocumentView.instance.editorSettings.fontSpan, 
              DocumentView.instance.editorSettings.fontRange.x, DocumentView.instance.editorSettings.fontRange.y, 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Throwable t) {
          // A font failure turns fontOn off, so following characters are typed without a font span
          // until a font is chosen again.
          Toast.makeText(MainOffice.instance, "Couldn't load fonts", Toast.LENGTH_SHORT).show();
          DocumentView.instance.editorSettings.fontOn = false;
        }
      }
      if (DocumentView.instance.editorSettings.superscriptOn) {
        if (DocumentView.instance.editorSettings.superscriptSpan == null) {
          if (text.getSpanStart(DocumentView.instance.editorSettings.superscriptTemplate) == -1) 
            DocumentView.instance.editorSettings.superscriptSpan = DocumentView.instance.editorSettings.superscriptTemplate;
          else
            DocumentView.instance.editorSettings.superscriptSpan = new SuperscriptSpan();
          DocumentView.instance.editorSettings.superscriptRange.y =
              DocumentView.instance.editorSettings.superscriptRange.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.editorSettings.superscriptRange.y++;
        text.setSpan(DocumentView.instance.editorSettings.superscriptSpan, 
            DocumentView.instance.editorSettings.superscriptRange.x, DocumentView.instance.editorSettings.superscriptRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (DocumentView.instance.editorSettings.subscriptOn) {
        if (DocumentView.instance.editorSettings.subscriptSpan == null) {
          if (text.getSpanStart(DocumentView.instance.editorSettings.subscriptTemplate) == -1) 
            DocumentView.instance.editorSettings.subscriptSpan = DocumentView.instance.editorSettings.subscriptTemplate;
          else
            DocumentView.instance.editorSettings.subscriptSpan = new SubscriptSpan();
          DocumentView.instance.editorSettings.subscriptRange.y =
              DocumentView.instance.editorSettings.subscriptRange.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.editorSettings.subscriptRange.y++;
        text.setSpan(DocumentView.instance.editorSettings.subscriptSpan, 
            DocumentView.instance.editorSettings.subscriptRange.x, DocumentView.instance.editorSettings.subscriptRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      _EditText.invalidate();
    } catch (Throwable t) {
      // A failure part-way leaves the inserted text in place, with only the styles that were
      // handled before the failure applied to it.
      t.printStackTrace();
    }
  }

  /**
   * Sets the font for the next typed characters. "default" in any case switches font styling off.
   * Any other name is stored with ".ttf" appended, which appendText strips off again for its cache
   * key.
   */
  public void setFontName(String fontName) {
    if (fontName.equalsIgnoreCase("default")) {
      DocumentView.instance.editorSettings.fontOn = false;
      DocumentView.instance.editorSettings.fontSpan = null;
    } else {
      DocumentView.instance.editorSettings.fontOn = true;
      DocumentView.instance.editorSettings.fontName = fontName + ".ttf";
      DocumentView.instance.editorSettings.fontSpan = null;
    }
  }

  /**
   * Deletes the character before the selection end, then runs the trim refresh so tracked ranges
   * shrink with the text. Nothing happens at offset 0, and failures are swallowed.
   */
  public synchronized void deleteBackward() {
    try {
      if (_EditText.getSelectionEnd() > 0) {
        _EditText.getText().delete(_EditText.getSelectionEnd() - 1, 
            _EditText.getSelectionEnd());
        refreshStyleState(_EditText.getSelectionEnd(), true);        
      }
    } catch (Throwable t) {
    }
  }

  /**
   * Codes 0 to 3 apply bold, italic, underline or strike to the selection. An overlapping span of
   * that style is widened to cover both itself and the selection; otherwise a new span covers the
   * selection. Codes 4 to 7 remove the style from the selection, splitting a span that runs past
   * both ends. Other codes do nothing.
   */
  public void toggleStyle(int action) {
    switch (action) {
    case 0: {
      Object[] txt = ((SpannableStringBuilder) _EditText.getText()).getSpans(
          _EditText.getSelectionStart(), _EditText.getSelectionEnd(), StyleSpan.class);
      for (Object t : txt) {
        // StyleSpan covers both bold and italic, so spans of the other style are skipped.
        if (((StyleSpan)t).getStyle() == Typeface.BOLD) {
          if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(t) < _EditText.getSelectionStart()) {
            // The widened range is the union. A bold span over 2..5 with the selection 4..8 ends
            // up over 2..8.
            DocumentView.instance.editorSettings.boldRange.x = 
                ((SpannableStringBuilder) _EditText.getText()).getSpanStart(t);
          } else { 
            DocumentView.instance.editorSettings.boldRange.x = 
                _EditText.getSelectionStart();
          }
          if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t) > _EditText.getSelectionEnd()) {
            DocumentView.instance.editorSettings.boldRange.y = 
                ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t);
          } else {
            DocumentView.instance.editorSettings.boldRange.y = _EditText.getSelectionEnd();
          }
          DocumentView.instance.editorSettings.boldSpan = (StyleSpan) t;
          ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.editorSettings.boldSpan, 
              DocumentView.instance.editorSettings.boldRange.x, DocumentView.instance.editorSettings.boldRange.y, 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          return;
        }
      }

      // style is not currently applied, turn it on
      if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
          DocumentView.instance.editorSettings.boldTemplate) == -1) 
        DocumentView.instance.editorSettings.boldSpan = DocumentView.instance.editorSettings.boldTemplate;
      else
        DocumentView.instance.editorSettings.boldSpan = new BoldSpan(Typeface.BOLD);
      DocumentView.instance.editorSettings.boldRange.x = _EditText.getSelectionStart();
      DocumentView.instance.editorSettings.boldRange.y = _EditText.getSelectionEnd();
      ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.editorSettings.boldSpan, 
          DocumentView.instance.editorSettings.boldRange.x, DocumentView.instance.editorSettings.boldRange.y, 
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    break;
    case 1:
    {
      Object[] txt = ((SpannableStringBuilder) _EditText.getText()).getSpans(
          _EditText.getSelectionStart(), 
          _EditText.getSelectionEnd(), StyleSpan.class);
      for (Object t : txt) {
        if (((StyleSpan)t).getStyle() == Typeface.ITALIC) {
          if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(t) < _EditText.getSelectionStart()) {
            DocumentView.instance.editorSettings.italicRange.x = 
                ((SpannableStringBuilder) _EditText.getText()).getSpanStart(t);
          } else { 
            DocumentView.instance.editorSettings.italicRange.x = _EditText.getSelectionStart();
          }
          if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t) > _EditText.getSelectionEnd()) {
            DocumentView.instance.editorSettings.italicRange.y = 
                ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t);
          } else {
            DocumentView.instance.editorSettings.italicRange.y = _EditText.getSelectionEnd();
          }
          DocumentView.instance.editorSettings.italicSpan = (StyleSpan) t;
          ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.editorSettings.italicSpan, 
              DocumentView.instance.editorSettings.italicRange.x, DocumentView.instance.editorSettings.italicRange.y, 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          return;
        }
      }
      // style is not currently applied, turn it on
      if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
          DocumentView.instance.editorSettings.italicTemplate) == -1) 
        DocumentView.instance.editorSettings.italicSpan = DocumentView.instance.editorSettings.italicTemplate;
      else
        DocumentView.instance.editorSettings.italicSpan = new StyleSpan(Typeface.ITALIC);
      DocumentView.instance.editorSettings.italicRange.x = _EditText.getSelectionStart();
      DocumentView.instance.editorSettings.italicRange.y = _EditText.getSelectionEnd();
      ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.editorSettings.italicSpan, 
          DocumentView.instance.editorSettings.italicRange.x, DocumentView.instance.editorSettings.italicRange.y, 
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    break;
    case 2:
    {
      Object[] txt = ((SpannableStringBuilder) _EditText.getText()).getSpans(
          _EditText.getSelectionStart(), _EditText.getSelectionEnd(), UnderlineSpan.class);
      // Only the first underline span in the selection is widened. Others stay as they are.
      if (txt.length != 0) {
        if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(txt[0]) < _EditText.getSelectionStart()) {
          DocumentView.instance.editorSettings.underlineRange.x = 
              ((SpannableStringBuilder) _EditText.getText()).getSpanStart(txt[0]);
        } else
          DocumentView.instance.editorSettings.underlineRange.x = _EditText.getSelectionStart();
        if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          DocumentView.instance.editorSettings.underlineRange.y = 
              ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]);
        } else 
          DocumentView.instance.editorSettings.underlineRange.y = _EditText.getSelectionEnd();
        DocumentView.instance.editorSettings.underlineSpan = (UnderlineSpan) txt[0];
        ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.editorSettings.underlineSpan, 
            DocumentView.instance.editorSettings.underlineRange.x, DocumentView.instance.editorSettings.underlineRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
            DocumentView.instance.editorSettings.underlineTemplate) == -1) 
          DocumentView.instance.editorSettings.underlineSpan = DocumentView.instance.editorSettings.underlineTemplate;
        else
          DocumentView.instance.editorSettings.underlineSpan = new UnderlineSpan();
        DocumentView.instance.editorSettings.underlineRange.x = _EditText.getSelectionStart();
        DocumentView.instance.editorSettings.underlineRange.y = _EditText.getSelectionEnd();
        ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.editorSettings.underlineSpan, 
            DocumentView.instance.editorSettings.underlineRange.x, DocumentView.instance.editorSettings.underlineRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    break;
    case 3:
    {
      Object[] txt = ((SpannableStringBuilder) _EditText.getText()).getSpans(
          _EditText.getSelectionStart(), _EditText.getSelectionEnd(), StrikethroughSpan.class);
      if (txt.length != 0) {
        if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(txt[0]) < _EditText.getSelectionStart()) {
          DocumentView.instance.editorSettings.strikeRange.x = 
              ((SpannableStringBuilder) _EditText.getText()).getSpanStart(txt[0]);
        } else
          DocumentView.instance.editorSettings.strikeRange.x = _EditText.getSelectionStart();
        if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          DocumentView.instance.editorSettings.strikeRange.y = 
              ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]);
        } else 
          DocumentView.instance.editorSettings.strikeRange.y = _EditText.getSelectionEnd();
        DocumentView.instance.editorSettings.strikeSpan = (StrikethroughSpan) txt[0];
        ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.editorSettings.strikeSpan, 
            DocumentView.instance.editorSettings.strikeRange.x, DocumentView.instance.editorSettings.strikeRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
            DocumentView.instance.editorSettings.strikeTemplate) == -1) 
          DocumentView.instance.editorSettings.strikeSpan = DocumentView.instance.editorSettings.strikeTemplate;
        else
          DocumentView.instance.editorSettings.strikeSpan = new StrikethroughSpan();
        DocumentView.instance.editorSettings.strikeRange.x = _EditText.getSelectionStart();
        DocumentView.instance.editorSettings.strikeRange.y = _EditText.getSelectionEnd();
        ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.editorSettings.strikeSpan, 
            DocumentView.instance.editorSettings.strikeRange.x, DocumentView.instance.editorSettings.strikeRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    break;
    case 4:
    {
      Object[] txt = ((SpannableStringBuilder) _EditText.getText()).getSpans(
          _EditText.getSelectionStart(), _EditText.getSelectionEnd(), StyleSpan.class);
      for (Object t : txt) {
        if (((StyleSpan)t).getStyle() == Typeface.BOLD) {
          if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(t) < _EditText.getSelectionStart()) {
            if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t) > _EditText.getSelectionEnd()) {
              // The old end is saved first, because the span is shortened on the next line and the
              // right-hand piece needs the original end.
              DocumentView.instance.editorSettings.boldRange.y = 
                  ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t);
              ((SpannableStringBuilder) _EditText.getText()).setSpan(t, 
                  ((SpannableStringBuilder) _EditText.getText()).getSpanStart(t), _EditText.getSelectionStart(), 
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
                  DocumentView.instance.editorSettings.boldTemplate) == -1) 
                DocumentView.instance.editorSettings.boldSpan = DocumentView.instance.editorSettings.boldTemplate;
              else
                DocumentView.instance.editorSettings.boldSpan = new BoldSpan(Typeface.BOLD);
              ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.editorSettings.boldSpan, 
                 _EditText.getSelectionEnd(), DocumentView.instance.editorSettings.boldRange.y, 
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
              ((SpannableStringBuilder) _EditText.getText()).setSpan(t, 
                  ((SpannableStringBuilder) _EditText.getText()).getSpanStart(t), _EditText.getSelectionStart(), 
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          } else {
            if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t) > _EditText.getSelectionEnd()) {
              ((SpannableStringBuilder) _EditText.getText()).setSpan(t, 
              _EditText.getSelectionEnd(), 
              ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t), 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else
              ((SpannableStringBuilder) _EditText.getText()).removeSpan(t);
          }
          // This break leaves only the for loop, so at most one bold span is trimmed per call.
          break;
        }
      }
    }
    break;
    case 5:
    {
      Object[] txt = ((SpannableStringBuilder) _EditText.getText()).getSpans(
          _EditText.getSelectionStart(), _EditText.getSelectionEnd(), StyleSpan.class);
      for (Object t : txt) {
        if (((StyleSpan)t).getStyle() == Typeface.ITALIC) {
          if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(t) < _EditText.getSelectionStart()) {
            if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t) > _EditText.getSelectionEnd()) {
              DocumentView.instance.editorSettings.italicRange.y = 
                  ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t);
              ((SpannableStringBuilder) _EditText.getText()).setSpan(t, 
                  ((SpannableStringBuilder) _EditText.getText()).getSpanStart(t), _EditText.getSelectionStart(), 
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
                  DocumentView.instance.editorSettings.italicTemplate) == -1) 
                DocumentView.instance.editorSettings.italicSpan = DocumentView.instance.editorSettings.italicTemplate;
              else
                DocumentView.instance.editorSettings.italicSpan = new StyleSpan(Typeface.ITALIC);
              ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.editorSettings.italicSpan, 
                  _EditText.getSelectionEnd(), DocumentView.instance.editorSettings.italicRange.y, 
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
              ((SpannableStringBuilder) _EditText.getText()).setSpan(t, 
                  ((SpannableStringBuilder) _EditText.getText()).getSpanStart(t), _EditText.getSelectionStart(), 
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          } else {
            if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t) > _EditText.getSelectionEnd()) {
              ((SpannableStringBuilder) _EditText.getText()).setSpan(t, 
              _EditText.getSelectionEnd(), 
              ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t), 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else
              ((SpannableStringBuilder) _EditText.getText()).removeSpan(t);
          }
          break;
        }
      }
    }
    break;
    case 6:
    {
      Object[] txt = ((SpannableStringBuilder) _EditText.getText()).getSpans(
          _EditText.getSelectionStart(), _EditText.getSelectionEnd(), UnderlineSpan.class);
      if (txt.length != 0) {
        if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(txt[0]) < _EditText.getSelectionStart()) {
          if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
            DocumentView.instance.editorSettings.underlineRange.y = 
                ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]);
            ((SpannableStringBuilder) _EditText.getText()).setSpan(txt[0], 
                ((SpannableStringBuilder) _EditText.getText()).getSpanStart(txt[0]), _EditText.getSelectionStart(), 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
                DocumentView.instance.editorSettings.underlineTemplate) == -1) 
              DocumentView.instance.editorSettings.underlineSpan = DocumentView.instance.editorSettings.underlineTemplate;
            else
              DocumentView.instance.editorSettings.underlineSpan = new UnderlineSpan();
            ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.editorSettings.underlineSpan, 
                _EditText.getSelectionEnd(), DocumentView.instance.editorSettings.underlineRange.y, 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          } else {
            ((SpannableStringBuilder) _EditText.getText()).setSpan(txt[0], 
                ((SpannableStringBuilder) _EditText.getText()).getSpanStart(txt[0]), _EditText.getSelectionStart(), 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        } else {
          if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
            ((SpannableStringBuilder) _EditText.getText()).setSpan(txt[0], 
            _EditText.getSelectionEnd(), 
            ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]), 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          } else
            ((SpannableStringBuilder) _EditText.getText()).removeSpan(txt[0]);
        }
      }
    }
    break;
    case 7:
    {
      Object[] txt = ((SpannableStringBuilder) _EditText.getText()).getSpans(
          _EditText.getSelectionStart(), _EditText.getSelectionEnd(), StrikethroughSpan.class);
      if (txt.length != 0) {
        if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(txt[0]) < _EditText.getSelectionStart()) {
          if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
            DocumentView.instance.editorSettings.strikeRange.y = 
                ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]);
            ((SpannableStringBuilder) _EditText.getText()).setSpan(txt[0], 
                ((SpannableStringBuilder) _EditText.getText()).getSpanStart(txt[0]), _EditText.getSelectionStart(), 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
                DocumentView.instance.editorSettings.strikeTemplate) == -1) 
              DocumentView.instance.editorSettings.strikeSpan = DocumentView.instance.editorSettings.strikeTemplate;
            else
              DocumentView.instance.editorSettings.strikeSpan = new StrikethroughSpan();
            ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.editorSettings.strikeSpan, 
                _EditText.getSelectionEnd(), DocumentView.instance.editorSettings.strikeRange.y, 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          } else {
            ((SpannableStringBuilder) _EditText.getText()).setSpan(txt[0], 
                ((SpannableStringBuilder) _EditText.getText()).getSpanStart(txt[0]), 
                _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        } else {
          if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
            ((SpannableStringBuilder) _EditText.getText()).setSpan(txt[0], 
            _EditText.getSelectionEnd(), 
            ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]), 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          } else
            ((SpannableStringBuilder) _EditText.getText()).removeSpan(txt[0]);
        }
      }
    }
    break;
    default:
      break;
    }
  }

  /**
   * Applies a font to the selection immediately. "default" in any case only trims the existing
   * font span. Other names get ".ttf" appended, and this cache is keyed by that full name.
   * Exceptions are swallowed, so a failure leaves the selection partly restyled.
   */
  public void applyFontFamily(String fontfaceName) { 
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    try {
      if (fontfaceName.equalsIgnoreCase("default")) {
        DocumentView.instance.editorSettings.fontName = "Default";
        trimTypeFaceSpan();
      } else {
        DocumentView.instance.editorSettings.fontName = fontfaceName + ".ttf";
        trimTypeFaceSpan();
        if (DocumentView.instance.editorSettings.fontSpanCache.containsKey(
            DocumentView.instance.editorSettings.fontName)) {
          if (text.getSpanStart(
              DocumentView.instance.editorSettings.fontSpanCache.get(
                  DocumentView.instance.editorSettings.fontName)) == -1) {
            text.setSpan(
                DocumentView.instance.editorSettings.fontSpanCache.get(
                    DocumentView.instance.editorSettings.fontName), 
                _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          } else
            text.setSpan(new typeFaceSpan(DocumentView.instance.editorSettings.fontName), 
                _EditText.getSelectionStart(), _EditText.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
          DocumentView.instance.editorSettings.fontSpan = 
              new typeFaceSpan(DocumentView.instance.editorSettings.fontName);
          DocumentView.instance.editorSettings.fontSpanCache.put(
              DocumentView.instance.editorSettings.fontName, DocumentView.instance.editorSettings.fontSpan);
          text.setSpan(DocumentView.instance.editorSettings.fontSpan, _EditText.getSelectionStart(), 
              _EditText.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    } catch (Throwable t) {
    }
  }

  public void indent() {
    float level = 0;
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    // All indentation is a single LeadingMarginSpan over the whole text. Its level comes from the
    // current margin in pixels, divided by density, plus 0.1. New margins are cached by that float
    // level, so a cached span is found only by an exactly equal key.
    if (text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class).length > 0) {
          level = ((LeadingMarginSpan.Standard)
              text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)[0])
              .getLeadingMargin(true) / DocumentView.instance.editorSettings.density + 0.1f;
      // The old margin span is removed before the new one is set, so at most one LeadingMarginSpan
      // stays on the text.
      text.removeSpan(
          text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)[0]);
      if (!DocumentView.instance.editorSettings.leadingMarginCache.containsKey((level))) {
        DocumentView.instance.editorSettings.leadingMarginCache.put(level, 
            new LeadingMarginSpan.Standard(
                (int) (level * DocumentView.instance.editorSettings.density)));
      }
      text.setSpan(DocumentView.instance.editorSettings.leadingMarginCache.get(level), 0, 
          text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      // A space is inserted and then deleted at the caret. This runs the normal edit path,
      // including refreshStyleState with trim, so every tracked range sees the insert and the
      // delete.
      appendText(" ");
      deleteBackward();
      _EditText.invalidate();
    } else {
      // The first indent uses level 0.1, cached under the same float key that later calls look up.
      if (!DocumentView.instance.editorSettings.leadingMarginCache.containsKey(0.1f)) {
        DocumentView.instance.editorSettings.leadingMarginCache.put(0.1f , 
            new LeadingMarginSpan.Standard(
                (int) (0.1f * DocumentView.instance.editorSettings.density)));
      }
      text.setSpan(DocumentView.instance.editorSettings.leadingMarginCache.get((0.1f)), 0, 
          text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      _EditText.invalidate();
    }
  }

  /**
   * Sets the size for the next typed characters. Clearing sizeSpan makes appendText start a new
   * run.
   */
  public void setFontSize(int fontSize) {
    DocumentView.instance.editorSettings.sizeOn = true;
    DocumentView.instance.editorSettings.fontSize = fontSize;
    DocumentView.instance.editorSettings.sizeSpan = null;
  }

  public void outdent() {
    float level = 0;
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    // Text with no margin span is left unchanged.
    if (text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class).length != 0) {
          level = ((LeadingMarginSpan.Standard)
              text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)[0])
              .getLeadingMargin(true) / DocumentView.instance.editorSettings.density - 0.1f;
      text.removeSpan(
          text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)[0]);
      // When the level drops below zero, the margin span removed above is not replaced, so the
      // text has no indentation.
      if (level >= 0) {
        if (!DocumentView.instance.editorSettings.leadingMarginCache.containsKey(level)) {
          DocumentView.instance.editorSettings.leadingMarginCache.put(level, 
              new LeadingMarginSpan.Standard(
                  (int) (level * DocumentView.instance.editorSettings.density)));
        }
        text.setSpan(DocumentView.instance.editorSettings.leadingMarginCache.get(level), 0, 
            text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      }
      appendText(" ");
      deleteBackward();
      _EditText.invalidate();
    }
  }

  /**
   * Applies a size to the selection immediately. The default size only trims existing size spans.
   * Any other size trims them first, then lays a cached or new AbsoluteSizeSpan over the
   * selection. Exceptions are swallowed.
   */
  public void applyFontSize(int fontSize) { 
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    try {
      DocumentView.instance.editorSettings.fontSize = fontSize;
      if (fontSize == PageView.defaultFontSize) {
        trimAbsoluteSizeSpan();
      } else {
        trimAbsoluteSizeSpan();
        if (DocumentView.instance.editorSettings.sizeSpanCache.containsKey(fontSize)) {
          if (text.getSpanStart(
              DocumentView.instance.editorSettings.sizeSpanCache.get(Integer.valueOf(fontSize))) == -1) {
            text.setSpan(
                DocumentView.instance.editorSettings.sizeSpanCache.get(fontSize), 
                _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          } else
            text.setSpan(new AbsoluteSizeSpan(fontSize), 
                _EditText.getSelectionStart(), _EditText.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
          DocumentView.instance.editorSettings.sizeSpan = new AbsoluteSizeSpan(fontSize);
          DocumentView.instance.editorSettings.sizeSpanCache.put(fontSize, DocumentView.instance.editorSettings.sizeSpan);
          text.setSpan(DocumentView.instance.editorSettings.sizeSpan, _EditText.getSelectionStart(), 
              _EditText.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    } catch (Throwable t) {
    }
  }

  /**
   * showing and instance are cleared at once. The exit animation starts only on the first call,
   * and later calls change nothing else.
   */
  @Override
  public synchronized void dismiss() {
    
    showing = false;
    instance = null;
    if (!dismissing) {
      dismissing = true;
      MainOffice.instance.coldTransitionOut.setAnimationListener(new SlideOutAnimationListener(this));
      rootLayout.startAnimation(MainOffice.instance.coldTransitionOut);
    }
  }

  /**
   * A three-way step. If subscript is on, it turns off. If superscript is on, only superscript
   * turns off in this call. Otherwise subscript turns on. Clearing the span makes appendText start
   * a new run at the caret.
   */
  public void toggleSubscript() {
    if (DocumentView.instance.editorSettings.subscriptOn) {
      DocumentView.instance.editorSettings.subscriptSpan = null;
      DocumentView.instance.setbut(248); 
      DocumentView.instance.editorSettings.subscriptOn = false;
    } else {
      if (DocumentView.instance.editorSettings.superscriptOn) {
        DocumentView.instance.editorSettings.superscriptSpan = null;
        DocumentView.instance.setbut(247); 
        DocumentView.instance.editorSettings.superscriptOn = false;
      } else {
        DocumentView.instance.editorSettings.subscriptSpan = null;
        DocumentView.instance.editorSettings.subscriptOn = true;
        DocumentView.instance.setbut(246); 
      }
    } 
  }

  /**
   * Sets the color that appendText gives to the next typed characters. Clearing the span starts a
   * new run instead of extending the old one.
   */
  public void setPendingTextColor(int color) {
    DocumentView.instance.editorSettings.foregroundOn = true;
    DocumentView.instance.editorSettings.foregroundColor = color;
    DocumentView.instance.editorSettings.foregroundSpan = null;
  }

  /**
   * Opaque black counts as "no color". It only trims the selection and then resets all pending
   * style state through refreshStyleState with trim unset. Any other color trims the selection and
   * then applies a cached or new span over it.
   */
  public void applyTextColor(int color) {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    DocumentView.instance.editorSettings.foregroundSpan = null;
    DocumentView.instance.editorSettings.foregroundColor = color;
    if (color == 0xff000000) {
      trimForegroundSpan();
      refreshStyleState(_EditText.getSelectionEnd(), false);
    } else {
      trimForegroundSpan();
      if (DocumentView.instance.editorSettings.foregroundSpanCache.containsKey(
          DocumentView.instance.editorSettings.foregroundColor)) {
        if (text.getSpanStart(DocumentView.instance.editorSettings.foregroundSpanCache.get(
            Integer.valueOf(DocumentView.instance.editorSettings.foregroundColor))) == -1) {
          text.setSpan(DocumentView.instance.editorSettings.foregroundSpanCache.get(
              DocumentView.instance.editorSettings.foregroundColor), 
              _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.setSpan(new ForegroundColorSpan(DocumentView.instance.editorSettings.foregroundColor), 
              _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        DocumentView.instance.editorSettings.foregroundSpan = new ForegroundColorSpan(
            DocumentView.instance.editorSettings.foregroundColor);
        DocumentView.instance.editorSettings.foregroundSpanCache.put(
            DocumentView.instance.editorSettings.foregroundColor, DocumentView.instance.editorSettings.foregroundSpan);
        text.setSpan(DocumentView.instance.editorSettings.foregroundSpan, _EditText.getSelectionStart(), 
            _EditText.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }

  /**
   * Mirror of toggleSubscript with the two roles swapped.
   */
  public void toggleSuperscript() {
    if (DocumentView.instance.editorSettings.superscriptOn) {
      DocumentView.instance.editorSettings.superscriptSpan = null;
      DocumentView.instance.setbut(247); 
      DocumentView.instance.editorSettings.superscriptOn = false;
    } else {
      if (DocumentView.instance.editorSettings.subscriptOn) {
        DocumentView.instance.editorSettings.subscriptSpan = null;
        DocumentView.instance.setbut(248); 
        DocumentView.instance.editorSettings.subscriptOn = false;
      } else {
        DocumentView.instance.editorSettings.superscriptSpan = null;
        DocumentView.instance.editorSettings.superscriptOn = true;
        DocumentView.instance.setbut(245); 
      }
    }
  }

  /**
   * Sets the background color for the next typed characters, starting a new run.
   */
  public void setPendingBackgroundColor(int color) {
    DocumentView.instance.editorSettings.backgroundOn = true;
    DocumentView.instance.editorSettings.backgroundColor = color;
    DocumentView.instance.editorSettings.backgroundSpan = null;
  }

  // guards against re-entry while the two script methods hand over to each other
  private boolean applying = false;
  /**
   * If the selection already holds a superscript span, the work goes to applySubscript with
   * superscriptOn forced true. Otherwise subscript spans are trimmed from the selection. When
   * subscriptOn is set, a subscript span is laid over the selection.
   */
  public void applySuperscript() {
    if (!applying) {
      applying = true;
      try {
        SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText(); 
        if (text.getSpans(_EditText.getSelectionStart(), _EditText.getSelectionEnd(),
            SuperscriptSpan.class).length > 0) {
          DocumentView.instance.editorSettings.superscriptOn = true;
          // The guard is cleared before handing over, so that applySubscript is not rejected by
          // the guard set on entry here.
          applying = false;
          applySubscript();
        } else {
          trimSubscriptSpan();
          if (!DocumentView.instance.editorSettings.subscriptOn) {
            DocumentView.instance.setbut(248); 
          } else {
            DocumentView.instance.setbut(246); 
            if (text.getSpanStart(DocumentView.instance.editorSettings.subscriptTemplate) == -1) 
              text.setSpan(DocumentView.instance.editorSettings.subscriptTemplate,  
                  _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
              text.setSpan(new SubscriptSpan(), 
                  _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
      } catch (Throwable t) {
      }
      // The guard is cleared even after a swallowed exception, so later calls are not blocked.
      applying = false;
    }
  }

  /**
   * Mirrors applySuperscript. It hands over when the selection already holds a subscript span.
   * Otherwise it trims superscript spans and, when superscriptOn is set, lays a superscript span
   * over the selection.
   */
  public void applySubscript() {
    if (!applying) {
      applying = true;
      try {
        SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText(); 
        if (text.getSpans(_EditText.getSelectionStart(), _EditText.getSelectionEnd(),
            SubscriptSpan.class).length > 0) {
          DocumentView.instance.editorSettings.subscriptOn = true;
          applying = false;
          applySuperscript();
        } else {
          trimSuperscriptSpan();
          if (!DocumentView.instance.editorSettings.superscriptOn) {
            DocumentView.instance.setbut(247); 
          } else {
            DocumentView.instance.setbut(245); 
            if (text.getSpanStart(DocumentView.instance.editorSettings.superscriptTemplate) == -1) 
              text.setSpan(DocumentView.instance.editorSettings.superscriptTemplate,  
                  _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
              text.setSpan(new SuperscriptSpan(), 
                  _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
      } catch (Throwable t) {
      }
      applying = false;
    }
  }

  /**
   * Opaque white counts as "no background". It only trims the selection and resets pending state.
   * Any other value trims first and then lays a cached or new span over the selection.
   */
  public void applyBackgroundColor(int color) {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    DocumentView.instance.editorSettings.backgroundSpan = null;
    if (color == 0xffffffff) {
      trimBackgroundSpan();
      refreshStyleState(_EditText.getSelectionEnd(), false);
    } else {
      trimBackgroundSpan();
      if (DocumentView.instance.editorSettings.backgroundSpanCache.containsKey(
          DocumentView.instance.editorSettings.backgroundColor)) {
        if (text.getSpanStart(DocumentView.instance.editorSettings.backgroundSpanCache.get(
            Integer.valueOf(DocumentView.instance.editorSettings.backgroundColor))) == -1) {
          text.setSpan(DocumentView.instance.editorSettings.backgroundSpanCache.get(
              DocumentView.instance.editorSettings.backgroundColor), 
              _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.setSpan(new BackgroundColorSpan(DocumentView.instance.editorSettings.backgroundColor), 
              _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        DocumentView.instance.editorSettings.backgroundSpan = new BackgroundColorSpan(
            DocumentView.instance.editorSettings.backgroundColor);
        DocumentView.instance.editorSettings.backgroundSpanCache.put(
            DocumentView.instance.editorSettings.backgroundColor, DocumentView.instance.editorSettings.backgroundSpan);
        text.setSpan(DocumentView.instance.editorSettings.backgroundSpan,
            _EditText.getSelectionStart(), _EditText.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }

  /**
   * Views and references are released whenever the dialog stops. Errors during release are
   * ignored.
   */
  @Override
  public void onStop() {
    try {
      releaseViews();
    } catch (Throwable t) { }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A touch outside the content reports a null result to the callback and dismisses. The
    // dismissing flag ensures this happens only once. All touches are consumed.
    if (!dismissing && (event.getX() < 0 
        || event.getX() > rootLayout.getWidth()
        || event.getY() < 0 
        || event.getY() > rootLayout.getHeight())) {
      callback.onTextResult(null);
      this.dismiss();
    }
    return true;
  }



}
