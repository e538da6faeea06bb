/*
 * Builds a dimmed panel dialog holding a title, a one-line text field, ok and cancel image views,
 * and optional rows that open preset lists. Construct it, chain addOption or setKeepOpen, then
 * call showWithAnimation, which sizes the window and plays MainOffice's shared coldTransitionIn.
 * dismiss() reports null to the TextCallback and plays the shared coldTransitionOut instead of
 * closing at once. onStop() then drops every view and drawable. Sizes scale with
 * MainOffice.instance.buttonScale, where 50 means default size.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class InputDialog extends Dialog{
	
	TextCallback callback;
	EditText input;
	View okButton;
	View cancelButton;
	TableLayout layout;
	Context context;
	Paint fillPaint, strokePaint;
	boolean keepOpen = false;
	
	public InputDialog(Context context, String defaultValue, String title, TextCallback callback) {
		super(context, android.R.style.Theme_Panel);
		this.callback = callback;
		this.context = context;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		fillPaint = new Paint();
		// The corner radius of 25 px rounds the rectangle that PaintedTableLayout2 fills with this
		// paint and then outlines with strokePaint.
		fillPaint.setPathEffect(new CornerPathEffect(25));
		fillPaint.setColor(MainOffice.instance.menuColor);  
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setAntiAlias(true);
		strokePaint = new Paint();
		strokePaint.setPathEffect(new CornerPathEffect(25));
		strokePaint.setColor(Color.YELLOW);  
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);

        layout = new PaintedTableLayout2(this, this.context);
        
        input = new EditText(this.context);
        input.setSingleLine();
        input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        if (defaultValue != null){
        	input.setText(defaultValue);
        	// The cursor is placed after the preset text, so typing appends to it.
        	input.setSelection(defaultValue.length(), defaultValue.length());
        }
        input.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        input.setBackgroundColor(Color.argb(175, 225, 225, 225));
        // Text is scaled by buttonScale / 50. For example, buttonScale 100 turns a 20 px default
        // into 40 px.
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, input.getTextSize() * MainOffice.instance.buttonScale / 50);

        okButton = new View(this.context);
        // Both buttons are squares buttonScale pixels on a side.
        okButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
        cancelButton = new View(this.context);
        cancelButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
        okButton.setBackgroundResource(R.raw.filehandleraprroved);
        cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
        
        okButton.setOnTouchListener(new InputOkTouchListener(this));
        cancelButton.setOnTouchListener(new CancelTouchListener3(this));

        titleView = new TextView(this.context);
        titleView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * MainOffice.instance.buttonScale / 50);
        
        buttonBar = new LinearLayout(this.context);
        buttonBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        buttonBar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonBar.addView(okButton);
        buttonBar.addView(cancelButton);
        buttonBar.setPadding(0, 5, 0, 5);
        
        layout.addView(titleView);
        layout.addView(input);
        layout.addView(buttonBar);

        input.setImeOptions(EditorInfo.IME_ACTION_DONE);

        layout.setBackgroundColor(MainOffice.instance.backColor);
        
        // The layout is two inches square in horizontal-dpi pixels. For example, xdpi 160 gives
        // 320 by 320 px.
        layout.setLayoutParams(new LayoutParams((int)(MainOffice.instance.getResources().getDisplayMetrics().xdpi * 2), (int)(MainOffice.instance.getResources().getDisplayMetrics().xdpi * 2)));
        
        setContentView(layout);
        
        // With cancelable true, a Back press cancels the dialog, and Dialog.cancel routes through
        // the overridden dismiss() below.
        setCancelable(true);
        // Cleared so the first dismiss() call runs the closing sequence.
        dismissing = false;
    }
	
	/**
	 * Calls Dialog.dismiss directly, skipping the animated override, and ignores any exception it
	 * throws.
	 */
	final void dismissImmediately(){
		try{
			super.dismiss();
		}catch (Throwable e){
			
		}
	}
	
	/**
	 * Detaches the views, drops their background drawables and nulls the fields. After this,
	 * layout is null, so addOption, showWithAnimation or a first dismiss() on this instance would
	 * dereference null.
	 */
	private void release(){
		try{
			layout.removeAllViews();
		}catch (Throwable e){
			
		}
		try{
			// Resource id 0 clears the background, so the view no longer holds the raw image.
			okButton.setBackgroundResource(0);
		}catch (Throwable e){
			
		}
		try{
			cancelButton.setBackgroundResource(0);
		}catch (Throwable e){
			
		}
		
		windowParams = null;
		
		layout = null;
		input = null;
		okButton = null;
		cancelButton = null;
		titleView = null;
		buttonBar = null;
		fillPaint = null;
		
		System.gc();
	}
	
	/**
	 * Each option row is inserted at child index 2, after the title and input and before the
	 * button bar. Calling it for A and then B therefore shows B above A. Touching a row opens a
	 * preset list of options through MenuTouchListener, and the pick replaces the row text.
	 * Returns this for chaining.
	 */
	public InputDialog addOption(String option, String[] options, TextCallback callback){
		TextView view = new TextView(context);
        view.setText(option);
        view.setBackgroundColor(MainOffice.instance.menuColor);
        view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);

        view.setOnTouchListener(new MenuTouchListener(this, options, option, view, callback));

        LinearLayout layout2 = new LinearLayout(context);
        layout2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        layout2.setGravity(Gravity.CENTER);
        layout2.addView(view);
        layout2.setPadding(0, 10, 0, 0);
        layout.addView(layout2, 2);
        return this;
	}
	
	public InputDialog setKeepOpen(boolean keepOpen){
		this.keepOpen  = keepOpen;
		return this;
	}

	
	public void showWithAnimation(int x, int y){//coordinates are not used
        super.show();
        // The decor view's window params are read after super.show(), when the view has been added
        // to the window manager.
        windowParams = (WindowManager.LayoutParams)getWindow().getDecorView().getLayoutParams();
    	windowParams.gravity = Gravity.CENTER;
    	windowParams.dimAmount = .5f;
    	// With xdpi 160 and buttonScale 50 the window is 320 by 240 px. Height is capped at screen
    	// height minus buttonScale: a 400 px screen with buttonScale 100 turns the 480 px height
    	// into 300.
    	windowParams.width = (int)(2 * MainOffice.instance.getResources().getDisplayMetrics().xdpi * MainOffice.instance.buttonScale / 50);
    	windowParams.height = (int)(1.5f * MainOffice.instance.getResources().getDisplayMetrics().xdpi * MainOffice.instance.buttonScale / 50);
    	if (windowParams.height > MainOffice.instance.getResources().getDisplayMetrics().heightPixels - MainOffice.instance.buttonScale){
        	windowParams.height = (int)(MainOffice.instance.getResources().getDisplayMetrics().heightPixels - MainOffice.instance.buttonScale);
        }
        getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), windowParams);

	        // ShowAnimationListener3 detaches itself from this shared animation once it ends.
	        MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowAnimationListener3(this)); 
	        layout.startAnimation(MainOffice.instance.coldTransitionIn);
	}
	
	private LinearLayout buttonBar = null;
	private TextView titleView = null;
	WindowManager.LayoutParams windowParams;
	
	/**
	 * Makes dismiss() run its sequence at most once per dialog, however often it is called.
	 */
	private boolean dismissing;
	
	/**
	 * The callback receives null here on every path that reaches dismiss(). The window stays up
	 * while coldTransitionOut plays on the layout, and DismissAnimationListener4 receives the
	 * animation's end.
	 */
	public @Override void dismiss(){
		if (!dismissing){
			dismissing = true;
			callback.onTextEntered(null);
		    MainOffice.instance.coldTransitionOut.setAnimationListener(new DismissAnimationListener4(this)); 
			layout.startAnimation(MainOffice.instance.coldTransitionOut);
		}
	}
	
	/**
	 * Frees the views each time the dialog stops.
	 */
	public @Override void onStop(){
			release();
	}
}
