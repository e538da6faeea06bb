/*
 * Sends ids picked in the border button's colour popup to the host's setStyle and clears subPopup
 * on close.
 */
package valdeDex;

import sibling.Office.dialog.ColorCallback;

class SubMenuListenerB extends ColorCallback {

	final FloatingToolbar owner;

	SubMenuListenerB(FloatingToolbar impl) {
		owner = impl;
	}

	@Override
	public void onPicked(int sub, int id) {
		// -11 signals that the popup was closed
		if (sub == -11)
			owner.subPopup = null;
		else
			owner.host.setStyle(id);
	}

}
