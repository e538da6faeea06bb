/*
 * View that draws a single line two pixels below its top, across the width of the BorderDialog's
 * root view, using that dialog's linePaint.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class RuleView extends View {

	final BorderDialog _f;

	RuleView(BorderDialog f, final Context context) {
		super(context);
		_f = f;
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			canvas.drawLine(0, 2, _f.root.getWidth(), 2, _f.linePaint);
		} catch (Throwable ignore) {
			ignore.printStackTrace();
		}
	}//end draw

}
