/*
 * Grid view whose own draw step fills its bounds with GridPickerDialog's paint field. Errors
 * during that fill are swallowed rather than thrown.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.GridView;

class GridPanelView extends GridView {
	final GridPickerDialog dialog;

	GridPanelView(GridPickerDialog gridPickerDialog, Context context) {
		super(context);
		this.dialog = gridPickerDialog;
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawRect((float) getLeft(), (float) getTop(), (float) getRight(), (float) getBottom(), this.dialog.paint);
		} catch (Throwable th) {
		}
	}
}
