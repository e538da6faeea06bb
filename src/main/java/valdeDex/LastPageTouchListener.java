/*
 * Handles the last-slide button by swapping its images and, on release, showing page pageCount
 * unless that is already current.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class LastPageTouchListener implements View.OnTouchListener {
	final PptView owner;

	LastPageTouchListener(PptView o) {
		owner = o;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.lastPageButton.setBackgroundResource(R.raw.laston);
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!owner.presetsBusy) {
				owner.presetsBusy = true;
				// With 6 slides and page 2 current this shows page 6. On page 6 only the image is
				// reset.
				if (owner.pageView.zoomLevel < owner.pageCount)
					owner.showPage(owner.pageCount);
				owner.lastPageButton.setBackgroundResource(R.raw.last);
				System.gc();
				owner.presetsBusy = false;
			}
			return true;
		}
		owner.lastPageButton.setBackgroundResource(R.raw.last);
		System.gc();
		owner.presetsBusy = false;
		return false;
	}
}
