/*
 * Cancel button for CanvasSettingsDialog. DOWN shows the pressed image, UP reports (-1, 0) and
 * dismisses, and any other action restores the idle image and returns false.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class DialogCancelTouchListener implements View.OnTouchListener {
	final CanvasSettingsDialog dialog;

	DialogCancelTouchListener(CanvasSettingsDialog canvasSettingsDialog) {
		this.dialog = canvasSettingsDialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			this.dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
			// (-1, 0) is the same cancel signal that outside taps and parse failures send.
			this.dialog.listener.onOffsetChanged(-1.0f, 0.0f);
			this.dialog.dismiss();
		} else {
			this.dialog.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
			System.gc();
			return false;
		}
		return true;
	}
}
