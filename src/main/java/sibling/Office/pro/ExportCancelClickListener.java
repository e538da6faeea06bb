/*
 * Click handler that cancels an export by closing the changeListener dialog, then clearing
 * credentials and releasing resources on documentModel, and finally dropping the model and
 * clearing busy. Failures in either step are swallowed so the later steps still run.
 */
package sibling.Office.pro;

import android.view.View;

import sibling.Office.dialog.DropboxBrowser;

class ExportCancelClickListener implements View.OnClickListener {
	final DropboxMenuListener holder;
	
	ExportCancelClickListener(DropboxMenuListener v){
		this.holder =v;
	}
	
	@Override
	public void onClick(View view) {
		try {
			holder.owner.owner.changeListener.dismiss();
			holder.owner.owner.changeListener = null;
		}
		catch (Throwable e) {}
		// A DropboxBrowser is built when none exists, so the credential clearing below still runs.
		if (holder.owner.owner.documentModel == null)
			holder.owner.owner.documentModel = new DropboxBrowser(holder.owner.owner.context, null);
		try {
			holder.owner.owner.documentModel.clearCredentials();
			holder.owner.owner.documentModel.releaseResources();
		}
		catch (Throwable e) {}
		// This runs whether or not cleanup threw, so no model is kept after a cancel.
		holder.owner.owner.documentModel = null;
		java.lang.System.gc();
		holder.owner.owner.busy = false;
	}
}
