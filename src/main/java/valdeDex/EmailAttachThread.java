/*
 * Runs off the UI thread. It saves the presentation as a .pptx in the aotemp folder of external
 * storage, then dismisses the progress dialog and clears editor.busy. Only if the save succeeded
 * does it open a chooser to send the file as an email attachment. A failed save posts
 * SaveErrorToastRunnable to the editor, so the toast is shown through the view's post rather than
 * from this thread.
 */
package valdeDex;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import sibling.Office.pro.MainOffice;

class EmailAttachThread extends Thread 
{
	final EmailAttachTouchListener parent;

	EmailAttachThread(EmailAttachTouchListener owner) 
	{
		parent = owner;
	}

	@Override
	public void run() 
	{
		// The folder is created only when it is missing, and the mkdir result is not checked.
		if (!new File(MainOffice.instance.storage.externalStorageDir, "/aotemp/").isDirectory())
			new File(MainOffice.instance.storage.externalStorageDir,
					"/aotemp/").mkdir();
		boolean saved = false;
		try 
		{
			// The name is settingsFile's name, with ".pptx" appended unless it already contains
			// ".pptx" anywhere (so "talk" becomes "talk.pptx"). Without settingsFile, pageNames[2]
			// plus ".pptx" is used when non-empty, and otherwise "Untitled.pptx".
			parent.editor.tempFile = new File(new File(MainOffice.instance.storage.externalStorageDir, "/aotemp/"), 
					parent.editor.settingsFile != null ? (parent.editor.settingsFile.getName().indexOf(".pptx") == -1 ? (parent.editor.settingsFile.getName() + ".pptx") : parent.editor.settingsFile.getName())
					: (parent.editor.pageNames != null && parent.editor.pageNames[2] != null && parent.editor.pageNames[2].length()>0 ? (parent.editor.pageNames[2] + ".pptx"):"Untitled.pptx"));
			parent.editor.saveToFile(parent.editor.tempFile);
			saved = true;
		} 
		catch (Throwable ext) 
		{
			parent.editor.post(new SaveErrorToastRunnable(this));
		}
		// Runs whether or not the save succeeded, because the catch above takes any Throwable, so
		// the dialog and busy flag are released either way.
		if (parent.editor.progressDialog != null) 
		{
			try 
			{
				parent.editor.progressDialog.dismiss();
				parent.editor.progressDialog = null;
			}
			catch (Throwable ext) 
			{
			}
		}
		parent.editor.busy = false;
		if (!saved)
			return;
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(parent.editor.tempFile));
		// The message/rfc822 type asks for mail-capable apps in the chooser.
		emailIntent.setType("message/rfc822");
		parent.editor.context.startActivity(Intent.createChooser(emailIntent," Attach to Message "));
	}
}
