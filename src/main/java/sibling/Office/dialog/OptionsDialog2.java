/*
 * Builds a scrollable settings panel for the slide editor with five check boxes and OK and Cancel
 * buttons. Each box starts from the current value in PptView or its keyDispatcher, and its own
 * listener writes every toggle straight back; only OK also calls saveSettings. Closing goes
 * through dismiss, which plays the shared closing animation and relies on DismissAnimListener to
 * call dismissQuietly when it ends; onStop then releases every view.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import valdeDex.PptView;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class OptionsDialog2 extends Dialog {

	/**
	 * Set by the first dismiss call and never cleared. The touch listeners and onTouchEvent check
	 * it, so further presses or closes are ignored while the animation runs.
	 */
	boolean dismissing = false;
	/**
	 * okButton and cancelButton are package-visible so that their touch listeners can swap the
	 * backgrounds.
	 */
	View okButton;
	View cancelButton;
	/**
	 * Read by BorderedTable when it paints the panel.
	 */
	Paint borderPaint;
	private TableLayout panel;
	private TextView captionView;
	private CheckBox doubleSpaceBox;
	private CheckBox autoCloseBox;
	private CheckBox autoCapBox;
	private CheckBox resetStylesBox;
	private CheckBox autoToggleBox;
	private LinearLayout buttonRow;
	private ScrollView scrollView;

	public OptionsDialog2(final Context context) {
		super(context, android.R.style.Theme_Panel);

		captionView = new TextView(context);
		captionView.setText(R.string.General);
		captionView.getPaint().setUnderlineText(true);
		captionView.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		captionView.setGravity(Gravity.CENTER);
		captionView.setTextColor(Color.WHITE);
		// The text size is 15 percent of the horizontal dpi, in pixels; at 320 xdpi that is 48
		// pixels.
		captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (MainOffice.instance.getResources().getDisplayMetrics().xdpi * .15f));

		okButton = new View(context);
		// The measure specs passed as width and height are overwritten just below with plain pixel
		// sizes of buttonScale, and those are what layout reads.
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(View.MeasureSpec.makeMeasureSpec((int) (MainOffice.instance.buttonScale), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec((int) (MainOffice.instance.buttonScale), View.MeasureSpec.EXACTLY));
		okButton.setLayoutParams(params);
		params.width = (int) (MainOffice.instance.buttonScale);
		params.height = (int) (MainOffice.instance.buttonScale);

		cancelButton = new View(context);
		params = new TableLayout.LayoutParams(View.MeasureSpec.makeMeasureSpec((int) (MainOffice.instance.buttonScale), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec((int) (MainOffice.instance.buttonScale), View.MeasureSpec.EXACTLY));
		cancelButton.setLayoutParams(params);

		params.width = (int) (MainOffice.instance.buttonScale);
		params.height = (int) (MainOffice.instance.buttonScale);

		borderPaint = new Paint();
		borderPaint.setPathEffect(new CornerPathEffect(35));
		borderPaint.setColor(MainOffice.instance.menuColor);
		borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		borderPaint.setAntiAlias(true);

		okButton.setBackgroundResource(R.raw.filehandleraprroved);
		okButton.setOnTouchListener(new ApproveTouchListener2(this));
		cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
		cancelButton.setOnTouchListener(new CancelTouchListener10(this));

		panel = new BorderedTable(this, context);

		panel.setBackgroundColor(MainOffice.instance.backColor);

		resetStylesBox = new CheckBox(context);
		autoCapBox = new CheckBox(context);
		doubleSpaceBox = new CheckBox(context);
		autoCloseBox = new CheckBox(context);
		autoToggleBox = new CheckBox(context);

		// Boxes start from the current settings. Listeners are attached only after this, so
		// setting the initial state writes nothing back. In the slide editor's keyDispatcher,
		// autoCorrect drives capitalization and autoCapitalize the double-space dot.
		resetStylesBox.setChecked(PptView.instance.pageView.keyDispatcher.alignment == 1);
		autoCapBox.setChecked(PptView.instance.pageView.keyDispatcher.autoCorrect); 
		doubleSpaceBox.setChecked(PptView.instance.pageView.keyDispatcher.autoCapitalize);
		autoCloseBox.setChecked(PptView.instance.sessionFlag);
		autoToggleBox.setChecked(PptView.instance.autoSave);

		resetStylesBox.setText("Reset Styles in new paragraph");
		resetStylesBox.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		autoCapBox.setText("Auto-Capitalization");
		autoCapBox.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		doubleSpaceBox.setText("Double Space inserts Dot");
		doubleSpaceBox.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		autoCloseBox.setText("Auto Close drop down menus");
		autoCloseBox.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		autoToggleBox.setText("Auto toggle keyboard");
		autoToggleBox.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		panel.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		resetStylesBox.setOnCheckedChangeListener(new ResetStylesListener(this));
		autoCapBox.setOnCheckedChangeListener(new AutoCapListener(this));
		doubleSpaceBox.setOnCheckedChangeListener(new DoubleSpaceListener2(this));
		autoCloseBox.setOnCheckedChangeListener(new AutoCloseListener2(this));
		autoToggleBox.setOnCheckedChangeListener(new AutoToggleListener(this));

		// Rows appear top to bottom in this order, so the reset-styles box sits last, just above
		// the buttons.
		panel.addView(captionView);
		panel.addView(autoCapBox);
		panel.addView(doubleSpaceBox);
		panel.addView(autoCloseBox); 
		panel.addView(autoToggleBox);
		panel.addView(resetStylesBox);

		buttonRow = new LinearLayout(context);
		buttonRow.setGravity(Gravity.CENTER);
		buttonRow.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		buttonRow.addView(okButton);
		buttonRow.addView(cancelButton);
		panel.addView(buttonRow);

		buttonRow.setGravity(Gravity.CENTER);
		panel.setGravity(Gravity.CENTER);

		scrollView = new ScrollView(context);
		// The scroll area is twice the vertical dpi tall, e.g. 640 pixels at 320 ydpi; the panel
		// scrolls inside it when it is taller.
		scrollView.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ((MainOffice.instance.getResources().getDisplayMetrics().ydpi * 2))));
		scrollView.setBackgroundColor(MainOffice.instance.backColor);
		scrollView.addView(panel);

		setContentView(scrollView);
		// Back cancels the dialog, which goes through the overridden dismiss and so also animates.
		setCancelable(true);
	}

	/**
	 * dismisses right away, without the closing animation.
	 */
	final void dismissQuietly() {
		try {
			// Calls Dialog.dismiss directly, bypassing this class's animated override; errors such
			// as a detached window are swallowed.
			super.dismiss();
		} catch (Throwable ignore) {

		}
	}

	/**
	 * Runs from onStop after the window is gone. It empties the containers, clears the button
	 * backgrounds and nulls each field. On the path through dismiss, dismissing is already true,
	 * so dismiss and onTouchEvent skip the code that uses these views.
	 */
	private void releaseViews() {
		panel.removeAllViews();
		panel.destroyDrawingCache();
		panel = null;
		try {
			okButton.setBackgroundResource(0);
		} catch (Throwable ignore) {

		}
		try {
			cancelButton.setBackgroundResource(0);
		} catch (Throwable ignore) {

		}
		scrollView.removeAllViews();
		scrollView.destroyDrawingCache();
		scrollView = null;
		buttonRow.removeAllViews();
		buttonRow.destroyDrawingCache();
		buttonRow = null;
		captionView = null;
		doubleSpaceBox = null;
		cancelButton = null;
		okButton = null;
		autoCapBox = null;
		autoCloseBox = null;
		resetStylesBox = null;
		borderPaint = null;
		autoToggleBox = null;
	}

	@Override
	public synchronized void dismiss() {
		// Only the first call starts the closing animation; the window is closed later by
		// DismissAnimListener. The animation object is shared, so its listener is replaced here on
		// each close.
		if (!dismissing) {
			dismissing = true;
			MainOffice.instance.coldTransitionOut.setAnimationListener(new DismissAnimListener(this));
			scrollView.startAnimation(MainOffice.instance.coldTransitionOut);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		releaseViews();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent m) {
		// Gets the touches that the panel's views don't consume. A point outside the panel's
		// bounds, such as x of -5 or y past its height, starts the close and returns false; every
		// other touch is consumed.
		boolean ret = true;

		if (!dismissing) {

			if (m.getX() < 0 || m.getX() > panel.getWidth() || m.getY() > panel.getHeight() || m.getY() < 0) {
				dismiss();//dismissing triggers onStop().
				ret = false;
			}
		}//end if not dismissing

		return ret;

	}//end onTouchEvent

	@Override
	public void show() {

		super.show();

		// The window attributes are changed only after super.show has attached the decor view. The
		// window is centred, dims what lies behind it by 70 percent and is twice the horizontal
		// dpi wide, e.g. 640 pixels at 320 xdpi.
		final WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = .7f;
		lp.width = (int) ((MainOffice.instance.getResources().getDisplayMetrics().xdpi * 2));
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), lp);

		// The shared opening animation gets a listener that clears itself at the end, so it isn't
		// carried over to the next user.
		MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowAnimClearListener(this));
		scrollView.startAnimation(MainOffice.instance.coldTransitionIn);
	}
}
