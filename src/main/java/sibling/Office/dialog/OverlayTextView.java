/*
 * Text view that, after its normal drawing, paints the owner's cursorBitmap flush with its
 * bottom-right corner; for a 200 by 50 view and a 16 by 16 bitmap it lands at (184, 34).
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

class OverlayTextView extends TextView {
	OverlayTextView(PageSettingsDialog o, Context c) {
		super(c);
		owner = o;
	}

	final PageSettingsDialog owner;

	@Override
	public void draw(final Canvas cnvs) {
		super.draw(cnvs);
		try {
			cnvs.drawBitmap(owner.cursorBitmap, getWidth() - owner.cursorBitmap.getWidth(),
					getHeight() - owner.cursorBitmap.getHeight(), owner.paint);
		} catch (final Throwable a) {
		}
	}
}
