/*
 * Interprets each string the save dialog sends. Marker strings create a folder, set the ready
 * flag, or set or clear documentTitle. A plain name starts the save unless a file of that name
 * exists. Null means cancel. Every branch needs owner.exporter to be non-null, so calls after the
 * dialog reference is cleared are ignored.
 */
package sibling.Office.pro;

import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.TextHandler;

class SaveNameCallback extends TextHandler {

final SaveAsTouchListener parent;

SaveNameCallback( SaveAsTouchListener parent ) {
	super();
	this.parent = parent;
}

@Override
public void onText(String s) {
	if (this.parent.owner.exporter != null) {
		if (s != null) {
			// A blank or whitespace-only name only shows a toast; the dialog stays open.
			if (s.trim().length() == 0) {
				Toast.makeText(this.parent.owner.context, "Please enter a name for this file first",
						Toast.LENGTH_LONG).show();
			} else {
				// the save dialog reports its commands through marker strings
				if (s.indexOf("%newDir$") != -1) {
					// The folder name is the trimmed text after the first space, so "%newDir$
					// Reports" creates Reports.
					String toCreate = s.substring(s.indexOf(" ") + 1).trim();
					try {
						MainOffice.instance.storage.createFolder(toCreate);
					} catch (Throwable error) {
						Toast.makeText(this.parent.owner.context,
								"An Error occured while trying to create the requsested Directory",
								Toast.LENGTH_LONG).show();
					}
					System.gc();
					this.parent.owner.busy = false;
				} else if (s.indexOf("&%doc") != -1) {
					// Any "x" in the string sets ready: "&%docx" gives true and "&%doc" gives
					// false.
					if (s.indexOf("x") != -1) {
						this.parent.owner.ready = true;
					} else {
						this.parent.owner.ready = false;
					}
				} else if (s.indexOf("%unPassword$") != -1) {
					this.parent.owner.documentTitle = null;
				} else if (s.indexOf("%password$") != -1) {
					// The text after the marker is kept, so "%password$abc" stores "abc".
					this.parent.owner.documentTitle = s.substring("%password$".length());
				} else if (!new File(MainOffice.instance.storage.currentDir, s)
						.exists()
						&& !new File(MainOffice.instance.storage.currentDir,
								s + ".doc").exists()
						&& !new File(MainOffice.instance.storage.currentDir,
								s + ".docx").exists()) {
					// This branch is reached only when neither the bare name nor the name with
					// .doc or .docx exists in currentDir; the dialog closes and startRender saves
					// under the typed name.
					this.parent.owner.exporter.dismiss();
					this.parent.owner.exporter = null;
					this.parent.owner.showMessage(" Saving ...");
					this.parent.owner.startRender(true, s, this.parent.owner.ready);
					this.parent.owner.alignButton.setBackgroundResource(R.raw.saveas);
					System.gc();
					this.parent.owner.busy = false;
				} else {
					// Otherwise a prompt that cannot be cancelled asks before overwriting. Its
					// buttons are OverwriteConfirmListener, carrying this name, and
					// OverwriteCancelListener.
					this.parent.owner.changeListener = new InfoDialog(this.parent.owner.context,
							"File Exist", "OverWrite ?");
					this.parent.owner.changeListener.addAcceptIcon(this.parent.owner.context,
							new OverwriteConfirmListener(this, s)).addCancelIcon(this.parent.owner.context,
							new OverwriteCancelListener(this));
					this.parent.owner.changeListener.setCancelable(false);
					this.parent.owner.changeListener.show();
				}
			}
		} else {
			// Null is a cancel: saveCancelled is set and one thread waiting on
			// DocumentView.trueFlag, if any, is woken inside its monitor.
			this.parent.owner.saveCancelled = true;
			synchronized (DocumentView.trueFlag) {
				DocumentView.trueFlag.notify();
			}
			this.parent.owner.exporter = null;
			this.parent.owner.alignButton.setBackgroundResource(R.raw.saveas);
			System.gc();
			this.parent.owner.busy = false;
		}
	}
}
}
