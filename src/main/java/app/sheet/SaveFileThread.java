/*
 * Worker thread that writes the workbook to a local file, uploads it through sheetPanel, then
 * deletes the local copy and resets the host's saving state. overwrite chooses uploadFileOverwrite
 * over uploadFile.
 */
package app.sheet;

import java.io.File;

class SaveFileThread extends Thread {
	final DropboxMenuListener outer;
	private final boolean overwrite;
	SaveFileThread(DropboxMenuListener menuListener, boolean o){
	this.outer = menuListener;

	this.overwrite = o;
	}
	 @Override
	 public void run() {
		
			try {
				// save document
				this.outer.owner.owner.saveFile = new File(this.outer.owner.owner.context.getFilesDir(),this.outer.owner.owner.saveFile.getName());
				this.outer.owner.owner.writeWorkbook(this.outer.owner.owner.saveFile);
				// now upload !! 
				if (this.overwrite) {
					this.outer.owner.owner.sheetPanel.uploadFileOverwrite(this.outer.owner.owner.context.openFileInput(this.outer.owner.owner.saveFile.getName()),this.outer.owner.owner.saveFile);

				} else {
					this.outer.owner.owner.sheetPanel.uploadFile(this.outer.owner.owner.context.openFileInput(this.outer.owner.owner.saveFile.getName()),this.outer.owner.owner.saveFile);
				}
			} catch (Throwable t) {
				t.printStackTrace();
				this.outer.owner.owner.post(new SaveFailedToast(this));
			}
			// This line runs after both success and failure, removing the local copy before
			// saveFile is cleared.
			new File(this.outer.owner.owner.context.getFilesDir(),this.outer.owner.owner.saveFile.getName()).delete();
			this.outer.owner.owner.saveFile = null; 
			// the " Saving ..." message (showMessage) is still up , dismiss
			if (this.outer.owner.owner.messageDialog!=null) {
				try {
				this.outer.owner.owner.messageDialog.dismiss();
				this.outer.owner.owner.messageDialog = null;
				} catch (Throwable t) {
				}
			}
		
		// isSaving and autoScroll are reset after every outcome, once the " Saving ..." message
		// has been handled.
		this.outer.owner.owner.isSaving = false;
		this.outer.owner.owner.gridView.autoScroll = true;
	}
}
