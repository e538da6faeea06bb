/*
 * Sends a synthetic ACTION_UP at (10, 10) to the footer view, posted by SaveDocumentThread 500 ms
 * after a save that found the keyboard visible.
 */
package sibling.Office.pro;

import android.view.MotionEvent;

class TouchDispatchRunnable implements Runnable {
	final SaveDocumentThread task;

	TouchDispatchRunnable(SaveDocumentThread task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.footerView.dispatchTouchEvent(MotionEvent.obtain(200,
				System.currentTimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
	}
}
