package sibling.Office.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ListKeyListener implements DialogInterface.OnKeyListener 
{
	final PresetListDialog dialog;
	ListKeyListener(PresetListDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public boolean onKey(DialogInterface arg0, int arg1, KeyEvent event) 
	{
		boolean b=true;
		if(!this.dialog.dismissing)
		{
			// The back key reports null and dismisses. Other keys go to the
			// anchor, and all keys are consumed while dismissing.
			if(event.getKeyCode()==KeyEvent.KEYCODE_BACK)
			{
				this.dialog.callback.onText(null);
				dialog.dismiss();
			}
			else if(this.dialog.anchor!=null)
				b=this.dialog.anchor.dispatchKeyEvent(event);
			else
				b=false;
		}
		return b;
	}
}
