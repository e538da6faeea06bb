/*
 * Handles the open button: a release first steps aside for an open preset list or item picker.
 * When showScene is false it asks whether to save the canvas, with save, discard and dismiss
 * routed to three listeners. When showScene is true it opens the paint-file browser at once, and
 * the result goes through OpenFileBrowseListener.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileBrowserDialog;
import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class OpenFileTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	OpenFileTouchListener(PaintView2 owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			owner.openButton.setBackgroundResource(R.raw.openon);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			if(owner.presetList != null)
			{
				// A showing preset list swallows the tap and clears busy; otherwise the list is
				// dismissed unless it is already dismissing.
				if(owner.presetList.showing) {owner.busy = false; {owner.openButton.setBackgroundResource(R.raw.open);} return true;}
				else if(!owner.presetList.dismissing){owner.presetList.dismiss();owner.presetList=null;}
			}
			// An animating item picker also swallows the tap; one that is dismissing is left to
			// finish, and any other picker is dismissed and cleared.
			if(owner.itemPicker != null)
			{
				if(owner.itemPicker.animating) {owner.busy = false; {owner.openButton.setBackgroundResource(R.raw.open);} return true;}
				else if(!owner.itemPicker.dismissing)
				{
					owner.itemPicker.dismiss();
					owner.itemPicker=null;
				}
			}
			if(owner.presetList != null)
			{
				if(owner.presetList.showing) {owner.busy = false; {owner.openButton.setBackgroundResource(R.raw.open);} return true;}
				else if(!owner.presetList.dismissing){owner.presetList.dismiss();owner.presetList=null;}
			}
			// With showScene false the canvas is treated as worth saving, so the user is prompted.
			// Accept goes to OpenSaveConfirmClickListener, cancel to
			// OpenDiscardConfirmClickListener and dismiss to OpenCancelClickListener.
			if(!owner.dialogHost.showScene)
			{
				owner.infoDialog = new InfoDialog(owner.context, "Open File", "Would you like to save the current Canvas ?");
				owner.infoDialog
				.addAcceptIcon(owner.context, new OpenSaveConfirmClickListener(this))
				.addCancelIcon(owner.context, new OpenDiscardConfirmClickListener(this))
				.addDismissIcon(owner.context, new OpenCancelClickListener(this));
				owner.infoDialog.setCancelable(false);
				owner.infoDialog.show();
			}
			else
			{
				// The direct path computes the start directory like the discard path, but it does
				// not assign currentDir when that is null.
				try
				{
					if(MainOffice.instance.storage == null)MainOffice.instance.initStorage(owner.context);
					if(!MainOffice.instance.storageAvailable){
						MainOffice.instance.storageAvailable = true;
					}
					MainOffice.instance.storage.browsePaintFiles();
					new MessageWaitThread(owner);
					
					owner.loading = true;
					owner.drawing = false;
					String initialDir = ((MainOffice.instance.storage.currentDir==null)? MainOffice.instance.storage.externalStorageDir.getPath():MainOffice.instance.storage.currentDir.getPath());
					initialDir+="/";
					owner.fileBrowser = new FileBrowserDialog(owner.context, MainOffice.instance.storage, initialDir, new OpenFileBrowseListener(this));
					owner.fileBrowser.show();
				}
				catch(Throwable t)
				{
					// On failure the icon is restored, the stack trace is printed and a toast is
					// shown; the release is still consumed.
					owner.openButton.setBackgroundResource(R.raw.open);
					t.printStackTrace();
					Toast.makeText(owner.context, "Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show();
				}
			}
			return true;
		}
		// Other actions restore the icon and return false without changing busy.
		owner.openButton.setBackgroundResource(R.raw.open);
		System.gc();
		return false;
	}
}
