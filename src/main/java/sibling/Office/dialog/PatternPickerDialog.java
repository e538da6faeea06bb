/*
 * Floating, dimmed picker that shows fill patterns as a scrolling column of swatch rows, each
 * followed by a thin rule, below a title and above a Cancel button. The constructor assembles the
 * views and the shared paints, and buildRows must run before the scroll view is configured and
 * added because buildRows creates it. showAt places and sizes the window, then plays the shared
 * entry animation. Picking a row reports (0, code) through callback and starts the animated
 * dismiss, and a touch outside the panel reports (-1, -1). The dismissing flag blocks later
 * choices and repeat dismisses while the exit animation runs.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;

public class PatternPickerDialog extends Dialog 
{	
	private WindowManager.LayoutParams layoutParams;
	/**
	 * The root panel; row views read its width to size their lines.
	 */
	TableLayout rootLayout;
	private Context context;
	private Button cancelButton;
	TextView titleView;
	private TextView noneLabel;
	LinearLayout buttonBar;
	private TableLayout itemTable;
	/**
	 * Receives the chosen pattern; releaseViews sets it to null.
	 */
	ResultCallback callback;
	ScrollView scrollView;
	/**
	 * backgroundPaint fills the rounded panel, separatorPaint draws the thin rules, fillPaint is
	 * the white swatch ground, and gridPaint draws the swatch lines and is reconfigured by each
	 * swatch before it draws.
	 */
	Paint backgroundPaint;
	Paint separatorPaint;
	Paint fillPaint;
	Paint gridPaint;
	/**
	 * Holds only the most recently built row; each new row reassigns it.
	 */
	private View rowView;
	/**
	 * Set once PatternPreviewLayout has sized the scroll view on its first draw.
	 */
	boolean scrollLaidOut;
	/**
	 * Becomes true on the first dismiss and stays true, which blocks further choices, outside taps
	 * and repeated exit animations.
	 */
	boolean dismissing;
	
	public PatternPickerDialog(Context context, String title,ResultCallback callback) 
	{
		// Theme_Panel gives a frameless window; dimming behind it is turned on next, and showAt
		// sets how strong it is.
		super(context,android.R.style.Theme_Panel);
		
		this.callback = callback;
		this.context=context;
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
        // Custom root that draws the rounded background and sizes the scroll view on its first
        // draw.
        rootLayout = new PatternPreviewLayout(this, context);
        
        cancelButton=new Button(context);
        // The button has a fixed width of 100 px that does not follow buttonScale.
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams(100,LayoutParams.WRAP_CONTENT));
        cancelButton.setText("Cancel");
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setOnClickListener(new CancelListener(this));
        
        titleView=new TextView(context);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
        titleView.setText("Forground Pattern");
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        // The default text size is scaled by buttonScale/50, so buttonScale 100 doubles it.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleView.getTextSize() * MainOffice.instance.buttonScale / 50);
        
        separatorPaint=new Paint();
        separatorPaint.setColor(Color.LTGRAY);
        separatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        separatorPaint.setStrokeWidth(2);
        
        fillPaint=new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Style.FILL_AND_STROKE);
           
        // This header rule goes between the title and the scrolling rows; rowView is reassigned
        // many times inside buildRows.
        rowView=new DoubleHeaderRuleView(this, context);
        rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
        rowView.setBackgroundColor(MainOffice.instance.backColor);
        rowView.setMinimumHeight(5);
        
        rootLayout.addView(titleView);
        rootLayout.addView(rowView);
        
        // buildRows creates itemTable, gridPaint, noneLabel and scrollView; the scrollView calls
        // below depend on it having run.
        buildRows();

        buttonBar=new LinearLayout(context);
        buttonBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
        buttonBar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonBar.addView(cancelButton);
        buttonBar.setPadding(0, 5, 0, 5);
        
        backgroundPaint=new Paint();
        // Rounds the corners of the panel rectangle that PatternPreviewLayout draws, using a
        // radius of 35.
        backgroundPaint.setPathEffect(new CornerPathEffect(35));
        backgroundPaint.setColor(MainOffice.instance.menuColor);
        backgroundPaint.setStyle(Style.FILL_AND_STROKE);
        backgroundPaint.setAntiAlias(true);
        
    	scrollView.setVerticalScrollBarEnabled(false);
    	
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
        // The root's children run in this order: title, header rule, scrolling rows, button bar.
        rootLayout.addView(scrollView);
        rootLayout.addView(buttonBar);
        // Setting a background also lets this ViewGroup's onDraw run, which the root layout's
        // custom drawing relies on.
        rootLayout.setBackgroundColor(MainOffice.instance.backColor);
                
        setContentView(rootLayout);
        
        // The back key does not cancel; closing goes through the Cancel button's listener, a row
        // choice or a tap outside the panel.
        setCancelable(false);
        
        dismissing=false;
	}

	/**
	 * Closes the window at once through Dialog.dismiss and skips the exit animation; any
	 * exception, for example from a window that is already gone, is swallowed.
	 */
	final void dismissDirect()
	{
		try
		{
			super.dismiss();
		}
		catch(Throwable t)
		{}
	}
	
	/**
	 * Detaches the children and nulls every view, paint and callback reference. Removal errors are
	 * ignored so the nulling still runs, and after this the row views only print traces if they
	 * are drawn.
	 */
	private void releaseViews()
	{
		try
		{
			rootLayout.removeAllViews();
			itemTable.removeAllViews();
			scrollView.removeAllViews();
		}
		catch(Throwable t)
		{}

		layoutParams = null;
		rootLayout = null;
		cancelButton = null;
		titleView = null;
		buttonBar = null;
		callback = null;
		backgroundPaint = null;
		itemTable = null;
		fillPaint = null;
		noneLabel = null;
		scrollView = null;
		backgroundPaint = null;
		separatorPaint = null;
		gridPaint = null;
		rowView = null;
		context = null;
	}
    
    /**
     * Builds the scrolling list: a None label first, then swatch rows alternating with 5 px rules.
     * gridPaint starts as a non-antialiased black stroke so that one-unit lines stay sharp. Each
     * swatch gets its own click listener for its pattern code.
     */
    protected void buildRows()
    {
    	itemTable=new TableLayout(context);
		itemTable.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));

		gridPaint=new Paint();
		gridPaint.setColor(Color.BLACK);
		gridPaint.setStyle(Style.STROKE);
		gridPaint.setAntiAlias(false);
		
		noneLabel=new TextView(context);
		noneLabel.setText("None");
		noneLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		noneLabel.setText("None");
		noneLabel.setGravity(Gravity.CENTER);
		noneLabel.setTextColor(Color.WHITE);
		noneLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,noneLabel.getTextSize() * MainOffice.instance.buttonScale / 50);
		noneLabel.setBackgroundColor(Color.argb(125, 45, 45, 45));
		noneLabel.setOnClickListener(new SelectCode0Listener(this));

		rowView=new ScaledHeaderRuleView(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		
		itemTable.addView(noneLabel);
		itemTable.addView(rowView);
	
		
		// Every swatch row has the same height, buttonScale*40/50, for example 32 px at
		// buttonScale 40.
		rowView=new DashedGridView(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		rowView.setOnClickListener(new ActionButton3Listener(this));
		itemTable.addView(rowView);
		
		rowView=new TitleLineView(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new ThickGridView(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		// A tap reports (0, 5) and closes the picker.
		rowView.setOnClickListener(new SelectOptionFiveListener(this));
		itemTable.addView(rowView);
		
		rowView=new TopRuleView14(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new BlankPatternView(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		// A tap reports (0, 11) and closes the picker.
		rowView.setOnClickListener(new SelectOptionElevenListener(this));
		itemTable.addView(rowView);
		
		rowView=new MiddleRuleView(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new DashedPatternViewA(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		// A tap reports (0, 2) and closes the picker.
		rowView.setOnClickListener(new SelectOptionTwoListener(this));
		itemTable.addView(rowView);
		
		rowView=new BottomRuleView(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new DashedPatternViewB(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		rowView.setOnClickListener(new SelectCode4Listener(this));
		itemTable.addView(rowView);
		
		rowView=new HeaderRuleViewA(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new DashRulerView(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		rowView.setOnClickListener(new SelectCode18Listener(this));
		itemTable.addView(rowView);
		
		rowView=new HeaderRuleViewB(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new SparseDashRulerView(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		rowView.setOnClickListener(new SelectCode17Listener(this));
		itemTable.addView(rowView);
		
		rowView=new HeaderRuleViewC(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new HeavyDashRulerView(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		rowView.setOnClickListener(new SelectCode9Listener(this));
		itemTable.addView(rowView);
		
		rowView=new HeaderRuleViewD(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new MediumDashRulerView(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		rowView.setOnClickListener(new SelectCode10Listener(this));
		itemTable.addView(rowView);
		
		rowView=new HeaderRuleViewE(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new TickRulerView(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		rowView.setOnClickListener(new SelectCode6Listener(this));
		itemTable.addView(rowView);
		
		rowView=new HeaderRuleViewF(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new ThinTickRulerView(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		rowView.setOnClickListener(new SelectCode12Listener(this));
		itemTable.addView(rowView);
		
		rowView=new HeaderRuleViewG(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new GridRulerView(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		rowView.setOnClickListener(new SelectCode15Listener(this));
		itemTable.addView(rowView);
		
		rowView=new HeaderRuleViewH(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new SlantedRulerView(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		rowView.setOnClickListener(new SelectCode7Listener(this));
		itemTable.addView(rowView);
		
		rowView=new HeaderRuleViewI(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new ThinSlantedRulerView(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		rowView.setOnClickListener(new SelectCode13Listener(this));
		itemTable.addView(rowView);
		
		rowView=new HeaderRuleViewJ(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new BackSlantedRulerView(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		rowView.setOnClickListener(new SelectCode8Listener(this));
		itemTable.addView(rowView);
		
		rowView=new HeaderRuleViewK(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new RulerView(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		rowView.setOnClickListener(new ActionButton14Listener(this));
		itemTable.addView(rowView);
		
		rowView=new HeaderLineView(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		rowView=new FillColorView(this, context);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(MainOffice.instance.buttonScale * 40 / 50)));
		rowView.setOnClickListener(new ActionButton1Listener(this));
		itemTable.addView(rowView);
		
		rowView=new FooterLineView(this, context);
		rowView.setMinimumHeight(5);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,5));
		itemTable.addView(rowView);
		
		// The scroll view wraps the table last, and the constructor adds it to the root after this
		// method returns.
		scrollView=new ScrollView(context);
		scrollView.addView(itemTable);
    }
	
	/**
	 * Shows the dialog first so that the decor view has window layout params, then pins the window
	 * to the top-left and centres it on x + windowWidth/2: x 0, windowWidth 800 and width 400 give
	 * a left edge of 200. The height is maxHeight cut at the screen bottom: y 300 and maxHeight
	 * 600 on an 800 px screen give 500.
	 */
	public void showAt(int x,int y,int width,int maxHeight,int windowWidth) 
	{
		super.show();
		
		layoutParams = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.dimAmount = 0.5f;
        layoutParams.x=x + windowWidth / 2 - width / 2;
        layoutParams.y=y;
		layoutParams.width=width;
		int height=maxHeight;
		
		// Clamps the height so the bottom edge stays on the screen.
		if(y + height > MainOffice.instance.getResources().getDisplayMetrics().heightPixels)
			height=MainOffice.instance.getResources().getDisplayMetrics().heightPixels - y;
		
		layoutParams.height=height;
		
		// Pushes the changed params to the window, which is already attached.
		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), layoutParams);
		
		// The listener is attached to the shared entry animation before that animation starts.
		MainOffice.instance.coldTransitionIn.setAnimationListener(new HideAnimationListener2(this));
		rootLayout.startAnimation(MainOffice.instance.coldTransitionIn);
	}
	
	/**
	 * Synchronized together with the flag, so only the first call starts the exit animation. It
	 * does not close the window itself; it only starts the exit animation with
	 * CompleteAnimationListener attached.
	 */
	@Override
	public synchronized void dismiss()
	{
		if(!dismissing)
		{
			dismissing=true;

			MainOffice.instance.coldTransitionOut.setAnimationListener(new CompleteAnimationListener(this));
			rootLayout.startAnimation(MainOffice.instance.coldTransitionOut);
		}
	}
	
	/**
	 * Drops all view, paint and callback references when the dialog stops.
	 */
	public void onStop()
	{
		releaseViews();
	}
	
	public boolean onTouchEvent(MotionEvent event) 
	{
		// A touch outside rootLayout's bounds counts as a cancel, and the callback gets (-1, -1)
		// before the animated dismiss. Every touch is consumed, and none has any effect once
		// dismissing is set.
		if(!dismissing && (event.getX() < 0 || event.getX() > rootLayout.getWidth() || event.getY() < 0 || event.getY() > rootLayout.getHeight()))
		{
			callback.onChoose((short)-1, (short)-1);
			dismiss();
		}
		
		return true;
	}
}
