/*
 * A tap button that lowers the emboss dialog's ambient level by 0.01. It draws the bitmap held in
 * the dialog's fifth back slot and swaps in the pressed image on touch down. On release inside its
 * bounds it restores the normal image, relabels the level and rebuilds the shared emboss mask
 * filter from the dialog's direction, ambient, specular and blur values.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.view.MotionEvent;
import android.view.View;

class AmbientDecrementView extends View {
	final EmbossDialog dialog;

	AmbientDecrementView(EmbossDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawBitmap(this.dialog.backSlot5Bitmap, 0.0f, 0.0f, this.dialog.bitmapPaint);
		} catch (Throwable th) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.dialog.backSlot5Bitmap = this.dialog.backPressedBitmap;
			this.dialog.contentTable.invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.dialog.backSlot5Bitmap = this.dialog.backNormalBitmap;
			this.dialog.contentTable.invalidate();
			// Lifting or cancelling outside the bitmap's bounds only resets the image and leaves
			// the level unchanged.
			if (event.getX() < 0.0f || event.getX() > ((float) this.dialog.nextNormalBitmap.getWidth()) || event.getY() < 0.0f || event.getY() > ((float) this.dialog.nextNormalBitmap.getHeight())) {
				return false;
			}
			EmbossDialog embossDialog = this.dialog;
			// There is no floor, so from 0.5 one tap gives about 0.49.
			embossDialog.ambientLevel = embossDialog.ambientLevel - 0.01f;
			// The label shows the level times 100 cast to int, so 0.5 reads 50.
			this.dialog.ambientLabel.setText(new StringBuilder(String.valueOf("Ambient : ")).append((int) (this.dialog.ambientLevel * 100.0f)).toString());
			this.dialog.embossPaint.setMaskFilter(new EmbossMaskFilter(new float[]{(float) this.dialog.xCoord, (float) this.dialog.yCoord, (float) this.dialog.zCoord}, this.dialog.ambientLevel, this.dialog.specularLevel, this.dialog.blurLevel));
			this.dialog.contentTable.invalidate();
		}
		// Returning true claims the gesture, which lets the later UP or CANCEL reach this view
		// after DOWN.
		return true;
	}
}
