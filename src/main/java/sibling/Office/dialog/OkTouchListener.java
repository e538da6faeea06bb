/*
 * Drives the OK button. A press shows the pressed image. A release passes the type, target,
 * bookmark and hyperlink choice to the callback and starts the dismiss animation. Any other action
 * restores the normal image and returns false.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class OkTouchListener implements View.OnTouchListener{
final ReferenceListDialog owner;

OkTouchListener(ReferenceListDialog me){
owner=me;
}
@Override
public boolean onTouch(View v, MotionEvent event) {
	if(event.getAction()==MotionEvent.ACTION_DOWN){
		owner.okView.setBackgroundResource(R.raw.filehandleraprrovedon);
	}
	else if(event.getAction()==MotionEvent.ACTION_UP){
		owner.callback.onReferenceChosen(owner.typeValueView.getText().toString(), owner.targetView.getText().toString(), owner.bookmarkView.getText().toString(), owner.hyperlinkCheck.isChecked());
		owner.dismiss();
		owner.okView.setBackgroundResource(R.raw.filehandleraprroved);
	}
	else{
		owner.okView.setBackgroundResource(R.raw.filehandleraprroved);
		System.gc();
		return false;
	}
	return true;
}
}
