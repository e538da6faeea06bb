/*
 * Shows a single-line text prompt in a borderless panel window that dims what lies behind it. A
 * title, an edit field and confirm and cancel buttons are stacked in a table with a rounded,
 * menu-coloured background. The caller builds the dialog, then calls showAt to place it and play
 * the shared open animation. The listener gets the text on confirm, or null on cancel or on a
 * touch outside the table. In each case dismiss runs the close animation, whose listener removes
 * the window, and onStop then releases every view and reference.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class TextInputDialog extends Dialog {

	private WindowManager.LayoutParams layoutParams;
	private TableLayout table;
	EditText input;
	View confirmButton;
	View cancelButton;
	private TextView titleView;
	TextCallback listener;
	private LinearLayout buttonBar;
	/**
	 * Set by the first dismiss and never cleared, so the close animation starts once and later
	 * outside touches are ignored.
	 */
	private boolean dismissing;
	/**
	 * Rounded, menu-coloured fill that TextInputTable draws as the background.
	 */
	Paint paint;
	
	/**
	 * A non-null text pre-fills the field. title must not be null, since it is compared with a
	 * fixed string.
	 */
	public TextInputDialog(Context
		context, String text, String title, TextCallback listener) {  
        super(context, android.R.style.Theme_Panel);
		this.listener = listener;
		
		// Marks the window as dimming what is behind it; showAt sets how strong the dim is.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,  
			WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		this.paint = new Paint();
		this.paint.setPathEffect(new CornerPathEffect(35));
		this.paint.setColor(MainOffice.instance.menuColor);
		this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.paint.setAntiAlias(true);
		
		table = new TextInputTable(this, context);
		input = new EditText(context);
		input.setSingleLine();
		input.setPadding(10, 3, 10, 3);
		
		if (text != null) {
			input.setText(text);
		}
		
		// Only a title of exactly "Set HyperLink" selects the email-address variation; every other
		// title gets the short-message variation.
		if (title.equals("Set HyperLink")) {
			input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		} else {
			input.setInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
		}

		input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		confirmButton = new View(context);
		// Each button is a square buttonScale pixels wide, for example 75 by 75 when buttonScale
		// is 75.
		confirmButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale,  
			(int)MainOffice.instance.buttonScale));
		cancelButton = new View(context);
		cancelButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale, 
			(int)MainOffice.instance.buttonScale));
		confirmButton.setBackgroundResource(R.raw.filehandleraprroved); 
		cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
		confirmButton.setOnTouchListener(new ConfirmTouchListener2(this));     
		cancelButton.setOnTouchListener(new CancelTouchListener5(this));  
		
		titleView = new TextView(context);
		titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		titleView.setText(title);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(0xFFFFFFFF);
		// The title text scales with buttonScale: a 14-pixel size becomes 14 * 75 / 50 = 21 pixels
		// at buttonScale 75.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				titleView.getTextSize() * MainOffice.instance.buttonScale / 50f);
		
		buttonBar = new LinearLayout(context);  
        buttonBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));  
		buttonBar.setGravity(Gravity.BOTTOM | Gravity.CENTER);  
		buttonBar.addView(confirmButton);  
		buttonBar.addView(cancelButton);  
		buttonBar.setPadding(0, 5, 0, 5);   

        table.addView(titleView);
		table.addView(input);  
		table.addView(buttonBar); 
		input.setImeOptions(EditorInfo.IME_ACTION_DONE);
		table.setBackgroundColor(MainOffice.instance.backColor);  
        setContentView(table);	
		// Because the dialog is not cancelable, the back key does not close it. The buttons or an
		// outside touch must end it, so the listener always gets an answer.
		setCancelable(false);
		dismissing = false;
    }
	
	/**
	 * Called from onStop. Each view cleanup has its own guard, so one failure does not skip the
	 * rest. Afterwards every view and the listener are null.
	 */
	private void release() {
		try {
			table.removeAllViews();
		} catch (Throwable t) { }
		
		try {
			confirmButton.setBackgroundResource(0);
		} catch (Throwable t) { }
		
		try {
			cancelButton.setBackgroundResource(0);
		} catch (Throwable t) { }
		
		layoutParams = null;
		table = null;
		input = null;
		confirmButton = null;
		cancelButton = null;
		titleView = null;
		buttonBar = null;
		listener = null;
		paint = null;
	}
	
	/**
	 * Removes the window at once, without animation, swallowing any error;
	 * TextCloseAnimationListener calls this when the close animation ends.
	 */
	public void dismissImmediately() {
		try {
			super.dismiss();
		} catch (Throwable t) { }
	}
	
	/**
	 * Width and height are scaled by buttonScale/50, but the left edge uses the unscaled width.
	 * With parentWidth 800, x 0, width 300 and buttonScale 75, the window is 450 pixels wide and
	 * starts at 400 - 150 = 250.
	 */
	public void showAt(int x, int y, int width, int height, int parentWidth) {
		super.show();
		
		layoutParams = (WindowManager.LayoutParams)this.getWindow().getDecorView().getLayoutParams();
		
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.dimAmount = 0.5f;
		layoutParams.x = parentWidth / 2 + x - width / 2;
        layoutParams.y = y;
        layoutParams.width = (int)(width * MainOffice.instance.buttonScale / 50f);
        layoutParams.height = (int)(height * MainOffice.instance.buttonScale / 50f);
        
        getWindow().getWindowManager().updateViewLayout(
        	getWindow().getDecorView(), layoutParams);
        
        // The open animation is shared, so its listener is replaced here;
        // TextOpenAnimationListener clears it when the animation ends.
        MainOffice.instance.coldTransitionIn.setAnimationListener(new TextOpenAnimationListener(this));
        table.startAnimation(MainOffice.instance.coldTransitionIn);
	}
	
    @Override
    synchronized public void dismiss() {
    	// The dismissing guard means only the first caller, button or outside touch, starts the
    	// close animation.
    	if (!dismissing) {
    		dismissing = true;
			MainOffice.instance.coldTransitionOut.setAnimationListener(new TextCloseAnimationListener(this));
			table.startAnimation(MainOffice.instance.coldTransitionOut);
    	}
    }
    
	@Override
	public void onStop() {
		release();
	}
    
    // a touch outside the table cancels the input
    @Override
    public boolean onTouchEvent(MotionEvent event) {  
        if (!dismissing) {
	        // Coordinates are relative to the window, so x = -1, or x past the table's width,
	        // counts as outside. Every touch is reported as handled.
	        if (event.getX() < 0 || event.getX() > table.getWidth() ||
	        		event.getY() < 0 || event.getY() > table.getHeight()) {
	        	listener.onTextEntered(null);
	        	dismiss();
	        }
        }
        
        return true;  
    }
}
