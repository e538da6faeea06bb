package app.sheet;

import android.view.View;

/**
 * Closes the info dialog; infoDialog must be non-null.
 */
class DismissClickListener implements View.OnClickListener {
	final DropboxMenuListener outer;
	DismissClickListener(DropboxMenuListener clickListener){
	this.outer = clickListener;
	}
	@Override
	public void onClick(View v) {
		this.outer.owner.owner.infoDialog.dismiss();
		this.outer.owner.owner.infoDialog = null;
	}
}
