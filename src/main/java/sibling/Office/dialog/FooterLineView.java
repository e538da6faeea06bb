/*
 * Draws one separator line two pixels down, across the full width of the pattern dialog's root
 * layout, with the dialog's separatorPaint; any error while drawing is printed and swallowed.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class FooterLineView extends View {

	final PatternPickerDialog dialog;

	FooterLineView(PatternPickerDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawLine(0, 2, dialog.rootLayout.getWidth(), 2, dialog.separatorPaint);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
