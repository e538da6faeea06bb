/*
 * A tap button that raises the emboss dialog's ambient level by 0.01. It draws the bitmap in the
 * dialog's fifth next slot and swaps in the pressed image on touch down. On release inside the
 * bitmap it restores the idle image, updates the "Ambient : " label and installs a new mask filter
 * built from all six dialog values.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.view.MotionEvent;
import android.view.View;

class AmbientIncrementView extends View {
	final EmbossDialog dialog;

	AmbientIncrementView(EmbossDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawBitmap(this.dialog.nextSlot5Bitmap, 0.0f, 0.0f, this.dialog.bitmapPaint);
		} catch (Throwable th) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.dialog.nextSlot5Bitmap = this.dialog.nextPressedBitmap;
			this.dialog.contentTable.invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.dialog.nextSlot5Bitmap = this.dialog.nextNormalBitmap;
			this.dialog.contentTable.invalidate();
			// A finger that slides off the bitmap before lifting changes nothing but the image.
			if (event.getX() < 0.0f || event.getX() > ((float) this.dialog.nextNormalBitmap.getWidth()) || event.getY() < 0.0f || event.getY() > ((float) this.dialog.nextNormalBitmap.getHeight())) {
				return false;
			}
			EmbossDialog embossDialog = this.dialog;
			// There is no ceiling, so from 0.5 one tap gives about 0.51.
			embossDialog.ambientLevel = embossDialog.ambientLevel + 0.01f;
			this.dialog.ambientLabel.setText(new StringBuilder(String.valueOf("Ambient : ")).append((int) (this.dialog.ambientLevel * 100.0f)).toString());
			// The filter's direction and levels are fixed when it is constructed, so a new one is
			// built on every change.
			this.dialog.embossPaint.setMaskFilter(new EmbossMaskFilter(new float[]{(float) this.dialog.xCoord, (float) this.dialog.yCoord, (float) this.dialog.zCoord}, this.dialog.ambientLevel, this.dialog.specularLevel, this.dialog.blurLevel));
			this.dialog.contentTable.invalidate();
		}
		// True claims the gesture so UP or CANCEL is delivered after DOWN.
		return true;
	}
}
