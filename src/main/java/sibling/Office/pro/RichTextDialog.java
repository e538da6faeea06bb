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

public class RichTextDialog extends Dialog {
	
  /**
   * Set by the first dismiss call and checked by dismiss and onTouchEvent, so a second dismiss or
   * an outside touch during the exit animation neither restarts the animation nor reports to the
   * callback again.
   */
  boolean dismissing;
  /**
   * Points at the most recently constructed dialog; dismiss, dismissImmediately and releaseViews
   * set it back to null, so code reaching the dialog through it has to expect null once closing
   * has begun.
   */
  public static RichTextDialog instance;
  /**
   * True from showAt until dismiss, dismissImmediately or releaseViews; it is static, so it
   * describes whichever dialog was last shown rather than this particular object.
   */
  public static boolean showing = false;
  /**
   * Holds the title, the editor and the button bar in that order; its width and height are the
   * bounds onTouchEvent uses to detect outside touches, and the show and hide animations run on
   * it.
   */
  TableLayout rootLayout;
  /**
   * Receives null from onTouchEvent when the user touches outside the panel; releaseViews nulls
   * it, so it is not reached after onStop.
   */
  TextResultCallback callback;
  View approveButton, tableStyleButton, cancelButton;
  LinearLayout buttonBar;
  TextView titleView;
  /**
   * Window origin computed in showAt, with windowX clamped into the range 0 to screen width minus
   * width.
   */
  int windowX, windowY;
  /**
   * Fill paint with a corner path effect of radius 35 in the menu color, built in the constructor
   * and cleared by releaseViews.
   */
  Paint backgroundPaint;
  /**
   * The decor view's window layout parameters, captured and rewritten in showAt.
   */
  private WindowManager.LayoutParams lprms;
  int selectedIndex = -1;

  /**
   * The editor field; every method casts its getText() to SpannableStringBuilder, which holds with
   * the default Editable factory that produces that class. Any method run after releaseViews finds
   * it null.
   */
  EditText _EditText;
  
  /**
   * Builds the whole view tree up front; showAt only positions and animates the window. textstr,
   * when given, becomes the editor's initial content, requestedWidth is the editor's width in
   * pixels, and call receives the result. MainOffice.instance and DocumentView.instance must
   * already exist, since colors, button size and style state are read from them here.
   */
  public RichTextDialog(Context context, SpannableStringBuilder textstr, String title, View srcView, 
      int requestedWidth, TextResultCallback call) {
    // Theme_Panel gives a bare panel window with no title, so the layout built below is what the
    // user sees.
    super(context, android.R.style.Theme_Panel);
    callback = call;
    // Registering here, before showAt, makes instance reachable as soon as the dialog exists, even
    // if it is never shown.
    instance = this;
    backgroundPaint = new Paint();
    PathEffect pathEffect = new CornerPathEffect(35.0F);
    backgroundPaint.setPathEffect(pathEffect);
    backgroundPaint.setColor(MainOffice.instance.menuColor);
    backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    backgroundPaint.setAntiAlias(true);
    // TableGridView receives this dialog as well as the context, so it can reach back into it.
    rootLayout = new TableGridView(this, context);
    
    // EditorTextField is likewise tied to this dialog; the editor and the listeners below all
    // receive this so their events call back into these methods.
    _EditText = new EditorTextField(this, context);
    _EditText.setPadding(10,3,10,3);
    
    // A null textstr is replaced by an empty builder, so later span calls work on empty text
    // instead of failing.
    if (textstr!=null)
      _EditText.setText(textstr, TextView.BufferType.SPANNABLE);
    else
      _EditText.setText(new SpannableStringBuilder(), TextView.BufferType.SPANNABLE);

    // Input type 0 is InputType.TYPE_NULL, so no soft-keyboard text input is requested; keys are
    // routed through EditorKeyListener and editor actions through EditorActionHandler instead.
    _EditText.setInputType(0);
    _EditText.setOnEditorActionListener(new EditorActionHandler(this));
    _EditText.setKeyListener(new EditorKeyListener(this));
    
    DocumentView.instance.pageView.resetSpanState();
    // The cursor starts after the last character, so the refresh below reads the styles in force
    // at the end of the text and the first appendText continues them.
    _EditText.setSelection(_EditText.length());
    
    // trim is false, so every pageView style field and toolbar control is first reset to its
    // default and then set from the spans around the cursor; the text must already be set above
    // for this to read anything.
    refreshStyleState(_EditText.getSelectionEnd(), false);

    
    _EditText.setLayoutParams(
        new LinearLayout.LayoutParams(
            requestedWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
    _EditText.setGravity(Gravity.LEFT | Gravity.TOP);
    _EditText.setMinLines(2);
    _EditText.setSingleLine(false);
    // The three buttons are plain Views whose backgrounds carry the icons, each a square of
    // buttonScale pixels.
    approveButton = new View(context);
    approveButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
    cancelButton = new View(context);
    cancelButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
    tableStyleButton = new View(context);
    tableStyleButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
    approveButton.setBackgroundResource(R.raw.filehandleraprroved);
    cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
    // Each button reacts to raw touch events through its listener class, which receives this
    // dialog so it can call back into it.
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
    // The title font scales with buttonScale relative to 50: a 20 px default with buttonScale 75
    // becomes 20 × 75 / 50 = 30 px. The same /50 factor sizes the window in showAt.
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        titleView.getTextSize() * MainOffice.instance.buttonScale / 50f);

    buttonBar = new LinearLayout(context);
    // The bar is one button tall and pins its children to the bottom centre, so the three buttons
    // sit side by side in approve, cancel, tableStyle order.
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
    // The editor is shown but disabled and not focusable, so it never takes focus; text changes
    // come through this class's methods and the listeners installed above rather than from typing
    // into the field.
    _EditText.setFocusable(false);
    _EditText.setFocusableInTouchMode(false);
    _EditText.setEnabled(false);
    rootLayout.setBackgroundColor(MainOffice.instance.backColor);
    setContentView(rootLayout);
    // Back does not cancel the dialog; it closes through explicit dismiss calls and the
    // outside-touch check in onTouchEvent.
    setCancelable(false);
    dismissing = false;
  }

  /**
   * Clear all existing alignment spans and apply alignment spans
   * corresponding to the given alignment.
   */
  private void applyAlignment(short ALIGNMENT) {
    // Works on the whole text rather than on the selection: the snippet carries one alignment for
    // all of it.
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText
        .getText();
    Object[] aligns = text.getSpans(0, text.length(),
        AlignmentSpan.Standard.class);
    for (Object span : aligns)
      text.removeSpan(span);

    // Code 61 selects pageView.alignCenter2 and 60 selects alignCenter; 62 and any other value
    // fall through to alignEndSpan. The chosen span object is shared from pageView and set
    // INCLUSIVE_INCLUSIVE over 0 to length, so text later inserted at either end is also covered.
    if (61 == ALIGNMENT) {
      text.setSpan(DocumentView.instance.pageView.alignCenter2, 0, 
          text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    } else if (ALIGNMENT == 60) {
      text.setSpan(DocumentView.instance.pageView.alignCenter, 0, 
          text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    } else {
      text.setSpan(DocumentView.instance.pageView.alignEndSpan, 0, 
          text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    // Redraws the editor so the new alignment shows without waiting for another change.
    _EditText.invalidate();
  }

  /**
   * Tears the dialog down after onStop: statics are cleared and every view, the callback and the
   * paint are dropped. Nothing is rebuilt afterwards, so any later call that touches _EditText or
   * rootLayout meets null; methods wrapped in catch blocks swallow that, those without one throw a
   * NullPointerException.
   */
  private void releaseViews() {
    try {
      // A failure here is ignored so the rest of the cleanup still runs.
      rootLayout.removeAllViews();
    } catch (Throwable t) {
    }
    showing = false;
    instance = null;
    // Resource 0 clears each button's background drawable before the references are dropped.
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
   * Removes the foreground color from the selection while keeping it on either side. Only the
   * first ForegroundColorSpan overlapping the selection is handled, with four cases: it straddles
   * both selection ends and is split, it starts before and is cut back to the selection start, it
   * ends after and is moved to begin at the selection end, or it lies inside and is removed.
   * Example: a span over 2..10 with selection 4..6 becomes 2..4 plus a new span over 6..10.
   */
  private void trimForegroundSpan() {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    Object[] txt = text.getSpans(_EditText.getSelectionStart(), 
        _EditText.getSelectionEnd(), ForegroundColorSpan.class);
    if (txt.length != 0) {
      if (text.getSpanStart(txt[0]) < _EditText.getSelectionStart()) {
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          // The old end is saved before the span is shortened, because getSpanEnd reports the new
          // end once setSpan has moved it; colorRange.y then supplies the end of the right-hand
          // piece.
          DocumentView.instance.pageView.colorRange.y = text.getSpanEnd(txt[0]);
          text.setSpan(txt[0],  text.getSpanStart(txt[0]), 
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          // A second span object with the same color is needed for the right piece, since setting
          // the existing object again would move it rather than add a copy. It also becomes
          // pageView's active foreground span, ending at colorRange.y.
          DocumentView.instance.pageView.foregroundSpan = new ForegroundColorSpan(
              ((ForegroundColorSpan) txt[0]).getForegroundColor());
          text.setSpan(DocumentView.instance.pageView.foregroundSpan,
              _EditText.getSelectionEnd(), DocumentView.instance.pageView.colorRange.y,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.setSpan(txt[0],  text.getSpanStart(txt[0]),
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        // Here the span starts at or after the selection start, so only its tail can survive.
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          text.setSpan(txt[0], _EditText.getSelectionEnd(), 
              text.getSpanEnd(txt[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.removeSpan(txt[0]);
      }
    }
  }
  /**
   * Same four-way trim as trimForegroundSpan, applied to the first BackgroundColorSpan in the
   * selection, with backgroundRange.y holding the old end and the new right-hand piece becoming
   * pageView.backgroundSpan.
   */
  private void trimBackgroundSpan() {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    Object[] txt = text.getSpans(_EditText.getSelectionStart(), _EditText.getSelectionEnd(),
        BackgroundColorSpan.class);
    if (txt.length != 0) {
      if (text.getSpanStart(txt[0]) < _EditText.getSelectionStart()) {
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          DocumentView.instance.pageView.backgroundRange.y = text.getSpanEnd(txt[0]);
          text.setSpan(txt[0],  text.getSpanStart(txt[0]),
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          DocumentView.instance.pageView.backgroundSpan = new BackgroundColorSpan(
              ((BackgroundColorSpan) txt[0]).getBackgroundColor());
          text.setSpan(DocumentView.instance.pageView.backgroundSpan, 
              _EditText.getSelectionEnd(), 
              DocumentView.instance.pageView.backgroundRange.y,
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
   * Trims font size spans out of the selection like the other trim methods, but it walks the
   * overlapping AbsoluteSizeSpans in order and stops after the first one it changes. A span that
   * starts before the selection and ends at or before the selection start is skipped, so one that
   * merely touches the selection start is left alone and the next one is tried. The straddling
   * case stores the old end in caretAnchor.y and makes the right-hand copy pageView.sizeSpan.
   */
  private void trimAbsoluteSizeSpan() {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    Object[] txt = text.getSpans(_EditText.getSelectionStart(), 
        _EditText.getSelectionEnd(), AbsoluteSizeSpan.class);
    for (Object t : txt) {
      if (text.getSpanStart(t) < _EditText.getSelectionStart()) {
        if (text.getSpanEnd(t) > _EditText.getSelectionStart()) {
          if (text.getSpanEnd(t) > _EditText.getSelectionEnd()) {
            DocumentView.instance.pageView.caretAnchor.y = text.getSpanEnd(t);
            text.setSpan(t, text.getSpanStart(t),
                _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            DocumentView.instance.pageView.sizeSpan = new AbsoluteSizeSpan(
                ((AbsoluteSizeSpan) t).getSize());
            text.setSpan(DocumentView.instance.pageView.sizeSpan, 
                _EditText.getSelectionEnd(), 
                DocumentView.instance.pageView.caretAnchor.y, 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return;
          } else {
            text.setSpan(t, text.getSpanStart(t),
                _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return;
          }
        }
      } else {
        // A span starting at or after the selection start is always resolved here: moved past the
        // selection end, or removed if it ends inside the selection.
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
   * Same split, shorten or remove logic for the first typeFaceSpan in the selection; dragPoint.y
   * keeps the old end, and the right-hand piece is a new typeFaceSpan with the same fontName,
   * stored as pageView.fontSpan.
   */
  private void trimTypeFaceSpan() {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    Object[] txt = text.getSpans(_EditText.getSelectionStart(), 
        _EditText.getSelectionEnd(), typeFaceSpan.class);
    if (txt.length != 0) {
      if (text.getSpanStart(txt[0]) < _EditText.getSelectionStart()) {
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          DocumentView.instance.pageView.dragPoint.y = text.getSpanEnd(txt[0]);
          text.setSpan(txt[0],  text.getSpanStart(txt[0]),
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          DocumentView.instance.pageView.fontSpan = new typeFaceSpan(
              ((typeFaceSpan) txt[0]).fontName);
          text.setSpan(DocumentView.instance.pageView.fontSpan,
              _EditText.getSelectionEnd(), DocumentView.instance.pageView.dragPoint.y,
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
   * Subscript version of the trim: the first SubscriptSpan in the selection is split, shortened,
   * moved or removed, pageTouchOrigin.y holds the old end, and a fresh SubscriptSpan covering
   * selection end to old end becomes pageView.subscriptSpan.
   */
  private void trimSubscriptSpan() {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    Object[] txt = text.getSpans(_EditText.getSelectionStart(), 
        _EditText.getSelectionEnd(), SubscriptSpan.class);
    if (txt.length != 0) {
      if (text.getSpanStart(txt[0]) < _EditText.getSelectionStart()) {
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          DocumentView.instance.pageView.pageTouchOrigin.y = text.getSpanEnd(txt[0]);
          text.setSpan(txt[0],  text.getSpanStart(txt[0]),
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          DocumentView.instance.pageView.subscriptSpan = new SubscriptSpan();
          text.setSpan(DocumentView.instance.pageView.subscriptSpan,
              _EditText.getSelectionEnd(), DocumentView.instance.pageView.pageTouchOrigin.y,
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
   * Superscript version of the trim, using markPoint.y for the old end and storing the right-hand
   * SuperscriptSpan as pageView.superscriptSpan.
   */
  private void trimSuperscriptSpan() {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    Object[] txt = text.getSpans(_EditText.getSelectionStart(), 
        _EditText.getSelectionEnd(), SuperscriptSpan.class);
    if (txt.length != 0) {
      if (text.getSpanStart(txt[0]) < _EditText.getSelectionStart()) {
        if (text.getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          DocumentView.instance.pageView.markPoint.y = text.getSpanEnd(txt[0]);
          text.setSpan(txt[0],  text.getSpanStart(txt[0]),
              _EditText.getSelectionStart(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          DocumentView.instance.pageView.superscriptSpan = new SuperscriptSpan();
          text.setSpan(DocumentView.instance.pageView.superscriptSpan,
              _EditText.getSelectionEnd(), DocumentView.instance.pageView.markPoint.y,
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
   * Applies a toolbar action code: 60, 61 and 62 restyle alignment at once, 0 to 3 only raise the
   * pending bold, italic, underline or strike flag for appendText, and 4 to 7 lower the matching
   * flag and drop the active span so a later switch-on starts a new span instead of extending the
   * old one. Other codes do nothing, and any exception is swallowed.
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
        DocumentView.instance.pageView.boldOn = true;
        break;
      case 1:
        DocumentView.instance.pageView.italicOn = true;
        break;
      case 2:
        DocumentView.instance.pageView.underlineOn = true;
        break;
      case 3:
        DocumentView.instance.pageView.strikeOn = true;
        break;
      case 4:
        DocumentView.instance.pageView.boldOn = false;
        DocumentView.instance.pageView.boldSpan = null;
        break;
      case 5:
        DocumentView.instance.pageView.italicOn = false;
        DocumentView.instance.pageView.italicSpan = null;
        break;
      case 6:
        DocumentView.instance.pageView.underlineOn = false;
        DocumentView.instance.pageView.underlineSpan = null;
        break;
      case 7:
        DocumentView.instance.pageView.strikeOn = false;
        DocumentView.instance.pageView.strikeSpan = null;
        break;
      default:
        break;
      }
    } catch (Throwable t) {
    }
  }
  
  /**
   * Closes the window at once, skipping the exit animation that dismiss starts; errors from the
   * platform dismiss are ignored, so the statics are cleared in every case.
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
   * Shows the window, then repositions and resizes it through its layout parameters and plays the
   * entry animation on rootLayout. x is an offset from the centre of a parent parentWidth wide, y
   * is used as given, and width and height are scaled by buttonScale / 50.
   */
  public void showAt(int x, int y, int width, int height, int parentWidth) {
    super.show();
    showing = true;
    
    
    // The decor view receives its window layout params when super.show() attaches the window, so
    // the show call has to come first.
    lprms = (android.view.WindowManager.LayoutParams) 
        this.getWindow().getDecorView().getLayoutParams();
    lprms.gravity = Gravity.LEFT | Gravity.TOP;
    // Centres the window over the point: with parentWidth 800, x 0 and width 300 the left edge is
    // 400 + 0 − 150 = 250.
    windowX = lprms.x = parentWidth/2 + x - width/2;
    lprms.y = y;
    windowY = y;
    // Example: width 300 with buttonScale 100 gives 300 × 100 / 50 = 600 pixels.
    lprms.width = (int) (width * MainOffice.instance.buttonScale / 50f);
    lprms.height = (int) (height * MainOffice.instance.buttonScale / 50f);
    if (windowX < 0)
      windowX = 0;
    if (windowX > MainOffice.instance.resources.getDisplayMetrics().widthPixels - width)
      windowX = MainOffice.instance.resources.getDisplayMetrics().widthPixels - width;
    // Pushes the new gravity, position and size to the already-shown window.
    this.getWindow().getWindowManager().updateViewLayout(
        this.getWindow().getDecorView(), lprms);
    // The shared entry animation gets a fresh ResizeAnimationListener bound to this dialog before
    // it starts, replacing whatever listener it had.
    MainOffice.instance.coldTransitionIn.setAnimationListener(new ResizeAnimationListener(this)); 
    rootLayout.startAnimation(MainOffice.instance.coldTransitionIn);
  }
  
  /**
   * Synchronises pageView's style state and the toolbar with the text around pos. With trim true,
   * after a deletion, each active range shrinks by one and a style whose range becomes empty is
   * switched off; with trim false every style is reset to its default first. Either way, the spans
   * covering pos − 1 to pos are then read back so the pending styles continue whatever precedes
   * the cursor.
   */
  public void refreshStyleState(int pos, boolean trim) {
    if (trim) {
      // The decrement assumes the deleted character lay inside the range, as when typing and
      // deleting at its end. Example: boldRange 4..5, delete the character at 4, y becomes 4, 4 <=
      // 4, so bold ends and setbut(4) is sent, the code applyStyleAction uses to turn bold off.
      if (DocumentView.instance.pageView.boldSpan != null) {
        DocumentView.instance.pageView.boldRange.y--;
        if (DocumentView.instance.pageView.boldRange.y <= 
            DocumentView.instance.pageView.boldRange.x) {
          DocumentView.instance.pageView.boldSpan = null;
          DocumentView.instance.pageView.boldOn = false;
          DocumentView.instance.setbut(4);
        } 
      } 
      if (DocumentView.instance.pageView.strikeSpan != null){
        DocumentView.instance.pageView.strikeRange.y--;
        if (DocumentView.instance.pageView.strikeRange.y <= 
            DocumentView.instance.pageView.strikeRange.x) {
          DocumentView.instance.pageView.strikeSpan = null;
          DocumentView.instance.pageView.strikeOn = false;
          DocumentView.instance.setbut(7);
        }
      } 
      if (DocumentView.instance.pageView.underlineSpan != null) {
        DocumentView.instance.pageView.underlineRange.y--;
        if (DocumentView.instance.pageView.underlineRange.y <=
            DocumentView.instance.pageView.underlineRange.x) {
          DocumentView.instance.pageView.underlineSpan = null;
          DocumentView.instance.pageView.underlineOn = false;
          DocumentView.instance.setbut(6);
        }
      }
      if (DocumentView.instance.pageView.italicSpan != null){
        DocumentView.instance.pageView.italicRange.y--;
        if (DocumentView.instance.pageView.italicRange.y <=
            DocumentView.instance.pageView.italicRange.x) {
          DocumentView.instance.pageView.italicSpan = null;
          DocumentView.instance.pageView.italicOn = false;
          DocumentView.instance.setbut(5);
        }
      } 
      // caretAnchor is the range of the active size span; when it empties the size falls back to
      // PageView.defaultFontSize and setfs is told.
      if (DocumentView.instance.pageView.sizeSpan != null) {
        DocumentView.instance.pageView.caretAnchor.y--;
        if (DocumentView.instance.pageView.caretAnchor.y <=
            DocumentView.instance.pageView.caretAnchor.x) {
          DocumentView.instance.pageView.sizeSpan = null;
          DocumentView.instance.pageView.sizeSet = false;
          DocumentView.instance.pageView.fontSize = PageView.defaultFontSize;
          DocumentView.instance.setfs(DocumentView.instance.pageView.fontSize);
        }
      }
      // On an empty color range the pending color returns to opaque black, the same value
      // applyTextColor treats as no color.
      if (DocumentView.instance.pageView.foregroundSpan != null) {
        DocumentView.instance.pageView.colorRange.y--;
        if (DocumentView.instance.pageView.colorRange.y <=
            DocumentView.instance.pageView.colorRange.x) {
          DocumentView.instance.pageView.foregroundSpan = null;
          DocumentView.instance.pageView.hasTextColor = false;
          DocumentView.instance.pageView.textColor = 0xff000000;
          DocumentView.instance.setColButG(DocumentView.instance.pageView.textColor);
        }    
      }
      // An empty background range resets the control with opaque white, the value
      // applyBackgroundColor treats as no background.
      if (DocumentView.instance.pageView.backgroundSpan != null) {
        DocumentView.instance.pageView.backgroundRange.y--;
        if (DocumentView.instance.pageView.backgroundRange.y <=
            DocumentView.instance.pageView.backgroundRange.x) {
          DocumentView.instance.pageView.backgroundSpan = null;
          DocumentView.instance.pageView.hasBgColor = false;
          DocumentView.instance.setBgColButG(0xffffffff);
        }
      }
      // The list state uses backgroundCaret as its range and, unlike the other styles, sends
      // nothing to the toolbar when it ends.
      if (DocumentView.instance.pageView.currentList != null) {
        DocumentView.instance.pageView.backgroundCaret.y--;
        if (DocumentView.instance.pageView.backgroundCaret.y <=
            DocumentView.instance.pageView.backgroundCaret.x) {
          DocumentView.instance.pageView.currentList = null;
          DocumentView.instance.pageView.listOn = false;
        }
      }
      // markPoint is the superscript range and pageTouchOrigin the subscript range; 247 and 248
      // are the codes toggleSuperscript and toggleSubscript send when switching those styles off.
      if (DocumentView.instance.pageView.superscriptSpan != null) {
        DocumentView.instance.pageView.markPoint.y--;
        if (DocumentView.instance.pageView.markPoint.y <=
            DocumentView.instance.pageView.markPoint.x) {
          DocumentView.instance.pageView.superscriptSpan = null;
          DocumentView.instance.pageView.superscriptOn = false;
          DocumentView.instance.setbut(247); // superscript
        }
      }
      if (DocumentView.instance.pageView.subscriptSpan != null) {
        DocumentView.instance.pageView.pageTouchOrigin.y--;
        if (DocumentView.instance.pageView.pageTouchOrigin.y <=
            DocumentView.instance.pageView.pageTouchOrigin.x) {
          DocumentView.instance.pageView.subscriptSpan = null;
          DocumentView.instance.pageView.subscriptOn = false;
          DocumentView.instance.setbut(248); // subscript
        }
      }
      // dragPoint tracks the typeface span; when it empties the font control returns to Default.
      if (DocumentView.instance.pageView.fontSpan != null) {
        DocumentView.instance.pageView.dragPoint.y--;
        if (DocumentView.instance.pageView.dragPoint.y <= 
            DocumentView.instance.pageView.dragPoint.x) {
          DocumentView.instance.pageView.fontSpan = null;
          DocumentView.instance.pageView.fontSet = false;
          DocumentView.instance.setfont("Default");
        }
      }
    } else {
      // Full reset: all active spans are forgotten, values return to black text, the default size
      // and the Default font, the off codes 4 to 7, 247 and 248 are sent, and alignment code 61 is
      // sent, which an alignment span found below replaces with 60 or 62. bgColor itself keeps its
      // value; only its control and flag are reset.
      DocumentView.instance.pageView.boldSpan = null;
      DocumentView.instance.pageView.strikeSpan = null;
      DocumentView.instance.pageView.underlineSpan = null;
      DocumentView.instance.pageView.italicSpan = null;
      DocumentView.instance.pageView.foregroundSpan = null;
      DocumentView.instance.pageView.sizeSpan = null;
      DocumentView.instance.pageView.backgroundSpan = null;
      DocumentView.instance.pageView.currentList = null;
      DocumentView.instance.pageView.fontSpan = null;
      DocumentView.instance.pageView.superscriptSpan = null;
      DocumentView.instance.pageView.subscriptSpan = null;
      DocumentView.instance.pageView.textColor = 0xff000000;
      DocumentView.instance.pageView.fontSize = PageView.defaultFontSize;
      DocumentView.instance.pageView.fontName = "Default";
      DocumentView.instance.setfs(DocumentView.instance.pageView.fontSize);
      DocumentView.instance.setColButG(DocumentView.instance.pageView.textColor);
      DocumentView.instance.setbut(4);
      DocumentView.instance.setbut(7);
      DocumentView.instance.setbut(6);
      DocumentView.instance.setbut(5);
      DocumentView.instance.setBgColButG(0xffffffff); 
      DocumentView.instance.setbut(247); // superscript
      DocumentView.instance.setbut(248); // subscript
      DocumentView.instance.setbut(61);
      DocumentView.instance.setfont("Default");
      DocumentView.instance.pageView.boldOn = false;
      DocumentView.instance.pageView.italicOn = false;
      DocumentView.instance.pageView.underlineOn = false;
      DocumentView.instance.pageView.strikeOn = false;
      DocumentView.instance.pageView.sizeSet = false;
      DocumentView.instance.pageView.hasTextColor = false;
      DocumentView.instance.pageView.hasBgColor = false;
      DocumentView.instance.pageView.listOn = false;
      DocumentView.instance.pageView.fontSet = false;
      DocumentView.instance.pageView.superscriptOn = false;
      DocumentView.instance.pageView.subscriptOn = false;
    }
    // pos is clamped to at least 1 so the lookup window pos − 1 to pos never starts below zero; at
    // position 0 the spans of the first character are read.
    if (pos < 1) 
      pos = 1;
    // check for a span at the current slice
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    Layout layo = _EditText.getLayout();
    // Every span type is fetched at once and sorted by type below; a later span of the same type
    // overwrites the state set by an earlier one in this loop.
    Object[] spans = text.getSpans(pos - 1, pos, Object.class);
    for (Object span : spans) {
      // A spchSpan at the cursor opens suggestions: after a deletion it is removed instead,
      // otherwise its start and end go into pendingSpacing and pageOffset, and showSuggestions
      // receives its text, the x of its middle offset and the baseline of its first line from
      // getLineBounds. Example: a span over 10..16 gives middle offset 10 + 6 / 2 = 13.
      if (span instanceof spchSpan) {
        // launch suggestion popup
        try {
          DocumentView.instance.pageView.specialCharSpan = (spchSpan) span;
          if (trim) {
            text.removeSpan(DocumentView.instance.pageView.specialCharSpan);
          } else {
            DocumentView.instance.pageView.pendingSpacing= (short)
                text.getSpanStart(DocumentView.instance.pageView.specialCharSpan);
            DocumentView.instance.pageView.pageOffset = (short)
                text.getSpanEnd(DocumentView.instance.pageView.specialCharSpan);
            DocumentView.instance.pageView.styleHelper.showSuggestions(
                text.subSequence(DocumentView.instance.pageView.pendingSpacing,
                    DocumentView.instance.pageView.pageOffset).toString(),
                (int)layo.getPrimaryHorizontal(DocumentView.instance.pageView.pendingSpacing + 
                    (((DocumentView.instance.pageView.pageOffset - 
                        DocumentView.instance.pageView.pendingSpacing)) / 2)), 
                        layo.getLineBounds(layo.getLineForOffset(
                            DocumentView.instance.pageView.pendingSpacing), null), 
                            new SpellSuggestionListener(this, text));
          }
        } catch (Throwable t) {
          // Any failure while opening suggestions removes the span, so the same span does not
          // trigger suggestions again.
          text.removeSpan(span);
        }
      } else if (span instanceof AbsoluteSizeSpan) {
        // Size, color, style, underline, strike, background, script and typeface spans each become
        // the active span for their style, with their start and end copied into the matching
        // range, so the next appendText extends them instead of starting new ones.
        DocumentView.instance.pageView.fontSize = 
            (short) ((AbsoluteSizeSpan) span).getSize();
        DocumentView.instance.pageView.sizeSpan = (AbsoluteSizeSpan) span;
        DocumentView.instance.pageView.caretAnchor.y = text.getSpanEnd(
            (AbsoluteSizeSpan) span);
        DocumentView.instance.pageView.caretAnchor.x = text.getSpanStart(
            (AbsoluteSizeSpan) span);
        DocumentView.instance.pageView.sizeSet = true;
        DocumentView.instance.setfs(DocumentView.instance.pageView.fontSize);
      } else if (span instanceof ForegroundColorSpan) {
        DocumentView.instance.pageView.textColor = 
            ((ForegroundColorSpan) span).getForegroundColor();
        DocumentView.instance.setColButG(
            DocumentView.instance.pageView.textColor);
        DocumentView.instance.pageView.foregroundSpan = (ForegroundColorSpan) span;
        DocumentView.instance.pageView.colorRange.y = text.getSpanEnd(
            (ForegroundColorSpan) span);
        DocumentView.instance.pageView.colorRange.x = text.getSpanStart(
            (ForegroundColorSpan) span);
        DocumentView.instance.pageView.hasTextColor = true;
      } else if (span instanceof StyleSpan) {
        // Only bold and italic StyleSpans are recognised; a span with any other style value, such
        // as bold-italic, is ignored.
        if (((StyleSpan)span).getStyle() == Typeface.BOLD) {
          DocumentView.instance.pageView.boldOn = true;
          DocumentView.instance.pageView.boldSpan = (StyleSpan) span;
          DocumentView.instance.pageView.boldRange.y = text.getSpanEnd((StyleSpan) span);
          DocumentView.instance.pageView.boldRange.x = text.getSpanStart((StyleSpan) span);
          DocumentView.instance.setbut(0);
        } else if (((StyleSpan)span).getStyle() == Typeface.ITALIC) {
          DocumentView.instance.pageView.italicOn = true;
          DocumentView.instance.pageView.italicSpan = (StyleSpan) span;
          DocumentView.instance.pageView.italicRange.y = text.getSpanEnd((StyleSpan) span);
          DocumentView.instance.pageView.italicRange.x = text.getSpanStart((StyleSpan) span);
          DocumentView.instance.setbut(1);
        }
      } else if (span instanceof UnderlineSpan) {
        DocumentView.instance.pageView.underlineOn = true;
        DocumentView.instance.pageView.underlineSpan = (UnderlineSpan) span;
        DocumentView.instance.pageView.underlineRange.y = text.getSpanEnd((UnderlineSpan) span);
        DocumentView.instance.pageView.underlineRange.x = text.getSpanStart((UnderlineSpan) span);
        DocumentView.instance.setbut(2);
      } else if (span instanceof StrikethroughSpan) {
        DocumentView.instance.pageView.strikeOn = true;
        DocumentView.instance.pageView.strikeSpan = (StrikethroughSpan) span;
        DocumentView.instance.pageView.strikeRange.y = text.getSpanEnd((StrikethroughSpan) span);
        DocumentView.instance.pageView.strikeRange.x = text.getSpanStart((StrikethroughSpan) span);
        DocumentView.instance.setbut(3);
      } else if (span instanceof BackgroundColorSpan) {
        DocumentView.instance.pageView.bgColor = 
            ((BackgroundColorSpan) span).getBackgroundColor();
        DocumentView.instance.setBgColButG(
            DocumentView.instance.pageView.bgColor);
        DocumentView.instance.pageView.backgroundSpan = (BackgroundColorSpan) span;
        DocumentView.instance.pageView.backgroundRange.y = text.getSpanEnd((BackgroundColorSpan) span);
        DocumentView.instance.pageView.backgroundRange.x = text.getSpanStart((BackgroundColorSpan) span);
        DocumentView.instance.pageView.hasBgColor = true;
      } else if (span instanceof AlignmentSpan.Standard) {
        if (((AlignmentSpan.Standard)span).getAlignment().equals(Layout.Alignment.ALIGN_CENTER)) {
          DocumentView.instance.setbut(60);
        } else if (((AlignmentSpan.Standard)span).getAlignment().equals(Layout.Alignment.ALIGN_OPPOSITE))
          DocumentView.instance.setbut(62);
      } else if (span instanceof SuperscriptSpan) {
        DocumentView.instance.pageView.superscriptOn = true;
        DocumentView.instance.pageView.superscriptSpan = (SuperscriptSpan) span;
        DocumentView.instance.pageView.markPoint.y = text.getSpanEnd((SuperscriptSpan) span);
        DocumentView.instance.pageView.markPoint.x = text.getSpanStart((SuperscriptSpan) span);
        // 245 and 246 are the codes the toggle methods send when switching superscript or
        // subscript on.
        DocumentView.instance.setbut(245); // superscript
      } else if (span instanceof SubscriptSpan) {
        DocumentView.instance.pageView.subscriptOn = true;
        DocumentView.instance.pageView.subscriptSpan = (SubscriptSpan) span;
        DocumentView.instance.pageView.pageTouchOrigin.y = text.getSpanEnd((SubscriptSpan) span);
        DocumentView.instance.pageView.pageTouchOrigin.x = text.getSpanStart((SubscriptSpan) span);
        DocumentView.instance.setbut(246); // subscript
      } else if (span instanceof typeFaceSpan) {
        DocumentView.instance.pageView.fontSet = true;
        DocumentView.instance.pageView.fontSpan = (typeFaceSpan) span;
        DocumentView.instance.pageView.dragPoint.y = text.getSpanEnd((typeFaceSpan) span);
        DocumentView.instance.pageView.dragPoint.x = text.getSpanStart((typeFaceSpan) span);
        DocumentView.instance.pageView.fontName = 
            DocumentView.instance.pageView.fontSpan.fontName;
        // The control receives the font name without its .ttf suffix, the suffix setFontName and
        // applyFontFamily add.
        DocumentView.instance.setfont(DocumentView.instance.pageView.fontName.replace(".ttf", ""));
      }
    }
  }

  /**
   * Inserts str at the cursor and, for every pending style, grows that style's active span over
   * the new text; pending styles without an active span start one. The range grows by one per
   * call, so spans match the text only when each call inserts a single character. Any exception is
   * printed and the remaining styling for this call is skipped.
   */
  public void appendText(CharSequence str) {
    try {
      SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText(); 
      // After the insert the cursor sits after the new text, so getSelectionEnd() − 1 is the index
      // of the last inserted character.
      text.insert(_EditText.getSelectionEnd(), str);
      if (DocumentView.instance.pageView.boldOn) {
        if (DocumentView.instance.pageView.boldSpan == null) {
          // A new span starts on the shared defaultBold object when it is not attached to this
          // text (getSpanStart is −1), otherwise on a fresh BoldSpan, because setting an attached
          // object again would move it away from its old range.
          if (text.getSpanStart(DocumentView.instance.pageView.defaultBold) == -1) 
            DocumentView.instance.pageView.boldSpan = DocumentView.instance.pageView.defaultBold;
          else
            DocumentView.instance.pageView.boldSpan = new BoldSpan(Typeface.BOLD);
          // Example: typing into empty text, the cursor reaches 1 after the insert, so x and y
          // start at 0 and the increment below makes the span cover 0..1; the next character moves
          // y to 2.
          DocumentView.instance.pageView.boldRange.y = 
              DocumentView.instance.pageView.boldRange.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.pageView.boldRange.y++;
        text.setSpan(DocumentView.instance.pageView.boldSpan, 
            DocumentView.instance.pageView.boldRange.x, DocumentView.instance.pageView.boldRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (DocumentView.instance.pageView.italicOn) {
        if (DocumentView.instance.pageView.italicSpan == null) {
          if (text.getSpanStart(DocumentView.instance.pageView.defaultItalic) == -1) 
            DocumentView.instance.pageView.italicSpan = DocumentView.instance.pageView.defaultItalic;
          else
            DocumentView.instance.pageView.italicSpan = new StyleSpan(Typeface.ITALIC);
          DocumentView.instance.pageView.italicRange.y = 
              DocumentView.instance.pageView.italicRange.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.pageView.italicRange.y++;
        text.setSpan(DocumentView.instance.pageView.italicSpan, 
            DocumentView.instance.pageView.italicRange.x, DocumentView.instance.pageView.italicRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (DocumentView.instance.pageView.strikeOn) {
        if (DocumentView.instance.pageView.strikeSpan == null) {
          if (text.getSpanStart(DocumentView.instance.pageView.defaultStrike) == -1) 
            DocumentView.instance.pageView.strikeSpan = DocumentView.instance.pageView.defaultStrike;
          else
            DocumentView.instance.pageView.strikeSpan = new StrikethroughSpan();
          DocumentView.instance.pageView.strikeRange.y =
              DocumentView.instance.pageView.strikeRange.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.pageView.strikeRange.y++;
        text.setSpan(DocumentView.instance.pageView.strikeSpan, 
            DocumentView.instance.pageView.strikeRange.x, DocumentView.instance.pageView.strikeRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (DocumentView.instance.pageView.underlineOn) {
        if (DocumentView.instance.pageView.underlineSpan == null) {
          if (text.getSpanStart(DocumentView.instance.pageView.defaultUnderline) == -1) 
            DocumentView.instance.pageView.underlineSpan = DocumentView.instance.pageView.defaultUnderline;
          else
            DocumentView.instance.pageView.underlineSpan = new UnderlineSpan();
          DocumentView.instance.pageView.underlineRange.y = 
              DocumentView.instance.pageView.underlineRange.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.pageView.underlineRange.y++;
        text.setSpan(DocumentView.instance.pageView.underlineSpan, 
            DocumentView.instance.pageView.underlineRange.x, DocumentView.instance.pageView.underlineRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      // Size, color and background look up their caches before creating a span; a cached span is
      // used only when it is not attached to this text, and a newly made one is stored in the
      // cache.
      if (DocumentView.instance.pageView.sizeSet) {
        if (DocumentView.instance.pageView.sizeSpan == null) {
          if (DocumentView.instance.pageView.fontCache.contains(
              DocumentView.instance.pageView.fontSize)) {
            DocumentView.instance.pageView.sizeSpan = (AbsoluteSizeSpan)
            DocumentView.instance.pageView.fontCache.get(
                DocumentView.instance.pageView.fontSize);
            if (text.getSpanStart(DocumentView.instance.pageView.sizeSpan) != -1) 
              DocumentView.instance.pageView.sizeSpan = new AbsoluteSizeSpan(
                  DocumentView.instance.pageView.fontSize);
          } else {
            DocumentView.instance.pageView.sizeSpan = new AbsoluteSizeSpan(
                DocumentView.instance.pageView.fontSize);
            DocumentView.instance.pageView.fontCache.put(
                DocumentView.instance.pageView.fontSize, DocumentView.instance.pageView.sizeSpan);
          }
          DocumentView.instance.pageView.caretAnchor.y = 
              DocumentView.instance.pageView.caretAnchor.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.pageView.caretAnchor.y++;
        text.setSpan(DocumentView.instance.pageView.sizeSpan, 
            DocumentView.instance.pageView.caretAnchor.x, DocumentView.instance.pageView.caretAnchor.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (DocumentView.instance.pageView.hasTextColor) {
        if (DocumentView.instance.pageView.foregroundSpan == null) {
          if (DocumentView.instance.pageView.colorSpans.contains(
              DocumentView.instance.pageView.textColor)) {
            DocumentView.instance.pageView.foregroundSpan = 
                (ForegroundColorSpan) DocumentView.instance.pageView.colorSpans.get(
                    DocumentView.instance.pageView.textColor);
            if (text.getSpanStart(DocumentView.instance.pageView.foregroundSpan) != -1) 
              DocumentView.instance.pageView.foregroundSpan = new ForegroundColorSpan(
                  DocumentView.instance.pageView.textColor);
          } else {
            DocumentView.instance.pageView.foregroundSpan = new ForegroundColorSpan(
                DocumentView.instance.pageView.textColor);
            DocumentView.instance.pageView.colorSpans.put(
                DocumentView.instance.pageView.textColor, DocumentView.instance.pageView.foregroundSpan);
          }
          DocumentView.instance.pageView.colorRange.y = 
              DocumentView.instance.pageView.colorRange.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.pageView.colorRange.y++;
        text.setSpan(DocumentView.instance.pageView.foregroundSpan, 
            DocumentView.instance.pageView.colorRange.x, DocumentView.instance.pageView.colorRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (DocumentView.instance.pageView.hasBgColor) {
        if (DocumentView.instance.pageView.backgroundSpan == null) {
          if (DocumentView.instance.pageView.attributes.contains(
              DocumentView.instance.pageView.bgColor)) {
            DocumentView.instance.pageView.backgroundSpan = 
                (BackgroundColorSpan) DocumentView.instance.pageView.attributes.get(
                    DocumentView.instance.pageView.bgColor);
            if (text.getSpanStart(DocumentView.instance.pageView.backgroundSpan) != -1) 
              DocumentView.instance.pageView.backgroundSpan = new BackgroundColorSpan(
                  DocumentView.instance.pageView.bgColor);
          } else {
            DocumentView.instance.pageView.backgroundSpan = new BackgroundColorSpan(
                DocumentView.instance.pageView.bgColor);
            DocumentView.instance.pageView.attributes.put(
                DocumentView.instance.pageView.bgColor, DocumentView.instance.pageView.backgroundSpan);
          }
          DocumentView.instance.pageView.backgroundRange.y =
              DocumentView.instance.pageView.backgroundRange.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.pageView.backgroundRange.y++;
        text.setSpan(DocumentView.instance.pageView.backgroundSpan, 
            DocumentView.instance.pageView.backgroundRange.x, DocumentView.instance.pageView.backgroundRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (DocumentView.instance.pageView.fontSet) {
        try {
          if (DocumentView.instance.pageView.fontSpan == null) {
            // Font spans are cached in colorCache under fontName without its last four characters,
            // which drops the .ttf suffix setFontName adds. A fontName shorter than four
            // characters makes substring throw, which the catch below reports.
            if (DocumentView.instance.pageView.colorCache.contains(
                DocumentView.instance.pageView.fontName.substring(0,
                    DocumentView.instance.pageView.fontName.length() - 4))) {
              DocumentView.instance.pageView.fontSpan = 
                  (typeFaceSpan) DocumentView.instance.pageView.colorCache.get(
                      DocumentView.instance.pageView.fontName.substring(0,
                          DocumentView.instance.pageView.fontName.length() - 4));
              if (text.getSpanStart(DocumentView.instance.pageView.fontSpan) != -1) 
                DocumentView.instance.pageView.fontSpan = new typeFaceSpan(
                    DocumentView.instance.pageView.fontName);
            } else {
              DocumentView.instance.pageView.fontSpan = new typeFaceSpan(
                  DocumentView.instance.pageView.fontName);
              DocumentView.instance.pageView.colorCache.put(
                  DocumentView.instance.pageView.fontName.substring(0,
                      DocumentView.instance.pageView.fontName.length() - 4), 
                      DocumentView.instance.pageView.fontSpan);
            }
            DocumentView.instance.pageView.dragPoint.y = 
                DocumentView.instance.pageView.dragPoint.x = _EditText.getSelectionEnd() - 1;
          }
          DocumentView.instance.pageView.dragPoint.y++;
          text.setSpan(DocumentView.instance.pageView.fontSpan, 
              DocumentView.instance.pageView.dragPoint.x, DocumentView.instance.pageView.dragPoint.y, 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Throwable t) {
          // On any failure the user sees a short toast and fontSet is lowered, so later characters
          // are appended without a font span.
          Toast.makeText(MainOffice.instance, "Couldn't load fonts", Toast.LENGTH_SHORT).show();
          DocumentView.instance.pageView.fontSet = false;
        }
      }
      // Superscript and subscript follow the bold pattern, starting on the shared template span
      // when it is detached from this text.
      if (DocumentView.instance.pageView.superscriptOn) {
        if (DocumentView.instance.pageView.superscriptSpan == null) {
          if (text.getSpanStart(DocumentView.instance.pageView.superscriptTemplate) == -1) 
            DocumentView.instance.pageView.superscriptSpan = DocumentView.instance.pageView.superscriptTemplate;
          else
            DocumentView.instance.pageView.superscriptSpan = new SuperscriptSpan();
          DocumentView.instance.pageView.markPoint.y =
              DocumentView.instance.pageView.markPoint.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.pageView.markPoint.y++;
        text.setSpan(DocumentView.instance.pageView.superscriptSpan, 
            DocumentView.instance.pageView.markPoint.x, DocumentView.instance.pageView.markPoint.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (DocumentView.instance.pageView.subscriptOn) {
        if (DocumentView.instance.pageView.subscriptSpan == null) {
          if (text.getSpanStart(DocumentView.instance.pageView.subscriptTemplate) == -1) 
            DocumentView.instance.pageView.subscriptSpan = DocumentView.instance.pageView.subscriptTemplate;
          else
            DocumentView.instance.pageView.subscriptSpan = new SubscriptSpan();
          DocumentView.instance.pageView.pageTouchOrigin.y =
              DocumentView.instance.pageView.pageTouchOrigin.x = _EditText.getSelectionEnd() - 1;
        }
        DocumentView.instance.pageView.pageTouchOrigin.y++;
        text.setSpan(DocumentView.instance.pageView.subscriptSpan, 
            DocumentView.instance.pageView.pageTouchOrigin.x, DocumentView.instance.pageView.pageTouchOrigin.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      // Redraws the editor with the new text and spans.
      _EditText.invalidate();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Sets the font for text typed from now on: Default, in any letter case, turns the font style
   * off, and any other name is stored with .ttf appended. Clearing fontSpan makes the next
   * appendText start a new span rather than extend the old font's.
   */
  public void setFontName(String fontName) {
    if (fontName.equalsIgnoreCase("default")) {
      DocumentView.instance.pageView.fontSet = false;
      DocumentView.instance.pageView.fontSpan = null;
    } else {
      DocumentView.instance.pageView.fontSet = true;
      DocumentView.instance.pageView.fontName = fontName + ".ttf";
      DocumentView.instance.pageView.fontSpan = null;
    }
  }

  /**
   * Deletes the character before the cursor and lets refreshStyleState shrink the active ranges
   * and reread the styles at the new position; with the cursor at 0 nothing happens. synchronized
   * serialises it with dismiss on this dialog, and any exception is swallowed.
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
   * Restyles the current selection. Codes 0 to 3 add bold, italic, underline or strike: an
   * overlapping span of that style is stretched to cover the union of itself and the selection,
   * otherwise a span covering just the selection is added. Codes 4 to 7 remove the style from the
   * selection with the same split, shorten, move or remove cases as the trim methods. With an
   * empty selection the spans added for 0 to 3 have zero length, which SpannableStringBuilder
   * rejects for SPAN_EXCLUSIVE_EXCLUSIVE with an exception not caught here.
   */
  public void toggleStyle(int action) {
    switch (action) {
    case 0: {
      Object[] txt = ((SpannableStringBuilder) _EditText.getText()).getSpans(
          _EditText.getSelectionStart(), _EditText.getSelectionEnd(), StyleSpan.class);
      for (Object t : txt) {
        if (((StyleSpan)t).getStyle() == Typeface.BOLD) {
          // Example: bold over 2..5 and selection 4..8 gives boldRange 2..8, and the same span
          // object is moved there, which also makes it the active bold span.
          if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(t) < _EditText.getSelectionStart()) {
            DocumentView.instance.pageView.boldRange.x = 
                ((SpannableStringBuilder) _EditText.getText()).getSpanStart(t);
          } else { 
            DocumentView.instance.pageView.boldRange.x = 
                _EditText.getSelectionStart();
          }
          if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t) > _EditText.getSelectionEnd()) {
            DocumentView.instance.pageView.boldRange.y = 
                ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t);
          } else {
            DocumentView.instance.pageView.boldRange.y = _EditText.getSelectionEnd();
          }
          DocumentView.instance.pageView.boldSpan = (StyleSpan) t;
          ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.pageView.boldSpan, 
              DocumentView.instance.pageView.boldRange.x, DocumentView.instance.pageView.boldRange.y, 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          return;
        }
      }

      // style is not currently applied, turn it on
      if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
          DocumentView.instance.pageView.defaultBold) == -1) 
        DocumentView.instance.pageView.boldSpan = DocumentView.instance.pageView.defaultBold;
      else
        DocumentView.instance.pageView.boldSpan = new BoldSpan(Typeface.BOLD);
      DocumentView.instance.pageView.boldRange.x = _EditText.getSelectionStart();
      DocumentView.instance.pageView.boldRange.y = _EditText.getSelectionEnd();
      ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.pageView.boldSpan, 
          DocumentView.instance.pageView.boldRange.x, DocumentView.instance.pageView.boldRange.y, 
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
            DocumentView.instance.pageView.italicRange.x = 
                ((SpannableStringBuilder) _EditText.getText()).getSpanStart(t);
          } else { 
            DocumentView.instance.pageView.italicRange.x = _EditText.getSelectionStart();
          }
          if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t) > _EditText.getSelectionEnd()) {
            DocumentView.instance.pageView.italicRange.y = 
                ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t);
          } else {
            DocumentView.instance.pageView.italicRange.y = _EditText.getSelectionEnd();
          }
          DocumentView.instance.pageView.italicSpan = (StyleSpan) t;
          ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.pageView.italicSpan, 
              DocumentView.instance.pageView.italicRange.x, DocumentView.instance.pageView.italicRange.y, 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          return;
        }
      }
      // style is not currently applied, turn it on
      if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
          DocumentView.instance.pageView.defaultItalic) == -1) 
        DocumentView.instance.pageView.italicSpan = DocumentView.instance.pageView.defaultItalic;
      else
        DocumentView.instance.pageView.italicSpan = new StyleSpan(Typeface.ITALIC);
      DocumentView.instance.pageView.italicRange.x = _EditText.getSelectionStart();
      DocumentView.instance.pageView.italicRange.y = _EditText.getSelectionEnd();
      ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.pageView.italicSpan, 
          DocumentView.instance.pageView.italicRange.x, DocumentView.instance.pageView.italicRange.y, 
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    break;
    case 2:
    {
      // Underline and strike handle only the first span found, while bold and italic search the
      // StyleSpans for the first one of their own style.
      Object[] txt = ((SpannableStringBuilder) _EditText.getText()).getSpans(
          _EditText.getSelectionStart(), _EditText.getSelectionEnd(), UnderlineSpan.class);
      if (txt.length != 0) {
        if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(txt[0]) < _EditText.getSelectionStart()) {
          DocumentView.instance.pageView.underlineRange.x = 
              ((SpannableStringBuilder) _EditText.getText()).getSpanStart(txt[0]);
        } else
          DocumentView.instance.pageView.underlineRange.x = _EditText.getSelectionStart();
        if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          DocumentView.instance.pageView.underlineRange.y = 
              ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]);
        } else 
          DocumentView.instance.pageView.underlineRange.y = _EditText.getSelectionEnd();
        DocumentView.instance.pageView.underlineSpan = (UnderlineSpan) txt[0];
        ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.pageView.underlineSpan, 
            DocumentView.instance.pageView.underlineRange.x, DocumentView.instance.pageView.underlineRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
            DocumentView.instance.pageView.defaultUnderline) == -1) 
          DocumentView.instance.pageView.underlineSpan = DocumentView.instance.pageView.defaultUnderline;
        else
          DocumentView.instance.pageView.underlineSpan = new UnderlineSpan();
        DocumentView.instance.pageView.underlineRange.x = _EditText.getSelectionStart();
        DocumentView.instance.pageView.underlineRange.y = _EditText.getSelectionEnd();
        ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.pageView.underlineSpan, 
            DocumentView.instance.pageView.underlineRange.x, DocumentView.instance.pageView.underlineRange.y, 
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
          DocumentView.instance.pageView.strikeRange.x = 
              ((SpannableStringBuilder) _EditText.getText()).getSpanStart(txt[0]);
        } else
          DocumentView.instance.pageView.strikeRange.x = _EditText.getSelectionStart();
        if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]) > _EditText.getSelectionEnd()) {
          DocumentView.instance.pageView.strikeRange.y = 
              ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]);
        } else 
          DocumentView.instance.pageView.strikeRange.y = _EditText.getSelectionEnd();
        DocumentView.instance.pageView.strikeSpan = (StrikethroughSpan) txt[0];
        ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.pageView.strikeSpan, 
            DocumentView.instance.pageView.strikeRange.x, DocumentView.instance.pageView.strikeRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
            DocumentView.instance.pageView.defaultStrike) == -1) 
          DocumentView.instance.pageView.strikeSpan = DocumentView.instance.pageView.defaultStrike;
        else
          DocumentView.instance.pageView.strikeSpan = new StrikethroughSpan();
        DocumentView.instance.pageView.strikeRange.x = _EditText.getSelectionStart();
        DocumentView.instance.pageView.strikeRange.y = _EditText.getSelectionEnd();
        ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.pageView.strikeSpan, 
            DocumentView.instance.pageView.strikeRange.x, DocumentView.instance.pageView.strikeRange.y, 
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    break;
    case 4:
    {
      // Example for removal: bold over 2..10 with selection 4..6 leaves 2..4 on the old span and
      // puts defaultBold, or a new BoldSpan if defaultBold is attached, over 6..10, with
      // boldRange.y keeping 10.
      Object[] txt = ((SpannableStringBuilder) _EditText.getText()).getSpans(
          _EditText.getSelectionStart(), _EditText.getSelectionEnd(), StyleSpan.class);
      for (Object t : txt) {
        if (((StyleSpan)t).getStyle() == Typeface.BOLD) {
          if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(t) < _EditText.getSelectionStart()) {
            if (((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t) > _EditText.getSelectionEnd()) {
              DocumentView.instance.pageView.boldRange.y = 
                  ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t);
              ((SpannableStringBuilder) _EditText.getText()).setSpan(t, 
                  ((SpannableStringBuilder) _EditText.getText()).getSpanStart(t), _EditText.getSelectionStart(), 
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
                  DocumentView.instance.pageView.defaultBold) == -1) 
                DocumentView.instance.pageView.boldSpan = DocumentView.instance.pageView.defaultBold;
              else
                DocumentView.instance.pageView.boldSpan = new BoldSpan(Typeface.BOLD);
              ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.pageView.boldSpan, 
                 _EditText.getSelectionEnd(), DocumentView.instance.pageView.boldRange.y, 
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
          // Only the first bold span is processed; this break leaves the loop, and the outer break
          // ends the switch.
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
              DocumentView.instance.pageView.italicRange.y = 
                  ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(t);
              ((SpannableStringBuilder) _EditText.getText()).setSpan(t, 
                  ((SpannableStringBuilder) _EditText.getText()).getSpanStart(t), _EditText.getSelectionStart(), 
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
                  DocumentView.instance.pageView.defaultItalic) == -1) 
                DocumentView.instance.pageView.italicSpan = DocumentView.instance.pageView.defaultItalic;
              else
                DocumentView.instance.pageView.italicSpan = new StyleSpan(Typeface.ITALIC);
              ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.pageView.italicSpan, 
                  _EditText.getSelectionEnd(), DocumentView.instance.pageView.italicRange.y, 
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
            DocumentView.instance.pageView.underlineRange.y = 
                ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]);
            ((SpannableStringBuilder) _EditText.getText()).setSpan(txt[0], 
                ((SpannableStringBuilder) _EditText.getText()).getSpanStart(txt[0]), _EditText.getSelectionStart(), 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
                DocumentView.instance.pageView.defaultUnderline) == -1) 
              DocumentView.instance.pageView.underlineSpan = DocumentView.instance.pageView.defaultUnderline;
            else
              DocumentView.instance.pageView.underlineSpan = new UnderlineSpan();
            ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.pageView.underlineSpan, 
                _EditText.getSelectionEnd(), DocumentView.instance.pageView.underlineRange.y, 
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
            DocumentView.instance.pageView.strikeRange.y = 
                ((SpannableStringBuilder) _EditText.getText()).getSpanEnd(txt[0]);
            ((SpannableStringBuilder) _EditText.getText()).setSpan(txt[0], 
                ((SpannableStringBuilder) _EditText.getText()).getSpanStart(txt[0]), _EditText.getSelectionStart(), 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (((SpannableStringBuilder) _EditText.getText()).getSpanStart(
                DocumentView.instance.pageView.defaultStrike) == -1) 
              DocumentView.instance.pageView.strikeSpan = DocumentView.instance.pageView.defaultStrike;
            else
              DocumentView.instance.pageView.strikeSpan = new StrikethroughSpan();
            ((SpannableStringBuilder) _EditText.getText()).setSpan(DocumentView.instance.pageView.strikeSpan, 
                _EditText.getSelectionEnd(), DocumentView.instance.pageView.strikeRange.y, 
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
   * Applies a typeface to the selection. The current font is first trimmed out of the selection;
   * Default stops there, any other name gets .ttf appended and a typeFaceSpan over the selection,
   * taken from colorCache under the full name when that cached span is not already attached, else
   * new. A name not yet cached gets a new span that is stored there and becomes pageView.fontSpan.
   * Errors, including a null name, are swallowed.
   */
  public void applyFontFamily(String fontfaceName) { 
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    try {
      if (fontfaceName.equalsIgnoreCase("default")) {
        DocumentView.instance.pageView.fontName = "Default";
        trimTypeFaceSpan();
      } else {
        DocumentView.instance.pageView.fontName = fontfaceName + ".ttf";
        trimTypeFaceSpan();
        if (DocumentView.instance.pageView.colorCache.containsKey(
            DocumentView.instance.pageView.fontName)) {
          if (text.getSpanStart(
              DocumentView.instance.pageView.colorCache.get(
                  DocumentView.instance.pageView.fontName)) == -1) {
            text.setSpan(
                DocumentView.instance.pageView.colorCache.get(
                    DocumentView.instance.pageView.fontName), 
                _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          } else
            text.setSpan(new typeFaceSpan(DocumentView.instance.pageView.fontName), 
                _EditText.getSelectionStart(), _EditText.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
          DocumentView.instance.pageView.fontSpan = 
              new typeFaceSpan(DocumentView.instance.pageView.fontName);
          DocumentView.instance.pageView.colorCache.put(
              DocumentView.instance.pageView.fontName, DocumentView.instance.pageView.fontSpan);
          text.setSpan(DocumentView.instance.pageView.fontSpan, _EditText.getSelectionStart(), 
              _EditText.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    } catch (Throwable t) {
    }
  }

  /**
   * Raises the whole snippet's leading margin by one 0.1 step of pageView.xdpi. The level is the
   * first LeadingMarginSpan.Standard's margin divided by xdpi plus 0.1; that span is removed and
   * one for the new level, shared through pageView.indentSpans keyed by level, covers the whole
   * text.
   */
  public void indent() {
    float level = 0;
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    if (text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class).length > 0) {
          level = ((LeadingMarginSpan.Standard)
              text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)[0])
              .getLeadingMargin(true) / DocumentView.instance.pageView.xdpi + 0.1f;
      text.removeSpan(
          text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)[0]);
      // indentSpans holds one span per level with the float level as key, so a level is reused
      // only when the computed float equals a stored key exactly.
      if (!DocumentView.instance.pageView.indentSpans.containsKey((level))) {
        DocumentView.instance.pageView.indentSpans.put(level, 
            new LeadingMarginSpan.Standard(
                (int) (level * DocumentView.instance.pageView.xdpi)));
      }
      text.setSpan(DocumentView.instance.pageView.indentSpans.get(level), 0, 
          text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      // Appending and deleting a space leaves the text as it was while running it through
      // appendText's and deleteBackward's span bookkeeping and a style refresh; both act at the
      // cursor, not at the end of the text.
      appendText(" ");
      deleteBackward();
      _EditText.invalidate();
    } else {
      // With no margin span yet, level 0.1 is used, a margin of (int)(0.1 × xdpi) pixels, for
      // example 16 with xdpi 160.
      if (!DocumentView.instance.pageView.indentSpans.containsKey(0.1f)) {
        DocumentView.instance.pageView.indentSpans.put(0.1f , 
            new LeadingMarginSpan.Standard(
                (int) (0.1f * DocumentView.instance.pageView.xdpi)));
      }
      text.setSpan(DocumentView.instance.pageView.indentSpans.get((0.1f)), 0, 
          text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      _EditText.invalidate();
    }
  }

  /**
   * Sets the size for text typed from now on; clearing sizeSpan makes the next appendText start a
   * span of this size instead of extending the old one.
   */
  public void setFontSize(int fontSize) {
    DocumentView.instance.pageView.sizeSet = true;
    DocumentView.instance.pageView.fontSize = fontSize;
    DocumentView.instance.pageView.sizeSpan = null;
  }

  /**
   * Lowers the leading margin by one 0.1 step, computed as in indent. A level below zero leaves
   * the text with no margin span at all, and text without a margin span is left untouched, space
   * round-trip included.
   */
  public void outdent() {
    float level = 0;
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    if (text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class).length != 0) {
          level = ((LeadingMarginSpan.Standard)
              text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)[0])
              .getLeadingMargin(true) / DocumentView.instance.pageView.xdpi - 0.1f;
      text.removeSpan(
          text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)[0]);
      if (level >= 0) {
        if (!DocumentView.instance.pageView.indentSpans.containsKey(level)) {
          DocumentView.instance.pageView.indentSpans.put(level, 
              new LeadingMarginSpan.Standard(
                  (int) (level * DocumentView.instance.pageView.xdpi)));
        }
        text.setSpan(DocumentView.instance.pageView.indentSpans.get(level), 0, 
            text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      }
      // Same text-preserving space round-trip as in indent.
      appendText(" ");
      deleteBackward();
      _EditText.invalidate();
    }
  }

  /**
   * Applies a font size to the selection: existing size spans are trimmed out of it, and
   * PageView.defaultFontSize stops there, leaving the default size. Any other size reuses the span
   * cached under it in fontCache unless that span is already attached, else a new
   * AbsoluteSizeSpan; an uncached size gets a new span that is cached and becomes
   * pageView.sizeSpan. Errors are swallowed.
   */
  public void applyFontSize(int fontSize) { 
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    try {
      DocumentView.instance.pageView.fontSize = fontSize;
      if (fontSize == PageView.defaultFontSize) {
        trimAbsoluteSizeSpan();
      } else {
        trimAbsoluteSizeSpan();
        if (DocumentView.instance.pageView.fontCache.containsKey(fontSize)) {
          if (text.getSpanStart(
              DocumentView.instance.pageView.fontCache.get(Integer.valueOf(fontSize))) == -1) {
            text.setSpan(
                DocumentView.instance.pageView.fontCache.get(fontSize), 
                _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          } else
            text.setSpan(new AbsoluteSizeSpan(fontSize), 
                _EditText.getSelectionStart(), _EditText.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
          DocumentView.instance.pageView.sizeSpan = new AbsoluteSizeSpan(fontSize);
          DocumentView.instance.pageView.fontCache.put(fontSize, DocumentView.instance.pageView.sizeSpan);
          text.setSpan(DocumentView.instance.pageView.sizeSpan, _EditText.getSelectionStart(), 
              _EditText.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    } catch (Throwable t) {
    }
  }

  /**
   * This override never calls super.dismiss; it clears the statics and starts the exit animation
   * with a SlideOutAnimationListener bound to this dialog.
   */
  @Override
  public synchronized void dismiss() {
    
    // The statics are cleared before the animation, so the dialog counts as closed while it is
    // still on screen.
    showing = false;
    instance = null;
    // The guard lets only the first call start the animation; later calls just clear the statics
    // again.
    if (!dismissing) {
      dismissing = true;
      MainOffice.instance.coldTransitionOut.setAnimationListener(new SlideOutAnimationListener(this));
      rootLayout.startAnimation(MainOffice.instance.coldTransitionOut);
    }
  }

  /**
   * Three-way toggle for pending subscript: if it is on, it is switched off with code 248; if
   * superscript is on, only superscript is switched off with 247; otherwise subscript is switched
   * on with 246. So with superscript on, the first call clears superscript and a second call turns
   * subscript on. Clearing the span makes the next appendText start a new one.
   */
  public void toggleSubscript() {
    if (DocumentView.instance.pageView.subscriptOn) {
      DocumentView.instance.pageView.subscriptSpan = null;
      DocumentView.instance.setbut(248); 
      DocumentView.instance.pageView.subscriptOn = false;
    } else {
      if (DocumentView.instance.pageView.superscriptOn) {
        DocumentView.instance.pageView.superscriptSpan = null;
        DocumentView.instance.setbut(247); 
        DocumentView.instance.pageView.superscriptOn = false;
      } else {
        DocumentView.instance.pageView.subscriptSpan = null;
        DocumentView.instance.pageView.subscriptOn = true;
        DocumentView.instance.setbut(246); 
      }
    } 
  }

  /**
   * Sets the color for text typed from now on without touching existing text; the null span makes
   * appendText start a new color span at the next character.
   */
  public void setPendingTextColor(int color) {
    DocumentView.instance.pageView.hasTextColor = true;
    DocumentView.instance.pageView.textColor = color;
    DocumentView.instance.pageView.foregroundSpan = null;
  }

  /**
   * Colors the selection. Any foreground color in it is trimmed first; opaque black stops there
   * and refreshStyleState then resets the pending styles and rereads those at the cursor. Any
   * other color reuses the colorSpans entry for it when that span is not attached to this text,
   * otherwise a new ForegroundColorSpan, and an uncached color gets a new span that is cached and
   * becomes pageView.foregroundSpan.
   */
  public void applyTextColor(int color) {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    DocumentView.instance.pageView.foregroundSpan = null;
    DocumentView.instance.pageView.textColor = color;
    if (color == 0xff000000) {
      trimForegroundSpan();
      refreshStyleState(_EditText.getSelectionEnd(), false);
    } else {
      trimForegroundSpan();
      if (DocumentView.instance.pageView.colorSpans.containsKey(
          DocumentView.instance.pageView.textColor)) {
        if (text.getSpanStart(DocumentView.instance.pageView.colorSpans.get(
            Integer.valueOf(DocumentView.instance.pageView.textColor))) == -1) {
          text.setSpan(DocumentView.instance.pageView.colorSpans.get(
              DocumentView.instance.pageView.textColor), 
              _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.setSpan(new ForegroundColorSpan(DocumentView.instance.pageView.textColor), 
              _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        DocumentView.instance.pageView.foregroundSpan = new ForegroundColorSpan(
            DocumentView.instance.pageView.textColor);
        DocumentView.instance.pageView.colorSpans.put(
            DocumentView.instance.pageView.textColor, DocumentView.instance.pageView.foregroundSpan);
        text.setSpan(DocumentView.instance.pageView.foregroundSpan, _EditText.getSelectionStart(), 
            _EditText.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }

  /**
   * Mirror of toggleSubscript: superscript that is on goes off with 247, an active subscript is
   * switched off with 248 and left at that, and otherwise superscript is switched on with 245.
   */
  public void toggleSuperscript() {
    if (DocumentView.instance.pageView.superscriptOn) {
      DocumentView.instance.pageView.superscriptSpan = null;
      DocumentView.instance.setbut(247); 
      DocumentView.instance.pageView.superscriptOn = false;
    } else {
      if (DocumentView.instance.pageView.subscriptOn) {
        DocumentView.instance.pageView.subscriptSpan = null;
        DocumentView.instance.setbut(248); 
        DocumentView.instance.pageView.subscriptOn = false;
      } else {
        DocumentView.instance.pageView.superscriptSpan = null;
        DocumentView.instance.pageView.superscriptOn = true;
        DocumentView.instance.setbut(245); 
      }
    }
  }

  /**
   * Background counterpart of setPendingTextColor: only pending state changes, and the next
   * appendText starts a new background span.
   */
  public void setPendingBackgroundColor(int color) {
    DocumentView.instance.pageView.hasBgColor = true;
    DocumentView.instance.pageView.bgColor = color;
    DocumentView.instance.pageView.backgroundSpan = null;
  }

  // guards against re-entry while the two script methods hand over to each other
  private boolean applying = false;
  /**
   * Restyles the selection by the code as written: when the selection already has a
   * SuperscriptSpan, superscriptOn is raised and the work passes to applySubscript; otherwise
   * subscript spans are trimmed out of the selection and, if subscriptOn is set, a subscript span
   * is put over it with code 246, else code 248 is sent. The template span is used when detached
   * from this text, otherwise a new SubscriptSpan. Errors are swallowed and the guard is released
   * at the end in every case.
   */
  public void applySuperscript() {
    if (!applying) {
      applying = true;
      try {
        SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText(); 
        if (text.getSpans(_EditText.getSelectionStart(), _EditText.getSelectionEnd(),
            SuperscriptSpan.class).length > 0) {
          DocumentView.instance.pageView.superscriptOn = true;
          // The guard is lowered before the handover so applySubscript's own check lets it run.
          applying = false;
          applySubscript();
        } else {
          trimSubscriptSpan();
          if (!DocumentView.instance.pageView.subscriptOn) {
            DocumentView.instance.setbut(248); 
          } else {
            DocumentView.instance.setbut(246); 
            if (text.getSpanStart(DocumentView.instance.pageView.subscriptTemplate) == -1) 
              text.setSpan(DocumentView.instance.pageView.subscriptTemplate,  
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
      applying = false;
    }
  }

  /**
   * Counterpart of applySuperscript with the roles swapped: a SubscriptSpan already in the
   * selection raises subscriptOn and hands over to applySuperscript, otherwise superscript spans
   * are trimmed out and, while superscriptOn is set, a superscript span covers the selection with
   * code 245, else 247 is sent. Trace: with superscript text selected and no subscript,
   * applySuperscript hands over here, the superscript is trimmed out and, since superscriptOn was
   * just raised, a superscript span is put back over the selection.
   */
  public void applySubscript() {
    if (!applying) {
      applying = true;
      try {
        SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText(); 
        if (text.getSpans(_EditText.getSelectionStart(), _EditText.getSelectionEnd(),
            SubscriptSpan.class).length > 0) {
          DocumentView.instance.pageView.subscriptOn = true;
          applying = false;
          applySuperscript();
        } else {
          trimSuperscriptSpan();
          if (!DocumentView.instance.pageView.superscriptOn) {
            DocumentView.instance.setbut(247); 
          } else {
            DocumentView.instance.setbut(245); 
            if (text.getSpanStart(DocumentView.instance.pageView.superscriptTemplate) == -1) 
              text.setSpan(DocumentView.instance.pageView.superscriptTemplate,  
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
   * Background counterpart of applyTextColor: background spans are trimmed out of the selection,
   * opaque white stops there with a full style refresh, and any other color reuses or creates a
   * BackgroundColorSpan through the attributes cache.
   */
  public void applyBackgroundColor(int color) {
    SpannableStringBuilder text = (SpannableStringBuilder) _EditText.getText();
    DocumentView.instance.pageView.backgroundSpan = null;
    DocumentView.instance.pageView.bgColor = color;
    if (color == 0xffffffff) {
      trimBackgroundSpan();
      refreshStyleState(_EditText.getSelectionEnd(), false);
    } else {
      trimBackgroundSpan();
      if (DocumentView.instance.pageView.attributes.containsKey(
          DocumentView.instance.pageView.bgColor)) {
        if (text.getSpanStart(DocumentView.instance.pageView.attributes.get(
            Integer.valueOf(DocumentView.instance.pageView.bgColor))) == -1) {
          text.setSpan(DocumentView.instance.pageView.attributes.get(
              DocumentView.instance.pageView.bgColor), 
              _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
          text.setSpan(new BackgroundColorSpan(DocumentView.instance.pageView.bgColor), 
              _EditText.getSelectionStart(), _EditText.getSelectionEnd(), 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        DocumentView.instance.pageView.backgroundSpan = new BackgroundColorSpan(
            DocumentView.instance.pageView.bgColor);
        DocumentView.instance.pageView.attributes.put(
            DocumentView.instance.pageView.bgColor, DocumentView.instance.pageView.backgroundSpan);
        text.setSpan(DocumentView.instance.pageView.backgroundSpan,
            _EditText.getSelectionStart(), _EditText.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }

  /**
   * Runs releaseViews when the dialog stops; any failure is ignored.
   */
  @Override
  public void onStop() {
    try {
      releaseViews();
    } catch (Throwable t) { }
  }

  /**
   * Consumes every touch; one outside rootLayout's bounds, while not already dismissing, reports a
   * null result to the callback and starts dismiss.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Coordinates are relative to the dialog window; a value below zero or beyond the root's width
    // or height counts as outside.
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
