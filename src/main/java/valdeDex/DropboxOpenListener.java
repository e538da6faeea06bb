/*
 * Handles the entry picked in the Dropbox grid menu. Index 0 opens a file, after offering to save
 * when pageView.ready is false. Index 1 starts a save-as, 2 fast-saves over
 * DropboxBrowser.lastFileName, and 3 asks whether to log out. Connecting and uploading run on
 * their own threads: ConnectFolderThread, ConnectSaveThread, ReconnectSaveThread and
 * SaveFileThread. The fast-save path creates the editor's DropboxStatusHandler and DropboxBrowser
 * only when they are null, so later saves reuse them.
 */
package valdeDex;

import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.SelectionCallback;
import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.R;

class DropboxOpenListener extends SelectionCallback 
{
	final DropboxTouchListener parent;
	DropboxOpenListener(DropboxTouchListener owner) 
	{
		parent = owner;
	}
	/**
	 * Stores a new DropboxStatusHandler in editor.imageCache, which the fast-save path then hands
	 * to DropboxBrowser.
	 */
	final void initSaveCallback()
	{
        parent.editor.imageCache = new DropboxStatusHandler(this);
	}
	/**
	 * Starts SaveFileThread with the replace flag and returns at once; fast save passes true.
	 */
	void uploadFile(boolean replace)
	{
		Thread upload = new SaveFileThread(this, replace);
		upload.start();
	}
	@Override
	public void onSelect(int index) 
	{
		// Runs before the -1 check, so the grid reference is dropped and the button image restored
		// even when nothing was chosen.
		parent.editor.fontTask = null;
		parent.editor.dropboxButton.setBackgroundResource(R.raw.dropbox);
		// With -1 nothing else happens, not even the System.gc() at the end.
		if (index == -1)
			return;
		if (parent.editor.presetMenu != null && ! parent.editor.presetMenu.showing) 
		{
			parent.editor.presetMenu.dismiss();
			parent.editor.presetMenu = null;
		}			
		switch (index) 
		{
			case 0:
				// The prompt wires three actions: accept saves first through
				// DropboxDialogCancelListener, cancel goes to ConnectClickListener, and dismiss
				// goes to DismissClickListener.
				if (!parent.editor.pageView.ready)
				{
					parent.editor.toolDialog = new InfoDialog(parent.editor.context, "Open File", "Would you like to save the current WorkBook first ?");					
					parent.editor.toolDialog.addAcceptIcon(parent.editor.context, new DropboxDialogCancelListener(this)).addCancelIcon(parent.editor.context, new ConnectClickListener(this)).addDismissIcon(parent.editor.context, new DismissClickListener(this));
					parent.editor.toolDialog.setCancelable(false);
					parent.editor.toolDialog.show();
				}
				else
				{
					try
					{
						parent.editor.showMessage(" Connecting to Dropbox ...");
						Thread task = new ConnectFolderThread(this); 
						task.start();
					}
					catch (Throwable e)
					{
						// This catch only covers creating and starting the thread; errors inside
						// the thread's run are not caught here.
						Toast.makeText(parent.editor.context, "An Error occured while trying to connect to the DropBox server, please try again", Toast.LENGTH_LONG).show();
					}
				}
				break;
			case 1:
				parent.editor.showMessage(" Connecting to Dropbox ...");
				Thread task = new ConnectSaveThread(this); 
				task.start();
				break;				
			case 2:
				// With no remembered name (null or length 0) there is nothing to overwrite, so
				// ReconnectSaveThread is used instead.
				if (DropboxBrowser.lastFileName == null || DropboxBrowser.lastFileName.length() == 0)
				{
					parent.editor.showMessage(" Connecting to Dropbox ...");
					task = new ReconnectSaveThread(this);
					task.start();
				}
				else
				{
					// Only .pptx (what the editor writes) is fast saved. For example, "deck.ppt"
					// must go through Save As.
					if (DropboxBrowser.lastFileName.length() <= 5 || DropboxBrowser.lastFileName.substring
						(DropboxBrowser.lastFileName.length()-5).indexOf(".pptx") == -1)
					{
						// Reached when the name has five characters or fewer, a test that also
						// keeps substring from getting a negative start, or when its last five
						// characters are not ".pptx". For example, "x.pptx" (length 6) yields
						// ".pptx" and skips this.
						Toast.makeText(parent.editor.context, 
								"Cannot Fast save this file to the cloud storage, please use \"Save As\" to save your file. Error(393)",
								Toast.LENGTH_LONG).show();
						return;
					}
					parent.editor.showMessage(" Saving ...");
		            if (parent.editor.imageCache == null)
		                initSaveCallback();
				    if (parent.editor.documentHolder == null)
				            parent.editor.documentHolder = new DropboxBrowser(parent.editor.context, parent.editor.imageCache);
				    // tempFile is set from the remembered name before uploadFile starts the
				    // thread.
				    parent.editor.tempFile = new File(DropboxBrowser.lastFileName);
			        uploadFile(true);
		        	System.gc();
				    parent.editor.presetsBusy = false;
				}
				break;
			case 3:
				// The log-out prompt has only accept (ExportRetryClickListener) and cancel
				// (DialogDismissListener) icons, with no dismiss icon.
				parent.editor.toolDialog = new InfoDialog(parent.editor.context, "Log Out", "Do you want to log out from Dropbox ?");					
				parent.editor.toolDialog.addAcceptIcon(parent.editor.context, new ExportRetryClickListener(this)).addCancelIcon(parent.editor.context, new DialogDismissListener(this));
				parent.editor.toolDialog.setCancelable(false);
				parent.editor.toolDialog.show();
				break;
		}
		System.gc();		
	}
}
