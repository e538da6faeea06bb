/*
 * Drives the third button of SettingsDialog, which unlocks editing: a release makes the sheet name
 * field enabled, focusable and black on a lighter background, and enables both check boxes.
 */
package sibling.Office.dialog;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class EditModeTouchListener implements View.OnTouchListener {
	EditModeTouchListener(SettingsDialog o) {
		owner = o;
	}

	final SettingsDialog owner;

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		boolean oup = false;
		if (!owner.dismissing) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				owner.presetsButton.setBackgroundResource(R.raw.tblstyleon);
				oup = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				owner.presetsButton.setBackgroundResource(R.raw.tblstyle);
				// The constructor leaves the name field disabled, unfocusable and white on a dark
				// background, so without these steps the name could not be changed before
				// confirming.
				owner.sheetNameInput.setEnabled(true);
				owner.sheetNameInput.setTextColor(Color.BLACK);
				owner.sheetNameInput.setBackgroundColor(Color.argb(175, 255, 255, 255));
				owner.sheetNameInput.setFocusable(true);
				owner.sheetNameInput.setFocusableInTouchMode(true);
				owner.gridLinesCheck.setEnabled(true);
				owner.printLinesCheck.setEnabled(true);
				oup = true;
			} else {
				owner.presetsButton.setBackgroundResource(R.raw.tblstyle);
				System.gc();
			}
		}
		return oup;
	}
}
