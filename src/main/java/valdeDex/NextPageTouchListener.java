/*
 * Handles the next-slide button by swapping its images and, on release, showing the page after the
 * current one.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class NextPageTouchListener implements View.OnTouchListener {
	final PptView owner;

	NextPageTouchListener(PptView o) {
		owner = o;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.nextPageButton.setBackgroundResource(R.raw.nexton);
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!owner.presetsBusy) {
				owner.presetsBusy = true;
				// From page 3 of 5 this shows page 4. On the last page, where zoomLevel equals
				// pageCount, nothing is shown but the image still resets.
				if (owner.pageView.zoomLevel < owner.pageCount)
					owner.showPage(owner.pageView.zoomLevel + 1);
				owner.nextPageButton.setBackgroundResource(R.raw.next);
				System.gc();
				owner.presetsBusy = false;
			}
			return true;
		}
		owner.nextPageButton.setBackgroundResource(R.raw.next);
		System.gc();
		owner.presetsBusy = false;
		return false;
	}
}
