/*
 * Exports the document on a background thread with the exporter's second argument set to true and
 * writes it to the given file; errors are only printed, and the exporter is closed and cleared
 * afterwards.
 */
package sibling.Office.pro;

import java.io.File;

import doc.export.DocumentExporter;

class SaveFileThread extends Thread {
	private final File file;
	final DocumentView owner;

	SaveFileThread(DocumentView owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	public void run() {
		try {
			owner.selection = new DocumentExporter(DocumentView.instance, true, owner.documentTitle);
			owner.selection.export();
			owner.selection.saveTo(file);
		} catch (Throwable t) {
			t.printStackTrace();
		}

		owner.selection.close();
		owner.selection = null;
	}
}
