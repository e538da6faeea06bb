/*
 * Drives the host's dialogs from the texts passed to onTextEntered. Null closes the progress
 * dialog. Texts ending in "%" are markers that refresh a dialog title, show a loading message or
 * report an error. In pick mode, a plain text is shown as the chosen file name. Otherwise the text
 * names a file in the app's files directory, which is loaded through loadInBackground, and then
 * the progress dialog and saveFile are cleaned up.
 */
package app.sheet;

import java.io.File;

import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.TextCallback;
import sibling.Office.pro.MainOffice;
import util.FileUtils;

class DownloadStatusListener extends TextCallback {
	final DropboxMenuListener outer;
	DownloadStatusListener(DropboxMenuListener clickListener){
		super();
		this.outer = clickListener;
	}
	@Override
	public void onTextEntered(String text) {
		if (text ==null) {
			if (this.outer.owner.owner.progressDialog!=null) {
				try {
				this.outer.owner.owner.progressDialog.dismiss();
				} catch(Throwable t) {
					
				}
			}
			this.outer.owner.owner.progressDialog = null;
		} else {
			// text must not be empty here, since its last character is read; the marker words are
			// matched anywhere in the text.
			if (text.charAt(text.length()-1)=='%') {
				if (text.indexOf("Folder")>-1) {
					// The save dialog takes the new folder path when it is showing; otherwise the
					// browser dialog takes it, if one exists.
					if (this.outer.owner.owner.toolbarDialog!=null && this.outer.owner.owner.toolbarDialog.isShowing()){
						this.outer.owner.owner.toolbarDialog.setTitle(this.outer.owner.owner.sheetPanel.currentPath+"/");
					} else if (this.outer.owner.owner.zoomDialog!=null){
						this.outer.owner.owner.zoomDialog.setTitle(this.outer.owner.owner.sheetPanel.currentPath+"/");
					}
				} else if (text.indexOf("LoaDinG")>-1) {
					this.outer.owner.owner.showMessage("Loading "+DropboxBrowser.lastFileName);
				} else if (text.indexOf("ErroR")>-1) {
					if (this.outer.owner.owner.progressDialog!=null) {
						try {
							this.outer.owner.owner.progressDialog.dismiss();
						} catch(Throwable t) {
							
						}
						this.outer.owner.owner.progressDialog = null;
					}
					// The error toast is posted to the host, in the same way as the worker
					// threads' toasts.
					this.outer.owner.owner.post(new DropboxErrorToast(this));
				}
			} else if (this.outer.owner.owner.sheetPanel.pickMode){
				if (this.outer.owner.owner.toolbarDialog!=null) {
					this.outer.owner.owner.toolbarDialog.setFileName(DropboxBrowser.lastFileName);
				}
			} else {
				if (this.outer.owner.owner.zoomDialog!=null) {
					try {
						this.outer.owner.owner.zoomDialog.dismiss();
					
					} catch (Throwable t) {}
					this.outer.owner.owner.zoomDialog = null;
				}
				try {
					// The file is looked up by name inside the app's files directory, so text
					// "q1.xlsx" gives getFilesDir()/q1.xlsx.
					MainOffice.instance.active = true;
					// set file for this storage
					MainOffice.instance.storage.previousDir = new File(this.outer.owner.owner.context.getFilesDir(),text);
					// A loadable file finishes loading and returns early, which skips the cleanup
					// block below. If finishLoading throws, the catch reports the failure.
					if (FileUtils.isLoadable(MainOffice.instance.storage.previousDir)) {
						this.outer.owner.owner.loadInBackground();
						if (this.outer.owner.owner.progressDialog != null) this.outer.owner.owner.progressDialog.dismiss();
						this.outer.owner.owner.progressDialog = null;
						return;
					} else {
						// previousDir is set to the same path as above. Unlike the loadable
						// branch, this branch continues to the cleanup block, which also deletes
						// saveFile.
						MainOffice.instance.storage.previousDir = new File(this.outer.owner.owner.context.getFilesDir(),text);
						this.outer.owner.owner.loadInBackground();
					}
				
				} catch (Throwable t) {
					t.printStackTrace();
					this.outer.owner.owner.post(new FileOpenErrorToast(this));
					try {
						this.outer.owner.owner.saveFile.delete();
					} catch (Throwable t2){
						
					}
					this.outer.owner.owner.saveFile = null;
					MainOffice.instance.storage.previousDir = null;
				}
				// Cleanup runs only while a progress dialog is up. Deleting saveFile sits in its
				// own try because the catch above may already have set saveFile to null.
				if (this.outer.owner.owner.progressDialog!=null) {
					try {
						this.outer.owner.owner.progressDialog.dismiss();
					} catch(Throwable t) {
					
					}
					try {
						this.outer.owner.owner.saveFile.delete();
						this.outer.owner.owner.saveFile = null;

					} catch (Throwable t) {}
					this.outer.owner.owner.progressDialog = null;
				}
			}
		}
	}
}
