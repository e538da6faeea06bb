/*
 * Translucent message dialog with an underlined, single-line title bar over a message, plus an
 * optional row of image buttons. Buttons are added by chaining addButton after construction. show
 * plays the transitionIn animation. dismiss runs once: it plays the shared transitionPage
 * animation, and DismissAnimationListener2 calls dismissNow when it ends. onStop calls release,
 * which drops backgrounds and child views so the dialog cannot be reused afterwards.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class TitledDialog extends Dialog
{
  
  private LinearLayout buttonRow;
  private TableLayout container;
  private LinearLayout titleBar;
  private LinearLayout messageBar;
  private TextView titleView;
  private TextView messageView;
  
  boolean dismissing;
  

  public TitledDialog(Context context, String titleText, String message)
  {
    super(context, android.R.style.Theme_Translucent_NoTitleBar);
    container = new TableLayout(context);
    titleBar = new LinearLayout(context);
    messageBar = new LinearLayout(context);
    titleBar.setPadding(0, 3, 0, 0);
    titleView = new TextView(context);
    messageView = new TextView(context);
    
    // Trimming and then removing CR and LF keeps the title on one line; for example, "  Save\r\n"
    // becomes "Save" and "A\nB" becomes "AB".
    titleText = titleText.trim().replaceAll("\n", "").replaceAll("\r", "");
    SpannableStringBuilder title = new SpannableStringBuilder(titleText);
    // The underline covers the whole cleaned title; its length must be measured after the
    // cleaning, as here, or the span would run past the text.
    title.setSpan(new UnderlineSpan(), 0, titleText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    titleView.setText(title);
    titleView.setGravity(Gravity.CENTER);
    // Text scales by buttonScale / 50; for example, a 20px base at buttonScale 75 becomes 30px.
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * MainOffice.instance.buttonScale / 50);
    titleView.setTextColor(Color.BLUE);
    messageView.setPadding(25, 5, 25, 5);
    
    titleView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    titleBar.setGravity(Gravity.TOP);
    titleBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    titleBar.addView(titleView);
    titleBar.setBackgroundResource(R.raw.titleba);
    
    messageView.setText(message);
    messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageView.getTextSize() * MainOffice.instance.buttonScale / 50);
    messageView.setGravity(Gravity.CENTER);
    messageView.setTextColor(Color.WHITE);
    
    messageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    messageBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    messageBar.addView(messageView);
    messageBar.setGravity(Gravity.CENTER);
    
    container.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT));
    container.addView(titleBar);
    container.addView(messageBar);
    container.setGravity(Gravity.CENTER);

    messageView.setBackgroundResource(R.raw.conba);
    
    setContentView(container);
    dismissing = false;
    // The back key cancels, and Dialog cancel goes through dismiss, so it also gets the animated,
    // single-run path.
    this.setCancelable(true);
  }
  
  /**
   * Appends one 72px square image button and returns this, so calls can be chained after the
   * constructor.
   */
  public TitledDialog addButton(Context context, View.OnClickListener whenTouched)
  {
    View button = new View(context);
    button.setBackgroundResource(R.raw.filehandleraprroved);
    // The row is created on the first button only; because it is added after messageBar, buttons
    // always sit below the message.
    if (buttonRow == null)
    {
      buttonRow = new LinearLayout(context);
      buttonRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,  LayoutParams.WRAP_CONTENT));
      buttonRow.setGravity(Gravity.CENTER);
      buttonRow.setBackgroundResource(R.raw.titleba);
      buttonRow.setPadding(0, 3, 0, 5);
      container.addView(buttonRow);
    }
    // The size is a fixed 72px and does not scale with buttonScale, unlike the text.
    button.setLayoutParams(new LayoutParams((int) 72, (int) 72));
    button.setOnTouchListener(new ButtonTouchListener(this, whenTouched));
    buttonRow.addView(button);
    return this;
  }
  
  /**
   * Closes the window at once, bypassing the animation and the dismissing flag.
   */
  public void dismissNow()
  {
    super.dismiss();
  }
  
  /**
   * Each step has its own try, so a null field, such as buttonRow when no button was ever added,
   * skips only that step; the views are then set to null and garbage collection is requested.
   */
  public void release()
  {
    try
    {
      buttonRow.setBackgroundResource(0);
    }
    catch (Throwable t) {}
    
    try
    {
      titleBar.setBackgroundResource(0);
    }
    catch (Throwable t) {}
    
    try
    {
      messageView.setBackgroundResource(0);
    }
    catch (Throwable t) {}
    
    try
    {
      // container is set to null only when both calls before it succeed.
      container.removeAllViews();
      container.destroyDrawingCache();
      container = null;
    }
    catch (Throwable t) {}
    
    try
    {
      messageView.destroyDrawingCache();
      titleView.destroyDrawingCache();
    }
    catch (Throwable t) {}
    messageView = null;
    titleView = null;
    
    try
    {
      buttonRow.removeAllViews();
      buttonRow.destroyDrawingCache();
      buttonRow = null;
    }
    catch (Throwable t) {}
    
    try
    {
      messageBar.removeAllViews();
      messageBar.destroyDrawingCache();
      messageBar = null;
    }
    catch (Throwable t) {}
    
    System.gc();
  }
  
  /**
   * Synchronized and guarded by dismissing, so repeated calls, for example a back press during the
   * animation, neither restart the animation nor replace its listener.
   */
  public synchronized void dismiss()
  {
    if (!dismissing)
    {
      dismissing = true;
      MainOffice.instance.transitionPage.setAnimationListener(new DismissAnimationListener2(this));
      container.startAnimation(MainOffice.instance.transitionPage);
    }
  }
  
  public void onStop()
  {
    release();
  }
  
  public void show()
  {
    // The container is animated only after super.show has attached it to the window.
    super.show();
    container.startAnimation(MainOffice.instance.transitionIn);
  }
}
