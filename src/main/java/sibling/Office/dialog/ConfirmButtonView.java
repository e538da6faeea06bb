/*
 * A custom view that draws the picker's current back bitmap. A press swaps in the pressed variant
 * and redraws the root layout. A release restores the normal bitmap and, if it lands inside that
 * bitmap's width and height, calls the panel's decrementChannel on the red field.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

class ConfirmButtonView extends View {
	final ColorPickerDialog panel;

	ConfirmButtonView(ColorPickerDialog panel, Context currentContext) {
		super(currentContext);
		this.panel = panel;
	}

	@Override
	public void onDraw(Canvas c) {
		c.drawBitmap(this.panel.backBitmapAlt, 0, 0, this.panel.paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The touch is claimed by default so the view keeps getting the gesture up to ACTION_UP;
		// only a release outside the bitmap returns false.
		boolean result = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.panel.backBitmapAlt = this.panel.backOnBitmap;
			this.panel.rootLayout.invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.panel.backBitmapAlt = this.panel.backBitmap;
			this.panel.rootLayout.invalidate();
			if (event.getX() < 0 || event.getX() > this.panel.backBitmap.getWidth()
					|| event.getY() < 0
					|| event.getY() > this.panel.backBitmap.getHeight()) {
				result = false;
			} else {
				this.panel.decrementChannel(this.panel.redField);
			}
		}
		return result;
	}
}
