/*
 * Shows the long toast saying an SD card is needed for email attachments; EmailAttachTouchListener
 * posts it to the editor view.
 */
package valdeDex;

import android.widget.Toast;

class NoSdCardToastRunnable implements Runnable 
{
	final EmailAttachTouchListener parent;

	NoSdCardToastRunnable(EmailAttachTouchListener owner) 
	{
		parent = owner;
	}

	@Override
	public void run() 
	{
		Toast.makeText(parent.editor.context, "You must have an SD card installed to send an email with attachment", Toast.LENGTH_LONG).show();
	}
}
