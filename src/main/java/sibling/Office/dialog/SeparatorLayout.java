/*
 * Draws one horizontal line with the owner's paint at half the divider's height plus one, running
 * from x -10 to 100 past the canvas width.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

class SeparatorLayout extends LinearLayout {
	SeparatorLayout(PageSettingsDialog o, Context c) {
		super(c);
		owner = o;
	}

	final PageSettingsDialog owner;

	@Override
	public void onDraw(final Canvas cnvs) {
		// Integer division applies, so a 21-pixel divider puts the line at y 11.
		cnvs.drawLine(-10, owner.divider.getHeight() / 2 + 1, cnvs.getWidth() + 100, owner.divider.getHeight() / 2 + 1,
				owner.paint);
	}
}
