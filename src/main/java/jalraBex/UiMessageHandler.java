/*
 * Handler that runs file-related UI steps for a PaintView2, chosen by message.what. Code 35 shows
 * a loading dialog and starts autosave, and 34 places the chosen picture. Code 38 sets the save
 * dialog's file name, and 39 and 49 retitle the save dialog or the file browser with the current
 * folder. Every code has its own if and its own try, so a failure stops only that branch, and all
 * of them read file or folder data from MainOffice.instance.storage.
 */
package jalraBex;

import android.os.Handler;
import android.os.Message;

import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.ImageDialog;
import sibling.Office.pro.MainOffice;

class UiMessageHandler extends Handler
{
	final PaintView2 owner;

// constructors -----------------------------------------------------------------------------------------------------------
	
	UiMessageHandler(PaintView2 owner)
	{
		this.owner = owner;
	}
	
// interface implementation -----------------------------------------------------------------------------------------------

	@Override
	public void handleMessage(Message message)
	{
		if (message.what == 35)
		{
			try
			{                                      	
				owner.fileBrowser.dismiss();
                // The dialog text uses previousDir's name, or "..." when it is null: a previousDir
                // named a.png gives " Loading a.png".
                owner.progressDialog = new ImageDialog(owner.context, " Loading " + (MainOffice.instance.storage.previousDir == null ? "..." : MainOffice.instance.storage.previousDir.getName()), null);
                owner.progressDialog.show();
                                
                // When session data exists, a DropboxBrowser file name that is set is replaced by
                // an empty string; a null name stays null.
                if (owner.sessionData != null) 
                {                    
                	if (DropboxBrowser.lastFileName != null) 
                	{
                        DropboxBrowser.lastFileName = "";                          
                    }
                } 
                
                owner.startAutoSave();
			}
			
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}
	
		if (message.what == 34)
		{
			try
			{
				// A null previousDir throws here and is caught, so the picture is not placed and
				// the browser is not dismissed.
				String fileName = MainOffice.instance.storage.previousDir.getName();
				fileName.substring(fileName.lastIndexOf(".") + 1);
				
				if (owner.flagNotUsed) // background mode
				{
					// With flagNotUsed set, the file becomes the background; otherwise it is added
					// as a new PhotoItem layer.
					owner.dialogHost.setBgPic(MainOffice.instance.storage.previousDir);
				}
				
				else
				{
					owner.dialogHost.addLayer(new PhotoItem(MainOffice.instance.storage.previousDir));
				}
		
	            owner.fileBrowser.dismiss(); 
	            
	            // loading is raised before PaintView2.instance is invalidated, so the redraw
	            // happens with it set.
	            owner.loading = true;
	            
            	PaintView2.instance.invalidate();
			}
			
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}
				
		if (message.what == 38)
		{   
			try
			{
				// Errors here are swallowed silently, unlike codes 35, 34 and 39, which print the
				// stack trace.
				owner.saveDialog.setFileName(MainOffice.instance.storage.previousDir.getName());
			}
			
			catch (Throwable e) {}
		}
		
		if (message.what == 39) // title change
		{
			try
			{
				// The title is the current folder's path, or the external storage path when no
				// folder is current, plus a slash: /a/b becomes "/a/b/".
				owner.saveDialog.setTitle((MainOffice.instance.storage.currentDir == null ? MainOffice.instance.storage.externalStorageDir.getPath() : MainOffice.instance.storage.currentDir.getPath()) + "/");
			}

			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}

		if (message.what == 49) // title change
		{
			try
			{
				// Same title rule as code 39, applied to the file browser instead of the save
				// dialog; failures are ignored.
				owner.fileBrowser.setTitle((MainOffice.instance.storage.currentDir == null ? MainOffice.instance.storage.externalStorageDir.getPath() : MainOffice.instance.storage.currentDir.getPath()) + "/");
			}

			catch (Throwable e) {}
		}
	}
}
