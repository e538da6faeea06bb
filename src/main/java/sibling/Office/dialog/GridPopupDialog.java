/*
 * Shows a grid of ColorSettings items as a floating panel and reports choices through a
 * ColorCallback. showAt centres the window on a parent region and plays the shared in-transition
 * from MainOffice. dismiss plays the shared out-transition once, guarded by dismissing, and onStop
 * then releases all references. Touches that reach the dialog are shifted by the window offset and
 * passed on to the anchor view.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class GridPopupDialog extends Dialog
{
	ColorSettings adapter;
	int anchor;
	boolean multiSelect;
	public boolean dismissing;
	public byte type;
	ColorCallback callback;
	public boolean shown;
	GridView gridView;
	WindowManager.LayoutParams layoutParams;
	Paint paint;
	int mode;
	private int offsetX;
	private int offsetY;
	View anchorView;
	ColorPickerDialog state;
    public GridPopupDialog(Context context, int anchor, byte type, View anchorView, int mode, boolean multiSelect, ColorCallback callback)
    {
    	super(context, android.R.style.Theme_Panel);
    	
    	this.callback = callback;
    	this.anchor = anchor;
    	this.type = type;
    	this.anchorView = anchorView;
    	this.mode = mode;
    	this.multiSelect = multiSelect;
    	
    	adapter = new ColorSettings(context, mode, multiSelect);
    	
    	paint = new Paint();
    	paint.setPathEffect(new CornerPathEffect(35));
		paint.setColor(MainOffice.instance.menuColor);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
    
		gridView = new GridBackground(this, context);
        gridView.setHorizontalSpacing(5);
        gridView.setAdapter(adapter);
        gridView.setBackgroundColor(MainOffice.instance.backColor);
        // One column per item places all items in a single row.
        gridView.setNumColumns(adapter.getCount());
        gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        gridView.setOnItemClickListener(new GalleryItemClickListener(this));
        gridView.setSelector(R.raw.blank);
        
        
        this.setOnKeyListener(new BackKeyListener(this));      
        setContentView(gridView);
        
        this.setCancelable(true);
        
        dismissing = false;
        
    }
    
    /**
     * Any failure of state.releaseResources, including a null state, is swallowed, so the
     * remaining references are still dropped.
     */
    private void release()
    {
    	adapter.release();
    	layoutParams = null;
    	this.callback = null;
    	this.gridView = null;
    	this.adapter = null;
    	this.anchorView = null;
    	this.paint = null;
    	try
    	{
    		state.releaseResources();
    	}
    	catch (Throwable e)
    	{}
    	this.state = null;
    	System.gc();
    }
    
    /**
     * Closes the window directly through Dialog.dismiss, bypassing the animated override. Errors
     * are ignored.
     */
    public void dismissDialog()
    {
    	try
    	{
	    	super.dismiss();
    	}
    	catch (Throwable e)
    	{}
    }
    
    /**
     * Shows the window, then centres it on the parent: x = parentX + parentWidth / 2 - width / 2.
     * For example, 100 + 200 / 2 - 300 / 2 = 50.
     */
    public void showAt(int parentX, int currentY, int width, int height, int parentWidth)
    {
    	shown = true;
    	super.show();    	
		this.layoutParams = (WindowManager.LayoutParams)this.getWindow().getDecorView().getLayoutParams();
		
		
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = parentX + parentWidth / 2 - width / 2;
		this.offsetX = layoutParams.x;
		layoutParams.y = currentY;
		this.offsetY = currentY;
		layoutParams.width = width;
		
		layoutParams.height = height;		
		
		
		// super.show() has to run before this, so the decor view already has the layout params
		// changed above.
		this.getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), layoutParams);
		
	    MainOffice.instance.coldTransitionIn.setAnimationListener(new GridHideListener(this));
		gridView.startAnimation(MainOffice.instance.coldTransitionIn);

		// The clamp to the range 0 to screen width minus width changes only offsetX, which
		// translates touches; the window's x stays as set. For example, width 300 on a 720 px
		// screen caps offsetX at 420.
		if (offsetX < 0)
		{
			offsetX = 0;
		}
		else
		{
			if (offsetX > this.getContext().getResources().getDisplayMetrics().widthPixels - width)
			{
				offsetX = this.getContext().getResources().getDisplayMetrics().widthPixels - width;
			}
		}
    }
    
    @Override
    public void dismiss()
    {
    	// Only the first call animates. Later calls do nothing while the out-animation plays.
    	if (!dismissing)
    	{
	    	dismissing = true;
	    	try
	    	{
				// The out-transition is shared through MainOffice, so its listener is swapped and
				// it is started while holding a lock on it.
				synchronized (MainOffice.instance.coldTransitionOut)
				{
				    gridView.clearAnimation();
				    MainOffice.instance.coldTransitionOut.setAnimationListener(new AnimationDismissListener(this));				    
				    gridView.startAnimation(MainOffice.instance.coldTransitionOut);
				}
	    	}
	    	catch (Throwable e)
	    	{}
    	}
    }
    
    @Override
    public void onStop()
    {
    	release();
    }

    /**
     * Adds the window offset to turn dialog coordinates into anchor coordinates before
     * dispatching. If that fails, the callback gets onPicked(-11, 0) and dismissal starts. Every
     * touch is reported as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	try
    	{
    		if (!dismissing)
	    	{
	    		event.setLocation(event.getX() + offsetX, event.getY() + offsetY);
	    		anchorView.dispatchTouchEvent(event);
	    	}
    	}
    	catch (Throwable e)
    	{
    		try
    		{
    			this.callback.onPicked(-11, 0);
    		}
    		catch (Throwable ex)
    		{}
    		dismiss();
    	}
    	return true;
    }
}
