/*
 * Receives the name typed in the PDF save dialog and takes one of four paths: a blank name is
 * refused, a %newDir$ command creates a folder, an existing name opens an overwrite prompt, and
 * any other name closes the dialog and starts the export. A null text clears the exporter,
 * restores the button image and clears busy.
 */
package sibling.Office.pro;

import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.TextHandler;

class FileNameInputCallback extends TextHandler {
	final ExportTouchListener host;
	
	FileNameInputCallback(ExportTouchListener t){
		super();
		this.host = t;
	}
	
	@Override
	public void onText(String text) {
		if (text != null) {
			if (text.trim().length() == 0)
				Toast.makeText(host.host.context, "Please enter a name for this file first", Toast.LENGTH_LONG).show();
			else if (text.indexOf("%newDir$") != -1) {
				// The folder name is everything after the first space, trimmed, e.g. %newDir$
				// Reports gives Reports.
				String dirName = text.substring(text.indexOf(" ") + 1).trim();
				try {
					MainOffice.instance.storage.createFolder(dirName);
				} catch (Throwable t) {
					Toast.makeText(host.host.context, "An error occured while trying to create the requsested directory", Toast.LENGTH_LONG).show();
				}
				java.lang.System.gc();
				host.host.busy = false;
			} else if (new File(MainOffice.instance.storage.currentDir, text).exists() || new File(MainOffice.instance.storage.currentDir, text + ".pdf").exists()) {
				// The save dialog stays open behind this prompt; the accept and cancel listeners
				// decide whether it is closed.
				host.host.changeListener = new InfoDialog(host.host.context, "File Exist", "OverWrite ?");
				host.host.changeListener.addAcceptIcon(host.host.context, new OverwriteConfirmClickListener(this, text)).addCancelIcon(host.host.context, new OverwriteCancelClickListener(this));
				host.host.changeListener.setCancelable(false);
				host.host.changeListener.show();
			} else {
				// The exporter is dismissed and cleared before the export thread starts.
				host.host.exporter.dismiss();
				host.host.exporter = null;
				host.host.showMessage(" Saving ...");
				host.startExport(text);
				host.host.newButton.setBackgroundResource(R.raw.pdfexport);
				java.lang.System.gc();
				host.host.busy = false;
			}
		}
		else {
			host.host.exporter = null;
			host.host.newButton.setBackgroundResource(R.raw.pdfexport);
			java.lang.System.gc();
			host.host.busy = false;
		}
	}
}
