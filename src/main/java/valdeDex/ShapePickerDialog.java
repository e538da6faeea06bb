/*
 * A panel-styled dialog that hosts the shape grid, shown at a position chosen by the caller with a
 * shared fade-in and closed with a shared fade-out. Each way out, whether a tapped cell, the back
 * key or a touch outside the grid, reports a code through the callback and then calls dismiss().
 * dismiss() only starts the fade-out; its end listener performs the real dismissal. onStop then
 * releases the adapter and drops every reference the dialog holds.
 */
package valdeDex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class ShapePickerDialog extends Dialog {

	ShapeAdapter adapter;
	private GridView grid;
	ShapeCallback listener;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * Set once dismissal starts and never reset; the key and touch handlers check it so a cancel
	 * is reported at most once.
	 */
	boolean dismissing;
	Paint backgroundPaint;
	
	public ShapePickerDialog(Context context, ShapeCallback sc, int width) {
		super(context, android.R.style.Theme_Panel);
		listener = sc;
		adapter = new ShapeAdapter(context, width);
		backgroundPaint = new Paint();
		// A radius of 35 rounds the corners of the rectangle that ShapeGridView fills.
		backgroundPaint.setPathEffect(new CornerPathEffect(35));
		backgroundPaint.setColor(MainOffice.instance.menuColor);
		backgroundPaint.setStyle(Style.FILL_AND_STROKE);
		backgroundPaint.setAntiAlias(true);
		grid = new ShapeGridView(this, context);
		grid.setHorizontalSpacing(5);
		grid.setVerticalSpacing(5);
		grid.setVerticalFadingEdgeEnabled(true);
		grid.setAdapter(adapter);
		grid.setBackgroundColor(MainOffice.instance.backColor);
		grid.setNumColumns(4);
		grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		grid.setOnItemClickListener(new ItemClickHandler(this));
		grid.setSelector(R.raw.blank);
		setOnKeyListener(new BackKeyHandler(this));
		setContentView(grid);
		setCancelable(true);
		dismissing = false;
	}
	
	private void releaseResources() {
		adapter.release();
		layoutParams = null;
		listener = null;
		grid = null;
		adapter = null;
		backgroundPaint = null;
		System.gc();
		System.gc();
	}

	public void dismissQuietly() {
		try {
			super.dismiss();
		} catch (Throwable e) {}
	}
	
	/**
	 * show() must run first so the decor view has window layout params to edit. x centres the
	 * window on a reference span: x=100, grayWidth=60 and width=200 give 100+30-100 = 30.
	 */
	public void showAt(int x, int y, int width, int height, int grayWidth) {
		super.show();
		layoutParams = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.dimAmount = .5f;
		layoutParams.x = x+(grayWidth/2)-(width/2);
		layoutParams.y = y;
		layoutParams.width = width;
		layoutParams.height = height;
		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), layoutParams);
		// fadeIn is shared through MainOffice, so its listener is replaced here and cleared again
		// when the animation ends.
		MainOffice.instance.fadeIn.setAnimationListener(new ShowAnimationListener(this));
		grid.startAnimation(MainOffice.instance.fadeIn);
	}
	
	@Override
	public void dismiss() {
		if (!dismissing) {
			dismissing = true;
			// The shared fadeOut is locked while its listener and target are changed.
			synchronized (MainOffice.instance.fadeOut) {
				grid.clearAnimation();
				MainOffice.instance.fadeOut.setAnimationListener(new DismissAnimationListener(this));
				grid.startAnimation(MainOffice.instance.fadeOut);
			}
		}
	}
	
	@Override
	public void onStop() {
		releaseResources();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// Touch coordinates beyond the grid's size count as a tap outside; every touch is
		// consumed.
		if (!dismissing && (me.getX() < 0 || me.getX() > grid.getWidth()
				|| me.getY() < 0 || me.getY() > grid.getHeight())) {
			listener.onShapeChosen((byte) 0);
			dismiss();
		}
		return true;
	}

}
