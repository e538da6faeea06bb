/*
 * Handles the first-slide button by swapping its images and, on release, showing page 1 unless
 * that is already the current page.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class FirstPageTouchListener implements View.OnTouchListener {
	final PptView owner;

	FirstPageTouchListener(PptView o) {
		owner = o;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.firstPageButton.setBackgroundResource(R.raw.firston);
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!owner.presetsBusy) {
				owner.presetsBusy = true;
				// zoomLevel is compared here as a page number. From page 5 this calls showPage(1),
				// and on page 1 nothing is shown.
				if (owner.pageView.zoomLevel > 1)
					owner.showPage(1);
				owner.firstPageButton.setBackgroundResource(R.raw.first);
				System.gc();
				owner.presetsBusy = false;
			}
			return true;
		}
		owner.firstPageButton.setBackgroundResource(R.raw.first);
		System.gc();
		owner.presetsBusy = false;
		return false;
	}
}
