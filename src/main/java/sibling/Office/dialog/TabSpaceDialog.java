/*
 * Shows a dimmed, animated popup for setting the document's tab spacing, with a title, a divider,
 * a pixel readout, a seek bar and apply, cancel and reset buttons. The constructor reads the
 * page's tab space, converts it to pixels and passes it to the page as a tab stop; from then on
 * the seek listener passes each new value. Callers use showAt to place the popup and animate it
 * in. Dismiss plays the shared out-transition, whose listener calls dismissNow, and then onStop
 * runs release.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.DocumentView;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class TabSpaceDialog extends Dialog
	{
	/**
	 * Set once by dismiss and never cleared, so the out-animation starts at most once and outside
	 * touches are ignored once it has begun.
	 */
	private boolean dismissing;
	private TextView hintLabel;
	private View divider;
	TableLayout contentPanel;
	SeekBar tabSeekBar;
	TextView spaceLabel;
	
	View applyButton;
	View cancelButton;
	View resetButton;
	LinearLayout buttonRow;
	/**
	 * fillPaint colours the TabSpaceLayout background, and strokePaint draws the DividerView6
	 * rule.
	 */
	Paint fillPaint,strokePaint;

	public TabSpaceDialog(Context ctx)
		{
		super(ctx,android.R.style.Theme_Panel);
		Window wind=this.getWindow();
		wind.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		fillPaint=new Paint();
		// The corner effect rounds the rectangle that TabSpaceLayout fills with this paint.
		fillPaint.setPathEffect(new CornerPathEffect(35));
		fillPaint.setColor(MainOffice.instance.menuColor);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setAntiAlias(true);
		
		strokePaint=new Paint();
		strokePaint.setColor(MainOffice.instance.backgroundColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		
		contentPanel=new TabSpaceLayout(this,ctx);
		
		hintLabel=new TextView(ctx);
		hintLabel.setText("Insert tab space");
        hintLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,hintLabel.getTextSize()*1.5f);
		hintLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        hintLabel.setGravity(Gravity.CENTER);

        spaceLabel=new TextView(ctx);
        // The stored tab space is converted as dp to pixels. For example, 20 at a density of 2.0
        // gives 40, which is the value the label, the seek bar and the page receive.
        int tabSpace=DocumentView.instance.pageView.getTabSpace();
        spaceLabel.setText("Tab space in pixels : "+(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,tabSpace,MainOffice.instance.resources.getDisplayMetrics()));
        spaceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,spaceLabel.getTextSize()*1.1f);
        spaceLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

		applyButton = new View(ctx);
		applyButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale,(int)MainOffice.instance.buttonScale));
        cancelButton=new View(ctx);
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale,(int)MainOffice.instance.buttonScale));
        resetButton=new View(ctx);
        resetButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale,(int)MainOffice.instance.buttonScale));
        applyButton.setBackgroundResource(R.raw.filehandleraprroved);
        cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
        resetButton.setBackgroundResource(R.raw.filehandlercancel);

        applyButton.setOnTouchListener(new ApplyTouchListener2(this));
		cancelButton.setOnTouchListener(new CancelTouchListener14(this));
		resetButton.setOnTouchListener(new ResetTouchListener(this));
		
		tabSeekBar=new SeekBar(ctx);
		tabSeekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));	
		// The max is set before the progress so the progress is not clamped to the default max of
		// 100. A page width of 700 gives a range of 0 to 600.
		tabSeekBar.setMax(DocumentView.instance.pageView.getwidth()-100);
		tabSeekBar.setProgress((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,tabSpace,MainOffice.instance.resources.getDisplayMetrics()));
		// The page receives the converted value as a tab stop at once, matching the seek bar's
		// starting position.
		DocumentView.instance.pageView.setTabStop((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,tabSpace,MainOffice.instance.resources.getDisplayMetrics()));
		// The listener is attached after setProgress, so the initial progress does not trigger
		// onProgressChanged.
		tabSeekBar.setOnSeekBarChangeListener(new TabSpaceSeekListener(this));
		
		buttonRow = new LinearLayout(ctx);

        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));		
        buttonRow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		buttonRow.addView(applyButton);
	    buttonRow.addView(cancelButton);
	    buttonRow.addView(resetButton);
	    buttonRow.setPadding(0, 5, 0, 5);
		
        contentPanel.addView(hintLabel);
        divider=new DividerView6(this,ctx);
		// The divider is 5 pixels tall, and DividerView6 draws its line at y 2, inside that strip.
		divider.setMinimumHeight(5);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,5));	
        contentPanel.addView(divider);
		contentPanel.addView(spaceLabel);
		contentPanel.addView(tabSeekBar);
		contentPanel.addView(buttonRow);
		contentPanel.setGravity(Gravity.CENTER);
		contentPanel.setPadding(5, 5, 5, 5);
		// Giving the panel a background also lets the TableLayout run its onDraw, which then
		// paints the rounded fill over this colour.
		contentPanel.setBackgroundColor(MainOffice.instance.backColor);
		setContentView(contentPanel);		
		setCancelable(true);
        dismissing=false;		
		}
	/**
	 * Closes the window at once, skipping the animated override below. DismissAnimationListener7
	 * calls it when the out-transition ends, and any error from the close is swallowed.
	 */
	final void dismissNow()
		{
		try
		{
		super.dismiss();
		}catch(Throwable th){}
		}
	/**
	 * Detaches the children, clears the button backgrounds and nulls the view references and
	 * strokePaint. It runs from onStop because these views are no longer used after that point.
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
		resetButton.setBackgroundResource(0);
		hintLabel=null;
		spaceLabel=null;
		divider=null;
		tabSeekBar=null;
		contentPanel=null;
		applyButton=null;
		cancelButton=null;
		resetButton=null;
		buttonRow=null;
		strokePaint=null;
		}

	public void showAt(int offsetX,int offsetY,int width,int scrWidth)
		{
		// Shown first so the decor view is attached and has window layout params that can be cast
		// and updated.
		super.show();
        WindowManager.LayoutParams lp=(WindowManager.LayoutParams)this.getWindow().getDecorView().getLayoutParams(); 
        lp.gravity=Gravity.LEFT|Gravity.TOP;
        lp.dimAmount=.5f;
        // Centres the window horizontally, then shifts it by offsetX. For example, with scrWidth
        // 1080, offsetX 0 and width 600, x is 240.
        lp.x=(scrWidth/2)+offsetX-(width/2);
		lp.y=offsetY;
		lp.width=width;
		// The height follows the content, unlike the grid dialog, which receives an explicit
		// height.
		lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().getWindowManager().updateViewLayout(this.getWindow().getDecorView(),lp);
		MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowAnimationListener6(this));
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
			MainOffice.instance.coldTransitionOut.setAnimationListener(new DismissAnimationListener7(this));
			contentPanel.startAnimation(MainOffice.instance.coldTransitionOut);
			}
		}	
	@Override public void onStop()
		{
		this.release();		
		}
	/**
	 * A touch outside the panel's bounds dismisses the dialog. Every touch is consumed, whether
	 * inside or outside.
	 */
	@Override public boolean onTouchEvent(MotionEvent event)
		{
		if(!dismissing)
			{
			float x=event.getX();
			float y=event.getY();
			if((x<0 || x>contentPanel.getWidth()) || (y<0 || y>contentPanel.getHeight()))
				this.dismiss();		
			}
		return true;		
		}	
	}
