/*
 * Builds a settings panel in code: a titled, bordered table with two check boxes and an
 * approve/cancel row, wrapped in a fixed-height scroll view. The check boxes write directly into
 * the sheet editor view's showGridLines and showHeaders flags; approve also calls saveSettings,
 * and cancel only closes. Opening and closing use two animation objects shared through the main
 * activity. show starts the opening one; dismiss sets dismissed and starts the closing one, whose
 * listener calls dismissNow when it ends. The dialog's stop then runs clearViews, which detaches
 * and nulls the views.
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
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import app.sheet.ExcelEditorView;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class SettingsDialog3 extends Dialog
{
  private TableLayout contentTable;
  private ScrollView scrollView;
  private CheckBox closeMenusCheck;
  private CheckBox toggleKeyboardCheck;
  private TextView title;
  /**
   * Set by the first dismiss call; after that, repeat dismiss calls, both button listeners and
   * onTouchEvent all do nothing.
   */
  boolean dismissed=false;
  /**
   * Read by the bordered table when it draws, so it must exist before the table is first drawn.
   */
  Paint borderPaint;
  private LinearLayout buttonRow;
  /**
   * Package-visible so the touch listeners can swap its background during a press.
   */
  View approveView;
  View cancelView;
  /**
   * The constructor only builds the view tree; window sizing and the opening animation wait for
   * show.
   */
  public SettingsDialog3(Context currentContext) 
  {		
	  super(currentContext,android.R.style.Theme_Panel);
	  title = new TextView(currentContext);
	  title.setText(R.string.General);
	  title.getPaint().setUnderlineText(true);
	  title.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
	  title.setGravity(Gravity.CENTER);
	  title.setTextColor(Color.WHITE);
	  // The text size in pixels is 0.15 of the horizontal dpi, for example 24 px at 160 dpi.
	  title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.15f*MainOffice.instance.getResources().getDisplayMetrics().xdpi);
	  	approveView = new View(currentContext);
		// Each button is a square of side buttonScale. The params are created from measure specs
		// and then width and height are overwritten with the plain pixel size; for example,
		// buttonScale 48.7 gives 48 px.
		TableLayout.LayoutParams params= new TableLayout.LayoutParams(MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, MeasureSpec.EXACTLY));
		approveView.setLayoutParams(params);
		params.width = (int) MainOffice.instance.buttonScale;
		params.height = (int) MainOffice.instance.buttonScale;
		cancelView = new View(currentContext);
		params = new TableLayout.LayoutParams(MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, MeasureSpec.EXACTLY));
		cancelView.setLayoutParams(params);
		params.width = (int) MainOffice.instance.buttonScale;
		params.height = (int) MainOffice.instance.buttonScale;
	  borderPaint = new Paint();
	  // A 35-pixel corner radius rounds the rectangle that the bordered table fills.
	  borderPaint.setPathEffect(new CornerPathEffect(35));
	  borderPaint.setColor(MainOffice.instance.menuColor);
	  borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	  borderPaint.setAntiAlias(true);
	  approveView.setBackgroundResource(R.raw.filehandleraprroved);
	  approveView.setOnTouchListener(new ApproveTouchListener9(this));
	  cancelView.setBackgroundResource(R.raw.filehandlermcancel);
	  cancelView.setOnTouchListener(new CancelTouchListener17(this));
	  contentTable = new BorderedTableLayout3(this,currentContext);
	  contentTable.setBackgroundColor(MainOffice.instance.backColor);
	  closeMenusCheck = new CheckBox(currentContext);
	  toggleKeyboardCheck = new CheckBox(currentContext);
	  // Each check box starts from the editor's current flag: closeMenusCheck from showGridLines
	  // and toggleKeyboardCheck from showHeaders, matching the listeners attached below.
	  closeMenusCheck.setChecked(ExcelEditorView.instance.showGridLines);
	  toggleKeyboardCheck.setChecked(ExcelEditorView.instance.showHeaders);
	  closeMenusCheck.setText("Auto close drop down menus");
	  closeMenusCheck.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
	  toggleKeyboardCheck.setText("Auto toggle keyboard");
	  toggleKeyboardCheck.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
	  contentTable.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
	  closeMenusCheck.setOnCheckedChangeListener(new CloseMenusListener(this));
	  toggleKeyboardCheck.setOnCheckedChangeListener(new ToggleKeyboardListener(this));
	  // The rows stack top to bottom as the title, the two check boxes and then the button row.
	  contentTable.addView(title);
	  contentTable.addView(closeMenusCheck);
	  contentTable.addView(toggleKeyboardCheck);
	  buttonRow = new LinearLayout(currentContext);
	  buttonRow.setGravity(Gravity.CENTER);
	  buttonRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
	  buttonRow.addView(approveView);
	  buttonRow.addView(cancelView);
	  contentTable.addView(buttonRow);
	  buttonRow.setGravity(Gravity.CENTER);
	  contentTable.setGravity(Gravity.CENTER);
	  scrollView = new ScrollView(currentContext);	  
	  // The scroll view's height is fixed at two inches (2 × ydpi), for example 320 px at 160 dpi;
	  // content taller than that scrolls.
	  scrollView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,(int)(2.0f*MainOffice.instance.getResources().getDisplayMetrics().ydpi)));
	  scrollView.setBackgroundColor(MainOffice.instance.backColor);
	  scrollView.addView(contentTable);	  
	  setContentView(scrollView);
	  // The back key cancels the dialog, and Dialog's cancel calls the overridden dismiss, so it
	  // also runs the closing animation.
	  setCancelable(true);	  	
  }  
  // Dismisses right away, without the closing animation
  final void dismissNow()
  {
	  try
	  {
	  // super.dismiss skips the animated override; any exception it throws is swallowed.
	  super.dismiss();
	  }
	  catch(Throwable t){};	  
  }
  // Releases the views and their backgrounds once the dialog has stopped
  private void clearViews()
  {
	  // Runs from onStop, after dismissNow has removed the window, so nothing is displayed while
	  // the views are torn down.
	  contentTable.removeAllViews();
  	  contentTable.destroyDrawingCache();
  	  contentTable=null;
  	  scrollView.removeAllViews();
  	  scrollView.destroyDrawingCache();
  	  scrollView=null;
  	  buttonRow.removeAllViews();
  	  buttonRow.destroyDrawingCache();
  	  buttonRow=null;
  	  try
  	  {
  	  // Setting resource 0 drops the background drawable; each button has its own guard, so a
  	  // failure on one still clears the other.
  	  this.approveView.setBackgroundResource(0);
  	  }
  	  catch(Throwable t){};
  	  try
  	  {
  	  cancelView.setBackgroundResource(0);
  	  }
  	  catch(Throwable t){};
  	  title=null;
  	  cancelView=null;
  	  approveView=null;
  	  closeMenusCheck=null;
  	  borderPaint=null;
  	  toggleKeyboardCheck=null;
  }
  // Plays the closing animation; the dialog is dismissed when it ends
  @Override
  public synchronized void dismiss()
  {		  
	  // Only the first call starts the animation, so taps, the back key and outside touches during
	  // the animation do nothing; synchronized stops two threads from both getting past this
	  // check.
	  if(!dismissed)
	  {
		  dismissed=true;
		  // The animation object is shared, so its listener has to be set again on every close and
		  // must be set before the animation starts.
		  MainOffice.instance.coldTransitionOut.setAnimationListener(new DismissAnimationListener10(this));
		  scrollView.startAnimation(MainOffice.instance.coldTransitionOut);
	  }
  }
  @Override
  public void onStop()
  {
	  super.onStop();
  	  clearViews();
  }
  // A touch outside the content closes the dialog
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {		  
	  boolean result = true;
	  if(!dismissed)
	  {	  
	  // Any point left of or above the origin, or beyond the table's width or height, counts as
	  // outside; for example, with a 320-pixel-wide table, x = 340 closes the dialog.
	  if(event.getX()<0||event.getX()>contentTable.getWidth()||event.getY()>contentTable.getHeight()||event.getY()<0)
	  {
		  dismiss();
		  result=false;
	  }
	  }
	  return result;
  } 
  @Override
  public void show()
  {
	  super.show();
	  // The window size is set after super.show because the decor view only has window layout
	  // params once it is attached.
	  WindowManager.LayoutParams params = (WindowManager.LayoutParams)getWindow().getDecorView().getLayoutParams();
  	  params.gravity = Gravity.CENTER;
  	  params.dimAmount=0.7f;
  	  // The window is two inches wide (2 × xdpi), for example 320 px at 160 dpi, and its height
  	  // wraps the content.
  	  params.width = (int)(2.0f*MainOffice.instance.getResources().getDisplayMetrics().xdpi);
  	  params.height = WindowManager.LayoutParams.WRAP_CONTENT;
  	  getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), params);
  	  // The opening animation's listener only detaches itself when the animation ends.
  	  MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowAnimationListener9(this));
	  scrollView.startAnimation(MainOffice.instance.coldTransitionIn);
  }
}
