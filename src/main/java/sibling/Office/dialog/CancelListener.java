/*
 * Cancel click handler. Unless the pattern dialog is already dismissing, it reports (-1, -1) to
 * the dialog's callback and then dismisses the dialog.
 */
package sibling.Office.dialog;

import android.view.View;

class CancelListener implements View.OnClickListener {
    final PatternPickerDialog dialog;

    CancelListener(final PatternPickerDialog _dialog) {
        super();
        dialog = _dialog;
    }

    @Override
    public void onClick(final View clickView) {
    if (!dialog.dismissing) {
        dialog.callback.onChoose((short) -1, (short) -1);
        dialog.dismiss();
    }
}

}
