/*
 * "Don't save" action of the open-file prompt: closes the prompt, then opens a paint-file browser
 * whose result goes through OpenFileBrowseAfterSaveListener. A failure while preparing storage
 * restores the open icon and shows a toast.
 */
package jalraBex;

import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileBrowserDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class OpenDiscardConfirmClickListener implements View.OnClickListener
{
	final OpenFileTouchListener parent;
	
	OpenDiscardConfirmClickListener(OpenFileTouchListener parent){this.parent = parent;}
	@Override
	public void onClick(View v) 
	{
		// The prompt is dismissed and cleared before browsing, so it is gone even if the storage
		// setup below fails.
		parent.owner.infoDialog.dismiss();
		parent.owner.infoDialog = null;
		try
		{
			if(MainOffice.instance.storage == null)MainOffice.instance.initStorage(parent.owner.context);
			if(!MainOffice.instance.storageAvailable){
				MainOffice.instance.storageAvailable = true;
			}
			MainOffice.instance.storage.browsePaintFiles();
			new MessageWaitThread(parent.owner);
			// loading is set to true and drawing to false before the browser shows, which is the
			// same state the direct-open path sets.
			parent.owner.loading = true;
			parent.owner.drawing = false;
			// A missing currentDir is set to externalStorageDir here, so it stays set for later browsing.
			String initialDir = ((MainOffice.instance.storage.currentDir==null)? (MainOffice.instance.storage.currentDir=MainOffice.instance.storage.externalStorageDir).getPath():MainOffice.instance.storage.currentDir.getPath());
			initialDir+="/";
			// The browser opens in the directory computed above, with "/" appended.
			parent.owner.fileBrowser = new FileBrowserDialog(parent.owner.context, MainOffice.instance.storage, initialDir, new OpenFileBrowseAfterSaveListener(this));
			parent.owner.fileBrowser.show();
		}
		catch(Throwable t)
		{
			// Any Throwable from storage setup or dialog creation restores the icon here; busy is
			// not touched.
			parent.owner.openButton.setBackgroundResource(R.raw.open);
			Toast.makeText(parent.owner.context, "Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show();
		}
	}
}
