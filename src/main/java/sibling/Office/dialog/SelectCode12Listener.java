/*
 * Click handler for one pattern choice. Unless the dialog is already dismissing, it sends (0, 12)
 * to the dialog's callback and then dismisses the dialog.
 */
package sibling.Office.dialog;

import android.view.View;

class SelectCode12Listener implements View.OnClickListener {
    final PatternPickerDialog dialog;

    SelectCode12Listener(final PatternPickerDialog _dialog) {
        super();
        dialog = _dialog;
    }

    @Override
    public void onClick(final View clickView) {
    if (!dialog.dismissing) {
        dialog.callback.onChoose((short) 0, (short) 12);
        dialog.dismiss();
    }
}

}
