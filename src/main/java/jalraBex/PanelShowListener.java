/*
 * Detaches itself from the shared coldTransitionIn animation when that animation ends; the start
 * and repeat callbacks do nothing.
 */
package jalraBex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class PanelShowListener implements Animation.AnimationListener {
	final CanvasSettingsDialog panel;

	PanelShowListener(final CanvasSettingsDialog panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		// Clearing the listener keeps later runs of the shared animation from reaching this
		// listener.
		MainOffice.instance.coldTransitionIn.setAnimationListener(null);
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
