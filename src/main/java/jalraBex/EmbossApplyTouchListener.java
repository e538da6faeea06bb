/*
 * Apply control of the emboss dialog, drawn through the dialog's cancelButton field. DOWN shows
 * the pressed image. UP or CANCEL restores it, sends the current values through callback.apply and
 * dismisses, and anything else restores the image and returns false.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class EmbossApplyTouchListener implements View.OnTouchListener {
	final EmbossDialog dialog;

	EmbossApplyTouchListener(EmbossDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.dialog.cancelButton.setBackgroundResource(R.raw.filehandlercancelon);
			return true;
		}
		if (!(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
			this.dialog.cancelButton.setBackgroundResource(R.raw.filehandlercancel);
			System.gc();
			return false;
		}
		this.dialog.cancelButton.setBackgroundResource(R.raw.filehandlercancel);
		// The first argument is Short.MAX_VALUE, the opposite end from the -32768 that the cancel
		// listener sends.
		this.dialog.callback.apply(Short.MAX_VALUE, this.dialog.yCoord, this.dialog.zCoord, this.dialog.ambientLevel, this.dialog.specularLevel, this.dialog.blurLevel);
		this.dialog.dismiss();
		return true;
	}
}
