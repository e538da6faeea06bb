/*
 * Modal panel for a sheet's name and its show and print grid-line flags, built in code and sized
 * from MainOffice.instance scale factors. The constructor assembles a title, a scrolling three-row
 * table and a bar of confirm, cancel and edit buttons, whose touch listeners use the
 * package-visible fields. Confirm, cancel and an outside touch all close through dismiss, which
 * plays the shared exit animation; its end listener calls dismissDialog, and onStop then releases
 * every view.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class SettingsDialog extends Dialog {

	public SettingsDialog(final Context ctx, final String sheetName, final boolean gridLines,
			final boolean printLines, final SettingsConfirmListener l) {
		super(ctx,android.R.style.Theme_Panel );
		listener= l;
		// FLAG_DIM_BEHIND darkens what lies behind the window, and showAt sets the amount to 0.5.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		rows = new LinearLayout[3];
		scroller = new ScrollView(ctx);
		gridTable = new TableLayout(ctx);
		scroller.addView(gridTable);
		for (int i = 0; i < 3; i++) {
			rows[i] = new LinearLayout(ctx);
			gridTable.addView(rows[i]);
			rows[i].setGravity(Gravity.CENTER);
			rows[i].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
		sheetNameInput= new EditText(ctx);
		sheetNameInput.setText(sheetName);
		// Unit 0 means pixels, matching getTextSize, so sizes scale by buttonScale/50: unchanged
		// at 50 and doubled at 100.
		sheetNameInput.setTextSize(0, sheetNameInput.getTextSize() * MainOffice.instance.buttonScale / 50);
		sheetNameLabel = new TextView(ctx);
		sheetNameLabel.setText(" Sheet Name : ");
		sheetNameInput.setSingleLine();
		sheetNameLabel.setTextSize(0, sheetNameLabel.getTextSize() * MainOffice.instance.buttonScale / 50);
		sheetNameInput.setBackgroundColor(Color.argb(75, 0, 0, 0));
		sheetNameInput.setTextColor(Color.WHITE);
		// The name field starts locked and dim until EditModeTouchListener unlocks it.
		sheetNameInput.setEnabled(false);
		sheetNameInput.setFocusable(false);
		// The scroller height is 400 times widthScale times buttonScale/50 pixels, for example 800
		// with widthScale 1 and buttonScale 100.
		scroller.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int) (400 * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50 / 1)));
		approveButton = new View(ctx);
		// Each button is a square buttonScale pixels wide, and its image is a background resource
		// that its touch listener swaps.
		approveButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale,
				(int) MainOffice.instance.buttonScale));
		cancelButton = new View(ctx);
		cancelButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale,
				(int) MainOffice.instance.buttonScale));
		presetsButton = new View(ctx);
		presetsButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale,
				(int) MainOffice.instance.buttonScale));
		approveButton.setBackgroundResource(R.raw.filehandleraprroved);
		approveButton.setOnTouchListener(new ApproveTouchListener5(this));
		cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
		cancelButton.setOnTouchListener(new CancelTouchListener12(this));
		presetsButton.setBackgroundResource(R.raw.tblstyle);
		presetsButton.setOnTouchListener(new EditModeTouchListener(this));
		titleView = new TextView(ctx);
		titleView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		titleView.setText("Settings for " + (sheetName==null?"":sheetName));
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(0, titleView.getTextSize() * MainOffice.instance.buttonScale / 50);
		buttonBar = new LinearLayout(ctx);
		buttonBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		buttonBar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		buttonBar.addView(approveButton);
		buttonBar.addView(cancelButton);
		buttonBar.addView(presetsButton);
		buttonBar.setPadding(0, 5, 0, 5);
		// The root draws its own menu-colored, rounded shape through borderPaint.
		root = new BorderTableLayout3(this, ctx);
		gridLinesCheck= new CheckBox(ctx);
		gridLinesCheck.setText("Show Grid Lines");
		gridLinesCheck.setChecked(gridLines);
		gridLinesCheck.setTextSize(0, gridLinesCheck.getTextSize() * MainOffice.instance.buttonScale / 50);
		printLinesCheck= new CheckBox(ctx);
		printLinesCheck.setText("Print Grid Lines");
		printLinesCheck.setChecked(printLines);
		printLinesCheck.setTextSize(0, printLinesCheck.getTextSize() * MainOffice.instance.buttonScale / 50);
		rows[0].addView(sheetNameLabel);
		rows[0].addView(sheetNameInput);
		rows[1].addView(gridLinesCheck);
		rows[2].addView(printLinesCheck);
		borderPaint = new Paint();
		borderPaint.setPathEffect(new CornerPathEffect(35));
		borderPaint.setColor(MainOffice.instance.menuColor);
		borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		borderPaint.setAntiAlias(true);
		root.addView(titleView);
		root.addView(scroller);
		root.addView(buttonBar);
		// The width is 700 times heightScale times buttonScale/50, so 700 pixels at heightScale 1
		// and buttonScale 50.
		root.setLayoutParams(new LayoutParams((int) (700 * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50 / 1), LayoutParams.WRAP_CONTENT));
		root.setBackgroundColor(MainOffice.instance.backColor);
		gridTable.setPadding(3, 0, 3, 0);
		this.setContentView(root);
		// Because the dialog is not cancelable, the back key does not close it; only the buttons
		// and an outside touch do.
		this.setCancelable(false);
		dismissing = false;
	}

	/**
	 * These buttons are package-visible so the touch listeners can swap their images.
	 */
	View approveButton;

	View cancelButton;

	View presetsButton;

	private TextView titleView;

	private LinearLayout buttonBar;

	private TableLayout root;

	private TableLayout gridTable;

	/**
	 * Receives the result; release sets it to null, so no callback can be made after onStop.
	 */
	SettingsConfirmListener listener;

	private WindowManager.LayoutParams layoutParams;

	EditText sheetNameInput;

	private TextView sheetNameLabel;

	private LinearLayout[] rows;

	private ScrollView scroller;

	CheckBox gridLinesCheck;

	CheckBox printLinesCheck;

	Paint borderPaint;

	/**
	 * Called by DialogDismissAnimationListener once the exit animation ends; any failure from the
	 * platform dismiss is swallowed.
	 */
	final void dismissDialog() {
		try {
			super.dismiss();
		} catch (Throwable a) {
			// ignore
		}
	}

	/**
	 * Detaches every view and drops all references after the dialog stops; showAt, dismiss and the
	 * touch handlers dereference these fields, so none of them may run afterwards.
	 */
	private void release() {
		try {
			root.removeAllViews();
			scroller.removeAllViews();
			gridTable.removeAllViews();
		} catch (Throwable a) {

		}
		try {
			// Resource id 0 removes the background image from each button.
			approveButton.setBackgroundResource(0);
		} catch (Throwable a) {

		}
		try {
			cancelButton.setBackgroundResource(0);
		} catch (Throwable a) {

		}
		try {
			presetsButton.setBackgroundResource(0);
		} catch (Throwable a) {

		}
		layoutParams = null;
		listener = null;
		root = null;
		gridTable= null;
		approveButton = null;
		cancelButton = null;
		presetsButton = null;
		titleView = null;
		buttonBar = null;
		sheetNameLabel= null;
		sheetNameInput= null;
		rows = null;
		scroller= null;
		gridLinesCheck= null;
		printLinesCheck= null;
		borderPaint = null;
	}

	/**
	 * Shows the window, then pins its top-left corner at screen position x, y with wrap-content
	 * size and half dimming, and starts the entry animation on root with a listener that detaches
	 * itself when it ends.
	 */
	public void showAt(final int x, final int y) {
		super.show();
		// The decor view's window parameters exist only once the window is shown, so super.show
		// must come first.
		layoutParams = (WindowManager.LayoutParams) getWindow()
				.getDecorView().getLayoutParams();
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.dimAmount = 0.5f;
		layoutParams.x = x;
		layoutParams.y = y;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().getWindowManager().updateViewLayout(
				getWindow().getDecorView(), layoutParams);
		MainOffice.instance.coldTransitionIn.setAnimationListener(new DialogShowAnimationListener(this));
		root.startAnimation(MainOffice.instance.coldTransitionIn);
	}

	/**
	 * Set once dismiss starts and never cleared; while it is true, every touch listener of this
	 * dialog and onTouchEvent ignore input.
	 */
	boolean dismissing;

	@Override
	public synchronized void dismiss() {
		if (!dismissing) {
			dismissing = true;
			MainOffice.instance.coldTransitionOut.setAnimationListener(new DialogDismissAnimationListener(this));
			root.startAnimation(MainOffice.instance.coldTransitionOut);
		}
	}

	@Override
	public void onStop() {
		release();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent me) {
		if (!dismissing) {
			if ((me.getX() < 0) || (me.getX() > root.getWidth())
					|| (me.getY() < 0) || (me.getY() > root.getHeight())) {
				listener.onSettingsConfirmed(null,false,false);
				dismiss();
			}
		}
		return true;
	}
}
