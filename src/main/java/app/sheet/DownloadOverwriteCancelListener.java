/*
 * Cancel handler of DownloadFileNameCallback's overwrite question. It closes only that question,
 * so the save dialog stays open for another name.
 */
package app.sheet;

import android.view.View;

class DownloadOverwriteCancelListener implements View.OnClickListener {
	final DownloadFileNameCallback outer;
	DownloadOverwriteCancelListener(DownloadFileNameCallback saveFileDialogRunnable){
		this.outer =saveFileDialogRunnable;
	}
	
	@Override
	public void onClick(View v) {
		this.outer.outer.outer.outer.owner.owner.infoDialog.dismiss();
		this.outer.outer.outer.outer.owner.owner.infoDialog = null;
	}
}
