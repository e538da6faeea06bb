/*
 * Handles the duplicate-slide button. A press swaps in the pressed image and calls dismissDialogs,
 * and a release calls duplicatePage on the PptView while the shared presetsBusy flag is held.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class DuplicatePageTouchListener implements View.OnTouchListener {
	final PptView owner;

	DuplicatePageTouchListener(PptView o) {
		owner = o;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.duplicatePageButton.setBackgroundResource(R.raw.duplicateon);
			owner.dismissDialogs();
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!owner.presetsBusy) {
				owner.presetsBusy = true;
				owner.duplicatePage();
				owner.duplicatePageButton.setBackgroundResource(R.raw.duplicate);
				System.gc();
				owner.presetsBusy = false;
			}
			return true;
		}
		// Any other action, such as a cancel, restores the normal image and clears presetsBusy. It
		// returns false so the event is not consumed.
		owner.duplicatePageButton.setBackgroundResource(R.raw.duplicate);
		System.gc();
		owner.presetsBusy = false;
		return false;
	}
}
