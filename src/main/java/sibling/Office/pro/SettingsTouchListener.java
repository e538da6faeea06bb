/*
 * Handles the settings button, drawn on headerView2: a release asks MainOffice to show dialog code
 * 226, guarded by the owner's busy flag.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class SettingsTouchListener extends Object implements View.OnTouchListener {

final DocumentView owner;

SettingsTouchListener(DocumentView view ) {
	super();
	this.owner = view;
}

public boolean onTouch(View view, MotionEvent event) {
	boolean consumed = true;
	if(!RichTextDialog.showing) {
		if (event.getAction() == event.ACTION_DOWN) {
			this.owner.headerView2.setBackgroundResource(R.raw.settingsmainon);
		} else if (event.getAction() == event.ACTION_UP) {
			// busy is held true around the call. A release while busy is already set skips the
			// dialog and leaves the highlighted icon in place.
			if (!this.owner.busy) {
				this.owner.busy = true;
				MainOffice.instance.showDialogForCode(226);
				this.owner.headerView2.setBackgroundResource(R.raw.settingsmain);
				System.gc();
				this.owner.busy = false;
			}
		} else {
			// Other actions reset the icon and the busy flag and return false.
			this.owner.headerView2.setBackgroundResource(R.raw.settingsmain);
			System.gc();
			this.owner.busy = false;
			consumed = false;
		}
	}
	return consumed;
}
}
