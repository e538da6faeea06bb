/*
 * Shows a titled, single-column list of labels as a floating panel and reports the chosen label,
 * or null for cancel, through a TextHandler. The container stacks the title, a DividerView line
 * and the list, and PopupLayout and DividerView draw with this dialog's fillPaint and strokePaint.
 * dismiss plays the shared out-transition once, guarded by dismissing, and
 * DismissAnimationListener calls dismissDialog when it ends. onStop then releases all references.
 * A row click, the Back key or a touch outside the container each report to the callback and then
 * start dismissal.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class ListPopupDialog extends Dialog
{
	LabelAdapter adapter;
	/**
	 * Set by dismiss. From then on, touches and Back are ignored and dismiss does nothing.
	 */
	boolean dismissing;
	TextHandler callback;
	Paint fillPaint;
	Paint strokePaint;
	private WindowManager.LayoutParams layoutParams;
	private GridView listView;
	TableLayout container;
	private View dividerView;
	private TextView titleView;
	
    public ListPopupDialog(Context context, String title, String[] labels, int[] ids, int idSelected, TextHandler tcb)
    {
    	super(context, android.R.style.Theme_Panel);    	
    	
    	this.callback = tcb;
    	adapter = new LabelAdapter(context, labels, ids, idSelected);
    	
    	fillPaint = new Paint();
    	fillPaint.setPathEffect(new CornerPathEffect(35));
		fillPaint.setColor(MainOffice.instance.menuColor);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setAntiAlias(true);
    			
		listView = new GridView(context);
        listView.setVerticalFadingEdgeEnabled(true);
        listView.setVerticalSpacing(3);
		listView.setAdapter(adapter);
        listView.setBackgroundColor(MainOffice.instance.backColor);
        listView.setNumColumns(1);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setPadding(20, 10, 5, 10);
        listView.setOnItemClickListener(new ListPopupItemListener(this));
        listView.setSelector(R.raw.blank);
		
        strokePaint = new Paint();
		strokePaint.setColor(MainOffice.instance.backgroundColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		
		container = new PopupLayout(this, context);
        
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		container.setBackgroundColor(MainOffice.instance.backColor);		
		titleView = new TextView(context);
		titleView.setText(title);
		// The title text is 1.5 times its default size, in pixels.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * 1.5f);
		titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		titleView.setGravity(Gravity.CENTER);
		dividerView = new DividerView(this, context);		
		dividerView.setMinimumHeight(5);
		dividerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5));
        container.addView(titleView);
		container.addView(dividerView);
		container.addView(listView);
        this.setOnKeyListener(new ListPopupKeyListener(this));      
        setContentView(container);
        
        this.setCancelable(true);
        
        dismissing = false;    
    }
    
    /**
     * Closes the window through Dialog.dismiss. The overridden dismiss cannot do this, because it
     * only animates and does nothing once dismissing is set.
     */
    final void dismissDialog()
    {
    	try
    	{
    		super.dismiss();
    	}
    	catch (Throwable e)
    	{
    		
    	}
    }
    
    /**
     * Adapter clear errors are ignored, so the remaining references are still dropped.
     */
    private void release()
    {
    	try
    	{
    		this.adapter.clear();
    	}
    	catch (Throwable e)
    	{}
    	
    	this.layoutParams = null;
    	callback = null;
    	listView = null;
    	adapter = null;
    	strokePaint = null;
    	fillPaint = null;
    	container = null;
    	dividerView = null;
    	titleView = null;
    }
    
    /**
     * Moves the window 50 px left of x and sizes it from MainOffice scales. Width is 550 *
     * heightScale * buttonScale / 50, which gives 550 with heightScale 1 and buttonScale 50.
     * Height is min(count, 5) * 120 * widthScale * buttonScale / 50, so 8 labels with widthScale 1
     * and buttonScale 50 give 600.
     */
    public void showAt(int x, int y)
    {
    	super.show();    	
		this.layoutParams = (WindowManager.LayoutParams)this.getWindow().getDecorView().getLayoutParams();
		
		
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = x - 50;		
		layoutParams.y = y;
		layoutParams.width = (int)(550F * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50F);
		
		// at most five rows are visible
		layoutParams.height = (int)( (adapter.getCount() > 5 ? 5 : adapter.getCount()  ) * 120F * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50F);
		
		
		// super.show() must come first, so the decor view already has the layout params being
		// changed here.
		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), layoutParams);
		
		
	    // The in-transition is shared, and ShowAnimationListener removes itself from it when the
	    // animation ends.
	    MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowAnimationListener(this));
		container.startAnimation(MainOffice.instance.coldTransitionIn);		
    }
    
    @Override
    public void dismiss()
    {
    	if (!dismissing)
    	{
	    	dismissing = true;
	    	// Holds a lock on the shared out-transition while its listener is swapped and it
	    	// starts.
	    	synchronized (MainOffice.instance.coldTransitionOut)
	    	{
    			container.clearAnimation();
    			MainOffice.instance.coldTransitionOut.setAnimationListener(new DismissAnimationListener(this));
			    container.startAnimation(MainOffice.instance.coldTransitionOut);
	    	}
    	}
    }
    
    @Override
    public void onStop()
    {
    	release();
    }

    /**
     * A touch outside the container's width and height counts as cancel: the callback gets null
     * and dismissal starts. All touches are consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	if (!dismissing)
    	{
	    	if ((event.getX() < 0) || (event.getX() > container.getWidth())
	    	|| (event.getY() < 0) || (event.getY() > container.getHeight()))
	    	{
	    		callback.onText(null);
	    		dismiss();
	    	}
    	}
    	return true;
    } 
}
