/*
 * Confirm handler of FileNameCallback's overwrite question. It closes the question and the save
 * dialog, shows " Saving ...", builds saveFile from the kept name and calls startSync(true).
 */
package app.sheet;

import android.view.View;

import java.io.File;

class OverwriteConfirmListener implements View.OnClickListener {
	final FileNameCallback outer;
	private final String fileName;
	OverwriteConfirmListener(FileNameCallback saveFileDialogRunnable,String fName) {
		this.outer = saveFileDialogRunnable;
		this.fileName = fName;
	}
	
	@Override
	public void onClick(View v) {
		// One try covers both dismissals, so an error on the first leaves toolbarDialog set;
		// errors are printed and saving continues.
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
		// saveFile follows FileNameCallback's extension rule, so "q1" with streamSave on becomes
		// "q1.xlsx".
		this.outer.outer.outer.outer.startSync(true);
		System.gc();
		this.outer.outer.outer.outer.owner.owner.isRecalculating = false;
	}
}
