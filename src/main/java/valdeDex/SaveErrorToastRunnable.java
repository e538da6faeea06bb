/*
 * Shows the save-failed toast; EmailAttachThread posts it to the editor view when saveToFile
 * throws.
 */
package valdeDex;

import android.widget.Toast;

class SaveErrorToastRunnable implements Runnable 
{
	final EmailAttachThread parent;

	SaveErrorToastRunnable(EmailAttachThread owner) 
	{
		parent = owner;
	}

	@Override
	public void run() 
	{
		Toast.makeText(parent.parent.editor.context, "An error occured while Saving this file, please try again", Toast.LENGTH_LONG).show();
	}
}
