/*
 * Receives status text from the Dropbox browser and routes it. Text ending in '%' is a command: a
 * Folder status retitles whichever dialog is open with the current path, LoaDinG shows a loading
 * message, and ErroR clears the progress dialog and posts an error toast. Any other text is a
 * downloaded file name. In pick mode it only fills the save dialog's name field. Otherwise the
 * open dialog is closed and the file under the app's files directory goes either to the password
 * prompt or to a background open.
 */
package valdeDex;

import java.io.File;

import util.FileUtils;
import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.TextCallback;
import sibling.Office.pro.MainOffice;

class DropboxStatusHandler extends TextCallback {
	final DropboxOpenListener parent;

	DropboxStatusHandler(final DropboxOpenListener parent) {
		this.parent = parent;
	}

	@Override
	public void onTextEntered(final String status) {
		if (status == null) {
			return;
		}
		// The last character separates commands such as "Folder...%" from plain file names.
		if (status.charAt(status.length() - 1) == '%') {
			if (status.indexOf("Folder") > -1) {
				// The save dialog takes precedence when it is showing; otherwise the open dialog,
				// if any, is retitled.
				if (parent.parent.editor.pageStore != null && parent.parent.editor.pageStore.isShowing()) {
					parent.parent.editor.pageStore.setTitle(parent.parent.editor.documentHolder.currentPath + "/");
				} else if (parent.parent.editor.fontDialog != null) {
					parent.parent.editor.fontDialog.setTitle(parent.parent.editor.documentHolder.currentPath + "/");
				}
			} else if (status.indexOf("LoaDinG") > -1) {
				parent.parent.editor.showMessage("Loading " + DropboxBrowser.lastFileName);
			} else if (status.indexOf("ErroR") > -1) {
				if (parent.parent.editor.progressDialog != null) {
					try {
						parent.parent.editor.progressDialog.dismiss();
					} catch (Throwable e) {
					}
					parent.parent.editor.progressDialog = null;
				}
				parent.parent.editor.post(new ShowErrorToast(this));
			}
		} else {
			// In pick mode the tapped name is only copied into the save dialog, and the method
			// returns without touching the open dialog or the file.
			if (parent.parent.editor.documentHolder.pickMode) {
				if (parent.parent.editor.pageStore != null) {
					parent.parent.editor.pageStore.setFileName(DropboxBrowser.lastFileName);
				}
				return;
			}
			if (parent.parent.editor.fontDialog != null) {
				try {
					parent.parent.editor.fontDialog.dismiss();
				} catch (Throwable e) {
				}
				parent.parent.editor.fontDialog = null;
			}
			try {
				MainOffice.instance.active = true;
				final File file = new File(parent.parent.editor.context.getFilesDir(), status);
				// storage.previousDir is set before the check, so the password prompt (refreshLater) reads the file.
				if (FileUtils.isPasswordProtected(MainOffice.instance.storage.previousDir = file)) {
					parent.parent.editor.refreshLater();
					if (parent.parent.editor.progressDialog != null) {
						parent.parent.editor.progressDialog.dismiss();
					}
					parent.parent.editor.progressDialog = null;
					return;
				}
				// For an unprotected file, previousDir is set to the same path again and the open
				// runs through saveInBackground.
				MainOffice.instance.storage.previousDir = new File(parent.parent.editor.context.getFilesDir(), status);
				parent.parent.editor.saveInBackground();
				return;
			} catch (Throwable e1) {
				// A failed open deletes the download and clears storage.previousDir.
				parent.parent.editor.post(new ShowOpenErrorToast(this));
				MainOffice.instance.storage.previousDir.delete();
				MainOffice.instance.storage.previousDir = null;
				MainOffice.instance.storage.previousDir = null;
			}
			if (parent.parent.editor.progressDialog != null) {
				try {
					parent.parent.editor.progressDialog.dismiss();
				} catch (Throwable e) {
				}
				// After a failed open, the downloaded copy is deleted whenever a progress dialog
				// is showing (FileOpenThread deletes it after a good one).
				try {
					MainOffice.instance.storage.previousDir.delete();
					MainOffice.instance.storage.previousDir = null;
				} catch (Throwable e) {
				}
				parent.parent.editor.progressDialog = null;
			}
		}
	}
}
