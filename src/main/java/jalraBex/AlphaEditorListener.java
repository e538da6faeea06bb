/*
 * Applies the alpha typed into the dialog's alpha field when the keyboard reports any editor
 * action other than send, clamping it to 0–255 and writing the clamped value back before
 * redrawing.
 */
package jalraBex;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AlphaEditorListener implements TextView.OnEditorActionListener {
	final ShadowDialog dialog;

	AlphaEditorListener(final ShadowDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onEditorAction(final TextView tv, final int actionId, final KeyEvent event) {
		if (actionId != EditorInfo.IME_ACTION_SEND) {
			int i;
			try {
				// Example: "300" becomes 255 and "-4" becomes 0; empty or non-numeric text fails
				// to parse and is reset to 0.
				i = Integer.parseInt(dialog.alphaEdit.getText().toString());
				if (i >= 255) {
					dialog.alphaEdit.setText("" + 255);
					i = 255;
				} else if (i <= 0) {
					dialog.alphaEdit.setText("" + 0);
					i = 0;
				}
			} catch (final Throwable e) {
				dialog.alphaEdit.setText("" + 0);
				i = 0;
			}
			dialog.shadowPaint.setAlpha(i);
			dialog.textPaint.setShadowLayer(dialog.blur, dialog.offsetX, dialog.offsetY, dialog.shadowPaint.getColor());
			dialog.contentTable.invalidate();
		}
		// Returning false leaves the action to the default handling.
		return false;
	}
}
