/*
 * View that draws two horizontal lines, at y 0 and y 2, spanning the BorderDialog root's width
 * with its linePaint; drawing errors are only printed.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class DoubleRuleView2 extends View {

	final BorderDialog _f;

	DoubleRuleView2(BorderDialog f, final Context context) {
		super(context);
		_f = f;
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			canvas.drawLine(0, 0, _f.root.getWidth(), 0, _f.linePaint);
			canvas.drawLine(0, 2, _f.root.getWidth(), 2, _f.linePaint);
		} catch (Throwable ignore) {
			ignore.printStackTrace();
		}
	}//end draw
}
