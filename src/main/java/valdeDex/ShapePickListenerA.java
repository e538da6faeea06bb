/*
 * Sends values from the third button's slider to the host's setLayer and clears the toolbar's
 * popup reference on close.
 */
package valdeDex;

import sibling.Office.dialog.ColorCallback;

class ShapePickListenerA extends ColorCallback {

	final FloatingToolbar owner;

	ShapePickListenerA(FloatingToolbar impl) {
		owner = impl;
	}

	@Override
	public void onPicked(int sub, int id) {
		// -11 signals that the popup was closed
		if (sub == -11)
			owner.popup = null;
		else {
			owner.host.setLayer(id);
		}
	}

}
