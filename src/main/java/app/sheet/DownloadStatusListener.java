package app.sheet;

import java.io.File;

import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.TextCallback;
import sibling.Office.pro.MainOffice;
import util.FileUtils;

/**
 * Status listener for Dropbox browser events. Null text closes the progress dialog. Text ending in
 * '%' carries a status marker. Any other text is a name: it fills the save dialog in pick mode,
 * otherwise it is opened as a downloaded file.
 */
class DownloadStatusListener extends TextCallback {
	final DropboxMenuListener outer;
	DownloadStatusListener(DropboxMenuListener clickListener){
		super();
		this.outer = clickListener;
	}
	@Override
	public void onTextEntered(String text) {
		if (text ==null) {
			// The dismiss may throw if the dialog is already gone, so the reference is cleared
			// whatever happens.
			if (this.outer.owner.editor.progressDialog!=null) {
				try {
				this.outer.owner.editor.progressDialog.dismiss();
				} catch(Throwable t) {
					
				}
			}
			this.outer.owner.editor.progressDialog = null;
		} else {
			// The markers "Folder", "LoaDinG" and "ErroR" are case-sensitive substring matches
			// inside the '%'-terminated text.
			if (text.charAt(text.length()-1)=='%') {
				if (text.indexOf("Folder")>-1) {
					// The save dialog wins only while it is showing; otherwise the browser dialog
					// gets the new path title.
					if (this.outer.owner.editor.saveDialog!=null && this.outer.owner.editor.saveDialog.isShowing()){
						this.outer.owner.editor.saveDialog.setTitle(this.outer.owner.editor.dropbox.currentPath+"/");
					} else if (this.outer.owner.editor.browserDialog!=null){
						this.outer.owner.editor.browserDialog.setTitle(this.outer.owner.editor.dropbox.currentPath+"/");
					}
				} else if (text.indexOf("LoaDinG")>-1) {
					this.outer.owner.editor.setProgressMessage("Loading "+DropboxBrowser.lastFileName);
				} else if (text.indexOf("ErroR")>-1) {
					if (this.outer.owner.editor.progressDialog!=null) {
						try {
							this.outer.owner.editor.progressDialog.dismiss();
						} catch(Throwable t) {
							
						}
						this.outer.owner.editor.progressDialog = null;
					}
					// The toast is posted after the progress dialog is torn down.
					this.outer.owner.editor.post(new DropboxErrorToast(this));
				}
			} else if (this.outer.owner.editor.dropbox.pickMode){
				if (this.outer.owner.editor.saveDialog!=null) {
					this.outer.owner.editor.saveDialog.setFileName(DropboxBrowser.lastFileName);
				}
			} else {
				// The browser dialog is closed before the file is opened.
				if (this.outer.owner.editor.browserDialog!=null) {
					try {
						this.outer.owner.editor.browserDialog.dismiss();
					
					} catch (Throwable t) {}
					this.outer.owner.editor.browserDialog = null;
				}
				try {
					MainOffice.instance.active = true;
					// set file for this storage
					MainOffice.instance.storage.file = new File(this.outer.owner.editor.context.getFilesDir(),text);
					// A loadable file finishes loading and returns early, which skips the cleanup
					// block below. If finishLoading or the dismiss throws, the catch reports the
					// failure.
					if (FileUtils.isLoadable(MainOffice.instance.storage.file)) {
						this.outer.owner.editor.finishLoading();
						this.outer.owner.editor.progressDialog.dismiss();
						this.outer.owner.editor.progressDialog = null;
						return;
					} else {
						MainOffice.instance.storage.file = new File(this.outer.owner.editor.context.getFilesDir(),text);
						this.outer.owner.editor.loadFile();
					}
				
				} catch (Throwable t) {
					t.printStackTrace();
					this.outer.owner.editor.post(new FileOpenErrorToast(this));
					// On failure the save file and storage file are cleared, so a later attempt
					// does not reuse them.
					try {
						this.outer.owner.editor.saveFile.delete();
					} catch (Throwable t2){
						
					}
					this.outer.owner.editor.saveFile = null;
					MainOffice.instance.storage.file = null;
				}
				// Reached after loadFile or after a failure; the progress dialog is closed and the
				// save file is removed.
				if (this.outer.owner.editor.progressDialog!=null) {
					try {
						this.outer.owner.editor.progressDialog.dismiss();
					} catch(Throwable t) {
					
					}
					try {
						this.outer.owner.editor.saveFile.delete();
						this.outer.owner.editor.saveFile = null;

					} catch (Throwable t) {}
					this.outer.owner.editor.progressDialog = null;
				}
			}
		}
	}
}
