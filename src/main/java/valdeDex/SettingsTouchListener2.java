/*
 * Handles the main settings button by swapping between pressed and normal images. On release it
 * asks MainOffice to show the dialog for code 527 while the PptView's presetsBusy flag is held.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class SettingsTouchListener2 implements View.OnTouchListener {
	final PptView owner;

	SettingsTouchListener2(PptView o) {
		owner = o;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.settingsMainButton.setBackgroundResource(R.raw.settingsmainon);
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!owner.presetsBusy) {
				owner.presetsBusy = true;
				MainOffice.instance.showDialogForCode(527);
				owner.settingsMainButton.setBackgroundResource(R.raw.settingsmain);
				System.gc();
				owner.presetsBusy = false;
			}
			return true;
		}
		// Other actions, such as a cancel, reset the image and the busy flag and leave the event
		// unconsumed.
		owner.settingsMainButton.setBackgroundResource(R.raw.settingsmain);
		System.gc();
		owner.presetsBusy = false;
		return false;
	}
}
