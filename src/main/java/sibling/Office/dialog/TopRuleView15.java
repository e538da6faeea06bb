/*
 * Draws one line two pixels down, spanning the BorderDialog root's width with its linePaint; if
 * drawing fails, the error is printed and no line is drawn.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class TopRuleView15 extends View {

	final BorderDialog _f;

	TopRuleView15(BorderDialog f, final Context context) {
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
