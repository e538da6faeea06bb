/*
 * Handles editor actions for the colour picker. When a field is submitted, it parses the red,
 * green and blue text fields, stores the packed colour in previewColor and paints the preview view
 * with it.
 */
package sibling.Office.dialog;

import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.TextView;

class ColorInputListener implements TextView.OnEditorActionListener {
	final ColorPickerDialog panel;

	ColorInputListener(final ColorPickerDialog panel) {
		this.panel = panel;
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId,
			final KeyEvent event) {

		try {
			// For example, 255, 128 and 0 give Color.rgb 0xFFFF8000. Any non-integer text throws
			// before either field changes, and both paths return false, leaving the editor's
			// default action.
			this.panel.previewView.setBackgroundColor(this.panel.previewColor = Color
					.rgb(Integer.parseInt(this.panel.redField.getText().toString()),
							Integer.parseInt(this.panel.greenField.getText().toString()),
							Integer.parseInt(this.panel.blueField.getText().toString())));
		} catch (NumberFormatException e) {
			return false;
		}
		return false;
	}

}
