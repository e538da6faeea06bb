/*
 * Handles the Dropbox toolbar button. On release, if the app's private file dp.pref is missing, it
 * starts the Dropbox link flow through a DropboxBrowser. Otherwise it opens a GridPickerDialog
 * menu whose choice goes to DropboxMenuListener.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.GridPickerDialog;
import sibling.Office.dialog.ImageIconAdapter;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class DropboxTouchListener implements View.OnTouchListener {
final ExcelEditorView owner;

DropboxTouchListener(ExcelEditorView owner){
this.owner = owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
	if(event.getAction()==MotionEvent.ACTION_DOWN){
		owner.dropboxButton.setBackgroundResource(R.raw.dropboxon);
		return true;
	}
	else if(event.getAction()==MotionEvent.ACTION_UP){
		
		// getFileStreamPath resolves dp.pref in the app's private files directory. A missing file
		// selects the linking branch.
		if(!owner.context.getFileStreamPath("dp.pref").exists()){
			try{
				owner.sheetPanel = new DropboxBrowser(owner.context,new DropboxLinkCallback(this));
				owner.dropboxButton.setBackgroundResource(R.raw.dropbox);
			
			}catch(Throwable th){
				Toast.makeText(owner.context, "Couldn't connect to Dropbox, please check your internet connection and try again. (Error 3371)", Toast.LENGTH_LONG).show();
			}
			
		}
		else{
			View tView = owner.dropboxButton;
			int[] locs = new int[2];
			tView.getLocationOnScreen(locs);
			// The button keeps its pressed image here, and DropboxMenuListener.onSelect resets it.
			// The menu is placed at the button's screen x, just below toolbarTable. It is given
			// 300 scaled by heightScale, 500 scaled by widthScale and the button's width.
			owner.popupMenu = new GridPickerDialog(owner.context, new ImageIconAdapter(owner.context), 1, new DropboxMenuListener(this));
			owner.popupMenu.showAt(locs[0],owner.toolbarTable.getBottom(),(int)(300F*MainOffice.instance.heightScale),(int)(500F*MainOffice.instance.widthScale),owner.dropboxButton.getWidth());
				
	       
			System.gc();
			owner.isSaving = false;
			
		}
		return true;
	}
	owner.dropboxButton.setBackgroundResource(R.raw.dropbox);
	System.gc();
	owner.isSaving = false;
	return false;
	}
}
