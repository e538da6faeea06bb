/*
 * Handles the text returned by the save dialog that ShowDownloadDialogRunnable opens. Texts with a
 * marker set an option and return with the dialog left open: they create and enter a folder,
 * choose xlsx or xls through streamSave, or set or clear sheetSource. Any other non-blank text is
 * a file name. If sheetPanel.containsItem finds it, an overwrite question is shown. Otherwise the
 * dialog closes, a " Saving ..." message appears and startSync begins the save.
 */
package app.sheet;

import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.InfoDialog;

class DownloadFileNameCallback extends TextHandler {
	final ShowDownloadDialogRunnable outer;
	
	DownloadFileNameCallback(ShowDownloadDialogRunnable saveFileDialogRunnable) {
		super();
		this.outer = saveFileDialogRunnable;
	}
	
	@Override
	public void onText(String fileName) {
		
		// Null means the dialog was cancelled; that branch only sets isPrinting and then runs the
		// shared cleanup at the end.
		if (fileName!=null) {
			if (fileName.trim().length()==0) {
				// After the toast, blank text falls through to the cleanup, which nulls
				// toolbarDialog.
				Toast.makeText(this.outer.outer.outer.owner.owner.context, "Please enter a name for this file first" ,Toast.LENGTH_LONG).show();
				
			} else {
				// check for option
				if (fileName.indexOf("%newDir$")!=-1) {
					// The folder name is the text after the first space, trimmed, so "%newDir$
					// Reports" gives "Reports". With no space, indexOf returns -1 and the whole
					// text is used.
					String dirName = fileName.substring(fileName.indexOf(" ")+1).trim();
					
					try {
						this.outer.outer.outer.owner.owner.sheetPanel.enterNewFolder(dirName);
					} catch (Throwable t) {
						t.printStackTrace();
						Toast.makeText(this.outer.outer.outer.owner.owner.context, "An Error occured while trying to create the requsested Directory" ,Toast.LENGTH_LONG).show();
					}
					System.gc();
					this.outer.outer.outer.owner.owner.isRecalculating = false;
					return;
				}
				if  (fileName.indexOf("&%doc")!=-1) {
					// use of xlsx document ?
					if (fileName.indexOf("x")!=-1){
						this.outer.outer.outer.owner.owner.streamSave = true;
					} else {
						this.outer.outer.outer.owner.owner.streamSave = false;
					}
					this.outer.outer.outer.owner.owner.isRecalculating = false;
					return;
				}
				if (fileName.indexOf("%unPassword$")!=-1) {
					this.outer.outer.outer.owner.owner.sheetSource = null;
					this.outer.outer.outer.owner.owner.isRecalculating = false;
					return;
				} else if (fileName.indexOf("%password$")!=-1) {
					// substring(10) skips the ten characters of the marker when the marker leads
					// the text, so "%password$abc" stores "abc". A non-null sheetSource is passed
					// as a flag to the next FileSaveDialog.
					this.outer.outer.outer.owner.owner.sheetSource = fileName.substring(10);
					this.outer.outer.outer.owner.owner.isRecalculating = false;
					return;
				}
				
				// check for overwrite
				if (this.outer.outer.outer.owner.owner.sheetPanel.containsItem((this.outer.outer.outer.owner.owner.streamSave && fileName.indexOf(".xlsx")>0) ? fileName : fileName + ".xlsx")
						|| this.outer.outer.outer.owner.owner.sheetPanel.containsItem((!this.outer.outer.outer.owner.owner.streamSave && fileName.indexOf(".xls")>0) ? fileName : fileName + ".xls")) {
					// overwrite ?
					this.outer.outer.outer.owner.owner.infoDialog = new InfoDialog(this.outer.outer.outer.owner.owner.context, "File Exist", "OverWrite ?");
					
					// Reached when the name exists in either form. With streamSave on, "q1" checks
					// "q1.xlsx" and then "q1.xls". The method returns without saving; the confirm
					// listener keeps fileName for the save.
					this.outer.outer.outer.owner.owner.infoDialog.addAcceptIcon(this.outer.outer.outer.owner.owner.context,new DownloadOverwriteConfirmListener(this,fileName)).addCancelIcon(this.outer.outer.outer.owner.owner.context,new DownloadOverwriteCancelListener(this));
					this.outer.outer.outer.owner.owner.infoDialog.setCancelable(false);
					this.outer.outer.outer.owner.owner.infoDialog.show();
					return;
				}
				// hide this dialog
				if (this.outer.outer.outer.owner.owner.toolbarDialog !=null) {
					this.outer.outer.outer.owner.owner.toolbarDialog.dismiss();
				}
				this.outer.outer.outer.owner.owner.toolbarDialog = null;
				// show Progress message
				this.outer.outer.outer.owner.owner.showMessage(" Saving ...");
				
				// save file 
				this.outer.outer.outer.owner.owner.saveFile = this.outer.outer.outer.owner.owner.streamSave?new File(fileName.indexOf(".xlsx")>0?fileName:fileName+".xlsx"):new File(fileName.indexOf(".xls")>0?fileName:fileName+".xls");
				// saveFile was set just above: "q1" becomes "q1.xlsx" with streamSave on and
				// "q1.xls" with it off. This path passes false, while the overwrite-confirm
				// listener passes true.
				this.outer.outer.outer.startSync(false);
				System.gc();
				this.outer.outer.outer.owner.owner.isRecalculating = false;
			}
		} else {
			this.outer.outer.outer.owner.owner.isPrinting = true;
		
		}
		this.outer.outer.outer.owner.owner.toolbarDialog = null;
		System.gc();
		this.outer.outer.outer.owner.owner.isRecalculating = false ;
	}
}
