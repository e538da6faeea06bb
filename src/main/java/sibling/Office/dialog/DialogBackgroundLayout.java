/*
 * Content root of SingleChoiceDialog that fills its own rectangle with the dialog's
 * backgroundPaint, so the menu color and its alpha show behind the choices; drawing failures are
 * ignored.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class DialogBackgroundLayout extends TableLayout {
	
	final SingleChoiceDialog dialog;
	
	DialogBackgroundLayout(SingleChoiceDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	public void onDraw(Canvas canvas) {
		try {
			canvas.drawRect(getLeft(), getTop(), getRight(), 
					getBottom(), dialog.backgroundPaint);
		}
		catch (Throwable failed) {
			
		}
	}
}
