/*
 * Zoom-in button. A press highlights it. A release zooms the page in by one step unless zoomSteps
 * is above 6 or presetsBusy is set, with presetsBusy held during the change. Any other action
 * restores the image, clears presetsBusy and returns false.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ZoomInTouchListener implements View.OnTouchListener {
    final PptView owner;
	ZoomInTouchListener(PptView owner) {
		this.owner = owner;
	}
	
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result = true;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            owner.zoomInButton.setBackgroundResource(R.raw.zoominon);
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            try {
                // Steps 0 through 6 may still zoom, so zoomSteps tops out at 7: 6 becomes 7, and 7
                // is refused. When refused because another action is busy, presetsBusy is left as
                // it was.
                if (owner.pageView.zoomSteps > 6 || owner.presetsBusy) {
                    owner.zoomInButton.setBackgroundResource(R.raw.zoomin);
                    System.gc();
                    return result;
                }
                // The flag is set before zoomSteps changes so that a second release during setZoom
                // is refused.
                owner.presetsBusy = true;
                owner.pageView.zoomSteps++;
                owner.pageView.setZoom(true);
                owner.invalidate();
            } catch (Throwable ignored) {
            }
            // Any exception from setZoom is swallowed, and the busy flag is cleared whether or not
            // the zoom succeeded.
            owner.presetsBusy = false;
            owner.zoomInButton.setBackgroundResource(R.raw.zoomin);
            System.gc();
            owner.presetsBusy = false;
        } else {
            owner.zoomInButton.setBackgroundResource(R.raw.zoomin);
            System.gc();
            owner.presetsBusy = false;
            result = false;
        }
        return result;
    }

}
