/*
 * Finishes a CanvasSettingsDialog's close once the shared coldTransitionOut animation ends.
 */
package jalraBex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class PanelHideListener implements Animation.AnimationListener {
	final CanvasSettingsDialog panel;

	PanelHideListener(final CanvasSettingsDialog panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		// The animation object is shared through MainOffice.instance, so the listener is detached
		// before finishDismiss to keep later runs from calling back into this panel.
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		panel.finishDismiss();
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
