/*
 * Handles touches on the dialog's approve button: a press shows the pressed image, and a release
 * reports the edited shadow to the dialog's ShadowSetter and starts the animated dismiss.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ApproveTouchListener2 implements View.OnTouchListener {
	final ShadowDialog dialog;

	ApproveTouchListener2(final ShadowDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		boolean onTouch = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dialog.approveButton.setBackgroundResource(R.raw.filehandleraprrovedon);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			dialog.approveButton.setBackgroundResource(R.raw.filehandleraprroved);
			// Sends the current blur, offsets and shadow colour, including the edited alpha,
			// before the animated dismiss. ACTION_CANCEL commits as well.
			dialog.listener.setShadow(dialog.blur, dialog.offsetX, dialog.offsetY, dialog.shadowPaint.getColor());
			dialog.dismiss();
		} else {
			// Any other action, such as a move, restores the normal image and returns false, so
			// this listener does not consume it.
			dialog.approveButton.setBackgroundResource(R.raw.filehandleraprroved);
			onTouch = false;
			System.gc();
		}
		return onTouch;
	}
}
