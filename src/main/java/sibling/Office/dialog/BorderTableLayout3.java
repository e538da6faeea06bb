/*
 * Root layout of SettingsDialog that paints its own bounds as a filled shape using the dialog's
 * rounded-corner borderPaint.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class BorderTableLayout3 extends TableLayout {
	BorderTableLayout3(SettingsDialog o, Context c) {
		super(c);
		owner = o;
	}

	final SettingsDialog owner;

	@Override
	public void onDraw(final Canvas cnvs) {
		// Any failure while drawing is swallowed, so the layout is then drawn without that shape.
		try {
			cnvs.drawRect(getLeft(), getTop(), getRight(), getBottom(),owner.borderPaint);
		} catch (final Throwable a) {
		}
	}
}
