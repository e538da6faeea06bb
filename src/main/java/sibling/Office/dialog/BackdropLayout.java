/*
 * Fills the color picker dialog's backdrop with its highlight paint before anything else is drawn,
 * and ignores any drawing error.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class BackdropLayout extends TableLayout {

	BackdropLayout(ColorPickerDialog2 owner, Context context) {
		super(context);
		this.owner = owner;
	}

	final ColorPickerDialog2 owner;

	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawRect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom(), owner.highlightPaint);
		} catch (Throwable e) {
		}
	}
}
