/*
 * Builds a panel dialog that lists string choices as radio buttons under a title and reports each
 * newly checked choice to a SelectionListener through ChoiceCheckedListener. Content sits in a
 * fixed-height scroll view whose table layout paints the current menu color through
 * DialogBackgroundLayout. Showing and dismissing play the shared coldTransitionIn and
 * coldTransitionOut animations on the scroll view with listeners that detach themselves; the
 * dismiss listener then calls dismissNow, and onStop releases the views.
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;

/** This class creates a generic dialog to answer a requested
 * question. */
public class SingleChoiceDialog extends Dialog {
	
	private TextView title;
	private boolean dismissing = false;
	
	private TableLayout contentLayout;
	private LinearLayout buttonRow;
	private ScrollView scrollView;
	/**
	 * Read by DialogBackgroundLayout to fill the content with MainOffice's menu color, alpha
	 * included.
	 */
	Paint backgroundPaint;
	private RadioButton [] options;
	private RadioGroup optionGroup;
    
	/**
	 * Gets the text of each newly checked choice as soon as it is picked, while the dialog is
	 * still open.
	 */
	SelectionListener callback;
	
	public SingleChoiceDialog(Context context, String titleText, 
			String[] choices, short defaultChoice, 
			SelectionListener callback) {
		
		super(context, android.R.style.Theme_Panel);
		this.callback = callback;
		
		title = new TextView(context);
		title.setText(titleText);
		title.getPaint().setUnderlineText(true);
		title.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				MainOffice.instance.getResources().getDisplayMetrics().xdpi * 0.15F);
		backgroundPaint = new Paint();
		backgroundPaint.setPathEffect(new CornerPathEffect(35.0F));
		backgroundPaint.setColor(MainOffice.instance.menuColor);
		backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		backgroundPaint.setAntiAlias(true);
		contentLayout = new DialogBackgroundLayout(this, context);
		contentLayout.setBackgroundColor(MainOffice.instance.backColor);
		contentLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		contentLayout.addView(title);
		
		// One radio button per choice, in the order given; an empty array leaves only the title.
		options = new RadioButton[choices.length];
		optionGroup = new RadioGroup(context);
		for (int counter = 0; counter < choices.length; counter++) {
			options[counter] = new RadioButton(context);
			options[counter].setText(choices[counter]);
			options[counter].setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			optionGroup.addView(options[counter]);
			
			// Only a defaultChoice equal to a valid index checks a button, so a negative or too
			// large value leaves all unchecked. It is checked before the listener is attached, so
			// the default is never reported to the callback.
			if (defaultChoice == counter) {
				options[counter].setChecked(true);
			}
			options[counter].setOnCheckedChangeListener(new ChoiceCheckedListener(this));
		}
		contentLayout.addView(optionGroup);
		
		buttonRow = new LinearLayout(context);
		buttonRow.setGravity(Gravity.CENTER);
		buttonRow.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		contentLayout.addView(buttonRow);
		
		buttonRow.setGravity(Gravity.CENTER);
		contentLayout.setGravity(Gravity.CENTER);
		scrollView = new ScrollView(context);
		// The scroll view is two times ydpi tall, e.g. 640 px at ydpi 320, so a long list scrolls
		// inside it.
		scrollView.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				(int)(2*MainOffice.instance.getResources().getDisplayMetrics().ydpi)));
		scrollView.setBackgroundColor(MainOffice.instance.backColor);
		scrollView.addView(contentLayout);
		setContentView(scrollView);
		
		setCancelable(true);
	}	
	
	/**
	 * Closes the window at once without animation; ChoiceDismissAnimationListener calls it when
	 * the fade out ends, and any exception is ignored.
	 */
	final void dismissNow() {
    	try {
    		super.dismiss();
    	}
    	catch (Throwable doNotCare) {
        	
        }
	}
	
	/**
	 * Run from onStop to empty and drop every view and the paint; afterwards the layout fields are
	 * null and must not be used.
	 */
	private void releaseViews() {
    	contentLayout.removeAllViews();
    	contentLayout.destroyDrawingCache();
    	contentLayout = null;
    	scrollView.removeAllViews();
    	scrollView.destroyDrawingCache();
    	scrollView = null;
    	buttonRow.removeAllViews();
    	buttonRow.destroyDrawingCache();
    	buttonRow = null;
    	optionGroup.removeAllViews();
    	options = null;
    	optionGroup = null;
    	title = null;
    	backgroundPaint = null;
    }
	
	/**
	 * Runs only once: the flag ignores repeat calls, and the window closes only when
	 * coldTransitionOut ends and its listener calls dismissNow. The listener is set just before
	 * starting because the animation object is shared; unlike the background dialog, nothing is
	 * saved here.
	 */
	public synchronized void dismiss() {
    	if (!dismissing) {
    		dismissing = true;
			MainOffice.instance.coldTransitionOut.setAnimationListener(new ChoiceDismissAnimationListener(this));
			scrollView.startAnimation(MainOffice.instance.coldTransitionOut);
		}
    	 
    }
	
	public void onStop() {
		super.onStop();
        releaseViews();
	}
	
	/**
	 * Touch coordinates are checked against contentLayout's size; a touch outside starts dismissal
	 * and returns false, and all touches are consumed during dismissal.
	 */
	public boolean onTouchEvent(MotionEvent touch) {
		// Close if touch was out of bounds
		if (dismissing) {
			return true;
		}
		if (touch.getX() < 0 || touch.getX() > contentLayout.getWidth()
				|| touch.getY() > contentLayout.getHeight() || touch.getY() < 0) {
			dismiss();
			return false;
		}
		
		return true;
	}
	
	/**
	 * The window is centered, dims what is behind by 0.7 and is two times xdpi wide, e.g. 640 px
	 * at xdpi 320.
	 */
	public void show() {
        super.show();
        WindowManager.LayoutParams wmlp = (WindowManager.LayoutParams)getWindow().getDecorView().getLayoutParams();
        wmlp.gravity = Gravity.CENTER;
        wmlp.dimAmount = 0.7F;
        wmlp.width = (int)(2 * MainOffice.instance.getResources().getDisplayMetrics().xdpi);
        wmlp.height = LayoutParams.WRAP_CONTENT;
        getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), wmlp);
        MainOffice.instance.coldTransitionIn.setAnimationListener(new ChoiceShowAnimationListener(this));
        scrollView.startAnimation(MainOffice.instance.coldTransitionIn);
	}
}
