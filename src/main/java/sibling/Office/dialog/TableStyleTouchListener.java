/*
 * Drives PageSettingsDialog's style button, which unlocks the page value fields: a press shows the
 * highlighted image, and a release restores it and makes the fields enabled, focusable and black
 * on a light background.
 */
package sibling.Office.dialog;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class TableStyleTouchListener implements View.OnTouchListener {
	TableStyleTouchListener(PageSettingsDialog o) {
		owner = o;
	}

	final PageSettingsDialog owner;

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {int i = 0;
	if (!owner.dismissing) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.styleButton.setBackgroundResource(R.raw.tblstyleon);
			i = 1;

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.styleButton.setBackgroundResource(R.raw.tblstyle);
			// i is always 0 on an up event, so this unlocks rowEdits 0 to 6; field 7 is left as
			// it was.
			for (;i<7;i++) {
				owner.rowEdits[i].setEnabled(true);
				owner.rowEdits[i].setTextColor(Color.BLACK);
				owner.rowEdits[i].setFocusable(true);
				owner.rowEdits[i].setFocusableInTouchMode(true);
				owner.rowEdits[i].setBackgroundColor(Color.argb(175, 255, 255, 255));
			}
			return true;
		} else {
			owner.styleButton.setBackgroundResource(R.raw.tblstyle);
			System.gc();
		}
	}

	return i != 0;
	}
}
