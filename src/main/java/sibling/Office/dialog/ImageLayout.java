/*
 * Draws and sizes ImageDialog's content from that dialog's fields: the close icon at the top left,
 * then the scaled image shifted by the dialog's matrix. The measured size is the image width by
 * the image height plus the icon height.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

import sibling.Office.pro.MainOffice;

class ImageLayout extends LinearLayout {

	final ImageDialog _f;

	ImageLayout(ImageDialog f, final Context context) {
		super(context);
		_f = f;
	}

	@Override
	public void onDraw(final Canvas canvas) {
		try {
			if (_f.closeIcon != null) {
				canvas.drawBitmap(_f.closeIcon, 0, 0, _f.bitmapPaint);
			}
		} catch (Throwable ignore) {
		}

		try {
			canvas.drawBitmap(_f.scaledBackground, _f.matrix, _f.bitmapPaint);
		} catch (Throwable ignore) {
		}
	}//end onDraw

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			final int w = _f.scaledBackground.getWidth();
			final int h = _f.scaledBackground.getHeight();
			final int s = _f.closeIcon != null ? _f.closeIcon.getHeight() : 0;

			setMeasuredDimension(w, h + s);
		} catch (Throwable ignore) {
			// If the dialog's bitmaps are already gone, it falls back to a square of twice
			// buttonScale.
			setMeasuredDimension((int) (MainOffice.instance.buttonScale * 2), (int) (MainOffice.instance.buttonScale * 2));
		}
	}
}
