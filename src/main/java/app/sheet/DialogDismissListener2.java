/*
 * Accept handler of the "save first" dialog shown before opening a Dropbox file. It closes the
 * dialog and clears the owner's reference to it.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
final DropboxMenuListener owner;

DialogDismissListener2(DropboxMenuListener owner){
this.owner=owner;
}

@Override
public void onClick(View btn) {
	owner.owner.owner.progressDialog.dismiss();
	owner.owner.owner.progressDialog = null;
	// Sends a synthetic ACTION_UP (action 1) at (5,5) to the Save As button, so that button's
	// touch listener runs as if tapped.
	owner.owner.owner.saveAsButton.dispatchTouchEvent(MotionEvent.obtain(0x190,System.currentTimeMillis(),1,5,5,0));
}
}
