package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

/**
 * Table that draws its background as one rectangle in the text dialog's rounded, menu-coloured
 * paint, ignoring any error thrown while drawing.
 */
class TextInputTable extends TableLayout {

	final TextInputDialog dialog;

	TextInputTable(TextInputDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawRect(0 + getLeft(), 0 + getTop(), getRight(), getBottom(), dialog.paint);
		} catch (Throwable t) { }
	}
}
