/*
 * Builds a panel dialog for setting the menu background color, its transparency and the toolbar
 * background color. Its paints and views are package fields that the preview views, touch
 * listeners, seek bar listener and color callbacks read and change directly. Each color change is
 * written to MainOffice.instance at once, and both colors are saved when dismissal starts. Showing
 * and dismissing play the shared coldTransitionIn and coldTransitionOut animations with listeners
 * that detach themselves; the dismiss listener then calls dismissNow, and onStop releases the
 * views.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;

/** This class creates the dialog to set the toolbar and menu backgounds
 * to custom colors. */
public class BackgroundColorDialog extends Dialog {
	private TextView title;
	private boolean dismissing = false;
	TableLayout contentLayout;
	/**
	 * fillPaint paints the menu swatch at full opacity, while backgroundPaint, with rounded
	 * corners and the chosen alpha, fills the whole content behind the rows.
	 */
	Paint fillPaint, backgroundPaint;
	Paint strokePaint, toolbarPaint;
	int currentColor;
	private TextView transparencyLabel, menuColorLabel, toolbarColorLabel;
	SeekBar transparencySeekBar;
	View backgroundPreview;
	View toolbarPreview;
	private LinearLayout backgroundRow, toolbarRow;
	TextView resetButton;
	/**
	 * Swatch rectangle shared by both previews, in view coordinates; with buttonScale 100 it spans
	 * 10,10 to 136,71 inside a 150 by 100 view.
	 */
	RectF previewBounds;
	
	//Keeps track of the color callback dialog
	GridPopupDialog popup;
	
	public BackgroundColorDialog(Context context, int transparency) {
		super(context, android.R.style.Theme_Panel);
		title = new TextView(context);
		title.setText("Backgrounds");
		title.getPaint().setUnderlineText(true);
		title.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		// Text size is 0.15 of the horizontal dpi in pixels, e.g. 48 px at xdpi 320.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				MainOffice.instance.getResources().getDisplayMetrics().xdpi * 0.15F);
		setCancelable(true);
		
		previewBounds = new RectF((float)MainOffice.instance.buttonScale/10,
				(float)MainOffice.instance.buttonScale/10,
				((float)MainOffice.instance.buttonScale/5)*(float)6.8,
				(float)MainOffice.instance.buttonScale*(float)0.71);
		backgroundPaint = new Paint();
		backgroundPaint.setPathEffect(new CornerPathEffect(35.0F));
		backgroundPaint.setColor(MainOffice.instance.menuColor);
		backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		backgroundPaint.setAntiAlias(true);
		
		fillPaint = new Paint();
		fillPaint.setColor(MainOffice.instance.menuColor);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAlpha(0xFF);
		// currentColor starts as the opaque form of menuColor, because the alpha is forced to 0xFF
		// on the line before.
		currentColor = fillPaint.getColor();
        
        toolbarPaint = new Paint();
		toolbarPaint.setColor(MainOffice.instance.backgroundColor);
		toolbarPaint.setStyle(Paint.Style.FILL);
		toolbarPaint.setAlpha(0xFF);
        
		strokePaint = new Paint();
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE); 
		
		backgroundPreview = new BackgroundPreview(this, context); 
		// Both previews are 1.5 buttonScale wide and one buttonScale high, the same size their
		// onMeasure reports.
		backgroundPreview.setLayoutParams(new TableLayout.LayoutParams((int)(MainOffice.instance.buttonScale+
				MainOffice.instance.buttonScale*0.5), (int)MainOffice.instance.buttonScale));
		backgroundPreview.setOnTouchListener(new BackgroundTouchListener(this));
		backgroundPreview.setBackgroundColor(MainOffice.instance.backColor);
		
		toolbarPreview = new ToolbarPreview(this, context); 
		toolbarPreview.setLayoutParams(new TableLayout.LayoutParams((int)(MainOffice.instance.buttonScale+
				MainOffice.instance.buttonScale*0.5), (int)MainOffice.instance.buttonScale));
		toolbarPreview.setOnTouchListener(new ToolbarTouchListener(this));
		toolbarPreview.setBackgroundColor(MainOffice.instance.backColor);
		
		backgroundRow = new LinearLayout(context);
		backgroundRow.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		backgroundRow.addView(backgroundPreview);
		backgroundRow.setGravity(Gravity.CENTER);
		
		toolbarRow = new LinearLayout(context);
		toolbarRow.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		toolbarRow.addView(toolbarPreview);
		toolbarRow.setGravity(Gravity.CENTER);
		
		contentLayout = new BackgroundLayout(this, context);
		contentLayout.setBackgroundColor(MainOffice.instance.backColor);
		contentLayout.addView(title);
		
		transparencyLabel = new TextView(context);
		menuColorLabel = new TextView(context);
		toolbarColorLabel = new TextView(context);
		resetButton = new TextView(context);
		transparencySeekBar = new SeekBar(context);
		// The maximum is set before the progress so a transparency up to 255 is not clamped, and
		// the listener is attached only afterwards, so the initial value does not rewrite
		// menuColor.
		transparencySeekBar.setMax(255);
		transparencySeekBar.setProgress(transparency);
		transparencySeekBar.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		transparencySeekBar.setOnSeekBarChangeListener(new TransparencyChangeListener(this));
		
		transparencyLabel.setText("Menu background transparency");
		transparencyLabel.setTextColor(Color.WHITE);
		transparencyLabel.setGravity(Gravity.CENTER);
		menuColorLabel.setText("Menu background color");
		menuColorLabel.setTextColor(Color.WHITE);
		menuColorLabel.setGravity(Gravity.CENTER);
		toolbarColorLabel.setText("Toolbar background color");
		toolbarColorLabel.setTextColor(Color.WHITE);
		toolbarColorLabel.setGravity(Gravity.CENTER);
		resetButton.setText("Back to default color settings");
		resetButton.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(int)MainOffice.instance.buttonScale));
		resetButton.setBackgroundColor(Color.rgb(0, 147, 179));
		resetButton.setTextColor(Color.WHITE);
		resetButton.setGravity(Gravity.CENTER);
		resetButton.setOnTouchListener(new ResetColorTouchListener(this));
		
		contentLayout.addView(transparencyLabel);
		contentLayout.addView(transparencySeekBar);
		contentLayout.addView(menuColorLabel);
		contentLayout.addView(backgroundRow);
		contentLayout.addView(toolbarColorLabel);
		contentLayout.addView(toolbarRow);
		contentLayout.addView(resetButton);
		
		contentLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		setContentView(contentLayout);
	}
	
	/**
	 * Closes the window at once without animation; BackgroundDismissAnimationListener calls it
	 * when the fade out ends, and any exception from the dismissal is ignored.
	 */
	final void dismissNow() {
    	try {
    		super.dismiss();
    	}
    	catch (Throwable doNotCare) {
        	
        }
	}
	
	/**
	 * Run from onStop; afterwards contentLayout, the seek bar and backgroundPaint are null, so
	 * nothing that draws or handles touches may use this dialog again.
	 */
	private void releaseViews() {
    	contentLayout.removeAllViews();
    	contentLayout.destroyDrawingCache();
    	contentLayout = null;
    	title = null;
    	transparencyLabel = null;
    	transparencySeekBar = null;
    	backgroundPaint = null;
    }
	
	/**
	 * Starts closing only once: the flag ignores repeat calls, current colors from MainOffice are
	 * persisted, and the real dismissal waits for coldTransitionOut to end. The listener is set
	 * just before starting because that animation object is shared with other dialogs.
	 */
	public synchronized void dismiss() {
    	if (!dismissing) {
			dismissing = true;
			MainOffice.instance.coldTransitionOut.setAnimationListener(new BackgroundDismissAnimationListener(this));
            MainOffice.instance.saveMenuColor(MainOffice.instance.menuColor);
            MainOffice.instance.saveBackgroundColor(MainOffice.instance.backgroundColor);
            contentLayout.startAnimation(MainOffice.instance.coldTransitionOut);
		}
    	 
    }
	
	public void onStop() {
		super.onStop();
        releaseViews();
	}
	
	/**
	 * A touch outside contentLayout's width and height starts dismissal and returns false; while
	 * dismissing, every touch is consumed so nothing reaches the content.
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
	 * Resizes the window after super.show, when the decor view carries window layout params:
	 * centered, the screen behind dimmed by 0.7, width 2.4 times xdpi, e.g. 768 px at xdpi 320,
	 * and height fitting the content.
	 */
	public void show() {
        super.show();
        WindowManager.LayoutParams wmlp = (WindowManager.LayoutParams)getWindow().getDecorView().getLayoutParams();
        wmlp.gravity = Gravity.CENTER;
        wmlp.dimAmount = 0.7F;
        wmlp.width = (int)(2.4F * MainOffice.instance.getResources().getDisplayMetrics().xdpi);
        wmlp.height = LayoutParams.WRAP_CONTENT;
        getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), wmlp);
        MainOffice.instance.coldTransitionIn.setAnimationListener(new BackgroundShowAnimationListener(this));
        contentLayout.startAnimation(MainOffice.instance.coldTransitionIn);
	}
}
