/*
 * Builds a floating panel for picking a blur radius and blur type, with a live preview of a blue
 * rectangle drawn through a BlurMaskFilter. The arrow buttons, radio listener and preview are
 * separate classes that read and write this dialog's package-private fields directly, so
 * blurRadius, blurType and blurPaint are the shared state the controls update and the preview
 * draws from. Callers construct it and then call showAt, which shows, positions and animates the
 * window. The exit paths shown here report to blurListener and then call dismiss. Dismiss plays
 * the out-animation and closes the window when it ends, and onStop then releases views and
 * bitmaps.
 */
package jalraBex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class BlurDialog extends Dialog {
	/**
	 * Receives the result; releaseResources sets it to null, so no report can be made after
	 * onStop.
	 */
	BlurListener blurListener;
	TableLayout contentTable;

	private ScrollView scrollView;
	private LinearLayout radiusRow;
	private RadioGroup blurTypeGroup;
	private View increaseButton;
	private View decreaseButton;
	/**
	 * Set by the first dismiss so later dismiss, cancel and outside-touch calls neither animate
	 * again nor report again.
	 */
	private boolean dismissing;
	private LinearLayout buttonRow;

	View applyButton;
	View cancelButton;
	View okButton;
	/**
	 * Current radius; the decrease button keeps it at 1 or more, and the apply button reports it.
	 */
	short blurRadius;
	BlurMaskFilter.Blur blurType;
	Paint blurPaint;
	Paint bgPaint;
	Paint bitmapPaint;
	View previewView;
	RadioButton normalRadio;
	RadioButton innerRadio;
	RadioButton outerRadio;
	RadioButton solidRadio;
	/**
	 * Normal and pressed arrow bitmaps, each scaled to a buttonScale square.
	 */
	Bitmap increaseNormal;
	Bitmap decreaseNormal;
	Bitmap increasePressed;
	Bitmap decreasePressed;
	/**
	 * What the arrow views draw; they point these at the pressed bitmap on touch down and back at
	 * the normal one on release.
	 */
	Bitmap increaseCurrent;
	Bitmap decreaseCurrent;
	TextView radiusLabel;

	public BlurDialog(Context context, BlurListener blurListener,
			short blurRadius, BlurMaskFilter.Blur blurType) {
		super(context, android.R.style.Theme_Panel);
		this.blurListener = blurListener;

		this.blurType = blurType;
		// A null type falls back to NORMAL, so the mask filter and the radio selection always have
		// a value.
		if (this.blurType == null)
			this.blurType = BlurMaskFilter.Blur.NORMAL;
		this.blurRadius = blurRadius;
		bgPaint = new Paint();
		bgPaint.setPathEffect(new CornerPathEffect(35));
		bgPaint.setColor(MainOffice.instance.menuColor);
		bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		bgPaint.setAntiAlias(true);

		blurPaint = new Paint();
		// Starts from the constructor's radius; the arrow buttons and radio listener replace this
		// filter whenever radius or type changes.
		blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, this.blurType));
		blurPaint.setColor(0xFF0000FF);
		blurPaint.setAntiAlias(true);
		blurPaint.setTextSize(33);

		{
			Bitmap temp = BitmapFactory.decodeResource(
					context.getResources(), R.raw.pptslideshownext);
			increaseNormal = Bitmap.createScaledBitmap(temp,
					(int) MainOffice.instance.buttonScale,
					(int) MainOffice.instance.buttonScale, true);
			increaseCurrent = increaseNormal;
			// createScaledBitmap can return its source when the size already matches, so the
			// source is recycled only when it is a separate bitmap; otherwise the scaled result
			// itself would be destroyed.
			if (temp != increaseNormal) {
				try {
					temp.recycle();
				} catch (Throwable t) {
				}

			}
		}

		{
			Bitmap temp = BitmapFactory.decodeResource(
					context.getResources(), R.raw.pptslideshowback);
			decreaseNormal = Bitmap.createScaledBitmap(temp,
					(int) MainOffice.instance.buttonScale,
					(int) MainOffice.instance.buttonScale, true);
			decreaseCurrent = decreaseNormal;
			if (temp != decreaseNormal) {
				try {
					temp.recycle();
				} catch (Throwable t) {
				}
			}
		}

		{
			Bitmap temp = BitmapFactory.decodeResource(
					context.getResources(), R.raw.pptslideshownexton);
			increasePressed = Bitmap.createScaledBitmap(temp,
					(int) MainOffice.instance.buttonScale,
					(int) MainOffice.instance.buttonScale, true);
			if (temp != increasePressed) {
				try {
					temp.recycle();
				} catch (Throwable t) {
				}
			}
		}

		{
			Bitmap temp = BitmapFactory.decodeResource(
					context.getResources(), R.raw.pptslideshowbackon);
			decreasePressed = Bitmap.createScaledBitmap(temp,
					(int) MainOffice.instance.buttonScale,
					(int) MainOffice.instance.buttonScale, true);
			if (temp != decreasePressed) {
				try {
					temp.recycle();
				} catch (Throwable t) {
				}
			}
		}

		bitmapPaint = new Paint();

		previewView = new BlurPreviewView(this, context);

		previewView.setBackgroundColor(Color.WHITE);
		previewView.setPadding(0, 5, 0, 0);
		// Preview height scales with the screen's vertical dpi: at 420 dpi it comes to 275 px.
		previewView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (0.6547619f * context
						.getResources().getDisplayMetrics().ydpi)));

		radiusLabel = new TextView(context);
		radiusLabel.setText("Blur Radius : " + blurRadius);
		radiusLabel.setBackgroundColor(MainOffice.instance.backColor);
		radiusLabel.setTextColor(Color.WHITE);
		radiusLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		radiusLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				(int) MainOffice.instance.buttonScale));

		decreaseButton = new DecreaseButtonView(this, context);

		decreaseButton.setBackgroundColor(MainOffice.instance.backColor);
		decreaseButton.setLayoutParams(new LinearLayout.LayoutParams(
				(int) MainOffice.instance.buttonScale,
				(int) MainOffice.instance.buttonScale));

		increaseButton = new IncreaseButtonView(this, context);

		increaseButton.setBackgroundColor(MainOffice.instance.backColor);
		increaseButton.setLayoutParams(new LinearLayout.LayoutParams(
				(int) MainOffice.instance.buttonScale,
				(int) MainOffice.instance.buttonScale));

		radiusRow = new LinearLayout(context);
		radiusRow.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) MainOffice.instance.buttonScale + 5));
		radiusRow.setGravity(Gravity.CENTER);
		radiusRow.setBackgroundColor(MainOffice.instance.backColor);

		radiusRow.addView(decreaseButton);
		radiusRow.addView(increaseButton);

		blurTypeGroup = new RadioGroup(context);
		blurTypeGroup.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		blurTypeGroup.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		innerRadio = new RadioButton(context);
		innerRadio.setText("Inner");

		normalRadio = new RadioButton(context);
		normalRadio.setText("Normal");
		outerRadio = new RadioButton(context);
		outerRadio.setText("Outer");
		solidRadio = new RadioButton(context);
		solidRadio.setText("Solid");
		blurTypeGroup.addView(normalRadio);
		blurTypeGroup.addView(innerRadio);
		blurTypeGroup.addView(outerRadio);
		blurTypeGroup.addView(solidRadio);
		// Preselects the radio matching the starting type; this happens before the change listener
		// is attached below, so it does not fire BlurTypeListener.
		if (this.blurType == BlurMaskFilter.Blur.NORMAL)
			normalRadio.setChecked(true);
		else if (this.blurType == BlurMaskFilter.Blur.INNER)
			innerRadio.setChecked(true);
		else if (this.blurType == BlurMaskFilter.Blur.OUTER)
			outerRadio.setChecked(true);
		else if (this.blurType == BlurMaskFilter.Blur.SOLID)
			solidRadio.setChecked(true);

		blurTypeGroup.setOnCheckedChangeListener(new BlurTypeListener(this));

		applyButton = new View(context);
		applyButton.setLayoutParams(new LinearLayout.LayoutParams(
				(int) MainOffice.instance.buttonScale,
				(int) MainOffice.instance.buttonScale));
		cancelButton = new View(context);
		cancelButton.setLayoutParams(new LinearLayout.LayoutParams(
				(int) MainOffice.instance.buttonScale,
				(int) MainOffice.instance.buttonScale));
		okButton = new View(context);
		okButton.setLayoutParams(new LinearLayout.LayoutParams(
				(int) MainOffice.instance.buttonScale,
				(int) MainOffice.instance.buttonScale));
		// The three buttons are plain views; their touch listeners swap background images and
		// report the outcome.
		applyButton.setBackgroundResource(R.raw.filehandleraprroved);
		applyButton.setOnTouchListener(new ApplyTouchListener(this));
		cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
		cancelButton.setOnTouchListener(new CancelTouchListener(this));
		okButton.setBackgroundResource(R.raw.filehandlercancel);
		okButton.setOnTouchListener(new OkTouchListener(this));
		buttonRow = new LinearLayout(context);
		buttonRow.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		buttonRow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		buttonRow.addView(applyButton);
		buttonRow.addView(cancelButton);
		buttonRow.addView(okButton);
		buttonRow.setPadding(0, 5, 0, 5);

		// Holds the rows in display order and paints the rounded bgPaint background; scrollView
		// wraps it so the content can scroll when showAt clamps the window height.
		contentTable = new BlurTableLayout(this, context);

		contentTable.setBackgroundColor(MainOffice.instance.backColor);
		contentTable.setGravity(Gravity.CENTER);
		contentTable.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentTable.addView(radiusLabel);
		contentTable.addView(radiusRow);
		contentTable.addView(previewView);
		contentTable.addView(blurTypeGroup);
		contentTable.addView(buttonRow);

		scrollView = new ScrollView(context);
		scrollView.setBackgroundColor(MainOffice.instance.backColor);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		scrollView.addView(contentTable);
		setContentView(scrollView);
		setCancelable(true);
		dismissing = false;
	}

	/**
	 * Closes the window at once, skipping the animated override; DismissAnimationListener2 calls
	 * it when the out-animation ends, and exceptions are swallowed.
	 */
	final void dismissNow() {
		try {
			super.dismiss();
		} catch (Throwable t) {
		}
	}

	/**
	 * Called from onStop: detaches child views, drops references and recycles the arrow bitmaps.
	 * The body sits inside one catch-all, so a failure part way leaves the remaining fields
	 * untouched; the view onDraw methods also catch everything, so a redraw after this does not
	 * throw.
	 */
	private void releaseResources() {
		try {
			scrollView.removeAllViews();
			scrollView.destroyDrawingCache();
			scrollView = null;

			contentTable.removeAllViews();
			contentTable.destroyDrawingCache();
			contentTable = null;

			buttonRow.removeAllViews();
			buttonRow.destroyDrawingCache();
			buttonRow = null;

			blurTypeGroup.removeAllViews();
			blurTypeGroup.destroyDrawingCache();
			blurTypeGroup = null;

			radiusRow.removeAllViews();
			radiusRow.destroyDrawingCache();
			radiusRow = null;

			// Resource id 0 removes the button backgrounds.
			applyButton.setBackgroundResource(0);
			cancelButton.setBackgroundResource(0);
			okButton.setBackgroundResource(0);

			previewView = null;

			applyButton = null;
			cancelButton = null;
			okButton = null;
			decreaseButton = null;
			increaseButton = null;
			innerRadio = null;
			normalRadio = null;
			outerRadio = null;
			solidRadio = null;
			blurListener = null;
			contentTable = null;
			bgPaint = null;
			bgPaint = null;
			blurPaint = null;
			bitmapPaint = null;
			radiusLabel = null;
			// Each recycle has its own catch so one failure does not skip the rest.
			try {
				increaseNormal.recycle();
			} catch (Throwable t) {
			}
			increaseNormal = null;
			try {
				decreaseNormal.recycle();
			} catch (Throwable t) {
			}
			decreaseNormal = null;
			try {
				increasePressed.recycle();
			} catch (Throwable t) {
			}
			increasePressed = null;
			try {
				decreasePressed.recycle();
			} catch (Throwable t) {
			}
			decreasePressed = null;
			
			try {
				increaseCurrent.recycle();
			} catch (Throwable t) {
			}
			increaseCurrent = null;
			
			try {
				decreaseCurrent.recycle();
			} catch (Throwable t) {
			}
			decreaseCurrent = null;

			System.gc();

		} catch (Throwable t) {
		}
	}

	/**
	 * Shows the dialog, then places its window at absolute coordinates, with x as an offset from
	 * the parent's horizontal centre: parentWidth 1000, x 0 and width 600 give 500 + 0 - 300 =
	 * 200, centring the window.
	 */
	public void showAt(int x, int y, int width, int height, int parentWidth) {
		super.show();
		// The decor view's layout params are read only after show, so show must come first.
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) this
				.getWindow().getDecorView().getLayoutParams();
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.dimAmount = 0.5f;
		params.x = ((parentWidth / 2) + x) - (width / 2);
		params.y = y;
		params.width = width;
		params.height = height;

		// keep the dialog within the screen height
		if (params.height > MainOffice.instance.resources
				.getDisplayMetrics().heightPixels)
			params.height = (int) (MainOffice.instance.resources
					.getDisplayMetrics().heightPixels - (MainOffice.instance.buttonScale
					* (PaintView2.instance.readOnly ? 2 : 1)));

		// When the height was clamped it lost one button height, or two if
		// PaintView2.instance.readOnly is set: a 1920 px screen with buttonScale 96 in read-only
		// mode gives 1728.
		getWindow()
				.getWindowManager()
				.updateViewLayout(getWindow().getDecorView(), params);
		// The in-animation is a single shared object; ShowAnimationListener2 removes itself from
		// it when it ends.
		MainOffice.instance.coldTransitionIn
				.setAnimationListener(new ShowAnimationListener2(this));

		scrollView.startAnimation(MainOffice.instance.coldTransitionIn);
		scrollView.invalidate();
	}

	/**
	 * Reports Short.MIN_VALUE in place of the radius unless a dismiss has begun; super.cancel then
	 * calls dismiss, so the out-animation still plays.
	 */
	@Override
	public void cancel() {
		if (!dismissing)
			blurListener.chooseBlur((short) -32768, blurType);
		super.cancel();
	}

	@Override
	public void dismiss() {
		// Only the first call animates; the flag also stops cancel and outside touches from
		// reporting again.
		if (!dismissing) {
			dismissing = true;

			// the real dismiss happens when the out animation ends
			synchronized (MainOffice.instance.coldTransitionOut) {
				// Holds the shared animation's lock while stopping any running animation,
				// replacing the listener and starting the out-animation.
				scrollView.clearAnimation();
				MainOffice.instance.coldTransitionOut
						.setAnimationListener(new DismissAnimationListener2(this));
				scrollView
						.startAnimation(MainOffice.instance.coldTransitionOut);
			}
		}
	}

	/**
	 * Runs after the window closes; once releaseResources finishes, the fields that showAt and
	 * dismiss use are null.
	 */
	@Override
	public void onStop() {
		releaseResources();
	}

	/**
	 * A touch reaching the dialog outside contentTable's width or height counts as a cancel:
	 * Short.MIN_VALUE is reported and the dialog dismissed. Every touch is consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		if (!dismissing) {
			if (motionEvent.getX() < 0
					|| motionEvent.getX() > contentTable.getWidth()) {
				blurListener.chooseBlur((short) -32768, blurType);
				dismiss();

			} else if (motionEvent.getY() < 0
					|| motionEvent.getY() > contentTable.getHeight()) {
				blurListener.chooseBlur((short) -32768, blurType);
				dismiss();
			}
		}
		return true;
	}
}
