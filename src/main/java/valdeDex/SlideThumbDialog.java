/*
 * Shows slide thumbnails in a one-column grid beside a column of up, down and cancel buttons, in a
 * Theme_Panel dialog, and reports picks through a ColorCallback. showAt positions and sizes the
 * window, then plays the shared opening animation. dismiss plays the closing animation, and its
 * listener performs the real dismissal; onStop then drops the view references. Touches that reach
 * the dialog itself are shifted by its position and forwarded to the owner view, and
 * ThumbDialogKeyListener forwards keys there too. The helper listener classes each hold this
 * dialog and read its package fields.
 */
package valdeDex;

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
import android.widget.TableLayout;

import sibling.Office.dialog.ColorCallback;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class SlideThumbDialog extends Dialog {
	/**
	 * Receives onPicked codes: position + 1 and id + 1 for a thumbnail, -1 for cancel or back, -4
	 * for the up button and -5 for the down button.
	 */
	ColorCallback selectionListener;
	View pushUpButton;
	View pushDownButton;
	View cancelButton;
	/**
	 * Receives forwarded touches and keys; touch coordinates are shifted into its frame by dialogX
	 * and dialogY.
	 */
	View ownerView;
	private LinearLayout rootLayout;
	protected SlideThumbAdapter adapter;
	GridView gridView;
	/**
	 * True from the start of showAt until the opening animation ends.
	 */
	public boolean showing;
	private WindowManager.LayoutParams windowParams;
	private TableLayout buttonTable;
	/**
	 * Window offsets recorded by showAt and added to touch coordinates in onTouchEvent.
	 */
	private int dialogX;
	private int dialogY;
	/**
	 * Set by the first dismiss call; it blocks repeat dismissals and stops touch and key
	 * forwarding.
	 */
	public boolean dismissing;
	/**
	 * Fill paint with 35 px rounded corners in the menu color, painted by ThumbDialogLayout across
	 * its bounds.
	 */
	Paint borderPaint;
	
	public SlideThumbDialog(Context context, View view,
			ColorCallback callback) {
		super(context, android.R.style.Theme_Panel);
		selectionListener = callback;
		ownerView = view;
		adapter = new SlideThumbAdapter(context);
		borderPaint = new Paint();
		borderPaint.setPathEffect(new CornerPathEffect(35F));
		borderPaint.setColor(MainOffice.instance.menuColor);
		borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		borderPaint.setAntiAlias(true);
		
		gridView = new GridView(context);
		gridView.setHorizontalSpacing(5);
		gridView.setVerticalSpacing(5);
		gridView.setVerticalFadingEdgeEnabled(true);
		gridView.setAdapter(adapter);
		gridView.setBackgroundColor(MainOffice.instance.backColor);
		gridView.setNumColumns(1);
		// Grid width is the thumbnail width plus 20 for padding: size 40 and a 720×405 slide give
		// (int)(213.3 + 20) = 233.
		gridView.setLayoutParams(new LinearLayout.LayoutParams((int)(PptView.instance.size * 3
				* ((float)SlideView.current.slideWidth / SlideView.current.slideHeight) + 2 * 5 * 2),
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Every side gets 10 px of padding, which the 20 added to the width above accounts for
		// horizontally.
		gridView.setPadding(10, 5 * 2, 5 * 2, 5 * 2);
		gridView.setOnItemClickListener(new ThumbItemClickListener(this));
		// Replaces the grid's default item highlight with the R.raw.blank resource.
		gridView.setSelector(R.raw.blank);
		// The key listener makes back act like cancel and passes other keys to ownerView.
		setOnKeyListener(new ThumbDialogKeyListener(this));
		
		pushUpButton = new View(context);
		pushUpButton.setLayoutParams(new LinearLayout.LayoutParams(PptView.instance.size, PptView.instance.size));
		pushUpButton.setBackgroundResource(R.raw.pptpushup);
		pushUpButton.setOnTouchListener(new ThumbUpTouchListener(this));

		cancelButton = new View(context);
		cancelButton.setLayoutParams(new LinearLayout.LayoutParams(PptView.instance.size, PptView.instance.size));
		cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
		cancelButton.setOnTouchListener(new CancelTouchListener(this));

		pushDownButton = new View(context);
		pushDownButton.setLayoutParams(new LinearLayout.LayoutParams(PptView.instance.size, PptView.instance.size));
		pushDownButton.setBackgroundResource(R.raw.pptpushdown);
		pushDownButton.setOnTouchListener(new ThumbDownTouchListener(this));

		buttonTable = new TableLayout(context);
		buttonTable.setGravity(Gravity.CENTER);
		buttonTable.setBackgroundColor(MainOffice.instance.backColor);
		// Buttons stack in the order up, down, cancel, whatever order they were created in.
		buttonTable.addView(pushUpButton);
		buttonTable.addView(pushDownButton);
		buttonTable.addView(cancelButton);
		buttonTable.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// The root is a horizontal LinearLayout, so the button column sits left of the grid, and
		// its onDraw paints borderPaint.
		rootLayout = new ThumbDialogLayout(this, context);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setBackgroundColor(MainOffice.instance.backColor);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		rootLayout.addView(buttonTable);
		rootLayout.addView(gridView);
		setContentView(rootLayout);
		setCancelable(true);
		dismissing = false;
	}

	/**
	 * Runs from onStop. Setting backgrounds to 0 drops the button images, and each step that could
	 * throw is wrapped, so the nulling that follows still runs.
	 */
	private void releaseViews() {
		try{pushUpButton.setBackgroundResource(0);}catch(Throwable t){}
		try{pushDownButton.setBackgroundResource(0);}catch(Throwable t){}
		try{cancelButton.setBackgroundResource(0);}catch(Throwable t){}
		adapter.release();
		windowParams = null;
		selectionListener = null;
		gridView = null;
		adapter = null;
		ownerView = null;
		borderPaint = null;
		System.gc();
		try{buttonTable.removeAllViews();rootLayout.removeAllViews();}catch(Throwable t){}
		rootLayout = null;
		pushUpButton = null;
		pushDownButton = null;
		cancelButton = null;
		System.gc();
	}

	/**
	 * Calls Dialog.dismiss directly, bypassing the animated override; errors from it are
	 * swallowed.
	 */
	public void dismissDialog() {
		try {
			super.dismiss();
		} catch (Throwable e) {
		}
	}

	/**
	 * With TOP|LEFT gravity, x and y are window offsets. Example: totalWidth 480, xOffset 0
	 * and dimension 100 give x 190. Width is the button column (size + 10) plus the grid width.
	 * Height is 9 × size.
	 */
	public void showAt(int xOffset, int yOffset, int dimension,
			int dimColor, int totalWidth) {
		// showing is raised before the window opens and lowered by DialogShowAnimListener.
		showing = true;
		super.show();
		// The decor view's layout params are read after super.show() has added the window.
		windowParams = (WindowManager.LayoutParams) getWindow()
				.getDecorView().getLayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.x = (dialogX = totalWidth / 2 + xOffset - dimension / 2);
		windowParams.y = yOffset;
		dialogY = yOffset;
		// With size 40 and a 720×405 slide, this gives 50 + 233 = 283 px wide and 360 px high.
		windowParams.width = PptView.instance.size + 2 * 5
				+ (int) (PptView.instance.size * 3
						* ((float)SlideView.current.slideWidth / SlideView.current.slideHeight) + 2 * 5 * 2);
		windowParams.height = (PptView.instance.size * 9);

		// Pushes the new gravity, position and size to the window manager, because editing the
		// params alone does not move a window that is already shown.
		getWindow().getWindowManager().updateViewLayout(
				getWindow().getDecorView(), windowParams);
		// The listener is attached before startAnimation so the end callback reaches this dialog.
		MainOffice.instance.coldTransitionIn.setAnimationListener(new DialogShowAnimListener(this));
		rootLayout.startAnimation(MainOffice.instance.coldTransitionIn);
		// Keeps dialogX, the touch-mapping offset, between 0 and the screen width minus dimension.
		if (dialogX < 0)
			dialogX = 0;
		else if (dialogX > getContext().getResources().getDisplayMetrics().widthPixels
				- dimension)
			dialogX = getContext().getResources().getDisplayMetrics().widthPixels
					- dimension;
	}

	@Override
	public void dismiss() {
		// Only the first call acts; later calls during the closing animation do nothing.
		if (!dismissing) {
			dismissing = true;
			// Holds the shared animation's lock while its listener is swapped and it is started,
			// so other code that synchronizes on it can't interleave those steps.
			synchronized (MainOffice.instance.coldTransitionOut) {
				// Stops any opening animation still running before the closing one starts.
				rootLayout.clearAnimation();
				MainOffice.instance.coldTransitionOut
						.setAnimationListener(new DialogDismissAnimListener(this));
				rootLayout.startAnimation(MainOffice.instance.coldTransitionOut);
			}
		}
	}

	@Override
	public void onStop() {
		releaseViews();
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		// Receives touches no child consumed, offsets them by the window position (touch x 20 with
		// dialogX 190 becomes 210) and passes them to ownerView; the event is always reported as
		// handled.
		if (!dismissing)
			try {
				motionevent.setLocation(
						(float) (motionevent.getX() + dialogX),
						(float) (motionevent.getY() + dialogY));
				ownerView.dispatchTouchEvent(motionevent);
			} catch (Throwable e) {
			}
		return true;
	}
}
