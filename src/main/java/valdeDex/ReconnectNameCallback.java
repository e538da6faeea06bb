package valdeDex;

import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.InfoDialog;

/**
 * Same rules as SaveNameCallback: null means closed, blank warns, and the %newDir$, %unPassword$
 * and %password$ texts are commands. Its overwrite prompt uses OverwriteConfirmListener and
 * DismissClickListener2.
 */
class ReconnectNameCallback extends TextHandler {
	final ShowReconnectDialogRunnable parent;

	ReconnectNameCallback(final ShowReconnectDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onText(final String text0) {
		if (text0 != null) {
			if (text0.trim().length() == 0) {
				Toast.makeText(parent.parent.parent.parent.view.context, "Please enter a name for this file first", Toast.LENGTH_LONG).show();
			} else {
				String text = text0;
				if (text.indexOf("%newDir$") != -1) {
					// The folder name is everything after the first space; "%newDir$ Reports"
					// gives "Reports".
					String dirName = text.substring(text.indexOf(" ") + 1).trim();
					try {
						parent.parent.parent.parent.view.dropbox.enterNewFolder(dirName);
					} catch (Throwable e) {
						Toast.makeText(parent.parent.parent.parent.view.context, "An Error occured while trying to create the requsested Directory", Toast.LENGTH_LONG)
								.show();
					}
					System.gc();
					parent.parent.parent.parent.view.busy = false;
					return;
				}
				if (text.indexOf("%unPassword$") != -1) {
					parent.parent.parent.parent.view.password = null;
					parent.parent.parent.parent.view.busy = false;
					return;
				}
				if (text.indexOf("%password$") != -1) {
					// Drops the first 10 characters, the length of "%password$", so
					// "%password$abc" gives "abc".
					parent.parent.parent.parent.view.password = text.substring(10);
					parent.parent.parent.parent.view.busy = false;
					return;
				}
				// ".pptx" is appended unless found past index 0; "deck" becomes "deck.pptx".
				if (parent.parent.parent.parent.view.dropbox.containsItem((text.indexOf(".pptx") > 0) ? text : new StringBuilder(String.valueOf(text)).append(".pptx").toString())) {
					parent.parent.parent.parent.view.confirmDialog = new InfoDialog(parent.parent.parent.parent.view.context, "File Exist", "OverWrite ?");
					parent.parent.parent.parent.view.confirmDialog.addAcceptIcon(parent.parent.parent.parent.view.context, new OverwriteConfirmListener(this, text)).addCancelIcon(
							parent.parent.parent.parent.view.context, new DismissClickListener2(this));
					parent.parent.parent.parent.view.confirmDialog.setCancelable(false);
					parent.parent.parent.parent.view.confirmDialog.show();
					return;
				}
				if (parent.parent.parent.parent.view.saveDialog != null) {
					parent.parent.parent.parent.view.saveDialog.dismiss();
				}
				parent.parent.parent.parent.view.saveDialog = null;
				parent.parent.parent.parent.view.showProgress(" Saving ...");
				parent.parent.parent.parent.view.saveFile = new File((text.indexOf(".pptx") > 0) ? text : new StringBuilder(String.valueOf(text)).append(".pptx").toString());
				// Passes false here, for a name not already in the listing.
				DropboxOpenListener.access$800(parent.parent.parent, false);
				System.gc();
				parent.parent.parent.parent.view.busy = false;
			}
		} else {
			parent.parent.parent.parent.view.dialogClosed = true;
		}
		// Also reached after the blank-name warning and after a null result.
		parent.parent.parent.parent.view.saveDialog = null;
		System.gc();
		parent.parent.parent.parent.view.busy = false;
	}
}
