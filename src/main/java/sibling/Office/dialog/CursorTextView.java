/*
 * Draws the page settings dialog's cursor bitmap in this label's bottom-right corner, after the
 * text, with the dialog's paint. Errors are ignored, such as once releaseViews has nulled the
 * bitmap.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

class CursorTextView extends TextView {

	CursorTextView(PageSettingsDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	final PageSettingsDialog owner;

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		try {
			canvas.drawBitmap(owner.cursorBitmap, this.getWidth()-owner.cursorBitmap.getWidth(), this.getHeight()-owner.cursorBitmap.getHeight(), owner.paint);
		} catch (Throwable e) {
		}
	}
}
