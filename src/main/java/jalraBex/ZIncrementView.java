/*
 * Next button for the emboss light's Z component, drawn from the dialog's second next slot. A tap
 * released over the bitmap raises Z by one, updates its label and rebuilds the shared mask filter
 * from the dialog's direction and levels, then redraws the content table.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.view.MotionEvent;
import android.view.View;

class ZIncrementView extends View {
	final EmbossDialog dialog;

	ZIncrementView(EmbossDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawBitmap(this.dialog.nextSlot2Bitmap, 0.0f, 0.0f, this.dialog.bitmapPaint);
		} catch (Throwable th) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_DOWN swaps in the pressed image.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.dialog.nextSlot2Bitmap = this.dialog.nextPressedBitmap;
			this.dialog.contentTable.invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.dialog.nextSlot2Bitmap = this.dialog.nextNormalBitmap;
			this.dialog.contentTable.invalidate();
			// Only a release within the normal bitmap's width and height counts as a tap.
			if (event.getX() < 0.0f || event.getX() > ((float) this.dialog.nextNormalBitmap.getWidth()) || event.getY() < 0.0f || event.getY() > ((float) this.dialog.nextNormalBitmap.getHeight())) {
				return false;
			}
			EmbossDialog embossDialog = this.dialog;
			// The short cast wraps, so 32767 plus one becomes -32768. From 4, a tap gives 5 and
			// the label reads Z Coordinate : 5.
			embossDialog.zCoord = (short) (embossDialog.zCoord + 1);
			this.dialog.zLabel.setText(new StringBuilder(String.valueOf("Z Coordinate : ")).append(this.dialog.zCoord).toString());
			// The filter's direction and levels are fixed at construction, so each change builds a
			// new one.
			this.dialog.embossPaint.setMaskFilter(new EmbossMaskFilter(new float[]{(float) this.dialog.xCoord, (float) this.dialog.yCoord, (float) this.dialog.zCoord}, this.dialog.ambientLevel, this.dialog.specularLevel, this.dialog.blurLevel));
			this.dialog.contentTable.invalidate();
		}
		return true;
	}
}
