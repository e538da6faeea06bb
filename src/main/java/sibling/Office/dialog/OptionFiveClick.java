/*
 * Reports option 5 with the dialog's selected mode to its callback, then dismisses; taps during
 * dismissal do nothing.
 */
package sibling.Office.dialog;

import android.view.View;

class OptionFiveClick implements android.view.View.OnClickListener
{
    final BorderPickerDialog dialog;

    OptionFiveClick(BorderPickerDialog borderpickerdialog)
    {
        super();
        dialog = borderpickerdialog;
    }

    @Override
    public void onClick(View view)
    {
        if(!dialog.dismissing)
        { // 不处于取消状态
            // The callback runs before dismiss, so it sees the dialog still open.
            dialog.callback.onChoose(dialog.selected, (short)5);
            dialog.dismiss();
        }
    }
}
