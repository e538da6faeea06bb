/*
 * Selects mode 1 on a BorderPickerDialog and shows its option list; the option listeners later
 * pass this mode as onChoose's first value.
 */
package sibling.Office.dialog;

import android.view.View;

class ModeOneClick implements android.view.View.OnClickListener
{ // 模式1
    final BorderPickerDialog dialog;

    ModeOneClick(BorderPickerDialog borderpickerdialog)
    {
        super();
        dialog = borderpickerdialog;
    }

    @Override
    public void onClick(View view)
    {
        // Taps are ignored once dismissal has started.
        if(!dialog.dismissing)
        { // 不处于取消状态
            dialog.selected = 1;
            dialog.showOptionList();
        }
    }
}
