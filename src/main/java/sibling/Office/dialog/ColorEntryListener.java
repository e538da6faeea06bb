/*
 * On each editor action, rebuilds the color picker's preview color from its red, green and blue
 * text fields and paints the preview view with it.
 */
package sibling.Office.dialog;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class ColorEntryListener implements TextView.OnEditorActionListener {
    final ColorPickerDialog dialog;

    ColorEntryListener(final ColorPickerDialog _dialog) {
        super();
        dialog = _dialog;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent event) {
        final View previewView = dialog.previewView;
        try {
            // Color.rgb packs the three values into an opaque color; for example, 255, 128, 0
            // gives 0xFFFF8000.
            dialog.previewColor = Color.rgb(Integer.parseInt(dialog.redField.getText().toString()), Integer.parseInt(dialog.greenField.getText().toString()), Integer.parseInt(dialog.blueField.getText().toString()));
        } catch (NumberFormatException e) {
            // empty or non-numeric component: keep the current preview
            return false;
        }
        previewView.setBackgroundColor(dialog.previewColor);
        // Returning false leaves the action unconsumed, so default editor handling still runs.
        return false;
    }
}
