package valdeDex;

import java.io.File;

import util.FileUtils;
import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.TextCallback;
import sibling.Office.pro.MainOffice;

/**
 * A status ending in '%' is a marker (folder change, loading, error); any other status is a
 * downloaded file name inside getFilesDir().
 */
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
		// Status must be non-empty; charAt(-1) throws on "".
		if (status.charAt(status.length() - 1) == '%') {
			if (status.indexOf("Folder") > -1) {
				if (parent.parent.view.saveDialog != null && parent.parent.view.saveDialog.isShowing()) {
					parent.parent.view.saveDialog.setTitle(parent.parent.view.dropbox.currentPath + "/");
				} else if (parent.parent.view.browserDialog != null) {
					parent.parent.view.browserDialog.setTitle(parent.parent.view.dropbox.currentPath + "/");
				}
			} else if (status.indexOf("LoaDinG") > -1) {
				parent.parent.view.showProgress("Loading " + DropboxBrowser.lastFileName);
			} else if (status.indexOf("ErroR") > -1) {
				if (parent.parent.view.progressDialog != null) {
					try {
						parent.parent.view.progressDialog.dismiss();
					} catch (Throwable e) {
					}
					parent.parent.view.progressDialog = null;
				}
				parent.parent.view.post(new ShowErrorToast(this));
			}
		} else {
			// In pick mode, a name only fills the save dialog and nothing is opened.
			if (parent.parent.view.dropbox.pickMode) {
				if (parent.parent.view.saveDialog != null) {
					parent.parent.view.saveDialog.setFileName(DropboxBrowser.lastFileName);
				}
				return;
			}
			if (parent.parent.view.browserDialog != null) {
				try {
					parent.parent.view.browserDialog.dismiss();
				} catch (Throwable e) {
				}
				parent.parent.view.browserDialog = null;
			}
			try {
				MainOffice.instance.active = true;
				final File file = new File(parent.parent.view.context.getFilesDir(), status);
				// storage.file is set before the check, so openProtectedFile() sees the file.
				if (FileUtils.isProtected(MainOffice.instance.storage.file = file)) {
					parent.parent.view.openProtectedFile();
					parent.parent.view.progressDialog.dismiss();
					parent.parent.view.progressDialog = null;
					return;
				}
				MainOffice.instance.storage.file = new File(parent.parent.view.context.getFilesDir(), status);
				parent.parent.view.openFile();
			} catch (Throwable e1) {
				// A failed open deletes the download and clears storage.file.
				parent.parent.view.post(new ShowOpenErrorToast(this));
				parent.parent.view.downloadedFile.delete();
				parent.parent.view.downloadedFile = null;
				MainOffice.instance.storage.file = null;
			}
			if (parent.parent.view.progressDialog != null) {
				try {
					parent.parent.view.progressDialog.dismiss();
				} catch (Throwable e) {
				}
				// Once opened, the downloaded copy is deleted whenever a progress dialog is
				// showing.
				try {
					parent.parent.view.downloadedFile.delete();
					parent.parent.view.downloadedFile = null;
				} catch (Throwable e) {
				}
				parent.parent.view.progressDialog = null;
			}
		}
	}
}
