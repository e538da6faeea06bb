/*
 * Treats a back key press on the grid picker as a cancel: it reports -1 and starts the animated
 * dismiss. Returning true consumes every key event.
 */
package sibling.Office.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GridKeyListener implements DialogInterface.OnKeyListener
{
	GridKeyListener(GridPickerDialog owner)
	{
		this.owner = owner;
	}
	
	final GridPickerDialog owner;
	
    public boolean onKey(DialogInterface view, int keyCode, KeyEvent event)
    {
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            owner.selectionCallback.onSelect(-1);
            owner.dismiss();
        }
        return true;
    }

}
