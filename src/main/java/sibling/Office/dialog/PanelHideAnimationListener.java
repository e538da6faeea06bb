/*
 * Ends ColorPickerDialog's closing once the shared coldTransitionOut animation finishes: the
 * listener is first removed from that shared object so other dialogs reusing it are not routed
 * here, then superDismiss runs.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class PanelHideAnimationListener implements Animation.AnimationListener {

	PanelHideAnimationListener(final ColorPickerDialog id) {
		owner = id;
	}

	final ColorPickerDialog owner;

	@Override
	public void onAnimationEnd(final Animation arg0) {
		MainOffice.instance.coldTransitionOut.setAnimationListener(null);
		owner.superDismiss();
	}

	@Override
	public void onAnimationRepeat(final Animation arg0) {
	}

	@Override
	public void onAnimationStart(final Animation arg0) {
	}

}
