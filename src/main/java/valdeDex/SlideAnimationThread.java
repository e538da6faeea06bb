/*
 * Animates the ruler extents of a SlideView off the UI thread, stepping offsetX and offsetY by 0.1
 * a hundred times with 5 ms pauses and posting a redraw after each step. startAnimation puts -1 in
 * offsetX when no animation is showing, which selects the growing branch; otherwise the offsets
 * shrink and animating is cleared.
 */
package valdeDex;

class SlideAnimationThread extends Thread {
	final SlideView slideView;

	SlideAnimationThread(SlideView slideview) {
		super();
		this.slideView = slideview;
	}

	@Override
	public void run() {
		// A value other than -1 means the rulers are out, about 10 after a show, so a hundred -0.1
		// steps bring them back to about 0.
		if (slideView.offsetX != -1.0F) {
			for (int i = 0; i < 100; i++) {
				SlideView sl = slideView;
				sl.offsetX -= 0.1F;
				sl.offsetY -= 0.1F;
				try {
					Thread.sleep(5L);
				} catch (InterruptedException e) {
				}
				// postInvalidate is used because this runs off the UI thread.
				PptView.instance.postInvalidate();
			}
			slideView.animating = false;
			PptView.instance.postInvalidate();
			return;
		}

		// Starting from 0, the offsets grow to about 10 in roughly half a second; animating is set
		// first so SlideView.draw starts painting the rulers at once.
		slideView.offsetX = 0.0F;
		slideView.offsetY = 0.0F;
		slideView.animating = true;

		for (int i = 0; i < 100; i++) {
			SlideView sl = slideView;
			sl.offsetX += 0.1F;
			sl.offsetY += 0.1F;
			try {
				Thread.sleep(5L);
			} catch (InterruptedException e) {
			}
			PptView.instance.postInvalidate();
		}
		PptView.instance.postInvalidate();
	}
}
