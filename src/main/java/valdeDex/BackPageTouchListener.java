/*
 * Handles touches on the previous-slide button of a PptView, swapping its pressed and normal
 * images and, on release, calling showPage with the page before the current one.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class BackPageTouchListener implements View.OnTouchListener {
	final PptView owner;

	BackPageTouchListener(PptView o) {
		owner = o;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.previousPageButton.setBackgroundResource(R.raw.backon);
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// presetsBusy keeps a second toolbar action from starting while this one runs. A
			// release while it is set still consumes the event but does nothing else.
			if (!owner.presetsBusy) {
				owner.presetsBusy = true;
				// zoomLevel is used as the current page number. On page 1 the release only resets
				// the image.
				if (owner.pageView.zoomLevel > 1)
					owner.showPage(owner.pageView.zoomLevel - 1);
				owner.previousPageButton.setBackgroundResource(R.raw.back);
				System.gc();
				owner.presetsBusy = false;
			}
			return true;
		}
		owner.previousPageButton.setBackgroundResource(R.raw.back);
		System.gc();
		owner.presetsBusy = false;
		return false;
	}
}
