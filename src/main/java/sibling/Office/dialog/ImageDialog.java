/*
 * Shows a non-cancelable panel dialog with a square image scaled to twice buttonScale and an
 * optional white caption beneath it; a close icon is added above the image only when a listener is
 * given. The constructor sets up the bitmaps, matrix and paint that ImageLayout reads when it
 * draws and measures, then sizes the table around them. show constructs a SpinnerThread and plays
 * a scale-in animation. onStop recycles the bitmaps and nulls every view field.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class ImageDialog extends Dialog {

	/**
	 * The image, twice buttonScale on each side; ImageLayout draws it through matrix.
	 */
	Bitmap scaledBackground;
	/**
	 * Shifts the image down by the close icon's height when there is one, so the two don't
	 * overlap.
	 */
	Matrix matrix;
	ActionListener listener;
	/**
	 * this bitmap stays null unless the constructor gets a listener.
	 */
	Bitmap closeIcon;
	boolean dismissed;
	LinearLayout imageHolder;
	private TableLayout contentTable;
	private TextView captionView;
	Paint bitmapPaint;

	public ImageDialog(final Context context, final String caption, final ActionListener a) {
		super(context, android.R.style.Theme_Panel);
		dismissed = false;
		listener = a;
		
		final Bitmap bitmap = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.pb);
		// For example, a buttonScale of 48 gives a 96 by 96 image. createScaledBitmap can return
		// the source itself when no scaling is needed, hence the identity check before recycling.
		scaledBackground = Bitmap.createScaledBitmap(bitmap, (int) (MainOffice.instance.buttonScale * 2), (int) (MainOffice.instance.buttonScale * 2), true);
		
		if (bitmap != scaledBackground) {
			try {
				bitmap.recycle();
			} catch (final Throwable ignore) {

			}
		}

		this.matrix = new Matrix();
		if (this.listener == null) {
		} else {
			final Bitmap cancelIcon = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.filehandlermcancel);

			closeIcon = Bitmap.createScaledBitmap(cancelIcon, (int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale, true);
			if (cancelIcon != closeIcon) {
				try {
					cancelIcon.recycle();
				} catch (final Throwable ignore) {

				}
			}
		}
		if (this.listener != null) {
			// closeIcon is set here because listener is non-null, and the icon takes the top band.
			matrix.setTranslate(0, closeIcon.getHeight());
		} else {
			matrix.setTranslate(0, 0);
		}
		contentTable = new TableLayout(context);
		bitmapPaint = new Paint();
		bitmapPaint.setFilterBitmap(false);
		imageHolder = new ImageLayout(this, context);

		imageHolder.setOnTouchListener(new ImageButtonTouchListener(this));


		if (closeIcon != null) {
			// The height adds one and a half icon heights to the image. With a buttonScale of 48
			// that is 96 + 72 = 168 pixels, while ImageLayout.onMeasure reports 96 + 48.
			imageHolder.setLayoutParams(new ViewGroup.LayoutParams(scaledBackground.getWidth(), (int) (scaledBackground.getHeight() + (closeIcon.getHeight() * 1.5f))));
		} else {
			imageHolder.setLayoutParams(new ViewGroup.LayoutParams(scaledBackground.getWidth(), scaledBackground.getHeight()));
		}
		imageHolder.setBackgroundColor(MainOffice.instance.backColor);


		contentTable.setGravity(Gravity.CENTER);
		contentTable.addView(imageHolder);

		if (caption != null) {
			captionView = new TextView(context);

			captionView.setText(caption);

			captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, captionView.getTextSize() + 2f);

			captionView.setBackgroundColor(Color.argb(135, 0, 0, 0));

			captionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			captionView.setGravity(Gravity.CENTER);

			contentTable.addView(captionView);


			captionView.setTextColor(Color.WHITE);
		}

		// The minimum adds up a 100-pixel base scaled by widthScale, the caption's text size, the
		// icon height and the image height. With widthScale 1, no caption, no icon and a 96-pixel
		// image, that is 196.
		contentTable.setMinimumHeight((int) ((1f * MainOffice.instance.widthScale * 100) + (captionView != null ? captionView.getTextSize() : 0) + (closeIcon != null ? closeIcon.getHeight() : 0) + scaledBackground.getHeight()));

		contentTable.setMinimumWidth((int) ((1f * MainOffice.instance.widthScale * 100) + (captionView != null ? captionView.getTextSize() : 0) + (closeIcon != null ? closeIcon.getHeight() : 0) + scaledBackground.getHeight()));

		// Both sides use the same sum, except that the width counts the caption text size twice.
		contentTable.setLayoutParams(new ViewGroup.LayoutParams((int) ((1f * MainOffice.instance.widthScale * 100) + (captionView != null ? (captionView.getTextSize() * 2) : 0) + (closeIcon != null ? closeIcon.getHeight() : 0) + scaledBackground.getHeight()), (int) ((1f * MainOffice.instance.widthScale * 100) + (captionView != null ? captionView.getTextSize() : 0) + (closeIcon != null ? closeIcon.getHeight() : 0) + scaledBackground.getHeight())));

		setContentView(contentTable);

		imageHolder.invalidate();


		setCancelable(false);
	}

	/**
	 * Runs from onStop. Any failure, such as closeIcon being null when no listener was given,
	 * skips the rest of the try, but the references below are still cleared.
	 */
	private void recycleBitmaps() {
		try {
			contentTable.destroyDrawingCache();
			scaledBackground.recycle();
			closeIcon.recycle();
		} catch (Throwable ignore) {

		}
		matrix = null;
		scaledBackground = null;
		closeIcon = null;
		dismissed = false;
		contentTable = null;
		imageHolder = null;
		captionView = null;
		bitmapPaint = null;
		System.gc();
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
			dismissed = false;
		} catch (Throwable ignore) {

		}
	}

	@Override
	public void onStop() {
		recycleBitmaps();
	}

	@Override
	public void show() {
		try {
			// A SpinnerThread is constructed for this dialog before the window is shown; any
			// failure in these steps is swallowed silently.
			new SpinnerThread(this);
			super.show();
			contentTable.startAnimation(AnimationUtils.loadAnimation(MainOffice.instance, R.anim.scalein));
		} catch (Throwable ignore) {

		}
	}

}
