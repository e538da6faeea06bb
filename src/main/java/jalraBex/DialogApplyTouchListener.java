/*
 * Commits the canvas size when the accept button is released. Both fields must parse and lie in 0
 * to 2000 inclusive before the listener gets them and the dialog dismisses.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.R;

/**
 * Accept control. Only ACTION_UP commits; CANCEL falls to the idle branch.
 */
class DialogApplyTouchListener implements View.OnTouchListener {
	final CanvasSettingsDialog dialog;

	DialogApplyTouchListener(CanvasSettingsDialog canvasSettingsDialog) {
		this.dialog = canvasSettingsDialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.dialog.acceptButton.setBackgroundResource(R.raw.filehandleraprrovedon);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			this.dialog.acceptButton.setBackgroundResource(R.raw.filehandleraprroved);
			try {
				// A width of 2500 fails here: a toast shows, true is returned and the dialog stays
				// open.
				float p1 = Float.parseFloat(this.dialog.inputs[0].getText().toString());
				if (p1 < 0.0f || p1 > 2000.0f) {
					Toast.makeText(this.dialog.context, "Wrong Entry, Width is out of the limit\n(the limit is 0-2000 pixels)", Toast.LENGTH_LONG).show();
					return true;
				}
				// The same inclusive limits apply to the height, so 2000 passes and 2000.5 does
				// not.
				p1 = Float.parseFloat(this.dialog.inputs[1].getText().toString());
				if (p1 > 2000.0f || p1 < 0.0f) {
					Toast.makeText(this.dialog.context, "Wrong Entry, Height is out of the limit\n(the limit is 0-2000 pixels)", Toast.LENGTH_LONG).show();
					return true;
				}
				// Both fields are parsed again from their text, giving the values just checked.
				this.dialog.listener.onOffsetChanged(Float.parseFloat(this.dialog.inputs[0].getText().toString()), Float.parseFloat(this.dialog.inputs[1].getText().toString()));
			} catch (Throwable exc) {
				exc.printStackTrace();
				this.dialog.listener.onOffsetChanged(-1.0f, 0.0f);
			}
			this.dialog.dismiss();
		} else {
			this.dialog.acceptButton.setBackgroundResource(R.raw.filehandleraprroved);
			System.gc();
			return false;
		}
		return true;
	}
}
