/*
 * A custom view that draws the picker's current next bitmap. A press swaps in the pressed variant
 * and redraws the root layout. A release restores the normal bitmap and, if it lands inside that
 * bitmap's bounds, calls the panel's incrementChannel on the red field.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

class CancelButtonView extends View {
	final ColorPickerDialog panel;

	CancelButtonView(ColorPickerDialog panel, Context currentContext) {
		super(currentContext);
		this.panel = panel;
	}

	@Override
	public void onDraw(Canvas c) {
		c.drawBitmap(this.panel.nextBitmapAlt, 0, 0, this.panel.paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.panel.nextBitmapAlt = this.panel.nextOnBitmap;
			this.panel.rootLayout.invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.panel.nextBitmapAlt = this.panel.nextBitmap;
			this.panel.rootLayout.invalidate();
			// Example: with a 64-pixel-wide bitmap, a release at x = 70 returns false and changes
			// no channel.
			if (event.getX() < 0 || event.getX() > this.panel.nextBitmap.getWidth()
					|| event.getY() < 0
					|| event.getY() > this.panel.nextBitmap.getHeight()) {
				result = false;
			} else {
				this.panel.incrementChannel(this.panel.redField);
			}
		}
		return result;
	}
}
