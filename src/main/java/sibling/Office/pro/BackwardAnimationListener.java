/*
 * Finishes a backward page turn once the outgoing animation ends: it shows the page at pageIndex,
 * starts the incoming transition and resyncs the page view's current layout, text, page info and
 * size.
 */
package sibling.Office.pro;

import android.text.DynamicLayout;
import android.text.SpannableStringBuilder;
import android.view.animation.Animation;

class BackwardAnimationListener implements Animation.AnimationListener {
	final DocumentView owner;

	BackwardAnimationListener(DocumentView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Detaching first means a later run of transitionOut will not repeat this page swap unless
		// a listener is set on it again.
		MainOffice.instance.transitionOut.setAnimationListener(null);
		owner.pageView.setPageData(owner.pageMap.get(owner.pageView.pageIndex));
		owner.pageView.startAnimation(MainOffice.instance.transition);
		owner.pageView.currentLayout = (DynamicLayout) owner.pageView.layouts.get(owner.pageView.currentPageIndex);
		// The cast requires the block at currentIndex to be a Grid.
		owner.pageView.text = (SpannableStringBuilder) ((Grid) owner.pageView.currentLayout)
				.getCurrentText();
		if (owner.pageView.layoutDirty) owner.pageView.relayoutFrom(0);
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
