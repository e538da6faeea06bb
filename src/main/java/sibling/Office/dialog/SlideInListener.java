/*
 * Finishes a file browser's opening animation. Once the shared coldTransitionIn animation ends, it
 * detaches itself, sizes the title view to the top row's width minus the right column's width,
 * re-lays out the root table, and then reveals the right column.
 */
package sibling.Office.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import sibling.Office.pro.MainOffice;

class SlideInListener implements Animation.AnimationListener {

	final FileBrowserDialog panel;

	SlideInListener(final FileBrowserDialog panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		// A failure of this first invalidate is ignored.
		try {
			panel.rootTable.invalidate();
		} catch (final Throwable e) {

		}

		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
		// The widths are read after the animation, when the views are measured. A 700 px top row
		// with a 150 px right column leaves the title 550 px.
		panel.titleView.setLayoutParams(new LinearLayout.LayoutParams(panel.topRow.getWidth() - this.panel.rightColumn.getWidth(), LinearLayout.LayoutParams.FILL_PARENT));
		panel.titleView.setMinimumWidth(panel.topRow.getWidth() - this.panel.rightColumn.getWidth());
		panel.rootTable.requestLayout();
		panel.rootTable.invalidate();
		panel.rightColumn.setVisibility(View.VISIBLE);

	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
