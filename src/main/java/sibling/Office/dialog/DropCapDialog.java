/*
 * Builds and shows a panel of drop cap settings: a lines seek bar (0 to 15), a distance seek bar
 * (0 to 150), a choice between dropped and in margin, an auto font size box, and three image
 * buttons. Each button's touch listener, and any touch outside the content, ends in one call to
 * the callback followed by dismiss. Showing and dismissing both run animations shared on
 * MainOffice.instance, and each animation's listener is set just before it starts. The window is
 * placed only after super.show(), and onStop tears the views down, after which the view fields are
 * null.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class DropCapDialog extends Dialog {

	/**
	 * Root view, a BorderTableLayout. Its width and height bound the outside-touch test and set
	 * the length of the divider lines.
	 */
	TableLayout content;
	/**
	 * Called once for each close, by whichever path closes the dialog. The values it gets follow
	 * the apply, cancel or default conventions in the listeners.
	 */
	DropCapCallback callback;
	private TextView title;
	TextView linesLabel;
	TextView distanceLabel;
	private TextView positionLabel;
	/**
	 * Plain views whose background images act as buttons; their touch listeners swap the image
	 * while a button is pressed.
	 */
	View applyButton;
	View cancelButton;
	View defaultButton;
	SeekBar linesSeekBar;
	SeekBar distanceSeekBar;
	LinearLayout buttonRow;
	private View divider;
	private RadioButton droppedRadio;
	RadioButton inMarginRadio;
	private RadioGroup positionGroup;
	CheckBox autoFontCheck;
	/**
	 * Set by dismiss so the exit animation starts only once, and so later outside touches are
	 * ignored.
	 */
	private boolean dismissing = false;
	/**
	 * Filled, anti-aliased paint in the menu colour with 35 pixel rounded corners, used by
	 * BorderTableLayout.
	 */
	Paint borderPaint;
	/**
	 * Stroke paint in the background colour, shared by the four divider views.
	 */
	Paint linePaint;

	public DropCapDialog(Context context,DropCapCallback callback) {
		super(context,android.R.style.Theme_Panel);
		
		this.callback=callback;
		
		Window w=getWindow();
		
		 // dim what lies behind the dialog
		w.setFlags(2, 2);
		
		borderPaint=new Paint();
		borderPaint.setPathEffect(new CornerPathEffect(35));
		borderPaint.setColor(MainOffice.instance.menuColor);
		borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		borderPaint.setAntiAlias(true);
		
		
		linePaint=new Paint();
		linePaint.setColor(MainOffice.instance.backgroundColor);
		linePaint.setStyle(Paint.Style.STROKE);
		
		
		content=new BorderTableLayout(this,context);
		
		title=new TextView(context);
		title.setText("Drop Cap");
		// Text sizes scale from each view's default: 1.5 times for the title and 1.1 times for the
		// labels.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,title.getTextSize()*1.5f);
		title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		title.setGravity(Gravity.CENTER);
		
		linesLabel=new TextView(context);
		// The first label texts match the seek bars' starting progress, because the seek listeners
		// rewrite the labels only on change.
		linesLabel.setText("Lines to drop : 3");
		linesLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,linesLabel.getTextSize()*1.1f);
		linesLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		distanceLabel=new TextView(context);
		distanceLabel.setText("Distance from text : 20");
		distanceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,distanceLabel.getTextSize()*1.1f);
		distanceLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		positionLabel=new TextView(context);
		positionLabel.setText("Position");
		positionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,positionLabel.getTextSize()*1.1f);
		positionLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		applyButton=new View(context);
		// Buttons are square, buttonScale pixels on a side, with the value truncated to an int.
		applyButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale,(int)MainOffice.instance.buttonScale));
		
		cancelButton=new View(context);
		cancelButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale,(int)MainOffice.instance.buttonScale));
		
		defaultButton=new View(context);
		defaultButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale,(int)MainOffice.instance.buttonScale));
		
		applyButton.setBackgroundResource(R.raw.filehandleraprroved);
		cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
		defaultButton.setBackgroundResource(R.raw.filehandlercancel);
		
		applyButton.setOnTouchListener(new ApplyTouchListener(this));
		
		cancelButton.setOnTouchListener(new CancelTouchListener2(this));
		
		defaultButton.setOnTouchListener(new DefaultTouchListener(this));
		
		
		linesSeekBar=new SeekBar(context);
		linesSeekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// Progress runs from 0 to 15 and starts at 3; ApplyTouchListener sends it unchanged as a
		// short.
		linesSeekBar.setMax(15);
		linesSeekBar.setProgress(3);
		
		// The listener is attached after setProgress, so the starting value does not trigger it
		// and the label keeps its preset text.
		linesSeekBar.setOnSeekBarChangeListener(new LinesSeekListener(this));
		
		distanceSeekBar=new SeekBar(context);
		distanceSeekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// Progress runs from 0 to 150 and starts at 20.
		distanceSeekBar.setMax(150);
		distanceSeekBar.setProgress(20);
		
		distanceSeekBar.setOnSeekBarChangeListener(new DistanceSeekListener(this));
		
		buttonRow=new LinearLayout(context);
		
		// The button row fills the remaining space and pins its buttons to the bottom centre, in
		// the order apply, cancel, default.
		buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		buttonRow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		buttonRow.addView(applyButton);
		buttonRow.addView(cancelButton);
		buttonRow.addView(defaultButton);
		
		buttonRow.setPadding(0, 5, 0, 5);
		
		content.addView(title);
		// The divider field is reused for each of the four divider views, so only the last one
		// stays referenced until clearViews.
		divider=new DividerView2(this,context);
		// A height of 5 leaves room around the line the divider draws at y 2.
		divider.setMinimumHeight(5);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,5));
		content.addView(divider);
		
		
		content.addView(linesLabel);
		content.addView(linesSeekBar);
		
		divider=new DividerView22(this,context);
		divider.setMinimumHeight(5);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,5));
		content.addView(divider);
		
		content.addView(distanceLabel);
		content.addView(distanceSeekBar);
		
		divider=new DividerView3(this,context);
		divider.setMinimumHeight(5);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,5));
		content.addView(divider);
		
		droppedRadio=new RadioButton(context);
		droppedRadio.setText("Dropped");
		droppedRadio.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		inMarginRadio=new RadioButton(context);
		inMarginRadio.setText("In margin");
		inMarginRadio.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		
		positionGroup=new RadioGroup(context);
		positionGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		positionGroup.addView(droppedRadio);
		positionGroup.addView(inMarginRadio);
		
		// Both radios are in one group, so only one can be checked. Dropped is the default, so
		// apply sends type 2 unless In margin is chosen.
		droppedRadio.setChecked(true);
		
		content.addView(positionLabel);
		content.addView(positionGroup);
		
		divider=new DividerView4(this,context);
		divider.setMinimumHeight(5);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,5));
		content.addView(divider);
		
		autoFontCheck=new CheckBox(context);
		autoFontCheck.setText("Auto font size");
		autoFontCheck.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		// Auto font size starts checked, so an untouched apply sends true.
		autoFontCheck.setChecked(true);
		
		
		content.addView(autoFontCheck);
		
		content.addView(buttonRow);
		
		content.setGravity(Gravity.CENTER);
		
		content.setPadding(5,5,5,5);
		
		content.setBackgroundColor(MainOffice.instance.backColor);
		
		
		setContentView(content);
		
		// The platform's cancel path, such as the back key, ends in the overridden dismiss below,
		// so it animates too.
		setCancelable(true);
		
		dismissing=false;
	}
	
	// dismisses right away, without the exit animation
	final void dismissNow(){
		try{
			// Calling super skips the animated override; any exception is swallowed, so callers
			// need no guard.
			super.dismiss();
		}catch (Throwable e) {
		}
	}
	
	/**
	 * Releases the views and button images after the dialog stops. Each step is guarded on its
	 * own, so one failure does not stop the rest. After this runs, the view fields are null, so
	 * the dialog must not be shown or touched again.
	 */
	private void clearViews(){
		
		try{
			content.removeAllViews();
		}catch (Throwable e) {
		}
		
		try{
			// Resource 0 clears the background image.
			applyButton.setBackgroundResource(0);
		}catch (Throwable e) {
		}
		
		try{
			cancelButton.setBackgroundResource(0);
		}catch (Throwable e) {
		}
		
		try{
			defaultButton.setBackgroundResource(0);
		}catch (Throwable e) {
		}
		
		title=null;
		linesLabel=null;
		distanceLabel=null;
		
		
		divider=null;
		
		linesSeekBar=null;
		distanceSeekBar=null;
		
		content=null;
		applyButton=null;
		cancelButton=null;
		defaultButton=null;
		
		buttonRow=null;
		
		linePaint=null;
	}
	
	/**
	 * Shows the dialog, then places its window: left edge at scrollLeft/2 + parentLeft -
	 * parentWidth/2, top at parentTop, width parentWidth, height wrapping the content. For
	 * example, scrollLeft 200, parentLeft 100 and parentWidth 600 give x = 100 + 100 - 300 = -100,
	 * with integer division.
	 */
	public void showAt(int parentLeft,int parentTop,int parentWidth,int parentHeight,int scrollLeft){
		super.show();
		// The decor view's layout params exist only once super.show() has attached the window, so
		// positioning must follow it.
		WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)getWindow().getDecorView().getLayoutParams();
		layoutParams.gravity=Gravity.LEFT | Gravity.TOP;
        layoutParams.dimAmount=0.5f;
        layoutParams.x =scrollLeft/2+parentLeft-parentWidth/2;
        layoutParams.y =parentTop;
		layoutParams.width =parentWidth;
		layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(),layoutParams);
		
		// The in-animation is shared, so its listener is replaced right before it starts;
		// ShowAnimationListener2 clears it at the end.
		MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowAnimationListener2(this));
		
		content.startAnimation(MainOffice.instance.coldTransitionIn);
		
	}
	
	/**
	 * Starts the shared exit animation once, with DropCapHideAnimationListener attached. This
	 * override does not call super.dismiss itself; dismissNow is the direct path.
	 */
	public synchronized void dismiss(){
		if(!dismissing){
			dismissing=true;
			MainOffice.instance.coldTransitionOut.setAnimationListener(new DropCapHideAnimationListener(this));
			content.startAnimation(MainOffice.instance.coldTransitionOut);
		}
	}
	
	public void onStop (){
		clearViews();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!dismissing){
			// Coordinates are checked against 0 and the content's width and height. With content
			// 400 wide, an x of 410 or -3 counts as outside, reports the cancel values and closes;
			// every touch is consumed.
			if(event.getX()<0 || event.getX()>content.getWidth() || event.getY()<0 || event.getY()>content.getHeight()){
				callback.apply((short)-1,(short)-1,(byte)0,false);
				dismiss();
			}
		}
		return true;
	};
}
