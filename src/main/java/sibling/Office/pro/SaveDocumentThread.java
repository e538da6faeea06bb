/*
 * Exports the open document on a background thread through a DocumentExporter kept in
 * owner.selection, then writes it either over owner.sourceFile or, for save-as, to a file picked
 * from the typed name and the storage directories, pointing sourceFile at it. A successful write
 * is handed to startBackgroundTask; any failure prints the trace and posts SaveErrorToast.
 * Afterwards the exporter is closed, the progress dialog dismissed, and one follow-up runnable
 * posted depending on the keyboard, paused and toolbar flags.
 */
package sibling.Office.pro;

import java.io.File;

import doc.export.DocumentExporter;
import util.FileUtil;

class SaveDocumentThread extends Thread {

	private final boolean readOnly;
	private final String fileName;
	private final boolean saveAs;
	final DocumentView owner;

	SaveDocumentThread(DocumentView owner, boolean readOnly, boolean saveAs, String name) {
		this.owner = owner;
		this.readOnly = readOnly;
		this.saveAs = saveAs;
		this.fileName = name;
	}

	public void run() {

		// Export document//

		boolean written = false;
		try {
			owner.selection = new DocumentExporter(DocumentView.instance, readOnly,
					owner.documentTitle);

			owner.selection.export();

			if (saveAs) {
				String title = fileName;
				if (MainOffice.instance.storage.previousDir == null) {
					File targetDirectory;
					if (MainOffice.instance.storage.currentDir == null) {
						targetDirectory = MainOffice.instance.storage.externalStorageDir;
					} else {
						targetDirectory = MainOffice.instance.storage.currentDir;
					}
					// Names already ending in .docx, .doc or .xml, ignoring case, are kept; others
					// get .docx when owner.ready is set, else .doc. E.g. "notes" becomes
					// "notes.docx", "a.DOC" stays, and a name of four or fewer characters, like
					// "memo", always gets a suffix.
					if (title.length() > 4) {
						if (((title.length() > 5) && (title.substring(title.length() - 5)
								.equalsIgnoreCase(".docx")))
								|| (title.substring(title.length() - 4).equalsIgnoreCase(".doc"))
								|| (title.substring(title.length() - 4).equalsIgnoreCase(".xml"))) {
						} else {
							title += (owner.ready ? ".docx" : ".doc");
						}
					} else {
						title += (owner.ready ? ".docx" : ".doc");
					}

					File savedFile = new File(targetDirectory, title);
					owner.selection.saveTo(savedFile);
					owner.sourceFile = savedFile;
				} else {
					// If the previous file's name matches the typed title, ignoring case, that
					// file is overwritten in place instead of building a new path.
					if (MainOffice.instance.storage.previousDir.getName().equalsIgnoreCase(title)) {
						owner.selection.saveTo(MainOffice.instance.storage.previousDir);
						owner.sourceFile = MainOffice.instance.storage.previousDir;
					} else {
						File targetDirectory;
						if (MainOffice.instance.storage.currentDir == null) {
							targetDirectory = MainOffice.instance.storage.externalStorageDir;
						} else {
							targetDirectory = MainOffice.instance.storage.currentDir;
						}
						if (title.length() > 4) {
							if (((title.length() > 5) && (title.substring(title.length() - 5)
									.equalsIgnoreCase(".docx")))
									|| (title.substring(title.length() - 4)
											.equalsIgnoreCase(".doc"))
									|| (title.substring(title.length() - 4)
											.equalsIgnoreCase(".xml"))) {
							} else {
								title += (owner.ready ? ".docx" : ".doc");
							}
						} else {
							title += (owner.ready ? ".docx" : ".doc");
						}

						File savedFile = new File(targetDirectory, title);
						owner.selection.saveTo(savedFile);
						owner.sourceFile = savedFile;

					}
				}

			} else {

				// A plain save writes back to the file the document came from.
				owner.selection.saveTo(owner.sourceFile);
			}

			written = true;

			MainOffice.instance.startBackgroundTask(owner.sourceFile.getName(),
					owner.sourceFile.getAbsolutePath(),
					(int) FileUtil.length(owner.sourceFile), (byte) 22,
					owner.context);

		} catch (Throwable t) {
			t.printStackTrace();

			owner.post(new SaveErrorToast(this));
		}

		owner.selection.close();
		owner.selection = null;

		if (owner.dialog != null) {
			try {
				owner.dialog.dismiss();
				owner.dialog = null;
			} catch (Throwable t) {

			}
		}

		// Runs after every attempt, successful or not; the document is marked saved only once written.
		owner.saving = false;
		if (written) {
			owner.pageView.saved = true;
		}

		// Only one follow-up runs: a visible keyboard gets a delayed touch on the footer, a paused
		// owner refreshes the main layout, and otherwise a set toolbar flag clears the document
		// state.
		if (owner.keyboardVisible) {
			owner.keyboardVisible = false;
			owner.postDelayed(new TouchDispatchRunnable(this), 500);
		} else {

			if (owner.paused) {
				owner.post(new MenuDismissRunnable(this));
			} else {
				if (owner.toolbarVisible) {
					owner.toolbarVisible = false;
					owner.post(new ClearDocumentStateRunnable(this));
				}
			}
		}

	}
}
