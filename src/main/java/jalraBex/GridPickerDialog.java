/*
 * Shows a floating three-column grid of choices from StrokeStyleAdapter, built around the given
 * default value. showAt positions the window and plays the shared in-animation. dismiss plays the
 * shared out-animation and closes the window when it ends, and onStop releases the adapter and
 * drops references. Touches outside the grid report -1 to the listener before dismissing, while
 * item clicks and key presses go to DialogItemClickListener and BackKeyListener2.
 */
package jalraBex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.LinearLayout;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class GridPickerDialog extends Dialog {
	valdeDex.ShapeCallback listener;
	private WindowManager.LayoutParams layoutParams;
	Paint paint;
	StrokeStyleAdapter adapter;
	private GridView gridView;
	/**
	 * Set by the first dismiss so repeated dismiss calls and outside touches do nothing more.
	 */
	boolean dismissing;

	public GridPickerDialog(Context context, valdeDex.ShapeCallback listener,
			int defaultValue) {
		super(context, android.R.style.Theme_Panel);
		this.listener = listener;
		adapter = new StrokeStyleAdapter(context, defaultValue);
		paint = new Paint();
		paint.setPathEffect(new CornerPathEffect(35));
		paint.setColor(MainOffice.instance.menuColor);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);

		// The grid paints its own background with the rounded, menu-coloured paint.
		gridView = new GridView(context) {
			public void onDraw(Canvas canvas) {
				canvas.drawRect(getLeft(), getTop(), getRight(),
						getBottom(), paint);
			}
		};
		gridView.setHorizontalSpacing(5);
		gridView.setVerticalSpacing(5);
		gridView.setVerticalFadingEdgeEnabled(true);
		gridView.setAdapter(adapter);
		gridView.setBackgroundColor(MainOffice.instance.backColor);
		gridView.setNumColumns(3);
		gridView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		gridView.setOnItemClickListener(new DialogItemClickListener(this));
		gridView.setSelector(R.raw.blank);
		this.setOnKeyListener(new BackKeyListener2(this));
		setContentView(gridView);
		setCancelable(true);
		dismissing = false;
	}

	/**
	 * Closes the window at once, skipping the animated override; an exception from the underlying
	 * dismiss is ignored.
	 */
	final void dismissNow() {
		try {
			super.dismiss();
		} catch (Throwable t) {
		}
	}

	/**
	 * Called from onStop; the adapter is released before its reference is dropped, and afterwards
	 * gridView and listener are null.
	 */
	private void releaseResources() {
		adapter.release();
		layoutParams = null;
		listener = null;
		gridView = null;
		adapter = null;
		paint = null;
	}

	/**
	 * Places the window like the blur dialog does: parentWidth 800, x 40 and width 400 give 400 +
	 * 40 - 200 = 240. The height is not clamped to the screen here.
	 */
	public void showAt(int x, int y, int width, int height, int parentWidth) {
		super.show();
		layoutParams = (WindowManager.LayoutParams) this.getWindow()
				.getDecorView().getLayoutParams();
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.dimAmount = 0.5f;
		layoutParams.x = ((parentWidth / 2) + x) - (width / 2);
		layoutParams.y = y;
		layoutParams.width = width;
		layoutParams.height = height;

		getWindow()
				.getWindowManager()
				.updateViewLayout(getWindow().getDecorView(),
						layoutParams);
		// The listener removes itself when the in-animation ends, so it does not stay attached to
		// the shared animation.
		MainOffice.instance.coldTransitionIn
				.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationEnd(Animation animation) {
						MainOffice.instance.coldTransitionIn
								.setAnimationListener(null);
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationStart(Animation animation) {
					}
				});

		gridView.startAnimation(MainOffice.instance.coldTransitionIn);
	}

	@Override
	public void dismiss() {
		if (!dismissing) {
			dismissing = true;

			// the real dismiss happens when the out animation ends
			synchronized (MainOffice.instance.coldTransitionOut) {
				// Holds the shared out-animation's lock while stopping any running animation,
				// attaching the listener that closes this window and starting it.
				gridView.clearAnimation();
				MainOffice.instance.coldTransitionOut
						.setAnimationListener(new Animation.AnimationListener() {
							public void onAnimationEnd(Animation animation) {
								MainOffice.instance.coldTransitionOut
										.setAnimationListener(null);
								dismissNow();
							}

							public void onAnimationRepeat(
									Animation animation) {
							}

							public void onAnimationStart(Animation animation) {
							}
						});
				gridView.startAnimation(MainOffice.instance.coldTransitionOut);
			}
		}
	}

	@Override
	public void onStop() {
		releaseResources();
	}

	/**
	 * A touch outside the grid's width or height reports (byte) -1 and dismisses; every touch is
	 * consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		if (!dismissing) {
			if (motionEvent.getX() < 0
					|| motionEvent.getX() > gridView.getWidth()) {
				listener.onShapeChosen((byte) -1);
				dismiss();
			} else if (motionEvent.getY() < 0
					|| motionEvent.getY() > gridView.getHeight()) {
				listener.onShapeChosen((byte) -1);
				dismiss();
			}
		}
		return true;
	}

}
