/*
 * Intercepts keys on a ColorGridDialog. The back key, unless the dialog is already dismissing,
 * reports index -11 to its listener and dismisses the dialog. Returning true consumes every key.
 */
package valdeDex;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
	final ColorGridDialog owner;

	DialogKeyListener(ColorGridDialog o) {
		owner = o;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (!owner.dismissing
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			owner.listener.onPicked(-11, 0);
			owner.dismiss();
		}
		return true;
	}
}
