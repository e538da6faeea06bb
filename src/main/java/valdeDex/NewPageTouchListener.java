/*
 * Handles the new-slide button. A press swaps in the pressed image and calls dismissDialogs on the
 * PptView, and a release calls addPage while presetsBusy is held.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class NewPageTouchListener implements View.OnTouchListener {
	final PptView owner;

	NewPageTouchListener(PptView o) {
		owner = o;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.newPageButton.setBackgroundResource(R.raw.newpageon);
			owner.dismissDialogs();
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!owner.presetsBusy) {
				owner.presetsBusy = true;
				owner.addPage();
				owner.newPageButton.setBackgroundResource(R.raw.newpage);
				System.gc();
				owner.presetsBusy = false;
			}
			return true;
		}
		// Actions other than down and up restore the image, clear presetsBusy and return false.
		owner.newPageButton.setBackgroundResource(R.raw.newpage);
		System.gc();
		owner.presetsBusy = false;
		return false;
	}
}
