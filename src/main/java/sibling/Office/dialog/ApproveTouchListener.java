/*
 * Handles touches on the options dialog's approve button. On press it shows the pressed image. On
 * release it restores the normal image, asks PaintView2.instance to save settings now, and starts
 * the dialog's animated close.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import jalraBex.PaintView2;
import sibling.Office.pro.R;

class ApproveTouchListener implements View.OnTouchListener {
	final OptionsDialog dialog;

	ApproveTouchListener(final OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// Once dismissing is set, every touch returns false untouched, so repeated releases cannot
		// trigger another save.
		if (!this.dialog.dismissing) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.dialog.approveButton
						.setBackgroundResource(R.raw.filehandleraprrovedon);

				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				try {

					this.dialog.approveButton
							.setBackgroundResource(R.raw.filehandleraprroved);
					PaintView2.instance.saveSettingsNow();
				} catch (final Throwable t) {
					t.printStackTrace();
				}
				this.dialog.dismiss();
				return true;
			} else {
				this.dialog.approveButton
						.setBackgroundResource(R.raw.filehandleraprroved);
				System.gc();
			}
		}

		return false;
	}
}
