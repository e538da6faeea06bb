/*
 * View inside ColorPickerDialog that shows backBitmapSelected and acts as a button. Pressing swaps
 * in backOnBitmap and releasing restores backBitmap; a release inside the bitmap's bounds calls
 * decrementChannel on blueField.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

class PressableImageView extends View {

	final ColorPickerDialog _f;

	PressableImageView(ColorPickerDialog f, final Context context) {
		super(context);
		_f = f;
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(_f.backBitmapSelected, 0, 0, _f.paint);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent m) {
		boolean ret = true;
		if (m.getAction() == MotionEvent.ACTION_DOWN) {
			_f.backBitmapSelected = _f.backOnBitmap;
			_f.rootLayout.invalidate();
		}
		if (m.getAction() == MotionEvent.ACTION_UP) {
			_f.backBitmapSelected = _f.backBitmap;
			_f.rootLayout.invalidate();
			// A release outside, e.g. at x -1 or past the bitmap width, returns false and changes
			// no value.
			ret = !(m.getX() < 0 || m.getX() > _f.backBitmap.getWidth() || m.getY() < 0 || m.getY() > _f.backBitmap.getHeight());
			if (ret)
				_f.decrementChannel(_f.blueField);
		}
		return ret;
	}
}
