/*
 * Handles the email button. On release, if MainOffice reports storage as present and available, it
 * shows a progress message and starts EmailAttachThread. Otherwise it posts SdCardErrorRunnable to
 * show the missing-card message.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class EmailAttachTouchListener implements View.OnTouchListener {
final ExcelEditorView owner;

EmailAttachTouchListener(ExcelEditorView owner){
this.owner = owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
	if(event.getAction()==MotionEvent.ACTION_DOWN){
		owner.emailButton.setBackgroundResource(R.raw.emailattachon);
		return true;
	}
	else if(event.getAction()==MotionEvent.ACTION_UP){
		if(MainOffice.instance.storage!=null&&MainOffice.instance.storageAvailable){
			owner.showMessage("Preparing Attachment...");
			new EmailAttachThread(this).start();
			owner.emailButton.setBackgroundResource(R.raw.emailattach);
			System.gc();
			owner.isSaving = false;
			return true;
		}
		// Posting the runnable to the view makes its Toast run on the UI thread.
		owner.post(new SdCardErrorRunnable(this));
		return true;
	}
	owner.emailButton.setBackgroundResource(R.raw.emailattach);
	System.gc();
	owner.isSaving = false;
	return false;
}
}
