/*
 * Cancel handler of FileNameCallback's overwrite question; it closes only that question and leaves
 * the save dialog open for another name.
 */
package app.sheet;

import android.view.View;

class OverwriteCancelListener2 implements View.OnClickListener {
	final FileNameCallback outer;
	OverwriteCancelListener2(FileNameCallback saveFileDialogRunnable){
		this.outer = saveFileDialogRunnable;
	}
	
	@Override
	public void onClick(View v) {
		this.outer.outer.outer.outer.owner.owner.infoDialog.dismiss();
		this.outer.outer.outer.outer.owner.owner.infoDialog = null;
	}
}
