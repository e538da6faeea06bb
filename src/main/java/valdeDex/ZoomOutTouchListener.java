/*
 * Zoom-out button, mirroring the zoom-in handler. A press highlights it. A release zooms the page
 * out by one step unless zoomSteps is negative or presetsBusy is set. Any other action restores
 * the image, clears presetsBusy and returns false.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ZoomOutTouchListener implements View.OnTouchListener {
    final PptView owner;
	ZoomOutTouchListener(PptView owner) {
		this.owner = owner;
	}
	
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result = true;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            owner.zoomOutButton.setBackgroundResource(R.raw.zoomouton);
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            try {
                // A negative step count is refused, so 0 may still drop to -1; at -1 further
                // zoom-out is refused. When refused because another action is busy, presetsBusy is
                // left as it was.
                if (owner.pageView.zoomSteps < 0 || owner.presetsBusy) {
                    owner.zoomOutButton.setBackgroundResource(R.raw.zoomout);
                    System.gc();
                    return result;
                }
                // The flag is set before zoomSteps changes so that a second release during setZoom
                // is refused.
                owner.presetsBusy = true;
                owner.pageView.zoomSteps--;
                owner.pageView.setZoom(false);
                owner.invalidate();
            } catch (Throwable ignored) {
            }
            // Any exception from setZoom is swallowed, and the busy flag is cleared whether or not
            // the zoom succeeded.
            owner.presetsBusy = false;
            owner.zoomOutButton.setBackgroundResource(R.raw.zoomout);
            System.gc();
            owner.presetsBusy = false;
        } else {
            owner.zoomOutButton.setBackgroundResource(R.raw.zoomout);
            System.gc();
            owner.presetsBusy = false;
            result = false;
        }
        return result;
    }
}
