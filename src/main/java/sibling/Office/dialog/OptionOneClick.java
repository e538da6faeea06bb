/*
 * Sends option 1 and the dialog's current mode to its callback, then closes the dialog; taps while
 * dismissing are dropped.
 */
package sibling.Office.dialog;

import android.view.View;

class OptionOneClick implements android.view.View.OnClickListener
{
    final BorderPickerDialog dialog;

    OptionOneClick(BorderPickerDialog borderpickerdialog)
    {
        super();
        dialog = borderpickerdialog;
    }

    @Override
    public void onClick(View view)
    {
        if(!dialog.dismissing)
        { // 不取消
            // With mode 1 selected, this reports (1, 1).
            dialog.callback.onChoose(dialog.selected, (short)1);
            dialog.dismiss();
        }
    }
}
