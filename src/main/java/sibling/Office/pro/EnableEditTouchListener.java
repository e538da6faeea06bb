/*
 * Turns a touch on the dialog's edit button into editing mode for its text field once the finger
 * lifts, by changing the dialog's _EditText directly.
 */
package sibling.Office.pro;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The edit button of a RichTextDialog: the text field starts disabled, and this button makes it
 * editable, focuses it and brings up the soft keyboard.
 */
class EnableEditTouchListener implements View.OnTouchListener {
	final RichTextDialog dialog;

	EnableEditTouchListener(RichTextDialog dialog) {
		this.dialog = dialog;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Down and move events are consumed without action, so the field is enabled once, on
		// release.
		if (event.getAction() != MotionEvent.ACTION_UP) return true;
		dialog._EditText.setEnabled(true);
		// Both focus flags are set before requestFocus, which gives no focus to a view that isn't
		// focusable.
		dialog._EditText.setFocusable(true);
		dialog._EditText.setFocusableInTouchMode(true);
		dialog._EditText.requestFocus();
		InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT is a request the system may decline; with no input service the keyboard
		// step is skipped.
		if (imm != null) imm.showSoftInput(dialog._EditText, InputMethodManager.SHOW_IMPLICIT);
		return true;
	}
}
