/*
 * A modal panel that shows a canvas width and height and reports the result through an
 * OffsetListener. The constructor builds a scroll view holding a painted table with a title, two
 * label-and-field rows and a three-button bar. showAt pins the window at a screen point and plays
 * the shared slide-in animation. Accept sends the parsed sizes, while cancel or a tap outside the
 * panel sends (-1, 0), and each then calls dismiss, which starts the shared out-animation once.
 * onStop releases every view and reference.
 */
package jalraBex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class CanvasSettingsDialog extends Dialog {
	/**
	 * The buttons are package-visible so their touch listeners can swap pressed and idle
	 * background images.
	 */
	View acceptButton;
	View cancelButton;
	private LinearLayout buttonBar;
	private TableLayout contentLayout;
	private ScrollView scrollView;
	/**
	 * Width is at index 0 and height at index 1. DialogApplyTouchListener reads both back when
	 * accept is released.
	 */
	EditText[] inputs;
	private TextView[] labels;
	private LinearLayout[] rows;
	private WindowManager.LayoutParams layoutParams;
	View extraButton;
	private TextView titleView;
	Context context;
	/**
	 * Fill for DialogContentLayout's background: the menu colour with corners rounded at radius
	 * 35.
	 */
	Paint paint;
	/**
	 * Receives (width, height) on accept and (-1, 0) on every cancel path.
	 */
	OffsetListener listener;
	/**
	 * Set once dismiss starts. It blocks a second out-animation and stops outside taps from
	 * notifying the listener again.
	 */
	private boolean dismissing;

	public CanvasSettingsDialog(Context context, String oldWidth, String oldHeight, OffsetListener listener) {
		super(context, android.R.style.Theme_Panel);
		this.listener = listener;
		this.context = context;
		getWindow().setFlags(2, 2);
		this.paint = new Paint();
		this.paint.setPathEffect(new CornerPathEffect(35.0f));
		this.paint.setColor(MainOffice.instance.menuColor);
		this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.paint.setAntiAlias(true);
		this.contentLayout = new DialogContentLayout(this, context);
		this.rows = new LinearLayout[2];
		this.labels = new TextView[2];
		this.inputs = new EditText[2];
		this.scrollView = new ScrollView(context);
		this.scrollView.addView(this.contentLayout);
		this.titleView = new TextView(context);
		this.titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.titleView.setText("Canvas Settings");
		this.titleView.setGravity(Gravity.CENTER);
		this.titleView.setTextColor(-1);
		// Sizes scale by buttonScale/50, so buttonScale 50 leaves them as they are and 100 doubles
		// them. The title also gains 6 px before scaling.
		this.titleView.setTextSize(0, ((this.titleView.getTextSize() + 6.0f) * MainOffice.instance.buttonScale) / 50.0f);
		this.contentLayout.addView(this.titleView);
		for (int index = 0; index < 2; index++) {
			this.rows[index] = new LinearLayout(context);
			this.labels[index] = new TextView(context);
			this.inputs[index] = new EditText(context);
			// The fields are disabled and unfocusable, so the user cannot type into them here.
			this.inputs[index].setEnabled(false);
			this.inputs[index].setInputType(8194);
			this.inputs[index].setBackgroundColor(MainOffice.instance.backColor);
			this.inputs[index].setImeOptions(6);
			this.rows[index].addView(this.labels[index]);
			this.rows[index].addView(this.inputs[index]);
			this.contentLayout.addView(this.rows[index]);
			this.inputs[index].setFocusable(false);
			this.inputs[index].setSingleLine();
			this.labels[index].setSingleLine();
			this.inputs[index].setTextColor(-1);
			// Labels get a fixed scaled width (buttonScale 50 gives 200 px), and the field fills
			// the rest of the row.
			this.labels[index].setLayoutParams(new LinearLayout.LayoutParams((int) ((200.0f * MainOffice.instance.buttonScale) / 50.0f), LinearLayout.LayoutParams.WRAP_CONTENT));
			this.inputs[index].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			this.labels[index].setTextSize(0, (this.labels[index].getTextSize() * MainOffice.instance.buttonScale) / 50.0f);
			this.inputs[index].setTextSize(0, (this.inputs[index].getTextSize() * MainOffice.instance.buttonScale) / 50.0f);
			this.rows[index].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		// The fields start with the caller's strings as given. They are parsed only when accept is
		// released.
		this.inputs[1].setText(oldHeight);
		this.inputs[0].setText(oldWidth);
		this.labels[0].setText(" Width");
		this.labels[1].setText(" Height");
		// Scroll height is 350 scaled by widthScale and by buttonScale/50, so widthScale 1 with
		// buttonScale 50 gives 350 px.
		this.scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (350.0f * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50.0f)));
		this.acceptButton = new View(context);
		// Each button is a square buttonScale pixels on a side.
		this.acceptButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		this.cancelButton = new View(context);
		this.cancelButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		this.extraButton = new View(context);
		this.extraButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		this.acceptButton.setBackgroundResource(R.raw.filehandleraprroved);
		this.acceptButton.setOnTouchListener(new DialogApplyTouchListener(this));
		this.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
		this.cancelButton.setOnTouchListener(new DialogCancelTouchListener(this));
		this.extraButton.setBackgroundResource(R.raw.tblstyle);
		this.extraButton.setOnTouchListener(new StyleTouchListener(this));
		this.buttonBar = new LinearLayout(context);
		this.buttonBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		this.buttonBar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		this.buttonBar.addView(this.acceptButton);
		this.buttonBar.addView(this.cancelButton);
		this.buttonBar.addView(this.extraButton);
		this.buttonBar.setPadding(0, 5, 0, 5);
		this.contentLayout.addView(this.buttonBar);
		// Panel width is 1.5 times the horizontal dpi, scaled by buttonScale/50: xdpi 320 with
		// buttonScale 50 gives 480 px. showAt gives the window the same width.
		this.contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (((1.5f * MainOffice.instance.getResources().getDisplayMetrics().xdpi) * MainOffice.instance.buttonScale) / 50.0f), FrameLayout.LayoutParams.WRAP_CONTENT));
		this.contentLayout.setBackgroundColor(MainOffice.instance.backColor);
		this.contentLayout.setPadding(3, 0, 3, 0);
		setContentView(this.scrollView);
		// Not cancelable, so the back key does not close it. The buttons and outside taps are the
		// exits, and each one notifies the listener.
		setCancelable(false);
		this.dismissing = false;
	}

	/**
	 * Performs the real window dismissal that the overridden dismiss never does, and swallows any
	 * exception.
	 */
	final void finishDismiss() {
		try {
			super.dismiss();
		} catch (Throwable th) {
		}
	}

	/**
	 * Detaches the child views, clears the button images and nulls every field. After this,
	 * dismiss, onTouchEvent and the button listeners would all dereference nulls.
	 */
	private void release() {
		try {
			this.contentLayout.removeAllViews();
			this.scrollView.removeAllViews();
		} catch (Throwable th) {
		}
		this.acceptButton.setBackgroundResource(0);
		this.cancelButton.setBackgroundResource(0);
		this.extraButton.setBackgroundResource(0);
		this.layoutParams = null;
		this.listener = null;
		this.contentLayout = null;
		this.acceptButton = null;
		this.cancelButton = null;
		this.extraButton = null;
		this.titleView = null;
		this.buttonBar = null;
		this.labels = null;
		this.inputs = null;
		this.rows = null;
		this.scrollView = null;
		this.paint = null;
		this.context = null;
	}

	public void showAt(int x, int y) {
		super.show();
		// Read after super.show(), once the decor view is attached, so its window layout params
		// exist to be edited and pushed back.
		this.layoutParams = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
		// Top-left gravity makes x and y absolute screen offsets. The panel sits 100
		// px left of x.
		this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		this.layoutParams.dimAmount = 0.5f;
		this.layoutParams.x = x - 100;
		this.layoutParams.y = y;
		this.layoutParams.width = (int) (((1.5f * MainOffice.instance.getResources().getDisplayMetrics().xdpi) * MainOffice.instance.buttonScale) / 50.0f);
		this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), this.layoutParams);
		// The in-animation is shared app-wide, so its listener is replaced on every show.
		MainOffice.instance.coldTransitionIn.setAnimationListener(new PanelShowListener(this));
		this.contentLayout.startAnimation(MainOffice.instance.coldTransitionIn);
	}

	@Override
	public synchronized void dismiss() {
		// Only the first call animates. This override never calls super.dismiss, so the window
		// stays up until finishDismiss runs.
		if (!this.dismissing) {
			this.dismissing = true;
			MainOffice.instance.coldTransitionOut.setAnimationListener(new PanelHideListener(this));
			this.contentLayout.startAnimation(MainOffice.instance.coldTransitionOut);
		}
	}

	@Override
	public void onStop() {
		// Stopping the dialog frees its views through release.
		release();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The touch is tested against the content layout's size. Anything outside it counts as
		// cancel while not already dismissing.
		if (!this.dismissing && (event.getX() < 0.0f || event.getX() > ((float) this.contentLayout.getWidth()) || event.getY() < 0.0f || event.getY() > ((float) this.contentLayout.getHeight()))) {
			this.listener.onOffsetChanged(-1.0f, 0.0f);
			dismiss();
		}
		return true;
	}
}
