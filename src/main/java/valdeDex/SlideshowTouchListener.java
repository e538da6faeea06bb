/*
 * Touch handler for the slideshow button. A press shows the highlighted image. A release calls
 * fadeToView, restores the image and clears presetsBusy. Any other action restores the image,
 * clears the flag and returns false, leaving the event unconsumed.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class SlideshowTouchListener implements View.OnTouchListener {
    final PptView owner;
	SlideshowTouchListener(PptView owner) {
		this.owner = owner;
	}
	
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result = true;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            owner.slideshowButton.setBackgroundResource(R.raw.pptslideshowon);
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            owner.fadeToView();
            owner.slideshowButton.setBackgroundResource(R.raw.pptslideshow);
            System.gc();
            owner.presetsBusy = false;
        } else {
            owner.slideshowButton.setBackgroundResource(R.raw.pptslideshow);
            System.gc();
            owner.presetsBusy = false;
            result = false;
        }
        return result;
    }
}
