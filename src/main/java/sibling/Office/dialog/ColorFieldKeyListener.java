/*
 * Recomputes a colour preview from three numeric text fields on each key event that is not the
 * back key. It first caps the blue field at 255, then parses red, green and blue, using 0 for any
 * field that does not parse. It stores the result in the dialog's previewColor and paints it onto
 * previewView.
 */
package sibling.Office.dialog;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

class ColorFieldKeyListener implements View.OnKeyListener {
    final ColorPickerDialog dialog;

    ColorFieldKeyListener(final ColorPickerDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            try {
                // Only the blue text is rewritten to 255 when it is above that, so the value read
                // again below is the capped one; an empty or non-numeric field throws and is
                // skipped.
                if (Integer.parseInt(this.dialog.blueField.getText().toString()) > 255) {
                    this.dialog.blueField.setText("255");
                }
            } catch (final Throwable t) {
            }
            int r;
            try {
                r = Integer.parseInt(this.dialog.redField.getText().toString());
            } catch (final Throwable t2) {
                r = 0;
            }
            int g;
            try {
                g = Integer.parseInt(this.dialog.greenField.getText().toString());
            } catch (final Throwable t3) {
                g = 0;
            }
            int b;
            try {
                b = Integer.parseInt(this.dialog.blueField.getText().toString());
            } catch (final Throwable t4) {
                b = 0;
            }
            this.dialog.previewView.setBackgroundColor(this.dialog.previewColor = Color.rgb(r, g, b));
        }
        // Returning false leaves the key to the field itself, so the typed character is still
        // inserted.
        return false;
    }
}
