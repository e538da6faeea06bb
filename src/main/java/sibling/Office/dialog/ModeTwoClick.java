/*
 * Selects mode 2 on a BorderPickerDialog and opens its option list, unless the dialog is
 * dismissing.
 */
package sibling.Office.dialog;

import android.view.View;

class ModeTwoClick implements android.view.View.OnClickListener
{ // 模式
    final BorderPickerDialog dialog;

    ModeTwoClick(BorderPickerDialog borderpickerdialog)
    {
        super();
        dialog = borderpickerdialog;
    }

    @Override
    public void onClick(View view)
    {
        if(!dialog.dismissing)
        { // 没有取消

            // Option listeners read this back, so option 5 would then report (2, 5).
            dialog.selected = 2;
            dialog.showOptionList();
        }
    }
}
