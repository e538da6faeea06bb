/*
 * Handles touches on the settings dialog's approve button. A press swaps in the pressed image. A
 * release saves the dialog's current choices and closes it, and any other action restores the
 * normal image. Once the dialog is closing, every touch is ignored.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class ApproveTouchListener6 implements View.OnTouchListener {
		final SpellCheckDialog2 owner;
	ApproveTouchListener6(
			SpellCheckDialog2 owner){
		this.owner = owner;
	}
	
	@Override
	 public boolean onTouch(View v, MotionEvent event) {
		if (!owner.dismissing){
			// Returning true for the press is what lets the later release reach this listener.
			if (event.getAction() == MotionEvent.ACTION_DOWN){
				owner.approveButton.setBackgroundResource(R.raw.filehandleraprrovedon);
				return true;
			}else if (event.getAction() == MotionEvent.ACTION_UP){
				try {
					owner.approveButton.setBackgroundResource(R.raw
							.filehandleraprroved);
					// Saving is wrapped so that a failure is only printed, and dismiss below still
					// runs.
					MainOffice.instance.saveSpacingPreference(owner.enableButton.isChecked(), owner.seekBar.getProgress(), owner.colorValue, owner.languageIndex);
				} catch (Throwable t) {
					t.printStackTrace();
				}
				owner.dismiss();
				return true;
			}else{
				owner.approveButton.setBackgroundResource(R.raw
						.filehandleraprroved);
				System.gc();
				return false;
			}
		}
		return false;
	}
}
