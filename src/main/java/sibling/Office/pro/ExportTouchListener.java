/*
 * Touch handler for the PDF export button. A press swaps the button image. A release prepares
 * storage and opens a save dialog whose name callback leads to startExport, which stores the shown
 * page into pageMap and hands the export to a background PdfExportThread. Any other action
 * restores the button image and clears busy.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileSaveDialog;

class ExportTouchListener implements View.OnTouchListener {
	final DocumentView host;
	
	ExportTouchListener(DocumentView d){
		this.host =d;
	}
	
	final void startExport(final String fileName) {
		// The shown page's data is written into pageMap under its index before the thread starts,
		// since the thread reads every page from pageMap.
		host.pageMap.put(host.pageView.pageIndex, host.pageView.getSing());
		final short pageNumber = host.pageView.pageIndex;
		final Thread designerExport = new PdfExportThread(this, fileName, pageNumber);
		designerExport.start();
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean value = false;
		// While a rich text dialog is showing, the event is consumed and nothing else happens.
		if (RichTextDialog.showing)
			value = true;
		else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			host.newButton.setBackgroundResource(R.raw.pdfexporton);
			value = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			try {
				if (MainOffice.instance.storage == null)
					MainOffice.instance.initStorage(host.context);
				if (!MainOffice.instance.storageAvailable)
					MainOffice.instance.storageAvailable = true;
				host.exportDialogShown = true;
				host.exportRequested = true;
				// previousDir is cleared before browsing so the save dialog starts from the
				// storage's current or external directory.
				MainOffice.instance.storage.previousDir = null;
				MainOffice.instance.storage.browsePdf();
				new DocumentSaver(host);
				// The dialog opens in currentDir, falling back to the external storage path when
				// currentDir is null; a trailing slash is appended either way.
				host.exporter = new FileSaveDialog(host.context, MainOffice.instance.storage, (MainOffice.instance.storage.currentDir == null ?
					MainOffice.instance.storage.externalStorageDir.getPath() : MainOffice.instance.storage.currentDir.getPath()) + "/",
					(byte) 3, (byte) 3, false, new FileNameInputCallback(this));
				host.exporter.show();
			} catch (Throwable e) {
				Toast.makeText(host.context, "Couldn't find sd card or internal memory please mount the sd card and try again",
								   Toast.LENGTH_LONG).show();
			}
			java.lang.System.gc();
			host.busy = false;
			value = true;
		} else {
			host.newButton.setBackgroundResource(R.raw.pdfexport);
			java.lang.System.gc();
			host.busy = false;
		}
		return value;
	}
}
