/*
 * Drives the confirm button of SettingsDialog: a press swaps in the highlighted image, and a
 * release reports the sheet name and both check states to the dialog's listener, then starts the
 * dialog's dismiss animation.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ApproveTouchListener5 implements View.OnTouchListener {
	ApproveTouchListener5(SettingsDialog o) {
		owner = o;
	}

	final SettingsDialog owner;

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		boolean oup = false;
		if (!owner.dismissing) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				owner.approveButton.setBackgroundResource(R.raw.filehandleraprrovedon);
				oup = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				try {
				// If reading the inputs or the listener call throws, the listener is called once
				// more with a null name and both flags false.
				owner.listener.onSettingsConfirmed(owner.sheetNameInput.getText().toString(), owner.gridLinesCheck.isChecked(), owner.printLinesCheck.isChecked());
				}
				catch (Throwable t) {
					t.printStackTrace();
					owner.listener.onSettingsConfirmed(null,false,false);
				}
				owner.dismiss();
				oup = true;
			} else {
				owner.approveButton.setBackgroundResource(R.raw.filehandleraprroved);
				System.gc();
			}
		}
		return oup;
	}
}
