/*
 * TableLayout used as OptionsDialog2's settings panel, painting a rectangle with the dialog's
 * rounded-corner borderPaint; any drawing error is swallowed.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class BorderedTable extends TableLayout {

	final OptionsDialog2 _f;

	BorderedTable(OptionsDialog2 f, final Context context) {
		super(context);
		_f = f;
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawRect(getLeft(), getTop(), getRight(), getBottom(), _f.borderPaint);
		} catch (Throwable ignore) {

		}
	}
}
