/*
 * Sends option 12 together with the selected mode to the dialog's callback, then closes it; taps
 * while dismissing do nothing.
 */
package sibling.Office.dialog;

import android.view.View;

class OptionTwelveClick implements android.view.View.OnClickListener
{
    final BorderPickerDialog dialog;

    OptionTwelveClick(BorderPickerDialog borderpickerdialog)
    {
        super();
        dialog = borderpickerdialog;
    }

    @Override
    public void onClick(View view)
    {
        if(!dialog.dismissing)
        { // 不处于取消状态
            // With mode 3 selected, this reports (3, 12).
            dialog.callback.onChoose(dialog.selected, (short)12);
            dialog.dismiss();
        }
    }
}
