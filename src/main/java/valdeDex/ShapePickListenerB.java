/*
 * Sends values from the alpha slider to the host's setAlpha and clears the toolbar's popup
 * reference on close.
 */
package valdeDex;

import sibling.Office.dialog.ColorCallback;

class ShapePickListenerB extends ColorCallback {

	final FloatingToolbar owner;

	ShapePickListenerB(FloatingToolbar impl) {
		owner = impl;
	}

	@Override
	public void onPicked(int sub, int id) {
		// -11 signals that the popup was closed
		if (sub == -11)
			owner.popup = null;
		else
			owner.host.setAlpha(id);
	}

}
