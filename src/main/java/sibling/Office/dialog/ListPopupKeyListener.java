/*
 * Treats Back as cancel: reports null and starts dismissal unless the dialog is already
 * dismissing. Returning true consumes every key.
 */
package sibling.Office.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ListPopupKeyListener implements DialogInterface.OnKeyListener
{
	final ListPopupDialog owner;
	ListPopupKeyListener(ListPopupDialog owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event)
	{
		if (!owner.dismissing)
		{
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			{
				owner.callback.onText(null);
				owner.dismiss();
			}
		}
		return true;
	}

}
