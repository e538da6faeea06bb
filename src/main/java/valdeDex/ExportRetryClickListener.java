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
           owner.parent.parent.confirmDialog.dismiss();
           owner.parent.parent.confirmDialog = null;
        } catch (Throwable ignored) {}
        // A browser is created if none exists, so the credential reset below always has an
        // instance.
        if (owner.parent.parent.documentHolder == null) owner.parent.parent.documentHolder = new DropboxBrowser(owner.parent.parent.context, null);
        // Failures here are ignored; the holder is dropped either way.
        try {
           owner.parent.parent.documentHolder.clearCredentials();
           owner.parent.parent.documentHolder.releaseResources();
        } catch (Throwable ignored) {}
        // After its credentials are cleared the holder is discarded, so the next use builds a
        // fresh one.
        owner.parent.parent.documentHolder = null;
        System.gc();
        owner.parent.parent.presetsBusy = false;
    }
}
