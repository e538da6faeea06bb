/*
 * A grid whose own drawing is a single rectangle filled with the dialog's background paint, whose
 * corner effect rounds its corners; any failure while drawing is ignored.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.GridView;

class ShapeGridView extends GridView {

	final ShapePickerDialog dialog;
	
	ShapeGridView(ShapePickerDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawRect(getLeft(), getTop(), getRight(), getBottom(), dialog.backgroundPaint);
		} catch (Throwable t) {}
	}

}
