/*
 * Turns the back key into a cancel: it reports code 0 to the dialog's callback and starts the
 * animated dismissal, and it swallows every key once dismissal has begun.
 */
package valdeDex;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyHandler implements DialogInterface.OnKeyListener {
	
	final ShapePickerDialog dialog;

	BackKeyHandler(ShapePickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean done = true;
		// A back press delivers both a down and an up event; once the first sets dismissing, the
		// second is consumed without reporting again.
		if (!this.dialog.dismissing) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				this.dialog.listener.onShapeChosen((byte) 0);
				this.dialog.dismiss();
				break;
			default:
				done = false;
			}
		}
		return done;
	}

}
