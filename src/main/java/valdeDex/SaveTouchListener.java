/*
 * Touch handler for the save-as button. On release it first handles other popups: a showing color
 * dialog, animating dialog A or showing preset menu ends the release, and popups not already
 * dismissing are closed. It then makes sure storage exists, marks the editor saving and loading,
 * starts a ReadyWaitThread and opens a file save dialog whose text goes to SaveNameListener. Any
 * failure in that setup shows a storage toast and resets the button.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileSaveDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class SaveTouchListener implements View.OnTouchListener {
	final PptView editor;
	SaveTouchListener(PptView parent){
		this.editor=parent;
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
			editor.saveAsButton.setBackgroundResource(R.raw.saveason);
			return true;
		}
		if (arg1.getAction() == MotionEvent.ACTION_UP) {
			
			// Each early return also clears presetsBusy and restores the button image.
			if (editor.colorDialog != null){
				if(editor.colorDialog.shown){
					editor.presetsBusy = false;
					editor.saveAsButton.setBackgroundResource(R.raw.saveas);
					return true;
				}	
				if(!editor.colorDialog.dismissing){
					editor.colorDialog.dismiss();
					editor.colorDialog = null;
				}
			}
			
			if (editor.dialogA != null){
				if(editor.dialogA.animating){
					editor.presetsBusy = false;
					editor.saveAsButton.setBackgroundResource(R.raw.saveas);
					return true;
				}
				if(!editor.dialogA.dismissing){
					editor.dialogA.dismiss();
					editor.dialogA = null;
				}
			}
			
			if (editor.presetMenu != null){
				if(editor.presetMenu.showing){
					editor.presetsBusy = false;
					editor.saveAsButton.setBackgroundResource(R.raw.saveas);
					return true;
				}	
				if(!editor.presetMenu.dismissing){
					editor.presetMenu.dismiss();
					editor.presetMenu = null;
				}
			}
			
	      try{
			// Storage is created on demand, and storageAvailable is set to true whatever its
			// earlier value was.
			if (MainOffice.instance.storage == null) {
				MainOffice.instance.initStorage(editor.context);
			}
			if (!MainOffice.instance.storageAvailable) {
				MainOffice.instance.storageAvailable = true;
			}
			editor.isSaving=true;
			editor.isLoading=true;
	 		// previousDir is cleared and the listing refreshed before the dialog reads the
	 		// storage.
	 		MainOffice.instance.storage.previousDir=null;
	 		MainOffice.instance.storage.refresh();
			new ReadyWaitThread(editor);
			
			 // With no current directory set, the external storage directory is stored into
			 // currentDir and used. The title path ends with "/". The flag argument is true when
			 // the editor holds a fileName.
			 editor.pageStore = new FileSaveDialog(editor.context,MainOffice.instance.storage, (MainOffice.instance.storage.currentDir==null?(
			 MainOffice.instance.storage.currentDir=MainOffice.instance.storage.externalStorageDir):MainOffice.instance.storage.currentDir).getPath()+"/",
					 (byte) 4, (byte) 4, editor.fileName!=null, new SaveNameListener(this));
				 editor.pageStore.show();
				}
			 catch(Throwable t){
		 		Toast.makeText(editor.context,"Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show();
		 		editor.saveAsButton.setBackgroundResource(R.raw.saveas);
		 		System.gc();
		 	}
			 
			
			return true;
		}
		// Any other action restores the image and returns false, so the event is not consumed.
		editor.saveAsButton.setBackgroundResource(R.raw.saveas);
		System.gc();
		return false;
	}
}
