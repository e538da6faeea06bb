/*
 * Selects mode 3 on a BorderPickerDialog and opens its option list, ignoring taps while
 * dismissing.
 */
package sibling.Office.dialog;

import android.view.View;

class ModeThreeClick implements android.view.View.OnClickListener
{
    final BorderPickerDialog dialog;

    ModeThreeClick(BorderPickerDialog borderpickerdialog)
    {
        super();
        dialog = borderpickerdialog;
    }

    @Override
    public void onClick(View view)
    {
        if(!dialog.dismissing)
        { // 没有取消
            // An option tapped next reports 3 as onChoose's first value.
            dialog.selected = 3;
            dialog.showOptionList();
        }
    }
}
