/*
 * Handler for the "yes" answer to the save prompt. It closes the prompt, restores the open button
 * image, sets hasSettings, and then triggers the save button's touch handling.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class SaveYesClickListener implements View.OnClickListener {
    final OpenFileTouchListener owner;
	SaveYesClickListener(OpenFileTouchListener owner) {
		this.owner = owner;
	}
	
    @Override
    public void onClick(View view) {
        owner.owner.toolDialog.dismiss();
        owner.owner.toolDialog = null;
        owner.owner.openButton.setBackgroundResource(R.raw.open);
        System.gc();
        owner.owner.hasSettings = true;
        // A synthetic ACTION_UP at (5,5), with downTime 100 and eventTime set to now, is
        // dispatched straight to the save button as if it had been released there.
        owner.owner.saveButton.dispatchTouchEvent(MotionEvent.obtain(100L, System.currentTimeMillis(), MotionEvent.ACTION_UP, 5F, 5F, 0));
    }
}
