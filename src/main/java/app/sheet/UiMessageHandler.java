/*
 * Runs on the UI thread and reacts to message codes. 35 closes the zoom dialog, shows a loading
 * dialog named after storage.previousDir and reloads the sheet in the background. 34 sets a
 * picture decoded from previousDir and closes the zoom dialog. 38, 39 and 49 set a file name or
 * title from the storage directories. Each branch swallows its own errors, so a null dialog or
 * directory skips the rest of that branch only.
 */
package app.sheet;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.ImageDialog;
import sibling.Office.pro.MainOffice;

class UiMessageHandler extends Handler 
{

	final ExcelEditorView activity;
	
	UiMessageHandler(ExcelEditorView _parent)
	{
		activity=_parent;
	}
	
	public void handleMessage(Message msg)
    {
		
		if ( msg.what == 35)
		 {
		     try
		     {
			      activity.zoomDialog.dismiss();
			      // A null previousDir shows " Loading ...". Otherwise the text carries the
			      // directory's name, as in " Loading reports".
			      activity.messageDialog = new ImageDialog( activity.context,
				
				    " Loading " + ( ( MainOffice.instance.storage.previousDir == null ) ? "..."
				             : MainOffice.instance.storage.previousDir.getName() ) ,
				                   null);
			      activity.messageDialog.show();   
			      
			      if (activity.sheetPanel != null
						&& DropboxBrowser.lastFileName != null) {
					DropboxBrowser.lastFileName = "";
				}
			      activity.sheetSource = null;
			      activity.loadInBackground();
		
		     } catch (Throwable t)
		     {
		     }
	     }	
			
		// The checks are separate ifs, but each one tests a different code, so at most one branch
		// runs per message.
		if (msg.what == 34) {
			try {
				activity.setpics(BitmapFactory.decodeFile(MainOffice.instance.storage.previousDir
								.getAbsolutePath()));
				activity.zoomDialog.dismiss();
			} catch (Throwable t) {
			}
		}
					
					
		if (msg.what == 38) {
			try {
				activity.toolbarDialog.setFileName(MainOffice.instance.storage.previousDir
							.getName());
			} catch (Throwable t) {
			}
		}

		if(msg.what==39)
		{
			try
			  {
				  // The title is the selected directory's path, or the external storage path when
				  // none is selected, followed by a slash.
				  activity.toolbarDialog.setTitle(((MainOffice.instance.storage.selectedDir==null)?(MainOffice.instance.storage.externalStorageDir.getPath()):(MainOffice.instance.storage.selectedDir.getPath()))+"/");
			  }catch(Throwable t){}
		}
		
		if (msg.what == 49) {
			try {
				activity.zoomDialog
						.setTitle(((MainOffice.instance.storage.selectedDir == null) ? (MainOffice.instance.storage.externalStorageDir
								.getPath())
								: (MainOffice.instance.storage.selectedDir
										.getPath()))
								+ "/");
			} catch (Throwable t) {
			}
		}
    	
    }
	
}
