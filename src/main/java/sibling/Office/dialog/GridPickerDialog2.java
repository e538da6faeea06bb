/*
 * Shows a dimmed, animated popup holding an 8 by 8 grid with apply and cancel buttons, and reports
 * the chosen cell through a GridSelectListener. Callers build it with the callback, then call
 * showAt to place it, size it and animate it in. Apply, cancel and a touch outside the panel all
 * go through dismiss, which plays the shared out-transition. The listener of that transition calls
 * dismissNow to close the window, after which onStop runs release to drop the views.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class GridPickerDialog2 extends Dialog
	{
	GridView2 gridView;
	GridSelectListener callback;
	Paint fillPaint;
	/**
	 * Set once by dismiss and never cleared, so the out-animation starts at most once per dialog,
	 * and outside touches are ignored once it has begun.
	 */
	private boolean dismissing;
	private  TableLayout contentPanel;
	View applyButton;
	View cancelButton;
	LinearLayout buttonRow;
	

	public GridPickerDialog2(Context ctx,GridSelectListener callback)
		{
		super(ctx,android.R.style.Theme_Panel);
		this.callback=callback;
		Window wind=this.getWindow();
		wind.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		fillPaint=new Paint();
		// The corner effect rounds the rectangle that GridPickerLayout fills with this paint,
		// giving the panel rounded edges.
		fillPaint.setPathEffect(new CornerPathEffect(35));
		fillPaint.setColor(MainOffice.instance.menuColor);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setAntiAlias(true);
		contentPanel=new GridPickerLayout(this,ctx);
		applyButton = new View(ctx);
		applyButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale,(int)MainOffice.instance.buttonScale));
        cancelButton=new View(ctx);
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale,(int)MainOffice.instance.buttonScale));
        applyButton.setBackgroundResource(R.raw.filehandleraprroved);
        cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
        applyButton.setOnTouchListener(new GridApplyTouchListener(this));
		cancelButton.setOnTouchListener(new GridCancelTouchListener(this));
		float dpiX=ctx.getResources().getDisplayMetrics().xdpi;
		// The grid side is 1.785 times the horizontal dpi, in pixels. For example, an xdpi of 320
		// gives 571.2, which is truncated to 571.
		float size=dpiX*1.785f;
		gridView=new GridView2(ctx,(int)size);
		buttonRow = new LinearLayout(ctx);
        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));		
        buttonRow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		buttonRow.addView(applyButton);
	    buttonRow.addView(cancelButton);
	    buttonRow.setPadding(0,5,0,5);
        contentPanel.addView(gridView);
		contentPanel.addView(buttonRow);
		contentPanel.setGravity(Gravity.CENTER);
		contentPanel.setPadding(5,5,5,5);
		contentPanel.setBackgroundColor(MainOffice.instance.backColor);
		setContentView(contentPanel);		
		setCancelable(true);
        dismissing=false;		
		}
	/**
	 * Closes the window at once, skipping the animated override below. The dismiss animation
	 * listener calls it when the out-transition ends, and any error from the close is swallowed.
	 */
	final void dismissNow()
		{
		try
		{
		super.dismiss();
		}catch(Throwable th){}
		}
	/**
	 * Detaches the children, clears the button backgrounds and grid paints, then nulls every view
	 * reference. It runs from onStop because the views must not be used after this point.
	 */
	private void release()
		{
	    try
		{
	    this.contentPanel.removeAllViews();
	    }
	    catch(Throwable error){}
	    applyButton.setBackgroundResource(0);
		cancelButton.setBackgroundResource(0);
		try
		{
		gridView.releasePaints();
		}
		catch(Throwable error){}
		gridView=null;
		contentPanel=null;
		applyButton=null;
		cancelButton=null;
		buttonRow=null;
		fillPaint=null;
		}

	public void showAt(int offsetX,int offsetY,int width,int height,int scrWidth)
		{
		// Shown first so the decor view is attached and has window layout params that can be cast
		// and updated.
		super.show();
        WindowManager.LayoutParams lp=(WindowManager.LayoutParams)this.getWindow().getDecorView().getLayoutParams(); 
        lp.gravity=Gravity.LEFT|Gravity.TOP;
        lp.dimAmount=.5f;
        // Centres the window horizontally, then shifts it by offsetX. For example, with scrWidth
        // 1080, offsetX 0 and width 600, x is 540 - 300 = 240.
        lp.x=(scrWidth/2)+offsetX-(width/2);
		lp.y=offsetY;
		lp.width=width;
		lp.height=height;
		this.getWindow().getWindowManager().updateViewLayout(this.getWindow().getDecorView(),lp);
		// The listener clears itself from the shared in-transition when the animation ends.
		MainOffice.instance.coldTransitionIn.setAnimationListener(new GridShowAnimationListener2(this));
		contentPanel.startAnimation(MainOffice.instance.coldTransitionIn);		
		}

	/**
	 * Synchronized together with the flag, so two quick calls start only one out-animation.
	 */
	public synchronized void dismiss()
		{
		if(!dismissing)
			{
	        dismissing=true;
			MainOffice.instance.coldTransitionOut.setAnimationListener(new GridDismissAnimationListener2(this));
			contentPanel.startAnimation(MainOffice.instance.coldTransitionOut);
			}
		}
	
	public void onStop()
		{
		this.release();		
		}
	
	/**
	 * A touch outside the panel's bounds counts as a cancel: it reports -1, -1 and dismisses.
	 * Every touch is consumed, whether inside or outside.
	 */
	public boolean onTouchEvent(MotionEvent event)
		{
		if(!dismissing)
			{
			float x=event.getX();
			float y=event.getY();
			if((x<0 || x>contentPanel.getWidth()) || (y<0 || y>contentPanel.getHeight()))
				{
				callback.onCellSelected((short)-1,(short)-1);
				dismiss();
				}
			}
		return true;		
		}
	}
