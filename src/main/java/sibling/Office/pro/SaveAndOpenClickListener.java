/*
 * Handles the save prompt's cancel icon. It closes the prompt, then, if the DocumentView is not
 * busy, prepares storage and opens a FileBrowserDialog in open mode whose result goes to
 * SaveAndOpenCallback. The steps match the no-prompt branch of OpenFileTouchListener, but busy is
 * held while they run.
 */
package sibling.Office.pro;

import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileBrowserDialog;

class SaveAndOpenClickListener implements View.OnClickListener
{
	final OpenFileTouchListener owner;

	SaveAndOpenClickListener(OpenFileTouchListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View p1)
	{
		// An exception while closing the prompt is ignored, and the browser is still opened.
		try
		{
			owner.owner.changeListener.dismiss();
			owner.owner.changeListener = null;
		}
		catch (Throwable E)
		{
			;
		}
		try
		{
			// If busy is already set the click does nothing, so a second tap cannot open a second
			// browser.
			if (!owner.owner.busy)
			{
				owner.owner.busy = true;
				if (MainOffice.instance.storage == null)
					MainOffice.instance.initStorage(owner.owner.context);
				if (!MainOffice.instance.storageAvailable)
					MainOffice.instance.storageAvailable = true;
				MainOffice.instance.storage.refresh();
				new DocumentSaver(owner.owner);
				owner.owner.openMode = true;
				owner.owner.saveMode = false;
				owner.owner.painter = new FileBrowserDialog(owner.owner.context, MainOffice.instance.storage, (MainOffice.instance.storage.currentDir == null ? MainOffice.instance.storage.externalStorageDir.getPath() : MainOffice.instance.storage.currentDir.getPath()) + "/", new SaveAndOpenCallback(this));
				owner.owner.painter.show();
				// busy is cleared as soon as show returns, not when the browser finishes.
				owner.owner.busy = false;
			}
		}
		catch (Throwable e)
		{
			// Any failure in storage setup or dialog creation shows the card message and clears
			// busy, so later taps are not blocked.
			Toast.makeText(owner.owner.context, "Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show();
			owner.owner.busy = false;
		}
	}
}
