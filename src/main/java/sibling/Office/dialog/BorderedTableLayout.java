/*
 * A table layout for the options dialog content whose draw step fills a rectangle with the
 * dialog's shared borderPaint, which has rounded corners.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class BorderedTableLayout extends TableLayout {
	final OptionsDialog dialog;

	BorderedTableLayout(final OptionsDialog dialog, final Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onDraw(final Canvas canvas) {
		// super.onDraw is not called, and any drawing exception is swallowed, so a failed draw
		// only loses the background.
		try {
			canvas.drawRect(getLeft(), getTop(), getRight(), getBottom(),
					this.dialog.borderPaint);
		} catch (final Throwable t) {

		}
	}
}
