/*
 * Opens the presets popup for PageSettingsDialog: a press turns the label yellow, and a release
 * turns it white and shows a PresetListDialog filled from buildPresetNames, whose choice goes to
 * PresetSelectionListener.
 */
package sibling.Office.dialog;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;

class PresetsTouchListener implements View.OnTouchListener {
	PresetsTouchListener(PageSettingsDialog o) {
		owner = o;
	}

	final PageSettingsDialog owner;

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.presetLabel.setTextColor(Color.YELLOW);
			owner.presetLabel.invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.presetLabel.setTextColor(Color.WHITE);
			owner.presetLabel.invalidate();
			// The popup is kept in owner.paperSizePopup so the selection listener can dismiss and
			// clear it.
			owner.paperSizePopup = new PresetListDialog(MainOffice.instance,
					owner.buildPresetNames(), (byte) 3, null, "Presets", new PresetSelectionListener(this));
			final int[] position = new int[2];
			owner.presetLabel.getLocationOnScreen(position);
			// The left edge is the dialog window's right edge minus a fixed multiple of the
			// screen's horizontal dpi, and the top is the label's screen y; the height is 300
			// times widthScale times buttonScale over 50, so 300 at scales 1 and 50.
			owner.paperSizePopup.showAt(
					(int) (owner.windowParams.x + owner.windowParams.width - MainOffice.instance.getResources()
							.getDisplayMetrics().xdpi * 0.11904761904761904761904761904762f), position[1],
							owner.presetLabel.getWidth(), (int) (300 * MainOffice.instance.widthScale
									* MainOffice.instance.buttonScale / 50 / 1), owner.presetLabel.getWidth());
		}
		// Always returning true keeps the up event coming after a down.
		return true;
	}

}
