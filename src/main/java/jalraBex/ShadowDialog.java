/*
 * Shows a panel for editing a text shadow's blur, x and y offset and colour alpha, with a live
 * sample, and reports the result to a ShadowSetter. Child views and touch listeners receive this
 * dialog and read or write its package fields directly; after a change they set textPaint's shadow
 * layer again and invalidate contentTable. showAt is called after construction to place the window
 * and play the shared entry animation. dismiss only starts the shared exit animation, dismissNow
 * closes the window, and onStop then frees views and bitmaps and nulls most fields.
 */
package jalraBex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.dialog.GridPopupDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class ShadowDialog extends Dialog {
	/**
	 * Root of all rows; child handlers invalidate it after each change so the sample redraws.
	 */
	TableLayout contentTable;
	Paint fillPaint;
	/**
	 * Carries the shadow drawn by the sample; it keeps its own copy of blur, offsets and colour,
	 * so each edit must set the layer again.
	 */
	Paint textPaint;
	private ScrollView scrollView;
	Bitmap nextNormalBitmap;
	Bitmap backNormalBitmap;
	Bitmap nextOnBitmap;
	Bitmap backOnBitmap;
	/**
	 * The pressed, hover, mirror and active variants start as the same object as the normal bitmap
	 * of their side.
	 */
	Bitmap nextPressedBitmap;
	Bitmap backPressedBitmap;
	Bitmap nextHoverBitmap;
	Bitmap backHoverBitmap;
	Bitmap nextMirrorBitmap;
	Bitmap backMirrorBitmap;
	/**
	 * Image actually drawn by the alpha buttons; they swap it between the normal and on bitmaps on
	 * press and release.
	 */
	Bitmap nextActiveBitmap;
	Bitmap backActiveBitmap;
	View sampleView;
	View previewView;
	/**
	 * Half the pixel width of the sample text, used by ShadowSampleView to centre it.
	 */
	short sampleHalfWidth;
	/**
	 * Holds the shadow colour; its alpha is the value the alpha buttons and field edit and the
	 * approve and default buttons send.
	 */
	Paint shadowPaint;
	private LinearLayout buttonRow;
	/**
	 * Current blur and offsets, passed to setShadowLayer and to the listener on approve.
	 */
	short blur;
	short offsetX;
	short offsetY;
	private LinearLayout alphaRow;
	private LinearLayout alphaButtonRow;
	EditText alphaEdit;
	private LinearLayout blurRow;
	private View blurDownButton;
	private View blurUpButton;
	private LinearLayout xRow;
	private View xDownButton;
	private View xUpButton;
	private LinearLayout yRow;
	private View yDownButton;
	private View yUpButton;
	TextView blurLabel;
	TextView xLabel;
	TextView yLabel;
	private TextView alphaLabel;
	GridPopupDialog settings;
	Paint bitmapPaint;
	View approveButton;
	View cancelButton;
	View defaultButton;
	/**
	 * Receives the result from the approve, cancel and default buttons and from a tap outside the
	 * content.
	 */
	ShadowSetter listener;
	/**
	 * Set by the first dismiss call; later dismiss calls and outside-tap handling then do nothing.
	 */
	private boolean dismissing;
	private View alphaDownButton;
	private View alphaUpButton;

	/**
	 * Builds every view up front; the given blur, offsets and colour seed both textPaint's shadow
	 * layer and shadowPaint.
	 */
	public ShadowDialog(final Context context, final ShadowSetter setter, final short blur, final short offsetX, final short offsetY, final int color) {
		super(context, android.R.style.Theme_Panel);
		listener = setter;
		this.blur = blur;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		fillPaint = new Paint();
		// Paths filled with fillPaint get corners rounded with radius 35.
		final CornerPathEffect effect = new CornerPathEffect(35);
		fillPaint.setPathEffect(effect);
		fillPaint.setColor(MainOffice.instance.menuColor);
		fillPaint.setStyle(Style.FILL_AND_STROKE);
		fillPaint.setAntiAlias(true);
		textPaint = new Paint();
		textPaint.setShadowLayer(blur, offsetX, offsetY, color);
		textPaint.setColor(Color.BLUE);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(33f);
		shadowPaint = new Paint();
		// Setting the colour also sets shadowPaint's alpha from it, which alphaEdit shows below; a
		// colour with alpha 128 puts 128 in the field.
		shadowPaint.setColor(color);
		shadowPaint.setStyle(Style.FILL);
		bitmapPaint = new Paint();
		sampleView = new ShadowSampleView(this, context);
		sampleView.setBackgroundColor(Color.WHITE);
		sampleView.setPadding(0, 5, 0, 0);
		// The sample's height follows the vertical screen density.
		sampleView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int) (context.getResources().getDisplayMetrics().ydpi * 0.6547619f)));
		final Rect rect = new Rect();
		textPaint.getTextBounds("Shadow sample", 0, "Shadow sample".length(), rect);
		// Example: text bounds 200 pixels wide give 100.
		sampleHalfWidth = (short) Math.abs(rect.width() / 2f);
		previewView = new CenterBarView(this, context);
		previewView.setBackgroundColor(MainOffice.instance.backColor);
		previewView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int) MainOffice.instance.buttonScale));
		previewView.setOnTouchListener(new ColorPickerTouchListener(this));
		final Bitmap bitmap0 = BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshownext);
		// Each button image is decoded, then scaled to a square buttonScale pixels on each side.
		final Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap0, (int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale, true);
		nextNormalBitmap = bitmap1;
		nextMirrorBitmap = nextNormalBitmap;
		nextHoverBitmap = nextNormalBitmap;
		nextPressedBitmap = nextNormalBitmap;
		nextActiveBitmap = nextNormalBitmap;
		// createScaledBitmap can return its input unchanged; the source is recycled only when a
		// new bitmap was made, so the kept one stays drawable.
		if (bitmap0 != nextActiveBitmap) {
			try {
				bitmap0.recycle();
			} catch (final Throwable e) {
			}
		}
		final Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshowback);
		final Bitmap bitmap3 = Bitmap.createScaledBitmap(bitmap2, (int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale, true);
		backNormalBitmap = bitmap3;
		backMirrorBitmap = backNormalBitmap;
		backHoverBitmap = backNormalBitmap;
		backPressedBitmap = backNormalBitmap;
		backActiveBitmap = backNormalBitmap;
		if (bitmap2 != backActiveBitmap) {
			try {
				bitmap2.recycle();
			} catch (final Throwable e) {
			}
		}
		final Bitmap bitmap4 = BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshownexton);
		nextOnBitmap = Bitmap.createScaledBitmap(bitmap4, (int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale, true);
		if (bitmap4 != nextOnBitmap) {
			try {
				bitmap4.recycle();
			} catch (final Throwable e) {
			}
		}
		final Bitmap bitmap5 = BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshowbackon);
		backOnBitmap = Bitmap.createScaledBitmap(bitmap5, (int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale, true);
		if (bitmap5 != backOnBitmap) {
			try {
				bitmap5.recycle();
			} catch (final Throwable e) {
			}
		}
		blurLabel = new TextView(context);
		blurLabel.setText("Blur : " + blur);
		blurLabel.setBackgroundColor(MainOffice.instance.backColor);
		blurLabel.setTextColor(Color.WHITE);
		blurLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		blurLabel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int) MainOffice.instance.buttonScale));
		blurDownButton = new BlurDecreaseView(this, context);
		blurDownButton.setBackgroundColor(MainOffice.instance.backColor);
		blurDownButton.setLayoutParams(new LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		blurUpButton = new BlurIncreaseView(this, context);
		blurUpButton.setBackgroundColor(MainOffice.instance.backColor);
		blurUpButton.setLayoutParams(new LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		blurRow = new LinearLayout(context);
		// Each control row is buttonScale plus 5 pixels tall and centres its two buttons.
		blurRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int) MainOffice.instance.buttonScale + 5));
		blurRow.setGravity(Gravity.CENTER);
		blurRow.setBackgroundColor(MainOffice.instance.backColor);
		blurRow.addView(blurDownButton);
		blurRow.addView(blurUpButton);
		xLabel = new TextView(context);
		xLabel.setText("X Coordinate : " + offsetX);
		xLabel.setBackgroundColor(MainOffice.instance.backColor);
		xLabel.setTextColor(Color.WHITE);
		xLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		xLabel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int) MainOffice.instance.buttonScale));
		xDownButton = new XCoordDecreaseView(this, context);
		xDownButton.setBackgroundColor(MainOffice.instance.backColor);
		xDownButton.setLayoutParams(new LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		xUpButton = new XCoordIncreaseView(this, context);
		xUpButton.setBackgroundColor(MainOffice.instance.backColor);
		xUpButton.setLayoutParams(new LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		xRow = new LinearLayout(context);
		xRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int) MainOffice.instance.buttonScale + 5));
		xRow.setGravity(Gravity.CENTER);
		xRow.setBackgroundColor(MainOffice.instance.backColor);
		xRow.addView(xDownButton);
		xRow.addView(xUpButton);
		yLabel = new TextView(context);
		yLabel.setText("Y Coordinate : " + offsetY);
		yLabel.setBackgroundColor(MainOffice.instance.backColor);
		yLabel.setTextColor(Color.WHITE);
		yLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		yLabel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int) MainOffice.instance.buttonScale));
		yDownButton = new YCoordDecreaseView(this, context);
		yDownButton.setBackgroundColor(MainOffice.instance.backColor);
		yDownButton.setLayoutParams(new LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		yUpButton = new YCoordIncreaseView(this, context);
		yUpButton.setBackgroundColor(MainOffice.instance.backColor);
		yUpButton.setLayoutParams(new LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		yRow = new LinearLayout(context);
		yRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int) MainOffice.instance.buttonScale + 5));
		yRow.setGravity(Gravity.CENTER);
		yRow.setBackgroundColor(MainOffice.instance.backColor);
		yRow.addView(yDownButton);
		yRow.addView(yUpButton);
		alphaLabel = new TextView(context);
		alphaLabel.setText("Alpha : ");
		alphaLabel.setBackgroundColor(MainOffice.instance.backColor);
		alphaLabel.setTextColor(Color.WHITE);
		alphaLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		alphaLabel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int) MainOffice.instance.buttonScale));
		alphaEdit = new EditText(context);
		// Read after shadowPaint.setColor, so the field starts at the passed colour's alpha.
		alphaEdit.setText("" + shadowPaint.getAlpha());
		alphaEdit.setBackgroundColor(MainOffice.instance.backColor);
		alphaEdit.setTextColor(Color.WHITE);
		// Numeric keyboard only; AlphaEditorListener still clamps the value and turns empty text
		// into 0.
		alphaEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		alphaEdit.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		alphaEdit.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int) MainOffice.instance.buttonScale));
		alphaEdit.setOnEditorActionListener(new AlphaEditorListener(this));
		alphaDownButton = new AlphaDownView(this, context);
		alphaDownButton.setBackgroundColor(MainOffice.instance.backColor);
		alphaDownButton.setLayoutParams(new LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		alphaUpButton = new AlphaUpView(this, context);
		alphaUpButton.setBackgroundColor(MainOffice.instance.backColor);
		alphaUpButton.setLayoutParams(new LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		alphaButtonRow = new LinearLayout(context);
		alphaButtonRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int) MainOffice.instance.buttonScale + 5));
		alphaButtonRow.setGravity(Gravity.CENTER);
		alphaButtonRow.setBackgroundColor(MainOffice.instance.backColor);
		alphaButtonRow.addView(alphaDownButton);
		alphaButtonRow.addView(alphaUpButton);
		alphaRow = new LinearLayout(context);
		alphaRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int) MainOffice.instance.buttonScale + 5));
		alphaRow.setGravity(Gravity.CENTER);
		alphaRow.setBackgroundColor(MainOffice.instance.backColor);
		alphaRow.addView(alphaLabel);
		alphaRow.addView(alphaEdit);
		approveButton = new View(context);
		approveButton.setLayoutParams(new LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		cancelButton = new View(context);
		cancelButton.setLayoutParams(new LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		defaultButton = new View(context);
		defaultButton.setLayoutParams(new LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		// Each of the three buttons swaps between two images and reports through its own touch
		// listener.
		approveButton.setBackgroundResource(R.raw.filehandleraprroved);
		approveButton.setOnTouchListener(new ApproveTouchListener2(this));
		cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
		cancelButton.setOnTouchListener(new CancelTouchListener2(this));
		defaultButton.setBackgroundResource(R.raw.filehandlercancel);
		defaultButton.setOnTouchListener(new DefaultShadowTouchListener(this));
		buttonRow = new LinearLayout(context);
		buttonRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		buttonRow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		buttonRow.addView(approveButton);
		buttonRow.addView(cancelButton);
		buttonRow.addView(defaultButton);
		buttonRow.setPadding(0, 5, 0, 5);
		// Rows stack top to bottom: blur label and buttons, alpha field, alpha buttons, sample, x
		// label and buttons, y label and buttons, previewView, then the approve, cancel and
		// default buttons.
		contentTable = new OutlineTableLayout(this, context);
		contentTable.setBackgroundColor(MainOffice.instance.backColor);
		contentTable.setGravity(Gravity.CENTER);
		contentTable.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		contentTable.addView(blurLabel);
		contentTable.addView(blurRow);
		contentTable.addView(alphaRow);
		contentTable.addView(alphaButtonRow);
		contentTable.addView(sampleView);
		contentTable.addView(xLabel);
		contentTable.addView(xRow);
		contentTable.addView(yLabel);
		contentTable.addView(yRow);
		contentTable.addView(previewView);
		contentTable.addView(buttonRow);
		// Wrapping the table in a ScrollView lets the content scroll when showAt shortens the
		// window.
		scrollView = new ScrollView(context);
		scrollView.setBackgroundColor(MainOffice.instance.backColor);
		scrollView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		scrollView.addView(contentTable);
		setContentView(scrollView);
		// The back key cancels the dialog through Dialog's cancel path, which calls dismiss
		// without reporting to listener.
		setCancelable(true);
		dismissing = false;
	}

	/**
	 * Closes the window through Dialog.dismiss(), which this class's dismiss override never calls
	 * itself; any exception is swallowed.
	 */
	final void dismissNow() {
		try {
			super.dismiss();
		} catch (final Throwable e) {
		}
	}

	/**
	 * Empties containers, clears button backgrounds, recycles bitmaps and nulls references so the
	 * views and images can be collected; runs from onStop.
	 */
	private void releaseViews() {
		try {
			// All steps share one try: if any throws, for example on a second call when scrollView
			// is already null, the remaining steps are skipped.
			scrollView.removeAllViews();
			scrollView.destroyDrawingCache();
			scrollView = null;
			contentTable.removeAllViews();
			contentTable.destroyDrawingCache();
			contentTable = null;
			buttonRow.removeAllViews();
			buttonRow.destroyDrawingCache();
			buttonRow = null;
			xRow.removeAllViews();
			xRow.destroyDrawingCache();
			xRow = null;
			yRow.removeAllViews();
			yRow.destroyDrawingCache();
			yRow = null;
			blurRow.removeAllViews();
			blurRow.destroyDrawingCache();
			blurRow = null;
			alphaButtonRow.removeAllViews();
			alphaButtonRow.destroyDrawingCache();
			alphaButtonRow = null;
			// Resource 0 removes each button's background image.
			approveButton.setBackgroundResource(0);
			cancelButton.setBackgroundResource(0);
			defaultButton.setBackgroundResource(0);
			sampleView = null;
			previewView = null;
			approveButton = null;
			cancelButton = null;
			defaultButton = null;
			blurDownButton = null;
			blurUpButton = null;
			xDownButton = null;
			xUpButton = null;
			yDownButton = null;
			yUpButton = null;
			alphaDownButton = null;
			alphaUpButton = null;
			listener = null;
			contentTable = null;
			fillPaint = null;
			fillPaint = null;
			textPaint = null;
			shadowPaint = null;
			bitmapPaint = null;
			blurLabel = null;
			xLabel = null;
			yLabel = null;
			alphaLabel = null;
			settings = null;
			// The normal, pressed, hover, mirror and active fields can point at one bitmap, so the
			// same object may be recycled more than once; each recycle has its own try so the
			// nulling still goes on.
			try {
				nextNormalBitmap.recycle();
			} catch (final Throwable e) {
			}
			nextNormalBitmap = null;
			try {
				backNormalBitmap.recycle();
			} catch (final Throwable e) {
			}
			backNormalBitmap = null;
			try {
				nextOnBitmap.recycle();
			} catch (final Throwable e) {
			}
			nextOnBitmap = null;
			try {
				backOnBitmap.recycle();
			} catch (final Throwable e) {
			}
			backOnBitmap = null;
			try {
				nextPressedBitmap.recycle();
			} catch (final Throwable e) {
			}
			nextPressedBitmap = null;
			try {
				backPressedBitmap.recycle();
			} catch (final Throwable e) {
			}
			backPressedBitmap = null;
			try {
				nextHoverBitmap.recycle();
			} catch (final Throwable e) {
			}
			nextHoverBitmap = null;
			try {
				backHoverBitmap.recycle();
			} catch (final Throwable e) {
			}
			backHoverBitmap = null;
			try {
				nextMirrorBitmap.recycle();
			} catch (final Throwable e) {
			}
			nextMirrorBitmap = null;
			try {
				backMirrorBitmap.recycle();
			} catch (final Throwable e) {
			}
			backMirrorBitmap = null;
			try {
				nextActiveBitmap.recycle();
			} catch (final Throwable e) {
			}
			nextActiveBitmap = null;
			try {
				backActiveBitmap.recycle();
			} catch (final Throwable e) {
			}
			backActiveBitmap = null;
			System.gc();
		} catch (final Throwable e) {
		}
	}

	/**
	 * Places the shown dialog: centerX is an offset from the screen's middle, topY is the window's
	 * top edge.
	 */
	public void showAt(final int centerX, final int topY, final int width, final int height, final int screenWidth) {
		// show() runs first so the window's decor view is attached and holds the
		// WindowManager.LayoutParams cast and changed below.
		super.show();
		final WindowManager.LayoutParams params = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.dimAmount = 0.5f;
		// Example: screenWidth 1080, centerX 0 and width 600 give 540 + 0 - 300 = 240, centring
		// the window on screen.
		params.x = screenWidth / 2 + centerX - width / 2;
		params.y = topY;
		params.width = width;
		params.height = height;
		// Keep the dialog within the screen height, leaving room for the toolbar(s)
		if (params.height > MainOffice.instance.resources.getDisplayMetrics().heightPixels) {
			// Example: heightPixels 1920 and buttonScale 100 give 1820, or 1720 when
			// PaintView2.instance.readOnly is true.
			params.height = (int) (MainOffice.instance.resources.getDisplayMetrics().heightPixels - (PaintView2.instance.readOnly ? (MainOffice.instance.buttonScale * 2f) : MainOffice.instance.buttonScale));
		}
		// The changed gravity, dim, position and size take effect only through updateViewLayout.
		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), params);
		// The listener is set on the shared animation before it starts on scrollView.
		MainOffice.instance.coldTransitionIn.setAnimationListener(new ClearAnimationListener(this));
		scrollView.startAnimation(MainOffice.instance.coldTransitionIn);
		scrollView.invalidate();
	}

	/**
	 * Starts the shared exit animation with an AnimationEndRunner listener instead of closing the
	 * window; the window itself is closed by dismissNow.
	 */
	@Override
	public void dismiss() {
		if (!dismissing) {
			// Set first so a second dismiss, for example from an outside tap after approve, does
			// nothing.
			dismissing = true;
			// Holds the shared animation's monitor while its listener is swapped and it is
			// started.
			synchronized (MainOffice.instance.coldTransitionOut) {
				// Stops the entry animation if it is still running before the exit starts.
				scrollView.clearAnimation();
				MainOffice.instance.coldTransitionOut.setAnimationListener(new AnimationEndRunner(this));
				scrollView.startAnimation(MainOffice.instance.coldTransitionOut);
			}
		}
	}

	/**
	 * Frees views and bitmaps when the dialog stops; showAt, dismiss and onTouchEvent use fields
	 * that are null afterwards.
	 */
	@Override
	public void onStop() {
		releaseViews();
	}

	/**
	 * Dialog passes on touches no child view consumed; a point outside contentTable's bounds
	 * counts as a cancel and sends the same values as the cancel button.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (!dismissing && (event.getX() < 0 || event.getX() > contentTable.getWidth() || event.getY() < 0 || event.getY() > contentTable.getHeight())) {
			listener.setShadow((short) -1, (short) 0, (short) 0, 0);
			dismiss();
		}
		// Returns true in every case, consuming the touch.
		return true;
	}
}
