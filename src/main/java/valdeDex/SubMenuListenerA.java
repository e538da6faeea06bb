/*
 * Sends ids picked in the fill button's colour popup to the host's setFlag and clears subPopup on
 * close.
 */
package valdeDex;

import sibling.Office.dialog.ColorCallback;

class SubMenuListenerA extends ColorCallback {

	final FloatingToolbar owner;

	SubMenuListenerA(FloatingToolbar impl) {
		owner = impl;
	}

	@Override
	public void onPicked(int sub, int id) {
		// -11 signals that the popup was closed
		if (sub == -11)
			owner.subPopup = null;
		else
			owner.host.setFlag(id);
	}
}
