/*
 * Handles the text from the save dialog that ShowFileDialogRunnable opens after LoadFileThread
 * lists the folder. Marker texts change an option and return with the dialog open: new folder,
 * streamSave for xlsx or xls, or sheetSource for the password. A plain name either raises an
 * overwrite question, when sheetPanel already holds it as .xlsx or .xls, or closes the dialog,
 * shows " Saving ..." and calls startSync(false).
 */
package app.sheet;

import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.InfoDialog;

class FileNameCallback extends TextHandler {
	final ShowFileDialogRunnable outer;
	
	FileNameCallback(ShowFileDialogRunnable saveFileDialogRunnable) {
		super();
		this.outer = saveFileDialogRunnable;
	}
	
	@Override
	public void onText(String fileName) {
		
		if (fileName!=null) {
			if (fileName.trim().length()==0) {
				Toast.makeText(this.outer.outer.outer.owner.owner.context, "Please enter a name for this file first" ,Toast.LENGTH_LONG).show();
				
			} else {
				// check for option
				if (fileName.indexOf("%newDir$")!=-1) {
					// For "%newDir$ Archive" the folder entered is "Archive"; text with no space
					// is used whole, because indexOf returns -1 and -1 + 1 is 0.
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
						// Any "x" anywhere in the text turns streamSave on; text with no "x", such
						// as "&%doc" alone, turns it off.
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
					// Everything after the first ten characters is kept, which is the marker
					// length when the marker leads the text, so "%password$pw" stores "pw".
					this.outer.outer.outer.owner.owner.sheetSource = fileName.substring(10);
					this.outer.outer.outer.owner.owner.isRecalculating = false;
					return;
				}
				
				// check for overwrite
				if (this.outer.outer.outer.owner.owner.sheetPanel.containsItem((this.outer.outer.outer.owner.owner.streamSave && fileName.indexOf(".xlsx")>0) ? fileName : fileName + ".xlsx")
						|| this.outer.outer.outer.owner.owner.sheetPanel.containsItem((!this.outer.outer.outer.owner.owner.streamSave && fileName.indexOf(".xls")>0) ? fileName : fileName + ".xls")) {
					// overwrite ?
					this.outer.outer.outer.owner.owner.infoDialog = new InfoDialog(this.outer.outer.outer.owner.owner.context, "File Exist", "OverWrite ?");
					
					// The name exists as .xlsx or .xls; the question holds fileName in
					// OverwriteConfirmListener and returns without clearing isRecalculating.
					this.outer.outer.outer.owner.owner.infoDialog.addAcceptIcon(this.outer.outer.outer.owner.owner.context,new OverwriteConfirmListener(this,fileName)).addCancelIcon(this.outer.outer.outer.owner.owner.context,new OverwriteCancelListener2(this));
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
				// With streamSave on, "q1" is saved as "q1.xlsx", and with it off as "q1.xls"; a
				// name already containing the extension past index 0 is kept.
				this.outer.outer.outer.startSync(false);
				System.gc();
				this.outer.outer.outer.owner.owner.isRecalculating = false;
			}
		} else {
			// Null comes from a cancelled dialog; only isPrinting is set before the shared cleanup
			// below.
			this.outer.outer.outer.owner.owner.isPrinting = true;
		
		}
		this.outer.outer.outer.owner.owner.toolbarDialog = null;
		System.gc();
		this.outer.outer.outer.owner.owner.isRecalculating = false;
	}
}
