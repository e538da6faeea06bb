/*
 * Handles the OK button's touches the same way the cancel button does. DOWN swaps in the pressed
 * image, any action other than UP restores it, and only UP delivers the text and closes the
 * dialog.
 */
package sibling.Office.pro;

import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;

/**
 * The OK button of a RichTextDialog: hands the written text to the dialog's callback and closes
 * the dialog. DOWN shows the pressed icon.
 */
class ConfirmTouchListener implements View.OnTouchListener {
	final RichTextDialog dialog;

	ConfirmTouchListener(RichTextDialog dialog) {
		this.dialog = dialog;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dialog.approveButton.setBackgroundResource(R.raw.filehandleraprrovedon);
			return true;
		} else if (event.getAction() != MotionEvent.ACTION_UP) {
			dialog.approveButton.setBackgroundResource(R.raw.filehandleraprroved);
			return false;
		}
		dialog.approveButton.setBackgroundResource(R.raw.filehandleraprroved);
		// The callback fires only while the dialog is not already dismissing, so a second UP
		// cannot deliver the text twice.
		if (!dialog.dismissing) {
			// The callback gets the edit field's current text, cast from Editable to
			// SpannableStringBuilder, so the spans come with it.
			dialog.callback.onTextResult((SpannableStringBuilder) dialog._EditText.getText());
			dialog.dismiss();
		}
		return true;
	}
}
