/*
 * Root layout of the thumbnail dialog, which paints the dialog's borderPaint over the rectangle
 * from getLeft, getTop, getRight and getBottom; any drawing error is swallowed.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

class ThumbDialogLayout extends LinearLayout {
	final SlideThumbDialog dialog;

	ThumbDialogLayout(SlideThumbDialog slidethumbdialog, Context context) {
		super(context);
		dialog = slidethumbdialog;
	}

	public void onDraw(Canvas canvas) {
		try {
			canvas.drawRect(getLeft(), getTop(), getRight(), getBottom(), 
			dialog.borderPaint);
		} catch (Throwable e) {
		}
	}
}
