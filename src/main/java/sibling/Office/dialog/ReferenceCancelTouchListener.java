/*
 * Handles the cancel button of ReferenceListDialog by reporting no reference to the dialog's
 * callback and closing the dialog.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ReferenceCancelTouchListener implements View.OnTouchListener{
final ReferenceListDialog owner;
ReferenceCancelTouchListener(ReferenceListDialog me){
owner=me;
}
@Override
public boolean onTouch(View v, MotionEvent event) {
	// Down shows the pressed image. Up reports nulls and false, then closes. Other actions restore
	// the image and return false.
	if(event.getAction()==MotionEvent.ACTION_DOWN){
		owner.cancelView.setBackgroundResource(R.raw.filehandlermcancelon);
	}
	else if(event.getAction()==MotionEvent.ACTION_UP){
		// The callback runs before dismiss, so it still sees the dialog open.
		owner.callback.onReferenceChosen(null,null,null,false);
		owner.dismiss();
		// Reset after dismiss so the button shows its released image if the dialog is shown again.
		owner.cancelView.setBackgroundResource(R.raw.filehandlermcancel);
	}
	else{
		owner.cancelView.setBackgroundResource(R.raw.filehandlermcancel);
		System.gc();
		return false;
	}
	return true;
}
}
