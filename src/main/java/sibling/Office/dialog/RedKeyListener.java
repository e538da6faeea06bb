/*
 * On each key event other than back, caps the red field at 255, then builds the colour from all
 * three fields. That colour is stored in previewColor and painted on the preview view.
 */
package sibling.Office.dialog;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

class RedKeyListener implements View.OnKeyListener {
	  final ColorPickerDialog panel;
	RedKeyListener(ColorPickerDialog panel) {
		this.panel = panel;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {

			try {
				// Only values above 255 are rewritten, for example "300" becomes "255"; unparsable
				// text, empty included, is left as typed and counts as 0.
				if (Integer.parseInt(this.panel.redField.getText().toString()) > 255) {
					this.panel.redField.setText("255");
				}
			} catch (Throwable t) {
			}
			;
			int r = 0;
			int g = 0;
			int b = 0;

			try {
				r = Integer.parseInt(this.panel.redField.getText().toString());
			} catch (Throwable t) {
			}
			;
			try {
				g = Integer.parseInt(this.panel.greenField.getText().toString());
			} catch (Throwable t) {
			}
			;
			try {
				b = Integer.parseInt(this.panel.blueField.getText().toString());
			} catch (Throwable t) {
			}
			;

			this.panel.previewView.setBackgroundColor(this.panel.previewColor = Color
					.rgb(r, g, b));

		}
		// Returning false lets the field still handle the key normally.
		return false;
	}
}
