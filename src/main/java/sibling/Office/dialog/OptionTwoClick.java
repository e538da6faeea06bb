/*
 * Reports option 2 with the dialog's selected mode to its callback and dismisses the dialog,
 * unless it is already dismissing.
 */
package sibling.Office.dialog;

import android.view.View;

class OptionTwoClick implements android.view.View.OnClickListener
{
    final BorderPickerDialog dialog;

    OptionTwoClick(BorderPickerDialog borderpickerdialog)
    {
        super();
        dialog = borderpickerdialog;
    }

    @Override
    public void onClick(View view)
    {
        if(!dialog.dismissing)
        { // 不处于取消状态
            // After mode 2, this sends (2, 2).
            dialog.callback.onChoose(dialog.selected, (short)2);
            dialog.dismiss();
        }
    }
}
