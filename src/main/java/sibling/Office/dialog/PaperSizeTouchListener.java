/*
 * Handles the paper size row. Pressing turns its text yellow. Releasing restores white and opens a
 * PresetListDialog of paper size names, whose PaperSizeCallback fills the page fields. Every event
 * is consumed so the row keeps the whole gesture.
 */
package sibling.Office.dialog;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;

class PaperSizeTouchListener implements View.OnTouchListener {

	PaperSizeTouchListener(PageSettingsDialog owner) {
		super();
		this.owner = owner;
	}

	final PageSettingsDialog owner;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.paperSizeLabel.setTextColor(Color.YELLOW);
			owner.paperSizeLabel.invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.paperSizeLabel.setTextColor(Color.WHITE);
			owner.paperSizeLabel.invalidate();
			String[] settings = PaperSizes.fillNames(null);
			owner.paperSizePopup = new PresetListDialog(MainOffice.instance, settings, (byte) 2, null, "Paper sizes", new PaperSizeCallback(this));
			TextView label = owner.presetLabel;
			int[] loc = new int[2];
			label.getLocationOnScreen(loc);
			// x is the window's right edge minus 0.11904762 * xdpi, about 48 px at 400 xdpi. y is
			// the preset label's screen top, and the label's width is passed twice. windowParams
			// must already be set by showAt.
			owner.paperSizePopup.showAt((int) (owner.windowParams.x + owner.windowParams.width - 0.11904762F * MainOffice.instance.getResources().getDisplayMetrics().xdpi), loc[1], owner.presetLabel.getWidth(), ((int) (300 * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50f)), owner.presetLabel.getWidth());
		}
		return true;
	}

}
