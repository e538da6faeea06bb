/*
 * Email-attach toolbar button. On release it posts NoSdCardToastRunnable when MainOffice has no
 * storage or storage is unavailable. Otherwise it shows "Preparing Attachment..." and starts
 * EmailAttachThread, which saves and sends the file.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class EmailAttachTouchListener implements View.OnTouchListener 
{
	final PptView editor;

	EmailAttachTouchListener(PptView owner) 
	{
		editor = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
		boolean consumed = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
			editor.emailAttachButton.setBackgroundResource(R.raw.emailattachon);
		else if (event.getAction() == MotionEvent.ACTION_UP)  
		{
			if (MainOffice.instance.storage == null || ! MainOffice.instance.storageAvailable)
			{
				// The toast is posted to the view; in this branch the button image and presetsBusy
				// are not reset here.
				editor.post(new NoSdCardToastRunnable(this));
			}
			else
			{
				editor.showMessage("Preparing Attachment...");
				// The thread is started and the button reset at once, without waiting for the
				// save.
				new EmailAttachThread(this).start();
				editor.emailAttachButton.setBackgroundResource(R.raw.emailattach);
				System.gc();
				editor.presetsBusy = false;
			}
		}
		else 
		{
			editor.emailAttachButton.setBackgroundResource(R.raw.emailattach);
			System.gc();
			editor.presetsBusy = false;
			consumed = false;
		}
		return consumed;
	}
}
