/*
 * Click handler that ends the Dropbox session. It closes the question dialog, makes the browser
 * clear its credentials and release its resources, then drops the browser reference and clears
 * isRecalculating.
 */
package app.sheet;

import android.view.View;

import sibling.Office.dialog.DropboxBrowser;

class CloseClickListener implements View.OnClickListener {
	final DropboxMenuListener outer;
	CloseClickListener(DropboxMenuListener clickListener){
	this.outer = clickListener;
	}
	
	@Override
	public void onClick(View v) {
		try {
			this.outer.owner.owner.progressDialog.dismiss();
			this.outer.owner.owner.progressDialog = null;
		} catch (Throwable t) {t.printStackTrace();}
		
		// A browser is built here only so clearCredentials can run even when no connection was
		// made; it receives null in place of colorPicker.
		if (this.outer.owner.owner.sheetPanel == null) {
			this.outer.owner.owner.sheetPanel = new DropboxBrowser(this.outer.owner.owner.context, null);
		}
		// clear credential !
		try {
			this.outer.owner.owner.sheetPanel.clearCredentials();
			this.outer.owner.owner.sheetPanel.releaseResources();
		} catch (Throwable t) {}
		this.outer.owner.owner.sheetPanel = null;
		System.gc();
		this.outer.owner.owner.isRecalculating = false;
	}
}
