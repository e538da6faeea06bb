/*
 * Acts on the choice made in the Dropbox popup menu. Choice 0 opens a file, 1 loads, 2 saves back
 * to the last Dropbox file, and 3 logs out. Each choice either shows an InfoDialog whose icon
 * listeners carry on the work, or sets the owner's flags and starts a worker thread that is given
 * this listener.
 */
package app.sheet;

import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.SelectionCallback;
import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.R;

class DropboxMenuListener extends SelectionCallback {
final DropboxTouchListener owner;

DropboxMenuListener(DropboxTouchListener owner){
this.owner = owner;
}

/**
 * Stores a DownloadStatusListener in owner.colorPicker. Callers check for null first, so one
 * instance is reused.
 */
final void createCallback(){
	owner.owner.colorPicker = new DownloadStatusListener(this);
}

void startSync(boolean isSave){
	new SaveFileThread(this,isSave).start();
}

@Override
public void onSelect(int selected) {
	// The menu reference and the button image are reset before the early return on -1.
	owner.owner.popupMenu = null;
	owner.owner.dropboxButton.setBackgroundResource(R.raw.dropbox);
	if(selected==(-1)){
		return;
	}
	if(owner.owner.formatDialog!=null&&!owner.owner.formatDialog.dismissing){
		owner.owner.formatDialog.dismiss();
		owner.owner.formatDialog = null;
	}
	switch (selected) {
		case 0:{
			// If gridView.autoScroll is false or the formula input is no longer untouched, the
			// user is first asked to save. Accept goes to DialogDismissListener2, cancel to
			// ConnectClickListener and dismiss to DismissClickListener.
			if(!owner.owner.gridView.autoScroll||!owner.owner.formulaInput.untouched){
				
				owner.owner.progressDialog = new InfoDialog(owner.owner.context, "Open File", "Would you like to save the current WorkBook first ?");
	    		owner.owner.progressDialog.addAcceptIcon(owner.owner.context, new DialogDismissListener2(this));
	    		owner.owner.progressDialog.addCancelIcon(owner.owner.context, new ConnectClickListener(this));
	    		owner.owner.progressDialog.addDismissIcon(owner.owner.context, new DismissClickListener(this));
	    		owner.owner.progressDialog.setCancelable(false);
	    		owner.owner.progressDialog.show();
	    		break;
			
			}
			try{
				owner.owner.showMessage(" Connecting to Dropbox ...");
				new ConnectThread(this).start();
			}catch(Throwable th){
				Toast.makeText(owner.owner.context, "An Error occured while trying to connect to the DropBox server, please try again", Toast.LENGTH_LONG).show();
			}
		
		break;
		}
		case 1:{
			if(owner.owner.colorPicker==null){
				createCallback();
			}
			owner.owner.autoSaveEnabled = true;
			owner.owner.isRecalculating = true;
			owner.owner.streamSave = true;
			owner.owner.showMessage(" Connecting to Dropbox ...");
			new LoadFileThread(this).start();
		break;
		}
		case 2:{
			// With no remembered Dropbox file name, this uses the same flag setup as case 1 and
			// starts DownloadThread instead.
			if(DropboxBrowser.lastFileName==null||DropboxBrowser.lastFileName.length()==0){
				if(owner.owner.colorPicker==null){
					createCallback();
				}
				owner.owner.autoSaveEnabled = true;
				owner.owner.isRecalculating = true;
				owner.owner.streamSave = true;
				owner.owner.showMessage(" Connecting to Dropbox ...");
				new DownloadThread(this).start();
				break;
			}
			// The format comes from the name's ending. "book.xlsx" has ".xlsx" in its last five
			// characters, so streamSave becomes true. "book.xls" fails that test but has ".xls" in
			// its last four, so streamSave becomes false. Any other ending shows error 353 and
			// returns before the final System.gc().
			if(DropboxBrowser.lastFileName.length()>5&&DropboxBrowser.lastFileName.substring(DropboxBrowser.lastFileName.length()-5).indexOf(".xlsx")!=-1){
				owner.owner.streamSave = true;
			}
			else if(DropboxBrowser.lastFileName.length()>4&&DropboxBrowser.lastFileName.substring(DropboxBrowser.lastFileName.length()-4).indexOf(".xls")!=-1){
				owner.owner.streamSave = false;
			}
			else{
				Toast.makeText(owner.owner.context, "An error occured while trying to save the file to the cloud storage, please use \"Save As\" to save your file. Error(353)", Toast.LENGTH_LONG).show();
				return;
			}
			owner.owner.showMessage(" Saving ...");
			if(owner.owner.colorPicker==null){
				createCallback();
			}
			if(owner.owner.sheetPanel==null){
				owner.owner.sheetPanel = new DropboxBrowser(owner.owner.context,owner.owner.colorPicker);
			}
			// saveFile must hold the Dropbox path before startSync runs (SaveFileThread reads it).
			owner.owner.saveFile = new File(DropboxBrowser.lastFileName);
			startSync(true);
			
			System.gc();
			owner.owner.isSaving = false;
		break;
		}
		case 3: {
			// Logout asks for confirmation first. Accept goes to CloseClickListener and cancel to
			// DismissClickListener2.
			owner.owner.progressDialog = new InfoDialog(owner.owner.context, "Log Out", "Do you want to log out from Dropbox ?");
    		owner.owner.progressDialog.addAcceptIcon(owner.owner.context, new CloseClickListener(this));
    		owner.owner.progressDialog.addCancelIcon(owner.owner.context, new DismissClickListener2(this));
    		owner.owner.progressDialog.setCancelable(false);
    		owner.owner.progressDialog.show();
    		break;
		}
	}
	System.gc();
}
}
