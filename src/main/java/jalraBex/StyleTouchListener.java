package jalraBex;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

/**
 * Touch handler for the style button. Only the release
 * re-enables the two inputs. A press just shows the pressed image.
 */
class StyleTouchListener implements View.OnTouchListener {
	final CanvasSettingsDialog panel;

	StyleTouchListener(final CanvasSettingsDialog panel) {
		this.panel = panel;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		boolean run = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			panel.extraButton.setBackgroundResource(R.raw.tblstyleon);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			panel.extraButton.setBackgroundResource(R.raw.tblstyle);
			// Re-enable both input fields once the style button is released
			for (int i = 0; i < 2; i++) {
				panel.inputs[i].setEnabled(true);
				panel.inputs[i].setTextColor(Color.BLACK);
				panel.inputs[i].setFocusable(true);
				panel.inputs[i].setFocusableInTouchMode(true);
				panel.inputs[i].setBackgroundColor(Color.argb(175, 255, 255, 255));
			}
		} else {
			// Any other action restores the idle image and returns false, so the event is left
			// unconsumed.
			panel.extraButton.setBackgroundResource(R.raw.tblstyle);
			run = false;
			System.gc();
		}
		return run;
	}
}
