/*
 * Content root of the background dialog that fills its own rectangle with backgroundPaint, so the
 * chosen menu color and transparency show behind the rows; a failure while drawing is ignored.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class BackgroundLayout extends TableLayout {
	
	final BackgroundColorDialog dialog;
	
	BackgroundLayout(BackgroundColorDialog dialog, Context context) {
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
