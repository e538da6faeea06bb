/*
 * Table layout for the emboss dialog that fills its bounds with the dialog's fillPaint in its own
 * draw step. A failed fill is ignored rather than thrown.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class PaintedTableLayout extends TableLayout {
	final EmbossDialog dialog;

	PaintedTableLayout(EmbossDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawRect((float) getLeft(), (float) getTop(), (float) getRight(), (float) getBottom(), this.dialog.fillPaint);
		} catch (Throwable th) {
		}
	}
}
