/*
 * Turns Back on a GridPickerDialog into a -1 shape choice for its listener, followed by dismissal.
 */
package jalraBex;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener
{
	final GridPickerDialog owner;
	
	BackKeyListener2(GridPickerDialog picker)
	{owner = picker;}
	
	@Override
	public boolean onKey(DialogInterface dialog,
		int keyCode, KeyEvent event)
	{
		if(!owner.dismissing)
		{
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			{
				owner.listener.onShapeChosen((byte)(-1));
				owner.dismiss();
				return true;
			}
			return false;
		}
		// While the dialog is dismissing, every key is consumed.
		return true;
	}
	
}
