/*
 * Confirm handler of the download-side overwrite question. It closes the question and the save
 * dialog, shows " Saving ...", builds saveFile from the kept name and calls startSync(true).
 */
package app.sheet;

import android.view.View;

import java.io.File;

class DownloadOverwriteConfirmListener implements View.OnClickListener {
	final DownloadFileNameCallback outer;
	private final String fileName;
	DownloadOverwriteConfirmListener(DownloadFileNameCallback saveFileDialogRunnable,String fName) {
		this.outer = saveFileDialogRunnable;
		this.fileName = fName;
	}
	
	@Override
	public void onClick(View v) {
		// Both dialogs are closed inside one try, so a failure on the first skips the second.
		// Errors are only printed, and the save still goes ahead.
		try {
		this.outer.outer.outer.outer.owner.owner.infoDialog.dismiss();
		this.outer.outer.outer.outer.owner.owner.infoDialog = null;
		this.outer.outer.outer.outer.owner.owner.toolbarDialog.dismiss();
		this.outer.outer.outer.outer.owner.owner.toolbarDialog = null;
		} catch(Throwable t) {
			t.printStackTrace();
		}
		// show Progress message
		this.outer.outer.outer.outer.owner.owner.showMessage(" Saving ...");
		
		// save file 
		this.outer.outer.outer.outer.owner.owner.saveFile = this.outer.outer.outer.outer.owner.owner.streamSave?new File(this.fileName.indexOf(".xlsx")>0?this.fileName:this.fileName+".xlsx"):new File(this.fileName.indexOf(".xls")>0?this.fileName:this.fileName+".xls");
		// saveFile follows the same extension rule as DownloadFileNameCallback; for example, "q1"
		// with streamSave off becomes "q1.xls".
		this.outer.outer.outer.outer.startSync(true);
		System.gc();
		this.outer.outer.outer.outer.owner.owner.isRecalculating = false;
	}
}
