/*
 * Shows a floating four-column grid of bitmap items as a borderless panel window at a caller-given
 * position, and hands each tapped item's bitmap to a BitmapCallback. showAt places and sizes the
 * window and plays the shared coldTransitionIn animation. dismiss plays coldTransitionOut,
 * CloseAnimationListener removes the window when that ends, and onStop then drops every reference.
 * Touches that reach the dialog itself, and keys other than back, are forwarded to a target view.
 * The dismissing flag is set once and stops forwarding and any second close animation.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class ItemPickerDialog extends Dialog {

	private WindowManager.LayoutParams layoutParams;
	BitmapCallback callback;
	View touchTarget;
	PickerAdapter adapter;
	Paint paint;
	GridView grid;
	/**
	 * Set by the first dismiss and never cleared; the key listener and onTouchEvent stop
	 * forwarding once it is true.
	 */
	public boolean dismissing;
	/**
	 * True from showAt until OpenAnimationListener sees the open animation end.
	 */
	public boolean animating;
	/**
	 * Window y position, added to the y of forwarded touches.
	 */
	private int touchOffsetY;
	/**
	 * Window x position clamped to the screen, added to the x of forwarded touches.
	 */
	private int offsetX;
	
	public ItemPickerDialog(Context context, View touchTarget, BitmapCallback callback) {   
        super(context, android.R.style.Theme_Panel);  
		
		this.callback = callback;
		this.touchTarget = touchTarget;
		this.adapter = new PickerAdapter(context);
				
		this.paint = new Paint();
		// The corner effect rounds the background that PickerGridView fills with this paint.
		this.paint.setPathEffect(new CornerPathEffect(35));
		this.paint.setColor(MainOffice.instance.menuColor);
		this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.paint.setAntiAlias(true);
		
        grid = new PickerGridView(this, context); 
        grid.setHorizontalSpacing(5);
        grid.setVerticalSpacing(5);
        grid.setVerticalFadingEdgeEnabled(true);
		grid.setAdapter(adapter);
		grid.setBackgroundColor(MainOffice.instance.backColor);
		grid.setNumColumns(4);
		grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT));
		grid.setOnItemClickListener(new PickerItemClickListener(this));
		grid.setSelector(R.raw.blank);
		
        setOnKeyListener(new PickerKeyListener(this)); 
        
        setContentView(grid);
		setCancelable(true);
		dismissing = false;
    }
	
	/**
	 * Called from onStop; afterwards grid, adapter, callback and touchTarget are null, so nothing
	 * may use the dialog again.
	 */
	private void release() {
		adapter.clear();
		layoutParams = null;
		callback = null;
		grid = null;
		adapter = null;
		touchTarget = null;
		paint = null;
		
		System.gc();
		System.gc();
	}
	
	public void dismissImmediately() {
		try {
			super.dismiss();
		} catch (Throwable t) { }
	}
	
	/**
	 * x is an offset from the parent's centre. With parentWidth 800, x 0 and width 300, the left
	 * edge is 400 + 0 - 150 = 250. show runs first so that the decor view has window layout params
	 * to edit.
	 */
	public void showAt(int x, int y, int width, int height, int parentWidth) {
		animating = true;
		super.show();
		
		layoutParams = (WindowManager.LayoutParams)this.getWindow().getDecorView().getLayoutParams();
		
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		
		offsetX = layoutParams.x = parentWidth / 2 + x - width / 2;
        layoutParams.y = y;
        touchOffsetY = y;
        
        layoutParams.width = width;
        layoutParams.height = height;
        
        getWindow().getWindowManager().updateViewLayout(
        	getWindow().getDecorView(), layoutParams);
        
        // The animation object is shared through MainOffice, so its listener is replaced on every
        // open; OpenAnimationListener later clears it and resets animating.
        MainOffice.instance.coldTransitionIn.setAnimationListener(new OpenAnimationListener(this));
        grid.startAnimation(MainOffice.instance.coldTransitionIn);
        
        // keep the touch offset within the screen, where the window is actually placed
        if (offsetX < 0) {
        	offsetX = 0;
        } else if(offsetX > getContext().getResources().getDisplayMetrics().widthPixels - width) {
        	offsetX = getContext().getResources().getDisplayMetrics().widthPixels - width;
        }
	}
	
    @Override
    public void dismiss() {
    	// Only the first call starts the close animation; the window goes when
    	// CloseAnimationListener fires.
    	if (!dismissing) {
    		dismissing = true;

        	synchronized (MainOffice.instance.coldTransitionOut) {
            	// Stops an open animation that may still be running before the close one starts on
            	// the same grid.
            	grid.clearAnimation();
    			MainOffice.instance.coldTransitionOut.setAnimationListener(new CloseAnimationListener(this));
    			grid.startAnimation(MainOffice.instance.coldTransitionOut);
    		}  
    	}
    }
    
	@Override
	public void onStop() {
		release();
	}
    
    // touches outside the grid are passed on to the target view in its coordinates
    @Override
    public boolean onTouchEvent(MotionEvent event) {  
        // Always returns true. While open, the event is shifted by the window offsets: a touch at
        // (10, 5) in a window at (250, 100) reaches the target at (260, 105).
        if (!dismissing) {
        	event.setLocation(event.getX() + offsetX, event.getY() + touchOffsetY);
            this.touchTarget.dispatchTouchEvent(event);
        }
        
        return true;  
    }
}
