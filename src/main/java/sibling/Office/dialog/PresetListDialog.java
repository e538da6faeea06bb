/*
 * Shows a list of strings in a one-column grid under a title, placed below an anchor view, and
 * reports the tapped row's text to a TextHandler. In modes 3 and 7 a long press offers to delete a
 * row. Touches the dialog's views do not handle are shifted by the stored offsets and replayed on
 * the anchor. Keys other than back also go to the anchor. This keeps the view under the list
 * usable. Showing and dismissing run MainOffice's shared entrance and exit animations on the
 * container.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class PresetListDialog extends Dialog 
{
	/**
	 * Offsets added to forwarded touch coordinates to turn them into anchor coordinates. showAt
	 * sets them, and onTouchEvent recomputes offsetY on each press.
	 */
	private int offsetX;
	private int offsetY;
	Paint strokePaint;
	Paint fillPaint;
	/**
	 * Set once by dismiss. While set, touches are swallowed and ListKeyListener consumes keys
	 * without acting on them.
	 */
	public boolean dismissing;
	WindowManager.LayoutParams windowParams;
	GridView grid;
	StringListAdapter adapter;
	TableLayout container;
	/**
	 * Long-press menu that is open now, or null. The delete callbacks clear it when they finish.
	 */
	SuggestionDialog contextMenu;
	/**
	 * True from the start of showAt until ListShowListener sees the entrance animation end.
	 */
	public boolean showing;
	Context context;
	TextHandler callback;
	/**
	 * Selects behaviour: 3 and 7 enable long-press deletion, and 3 means presets.
	 */
	public byte mode;
	private TextView titleView;
	/**
	 * May be null, in which case any stray touch cancels the dialog instead of being forwarded.
	 */
	View anchor;
	public PresetListDialog(Context context, String[] list, byte mode, View anchor, String title, TextHandler callback) 
	{
		super(context, android.R.style.Theme_Panel);
		this.callback=callback;
		this.mode = mode;
		this.anchor = anchor;
		this.context = context;
		this.adapter = new StringListAdapter(this.context, list);

		this.fillPaint = new Paint();
		this.fillPaint.setPathEffect(new CornerPathEffect(35));
		this.fillPaint.setColor(MainOffice.instance.menuColor);		
		this.fillPaint.setStyle(Style.FILL_AND_STROKE);
		this.fillPaint.setAntiAlias(true);

		// Draws the divider line in the main background colour.
		this.strokePaint = new Paint();
		this.strokePaint.setColor(MainOffice.instance.backgroundColor);		
		this.strokePaint.setStyle(Style.STROKE);

		this.grid = new GridView(this.context);
		this.grid.setVerticalFadingEdgeEnabled(true);
		this.grid.setVerticalSpacing(3);
		this.grid.setAdapter(adapter);
		this.grid.setBackgroundColor(MainOffice.instance.backColor);
		this.grid.setNumColumns(1);
		this.grid.setLayoutParams(new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ) );
		this.grid.setPadding(2, 20, 2, 20);
		this.grid.setOnItemClickListener(new ItemClickListener(PresetListDialog.this));
		setOnKeyListener(new ListKeyListener(PresetListDialog.this));
		// Other modes have no long-press handler, so their rows cannot be deleted here.
		if(mode==3 || mode==7)
			this.grid.setOnItemLongClickListener(new ItemLongClickListener(PresetListDialog.this));
		this.grid.setSelector(R.raw.gvselect);
		this.grid.setDrawSelectorOnTop(true);

		this.titleView = new TextView(context);
		this.titleView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		this.titleView.setTextSize(0, this.titleView.getTextSize() * 1.2f * MainOffice.instance.buttonScale / 50f);
		this.titleView.setGravity(Gravity.CENTER);
		this.titleView.setText(title);
		this.titleView.setTextColor(Color.WHITE);

		this.container = new ListBackgroundTable(PresetListDialog.this, this.context);
		this.container.setLayoutParams(new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ) );
		this.container.addView(this.titleView);
		this.container.setBackgroundColor(MainOffice.instance.backColor);

		// Five pixels tall, and its line is drawn two pixels down.
		DividerView5 divider =new DividerView5(PresetListDialog.this, this.context);
		divider.setMinimumHeight(5);
		divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5));
		divider.setBackgroundColor(MainOffice.instance.backColor);

		this.container.addView(divider);
		this.container.addView(this.grid);
		setContentView(this.container);
		setCancelable(true);
		this.dismissing=false;
	}
	/**
	 * Called from onStop. It empties the adapter and nulls references. onText needs the adapter,
	 * so it must not be called after the dialog stops.
	 */
	private void clearReferences()
	{
		adapter.release();
		windowParams = null;
		callback = null;
		grid = null;
		adapter = null;
		anchor = null;
		strokePaint = null;
		context = null;
		contextMenu = null;
		container = null;
		titleView = null;
		System.gc();
	}
	/**
	 * Returns the position of text in the current list. A text that is not found also returns 0,
	 * the same as the first row.
	 */
	public int onText(String text)
	{
		return this.adapter.indexOf(text);
	}
	public void dismissNow()
	{
		try{super.dismiss();}catch(Throwable e){}
	}
	/**
	 * Shows the window and places it at screen point (x, y), width pixels wide, horizontally
	 * centred on an anchor that is width2 wide. Example: x = 100, width2 = 80, width = 200 gives a
	 * window x of 100 + 40 - 100 = 40.
	 */
	public void showAt(int x, int y, int width, int height, int width2)
	{
		this.showing=true;
		super.show();
		this.windowParams = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
		this.windowParams.gravity=Gravity.TOP | Gravity.LEFT;

		this.windowParams.x=this.offsetX = x+(width2/2) - (width/2);
		this.windowParams.y=y;
		this.offsetY=y;
		this.windowParams.width=width;
		// The height is cut so the list stays on screen. With y = 900, a height of 300 and a 1080
		// px screen, it becomes 180.
		if(y+height>MainOffice.instance.getResources().getDisplayMetrics().heightPixels)
			height = (MainOffice.instance.getResources().getDisplayMetrics().heightPixels - y);
		this.windowParams.height=height;
		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), this.windowParams);
		MainOffice.instance.coldTransitionIn.setAnimationListener(new ListShowListener(PresetListDialog.this));
		this.container.startAnimation(MainOffice.instance.coldTransitionIn);
		// offsetX is clamped to 0 through screen width minus list width after the window x is set.
		// Only the forwarded touches use the clamped value.
		if(this.offsetX<0)
			this.offsetX = 0;
		else if(this.offsetX>super.getContext().getResources().getDisplayMetrics().widthPixels-width)
			this.offsetX = super.getContext().getResources().getDisplayMetrics().widthPixels-width;
	}
	/**
	 * Runs once: dismissing blocks repeats. It stops any running entrance animation and starts the
	 * shared exit animation. MenuDismissAnimationListener handles its end. The lock is the shared
	 * animation object, so other dialogs cannot swap its listener part way through.
	 */
	@Override
	public void dismiss()
	{
		if(dismissing)
			return;
		dismissing=true;
		synchronized(MainOffice.instance.coldTransitionOut)
		{
			this.container.clearAnimation();
			MainOffice.instance.coldTransitionOut.setAnimationListener(new MenuDismissAnimationListener(PresetListDialog.this));
			this.container.startAnimation(MainOffice.instance.coldTransitionOut);
		}
	}
	@Override
	public void onStop() 
	{
		this.clearReferences();
	}
	/**
	 * Called for touches the grid did not take. Without an anchor, a touch reports null, starts
	 * the dismiss and returns false. Otherwise the event is moved into anchor coordinates and
	 * dispatched there. Any error is ignored and true is returned.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(this.dismissing)
			return true;
		try
		{
			if(this.anchor ==null)
			{
				this.callback.onText(null);
				dismiss();
				return false;
			}
			// pass the touch on to the anchor view, shifted by the dialog's offset
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				Rect rect = new Rect();
				this.anchor.getWindowVisibleDisplayFrame(rect);
				// A visible frame shorter than the root view, such as when the soft keyboard is
				// up, means no vertical shift. Otherwise the window's current y is used.
				if(rect.bottom < this.anchor.getRootView().getHeight())
					this.offsetY=0;
				else
					this.offsetY = ((WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams()).y;
			}
			// Changes the event in place. A touch at (10, 5) with offsets (40, 300) reaches the
			// anchor at (50, 305).
			event.setLocation(event.getX()+this.offsetX, event.getY()+this.offsetY);
			this.anchor.dispatchTouchEvent(event);
		}
		catch(Throwable e){}
		return true;
	}
}
