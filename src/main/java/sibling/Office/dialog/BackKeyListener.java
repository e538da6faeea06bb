/*
 * Handles key presses for a GridPopupDialog: while the dialog is not dismissing, BACK reports a
 * cancel to its callback and closes it, and any other key is passed to the dialog's anchorView.
 */
package sibling.Office.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements android.content.DialogInterface.OnKeyListener
{
	final GridPopupDialog dialog;

    BackKeyListener(GridPopupDialog resultDialog)
    {
        super();
        dialog = resultDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
    
        // Starts true so that every key is consumed while the dialog is dismissing.
        boolean flag = true;
        
        try
        { // 不处于取消状态
            if(!dialog.dismissing)
            {
			
                // KEYCODE_BACK reports -11, the cancel code, then closes. Other
                // keys go to anchorView.
                if(keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK)
                { // 退出键


					dialog.callback.onPicked(-11, 0);
					dialog.dismiss();
                }
                else
                {
                    flag = dialog.anchorView.dispatchKeyEvent(keyevent);
                }
            }
        }
        catch(Throwable throwable)
        {
            // A failure still consumes the key instead of passing it on to default handling.
            flag = true;
        }
        return flag;
    }
}
