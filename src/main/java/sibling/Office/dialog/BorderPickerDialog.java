/*
 * Two-step picker for a cell border, shown as a dimmed panel dialog. The first screen lists five
 * sides (left, top, right, bottom, outer). Tapping one sets selected and calls showOptionList,
 * which replaces that list with a scrollable list of line-style rows. The result goes out through
 * ResultCallback.onChoose(side, style): the None row reports style 0, and a touch outside the
 * panel reports (-1, -1). The separate row, divider and listener classes reach back into this
 * dialog's package-private fields (root, the paints, selected, dismissing, callback). dismiss only
 * starts an out-animation and sets dismissing, which every input handler checks. onStop tears
 * everything down.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class BorderPickerDialog extends Dialog
{
  TableLayout root;
  TableLayout borderTable;
  TextView title;
  private TableLayout optionTable;
  ScrollView scroller;
  LinearLayout buttonBar;
  View leftHandle;
  View cancelHandle;
  private WindowManager.LayoutParams windowParams;
  /**
   * Receives the outcome; it is set to null by clearViews, so it must not be used after onStop.
   */
  ResultCallback callback;
  
  /**
   * Side code set by the side-row listeners before showOptionList runs: 1 left, 2 top, 3 right, 4
   * bottom, 5 outer, following the title switch.
   */
  short selected;
  
  private Context context;
  
  /**
   * Becomes true on the first dismiss and is never reset; the click and touch handlers check it so
   * that input arriving during the out-animation is ignored.
   */
  boolean dismissing;
  
  /**
   * Created only in showOptionList, so it is null until the style list exists; the style sample
   * rows draw with this single shared Paint.
   */
  Paint whitePaint;
  /**
   * Used by BorderFrameView to fill the panel background.
   */
  Paint shadowPaint;
  /**
   * Light-gray 2px paint that the divider views use to draw their rule.
   */
  Paint dividerPaint;
 
  /**
   * Scratch reference reused for every divider and style row as it is built; afterwards it holds
   * only the last one created.
   */
  private View separator;
  private TextView topLabel;
  private TextView leftLabel;
  private TextView bottomLabel;
  private TextView rightLabel;
  private TextView outerLabel;
  private TextView noneLabel;

  /**
   * Builds the first screen: a title, a separator, then five side rows, each followed by a 5px
   * divider, and finally a button bar holding only the cancel handle. leftHandle is built here but
   * is only added to the bar by showOptionList.
   */
  public BorderPickerDialog(Context context, String titlePrefix, ResultCallback calledByThem)
  {
    super(context, android.R.style.Theme_Panel);
    callback = calledByThem;
    this.context = context;
    
    Window window = getWindow();
    // Turns on background dimming; the dim strength itself is set later in showAt.
    window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    

    root = new BorderFrameView(this, context);
    borderTable = new TableLayout(context);
    
    leftHandle = new View(context);
    // Both handles are square, with an edge of buttonScale pixels.
    leftHandle.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
    
    cancelHandle = new View(context);
    cancelHandle.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
    
    leftHandle.setBackgroundResource(R.raw.fback);
    leftHandle.setOnTouchListener(new PressTouchListener(this));
    
    cancelHandle.setBackgroundResource(R.raw.filehandlermcancel);
    
    cancelHandle.setOnTouchListener(new CancelTouchListener(this));
    
    title = new TextView(context);
    title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    title.setText("Border");
    title.setGravity(Gravity.CENTER);
    title.setTextColor(Color.WHITE);
    
    // The title is 2px larger than the base size before scaling; for example, a base of 20px with
    // buttonScale 50 gives (20 + 2) * 50 / 50 = 22px.
    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (title.getTextSize() + 2) * MainOffice.instance.buttonScale / 50);
    
    dividerPaint = new Paint();
    dividerPaint.setColor(Color.LTGRAY);
    dividerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    dividerPaint.setStrokeWidth(2);
    separator = new DoubleRuleView(this, context);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    // Alpha is 0, so the background is fully transparent and only what the view draws itself
    // shows.
    separator.setBackgroundColor(Color.argb(0, 255, 225, 225));
    separator.setMinimumHeight(5);
    
    root.addView(title);
    root.addView(separator);
    
    leftLabel = new TextView(context);
    leftLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    leftLabel.setText("Left Border");
    leftLabel.setGravity(Gravity.CENTER);
    leftLabel.setTextColor(Color.WHITE);
    // Text scales linearly with buttonScale, with 50 as the neutral value; for example, 16px at
    // buttonScale 100 becomes 32px.
    leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftLabel.getTextSize() * MainOffice.instance.buttonScale / 50);
    leftLabel.setBackgroundColor(Color.argb(125, 45, 45, 45));
    leftLabel.setOnClickListener(new ModeOneClick(this));
    separator = new TopRuleView12(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    separator.setBackgroundColor(MainOffice.instance.backColor);
    borderTable.addView(leftLabel);
    borderTable.addView(separator);
    
    topLabel = new TextView(context);
    topLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    topLabel.setText("Top Border");
    topLabel.setGravity(Gravity.CENTER);
    topLabel.setTextColor(Color.WHITE);
    topLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, topLabel.getTextSize() * MainOffice.instance.buttonScale / 50);
    topLabel.setBackgroundColor(Color.argb(125, 45, 45, 45));
    topLabel.setOnClickListener(new ModeTwoClick(this));
    separator = new TopRuleView13(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    borderTable.addView(topLabel);
    borderTable.addView(separator);
    
    rightLabel = new TextView(context);
    rightLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    rightLabel.setText("Right Border");
    rightLabel.setGravity(Gravity.CENTER);
    rightLabel.setTextColor(Color.WHITE);
    rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightLabel.getTextSize() * MainOffice.instance.buttonScale / 50);
    rightLabel.setBackgroundColor(Color.argb(125, 45, 45, 45));
    rightLabel.setOnClickListener(new ModeThreeClick(this));
    separator = new RightBorderDivider(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    borderTable.addView(rightLabel);
    borderTable.addView(separator);
    
    bottomLabel = new TextView(context);
    bottomLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    bottomLabel.setText("Bottom Border");
    bottomLabel.setGravity(Gravity.CENTER);
    bottomLabel.setTextColor(Color.WHITE);
    bottomLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomLabel.getTextSize() * MainOffice.instance.buttonScale / 50);
    bottomLabel.setBackgroundColor(Color.argb(125, 45, 45, 45));
    bottomLabel.setOnClickListener(new BottomBorderSelector(this));
    separator = new BottomBorderDivider(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    borderTable.addView(bottomLabel);
    borderTable.addView(separator);
    
    outerLabel = new TextView(context);
    outerLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    outerLabel.setText("Outer Border");
    outerLabel.setGravity(Gravity.CENTER);
    outerLabel.setTextColor(Color.WHITE);
    outerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, outerLabel.getTextSize() * MainOffice.instance.buttonScale / 50);
    outerLabel.setBackgroundColor(Color.argb(125, 45, 45, 45));
    outerLabel.setOnClickListener(new OuterBorderSelector(this));
    separator = new OuterBorderDivider(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    borderTable.addView(outerLabel);
    borderTable.addView(separator);
    
    // Bottom gravity with FILL_PARENT height keeps the handles pinned to the bottom centre of the
    // panel.
    buttonBar = new LinearLayout(context);
    buttonBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    buttonBar.setGravity(Gravity.BOTTOM | Gravity.CENTER);
    buttonBar.addView(cancelHandle);
    buttonBar.setPadding(0, 5, 0, 5);
    
    shadowPaint = new Paint();
    // A 35px corner radius rounds the rectangle that BorderFrameView fills.
    shadowPaint.setPathEffect(new CornerPathEffect(35));
    shadowPaint.setColor(MainOffice.instance.menuColor);
    shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    shadowPaint.setAntiAlias(true);
    
    borderTable.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    borderTable.setBackgroundColor(MainOffice.instance.backColor);
    
    root.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    // The child order becomes title (0), separator (1), borderTable (2), buttonBar (3);
    // showOptionList relies on index 2 to put the scroller in borderTable's slot.
    root.addView(borderTable);
    root.addView(buttonBar);
    root.setBackgroundColor(MainOffice.instance.backColor);
    setContentView(root);
    // The back key does not cancel the panel; outside touches are handled in onTouchEvent instead.
    setCancelable(false);
    
    dismissing = false;
  }
  
  /**
   * Closes the window at once, skipping the out-animation and the dismissing flag, and swallows
   * any error, such as the window already being gone.
   */
  final void dismissSafely() {
    try
    {
      super.dismiss();
    }
    catch (Throwable t) {}
  }
  
  /**
   * Teardown run from onStop. Each group of steps sits in its own try so that a null or a failure
   * in one does not stop the reference clearing that follows.
   */
  private void clearViews()
  {
    try
    {
      root.removeAllViews();
      borderTable.removeAllViews();
      // optionTable is null if the style list was never shown; the exception then also skips
      // scroller, and the catch lets teardown continue.
      optionTable.removeAllViews();
      scroller.removeAllViews();
    }
    catch (Throwable t) {}
    
    try
    {
      // Resource 0 detaches the handle's background drawable.
      leftHandle.setBackgroundResource(0);
    }
    catch (Throwable t) {}
    
    try
    {
      cancelHandle.setBackgroundResource(0);
    }
    catch (Throwable t) {}
    
    // After this point, views that still draw find a null root or paint; the divider views catch
    // and print that error.
    windowParams = null;
    root = null;
    leftHandle = null;
    cancelHandle = null;
    title = null;
    buttonBar = null;
    callback = null;
    shadowPaint = null;
    borderTable = null;
    optionTable = null;
    leftLabel = null;
    topLabel = null;
    bottomLabel = null;
    rightLabel = null;
    outerLabel = null;
    noneLabel = null;
    scroller = null;
    shadowPaint = null;
    dividerPaint = null;
    whitePaint = null;
    separator = null;
    context = null;
  }
  
  /**
   * Builds the second screen: a None row and eleven 40px style sample rows, each with its own
   * click listener and separated by 5px rule views. It then animates the swap from borderTable to
   * a scroller, and adds the back handle. context, root, buttonBar and title must still be set, so
   * this must run before onStop.
   */
  protected void showOptionList()
  {
    optionTable = new TableLayout(context);
    optionTable.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    whitePaint = new Paint();
    whitePaint.setColor(Color.WHITE);
    
    // Values outside 1 to 5 leave the title unchanged.
    switch (selected)
    {
    case 1: 
      title.setText("Left Border");
      break;
    case 2: 
      title.setText("Top Border");
      break;
    case 3: 
      title.setText("Right Border");
      break;
    case 4: 
      title.setText("Bottom Border");
      break;
    case 5: 
      title.setText("Outer Border");
    }
    noneLabel = new TextView(context);
    noneLabel.setText("None");
    noneLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    noneLabel.setText("None");
    noneLabel.setGravity(Gravity.CENTER);
    noneLabel.setTextColor(Color.WHITE);
    noneLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, noneLabel.getTextSize() * MainOffice.instance.buttonScale / 50);
    noneLabel.setBackgroundColor(Color.argb(125, 45, 45, 45));
    // None reports the selected side with style 0, then dismisses the picker.
    noneLabel.setOnClickListener(new ConfirmSelector(this));
    separator = new NoneDivider(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    optionTable.addView(noneLabel);
    optionTable.addView(separator);
    
    separator = new ThickDivider(this, context);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 40));
    // Each row's behaviour comes from its own listener class rather than its position, so when
    // moving a row, keep its listener with its view.
    separator.setOnClickListener(new OptionFiveClick(this));
    optionTable.addView(separator);
    separator = new TopRuleView(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    optionTable.addView(separator);
    separator = new ThickRuleView(this, context);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 40));
    separator.setOnClickListener(new OptionTwoClick(this));
    optionTable.addView(separator);
    
    separator = new TopRuleView2(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    optionTable.addView(separator);
    separator = new ThinRuleView(this, context);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 40));
    separator.setOnClickListener(new OptionOneClick(this));
    optionTable.addView(separator);
    
    separator = new TopRuleView3(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    optionTable.addView(separator);
    separator = new DashRuleView11(this, context);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 40));
    separator.setOnClickListener(new OptionSevenClick(this));
    optionTable.addView(separator);
    
    separator = new TopRuleView4(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    optionTable.addView(separator);
    separator = new DashRuleView32(this, context);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 40));
    separator.setOnClickListener(new OptionThreeClick(this));
    optionTable.addView(separator);
    
    separator = new TopRuleView5(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    optionTable.addView(separator);
    separator = new DashRuleView52(this, context);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 40));
    separator.setOnClickListener(new OptionEightClick(this));
    optionTable.addView(separator);
    
    separator = new TopRuleView6(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    optionTable.addView(separator);
    separator = new DashRuleView3212(this, context);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 40));
    separator.setOnClickListener(new OptionNineClick(this));
    optionTable.addView(separator);
    
    separator = new TopRuleView7(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    optionTable.addView(separator);
    separator = new DashRuleViewLong(this, context);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 40));
    separator.setOnClickListener(new OptionElevenClick(this));
    optionTable.addView(separator);
    
    separator = new TopRuleView8(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    optionTable.addView(separator);
    separator = new ThickDashRuleView(this, context);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 40));
    separator.setOnClickListener(new OptionTenClick(this));
    optionTable.addView(separator);
    
    separator = new TopRuleView9(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    optionTable.addView(separator);
    separator = new ThickLongDashRuleView(this, context);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 40));
    separator.setOnClickListener(new OptionTwelveClick(this));
    optionTable.addView(separator);
    
    separator = new TopRuleView10(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    optionTable.addView(separator);
    separator = new ThickDotDashRuleView(this, context);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 40));
    separator.setOnClickListener(new OptionFourClick(this));
    optionTable.addView(separator);
    
    separator = new TopRuleView11(this, context);
    separator.setMinimumHeight(5);
    separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 5));
    optionTable.addView(separator);
    
    scroller = new ScrollView(context);
    // Height takes whatever root has left once the button bar, the title and 10px are removed; for
    // example, a root of 600, a bar of 80 and a title bottom of 40 give 470px. It is read from the
    // current layout, so it assumes the panel has already been measured.
    scroller.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, root.getHeight() - buttonBar.getHeight() - title.getBottom() - 10));
    scroller.addView(optionTable);
    scroller.setVerticalScrollBarEnabled(false);
    
    // These are the shared animation objects from MainOffice: the style list slides in, the side
    // list slides out and the back handle appears.
    scroller.startAnimation(MainOffice.instance.transition);
    borderTable.startAnimation(MainOffice.instance.transitionOut);
    
    leftHandle.startAnimation(MainOffice.instance.transitionIn);
    
    // Index 0 places the back handle to the left of the cancel handle.
    buttonBar.addView(leftHandle, 0);
    root.removeView(borderTable);
    // Index 2 is the slot borderTable has just left, between the separator and the button bar.
    root.addView(scroller, 2);
  }
  
  /**
   * show must come first, because the decor view only holds its WindowManager.LayoutParams once it
   * is attached; the window is then moved and resized in place.
   */
  public void showAt(int xAdjust, int yAdjust, int width, int height, int rightSide)
  {
    super.show();
    windowParams = ((WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams());
    windowParams.gravity = (Gravity.TOP | Gravity.LEFT);
    
    windowParams.dimAmount = 0.5F;
    // Centres a window of the given width on half of rightSide, shifted by xAdjust; for example,
    // rightSide 800, xAdjust 0 and width 400 give x = 400 + 0 - 200 = 200.
    windowParams.x = (rightSide / 2 + xAdjust - width / 2);
    windowParams.y = yAdjust;
    windowParams.width = width;
    // Only the width is fixed; the height follows the content.
    windowParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
    
    getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), windowParams);
    
    // The listener is set again on each show because the animation object is shared with other
    // screens.
    MainOffice.instance.coldTransitionIn.setAnimationListener(new ClearAnimationListener(this));
    root.startAnimation(MainOffice.instance.coldTransitionIn);
  }
  
  /**
   * Synchronized and guarded by dismissing, so only the first call starts the out-animation. The
   * window itself is not closed here; that is left to the attached RefreshAnimationListener.
   */
  public synchronized void dismiss()
  {
    if (!dismissing)
    {
      dismissing = true;
      MainOffice.instance.coldTransitionOut.setAnimationListener(new RefreshAnimationListener(this));
      root.startAnimation(MainOffice.instance.coldTransitionOut);
    }
  }
  

  public void onStop()
  {
    clearViews();
  }
  
  /**
   * Any touch reaching the dialog at a point outside root's bounds counts as a cancel. A gesture
   * delivers several events, but after the first one dismissing is true, so the callback fires
   * once. Every event is consumed.
   */
  public boolean onTouchEvent(MotionEvent ev)
  {
    if ((!dismissing) && ((ev.getX() < 0.0F) || (ev.getX() > root.getWidth()) || (ev.getY() < 0.0F) || (ev.getY() > root.getHeight())))
    {
      callback.onChoose((short)-1, (short)-1);
      dismiss();
    }
    return true;
  }
  

}
