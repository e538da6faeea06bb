/*
 * Whenever an editor action fires on a channel field, rebuilds the picker's colour from the red,
 * green and blue fields. The colour is stored in previewColor and painted onto the preview view.
 */
package sibling.Office.dialog;

import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.TextView;

class ColorEditorActionListener implements TextView.OnEditorActionListener {
	  final ColorPickerDialog panel;
	ColorEditorActionListener(ColorPickerDialog panel) {
		this.panel = panel;
	}

	@Override
     public boolean onEditorAction(TextView view, int actionId, KeyEvent event) 
     {
		this.panel.previewView.setBackgroundColor(this.panel.previewColor = Color.rgb(parseChannel(this.panel.redField),parseChannel(this.panel.greenField),parseChannel(this.panel.blueField)));
		// Returning false lets the text view still run its default handling, such as closing the
		// keyboard.
		return false;
   }

	// An empty or non-numeric field counts as 0
	private static int parseChannel(TextView field) {
		try {
			return Integer.parseInt(field.getText().toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
