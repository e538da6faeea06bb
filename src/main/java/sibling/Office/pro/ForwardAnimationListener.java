package sibling.Office.pro;

import android.text.DynamicLayout;
import android.text.SpannableStringBuilder;
import android.view.animation.Animation;

/**
 * Finishes a forward page turn. When transitionPage ends, it loads currentPage and plays
 * transitionIn.
 */
class ForwardAnimationListener implements Animation.AnimationListener {
	final DocumentView owner;

	ForwardAnimationListener(DocumentView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// The listener is detached first so it fires once per turn.
		MainOffice.instance.transitionPage.setAnimationListener(null);

		owner.pageView.loadPage(owner.pageMap.get(owner.pageView.currentPage));
		owner.pageView.startAnimation(MainOffice.instance.transitionIn);
		owner.pageView.currentLayout = (DynamicLayout) owner.pageView.layouts.get(owner.pageView.currentIndex);
		// The cast requires the block at currentIndex to be a TableBlock.
		owner.pageView.text = (SpannableStringBuilder) ((TableBlock) owner.pageView.currentLayout)
				.getSpannedText();
		if (owner.pageView.needsReflow) {
			owner.pageView.reflow();
		}
		owner.pageView.invalidate();

		owner.updatePageInfo();

		owner.pageView.notifyLayoutChanged();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

}
