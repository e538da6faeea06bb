/*
 * Click handler that closes the tool dialog and then tears down the editor's document browser. It
 * clears the browser's stored credentials, releases its resources, drops the reference and clears
 * presetsBusy.
 */
package valdeDex;

import android.view.View;

import sibling.Office.dialog.DropboxBrowser;

class ExportRetryClickListener implements View.OnClickListener {
    final DropboxOpenListener owner;
	ExportRetryClickListener(DropboxOpenListener owner) {
		this.owner = owner;
	}
	
    @Override
    public void onClick(View view) {
        try {
           owner.parent.editor.toolDialog.dismiss();
           owner.parent.editor.toolDialog = null;
        } catch (Throwable ignored) {}
        // A browser is built here only when none exists, so that clearCredentials still runs.
        // Failures in either call are ignored, and the reference is nulled either way.
        if (owner.parent.editor.documentHolder == null) owner.parent.editor.documentHolder = new DropboxBrowser(owner.parent.editor.context, null);
        try {
           owner.parent.editor.documentHolder.clearCredentials();
           owner.parent.editor.documentHolder.releaseResources();
        } catch (Throwable ignored) {}
        owner.parent.editor.documentHolder = null;
        System.gc();
        owner.parent.editor.presetsBusy = false;
    }
}
