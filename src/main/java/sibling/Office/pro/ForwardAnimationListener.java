/*
 * Finishes a forward page turn once transitionPage ends: it shows the page at pageIndex, starts
 * transitionIn and resyncs the page view's current layout, text, page info and size.
 */
package sibling.Office.pro;

import android.text.DynamicLayout;
import android.text.SpannableStringBuilder;
import android.view.animation.Animation;

class ForwardAnimationListener implements Animation.AnimationListener {
	final DocumentView owner;

	ForwardAnimationListener(DocumentView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Removing itself first stops a later run of transitionPage from repeating this swap
		// unless a listener is set on it again.
		MainOffice.instance.transitionPage.setAnimationListener(null);

		owner.pageView.setPageData(owner.pageMap.get(owner.pageView.pageIndex));
		owner.pageView.startAnimation(MainOffice.instance.transitionIn);
		owner.pageView.currentLayout = (DynamicLayout) owner.pageView.layouts.get(owner.pageView.currentPageIndex);
		// The cast requires the block at currentIndex to be a Grid.
		owner.pageView.text = (SpannableStringBuilder) ((Grid) owner.pageView.currentLayout)
				.getCurrentText();
		// A dirty layout is rebuilt from the first block before the view is redrawn.
		if (owner.pageView.layoutDirty) {
			owner.pageView.relayoutFrom(0);
		}
		owner.pageView.invalidate();

		owner.updatePageInfo();

		owner.pageView.requestLayout();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

}
