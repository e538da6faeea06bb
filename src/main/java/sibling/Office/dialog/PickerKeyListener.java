package sibling.Office.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Handles keys for the item picker. Back reports null to the callback and closes the dialog. Other
 * keys go to the target view, and its result is returned. Once the picker is dismissing, every key
 * is reported as handled.
 */
class PickerKeyListener implements DialogInterface.OnKeyListener {

	final ItemPickerDialog dialog;

	PickerKeyListener(ItemPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean onKey(DialogInterface di, int code, KeyEvent event) {
		boolean captured = true;
		
		if (!dialog.dismissing) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				dialog.callback.deliver(null);
				dialog.dismiss();
			} else {
				captured = dialog.touchTarget.dispatchKeyEvent(event);
			}
		}
		
		return captured;
	}
}
