/*
 * Next button that raises the emboss light's X direction by one per tap, drawn from the dialog's
 * fourth next slot. A release inside the bitmap bumps the value, relabels it and installs a new
 * mask filter built from all six dialog values. It then asks the content table to redraw.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.view.MotionEvent;
import android.view.View;

class XIncrementView extends View {
	final EmbossDialog dialog;

	XIncrementView(EmbossDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawBitmap(this.dialog.nextSlot4Bitmap, 0.0f, 0.0f, this.dialog.bitmapPaint);
		} catch (Throwable th) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_DOWN shows the pressed image until the finger lifts.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.dialog.nextSlot4Bitmap = this.dialog.nextPressedBitmap;
			this.dialog.contentTable.invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.dialog.nextSlot4Bitmap = this.dialog.nextNormalBitmap;
			this.dialog.contentTable.invalidate();
			// Bounds come from the normal bitmap, so a finger that slides off before lifting
			// changes nothing.
			if (event.getX() < 0.0f || event.getX() > ((float) this.dialog.nextNormalBitmap.getWidth()) || event.getY() < 0.0f || event.getY() > ((float) this.dialog.nextNormalBitmap.getHeight())) {
				return false;
			}
			EmbossDialog embossDialog = this.dialog;
			// The short cast wraps, so 32767 plus one becomes -32768. From 0, a tap gives 1.
			embossDialog.xCoord = (short) (embossDialog.xCoord + 1);
			this.dialog.xLabel.setText(new StringBuilder(String.valueOf("X Direction : ")).append(this.dialog.xCoord).toString());
			// A new filter is built each time because its direction and levels are fixed at
			// construction.
			this.dialog.embossPaint.setMaskFilter(new EmbossMaskFilter(new float[]{(float) this.dialog.xCoord, (float) this.dialog.yCoord, (float) this.dialog.zCoord}, this.dialog.ambientLevel, this.dialog.specularLevel, this.dialog.blurLevel));
			this.dialog.contentTable.invalidate();
		}
		return true;
	}
}
