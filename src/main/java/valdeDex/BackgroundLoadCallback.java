/*
 * Takes the gradient picked in slide-show mode and stores it as the slide's background in both the
 * view and its Slide2, activates it, leaves slide-show mode and releases the editor; a null pick
 * only leaves slide-show mode.
 */
package valdeDex;

class BackgroundLoadCallback extends BackgroundCallback {
	final SlideView slideView;

	BackgroundLoadCallback(SlideView slideview) {
		super();
		this.slideView = slideview;
	}

	@Override
	public void onGradientPicked(GradientBackground g2) {
		if (g2 == null) {
			slideView.slideShowing = SelectableShape.dirty = false;
		} else {
			slideView.slideData.background = null;
			slideView.background = null;
			slideView.slideData.background = (slideView.background = g2);
			g2.activate();
			slideView.slideShowing = SelectableShape.dirty = false;
			PptView.instance.invalidate();
			try{slideView.slideRenderer.release();}catch(Throwable t){}slideView.slideRenderer = null;
		}
	}
}
