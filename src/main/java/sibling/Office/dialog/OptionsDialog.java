/*
 * Builds an options panel in code: a title, three check boxes bound to global typing and menu
 * flags, and approve and cancel buttons, inside a bordered table inside a scroll view. Opening and
 * closing are animated with shared animations owned by MainOffice.instance. show attaches
 * ShowAnimationEndListener2, while dismiss attaches DismissAnimationEndListener, which calls
 * dismissDialog when the closing animation ends. The dismissing flag, shared with the button
 * listeners, makes closing one-way. After onStop, every view field is null.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import jalraBex.PaintView2;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class OptionsDialog extends Dialog {

	/**
	 * Fill paint for BorderedTableLayout's background, with corner radius 35 and the MainOffice
	 * menu colour.
	 */
	Paint borderPaint;

	private TableLayout contentTable;

	private TextView titleView;

	/**
	 * Package-visible so that the touch listeners can swap its background images.
	 */
	View approveButton;

	View cancelButton;

	private LinearLayout buttonRow;

	private CheckBox autoCapitalizeBox;
	private CheckBox doubleSpaceBox;
	private CheckBox autoCloseBox;

	private ScrollView scrollView;
	/**
	 * Set only by dismiss and never cleared. The button listeners and onTouchEvent check it, so
	 * input is ignored while the closing animation runs.
	 */
	boolean dismissing = false;

	public OptionsDialog(final Context context) {
		super(context, android.R.style.Theme_Panel);

		titleView = new TextView(context);
		titleView.setText(R.string.General);
		titleView.getPaint().setUnderlineText(true);
		titleView.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		// The text size is 0.15 inch in pixels; at 320 xdpi that is 48 px.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				0.15f * MainOffice.instance.getResources().getDisplayMetrics().xdpi);

		approveButton = new View(context);
		approveButton.setLayoutParams(new TableLayout.LayoutParams(
				MeasureSpec.makeMeasureSpec(
						(int) MainOffice.instance.buttonScale,
						MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				(int) MainOffice.instance.buttonScale, MeasureSpec.EXACTLY)));
		// The constructor above received packed MeasureSpec values. These two lines replace them
		// with the plain buttonScale pixel size, which makes the button square.
		approveButton.getLayoutParams().width = (int) MainOffice.instance.buttonScale;
		approveButton.getLayoutParams().height = (int) MainOffice.instance.buttonScale;

		cancelButton = new View(context);
		cancelButton.setLayoutParams(new TableLayout.LayoutParams(
				MeasureSpec.makeMeasureSpec(
						(int) MainOffice.instance.buttonScale,
						MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				(int) MainOffice.instance.buttonScale, MeasureSpec.EXACTLY)));
		cancelButton.getLayoutParams().width = (int) MainOffice.instance.buttonScale;
		cancelButton.getLayoutParams().height = (int) MainOffice.instance.buttonScale;

		borderPaint = new Paint();
		borderPaint.setPathEffect(new CornerPathEffect(35));
		borderPaint.setColor(MainOffice.instance.menuColor);
		borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		borderPaint.setAntiAlias(true);

		approveButton.setBackgroundResource(R.raw.filehandleraprroved);
		approveButton.setOnTouchListener(new ApproveTouchListener(this));

		cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
		cancelButton.setOnTouchListener(new CancelTouchListener8(this));

		contentTable = new BorderedTableLayout(this, context);

		contentTable.setBackgroundColor(MainOffice.instance.backColor);
		autoCapitalizeBox = new CheckBox(context);
		doubleSpaceBox = new CheckBox(context);
		autoCloseBox = new CheckBox(context);

		// The boxes are seeded from the live flags before their listeners are attached below, so
		// these setChecked calls do not write anything back.
		autoCapitalizeBox.setChecked(PaintView2.instance.dialogHost.keyDispatcher.autoCapitalize);
		doubleSpaceBox.setChecked(PaintView2.instance.dialogHost.keyDispatcher.autoPeriod);
		autoCloseBox.setChecked(PaintView2.instance.soundOn);

		autoCapitalizeBox.setText("Auto-Capitalization");
		autoCapitalizeBox.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		doubleSpaceBox.setText("Double Space inserts Dot");
		doubleSpaceBox.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		autoCloseBox.setText("Auto Close drop down menus");
		autoCloseBox.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		contentTable.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		autoCapitalizeBox.setOnCheckedChangeListener(new AutoCapitalizeListener(this));
		doubleSpaceBox.setOnCheckedChangeListener(new DoubleSpaceListener(this));
		autoCloseBox.setOnCheckedChangeListener(new AutoCloseListener(this));

		contentTable.addView(titleView);
		contentTable.addView(autoCapitalizeBox);
		contentTable.addView(doubleSpaceBox);
		contentTable.addView(autoCloseBox);

		buttonRow = new LinearLayout(context);

		buttonRow.setGravity(Gravity.CENTER);
		buttonRow.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		buttonRow.addView(approveButton);
		buttonRow.addView(cancelButton);
		contentTable.addView(buttonRow);
		buttonRow.setGravity(Gravity.CENTER);
		contentTable.setGravity(Gravity.CENTER);

		scrollView = new ScrollView(context);
		// Height is capped at 2 inches (ydpi * 2; at 320 dpi that is 640 px), so taller content
		// scrolls.
		scrollView.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, (int) (MainOffice.instance.getResources().getDisplayMetrics().ydpi * 2)));
		scrollView.setBackgroundColor(MainOffice.instance.backColor);
		scrollView.addView(contentTable);

		this.setContentView(scrollView);
		setCancelable(true);
	}

	/**
	 * Performs the real dismissal, bypassing the animated override. Errors from the base dismiss
	 * are swallowed.
	 */
	final void dismissDialog() {
		try {
			super.dismiss();
		} catch (final Throwable t) {
		}
	}

	/**
	 * Clears child views, drawing caches, background images and references. Afterwards every view
	 * field and borderPaint are null, so no method that uses them can run on this instance.
	 */
	private void releaseViews() {
		contentTable.removeAllViews();
		contentTable.destroyDrawingCache();
		contentTable = null;
		scrollView.removeAllViews();
		scrollView.destroyDrawingCache();
		scrollView = null;
		try {
			approveButton.setBackgroundResource(0);
		} catch (final Throwable t) {
		}
		try {
			cancelButton.setBackgroundResource(0);
		} catch (final Throwable t) {
		}
		buttonRow.removeAllViews();
		buttonRow.destroyDrawingCache();
		buttonRow = null;
		titleView = null;
		doubleSpaceBox	= null;
		cancelButton = null;
		approveButton = null;
		autoCapitalizeBox = null;
		autoCloseBox = null;
		borderPaint = null;
	}

	/**
	 * Closes the dialog with an animation, and only the first call acts. It hangs a
	 * DismissAnimationEndListener on the shared coldTransitionOut animation and plays it on the
	 * scroll view; the window itself closes later in dismissDialog.
	 */
	@Override
	public synchronized void dismiss() {

		if (!dismissing) {
			dismissing = true;
			MainOffice.instance.coldTransitionOut.setAnimationListener(new DismissAnimationEndListener(this));
			scrollView.startAnimation(MainOffice.instance.coldTransitionOut);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Views are released only after the base stop handling has finished.
		releaseViews();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		// A touch outside the content table's bounds starts the close; with a 600 px wide table, x
		// = 650 closes it. Every other touch, including any while dismissing, returns true.
		if (!dismissing
				&& (event.getX() < 0
						|| event.getX() > contentTable.getWidth()
						|| event.getY() > contentTable.getHeight()
						|| event.getY() < 0)) {
			dismiss();
			return false;
		}

		return true;
	}

	@Override
	public void show() {
		super.show();

		// Window parameters are changed after super.show. The window is centred, its dim amount is
		// set to 0.7, and it is 2 inches wide (2 * 320 xdpi gives 640 px).
		LayoutParams lp = (LayoutParams) getWindow().getDecorView().getLayoutParams();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount=0.7f; 
		lp.width = (int) (2*MainOffice.instance.getResources().getDisplayMetrics().xdpi);
		lp.height = LayoutParams.WRAP_CONTENT;
		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), lp);
		
		// The listener clears itself from the shared opening animation when that animation ends.
		MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowAnimationEndListener2(
				this));
		scrollView.startAnimation(MainOffice.instance.coldTransitionIn);
	}
}
