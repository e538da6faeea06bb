/*
 * Gives the dialog's cancel button press feedback and closes the dialog on release without saving
 * anything. Once the dialog is closing, every touch is ignored.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener13 implements View.OnTouchListener {
	final SpellCheckDialog2 owner;
	CancelTouchListener13(
			SpellCheckDialog2 owner){
		this.owner = owner;
	}
	
	@Override
	 public boolean onTouch(View v, MotionEvent event) {
		if (!owner.dismissing){
			if (event.getAction() == MotionEvent.ACTION_DOWN){
				owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
				return true;
			}else if (event.getAction() == MotionEvent.ACTION_UP){
				owner.cancelButton.setBackgroundResource(R.raw
						.filehandlermcancel);
				owner.dismiss();
				return true;
			}else{
				owner.cancelButton.setBackgroundResource(R.raw
						.filehandlermcancel);
				System.gc();
				return false;
			}			
		}
		return false;
	}	
}
