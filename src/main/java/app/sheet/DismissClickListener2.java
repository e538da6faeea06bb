package app.sheet;

import android.view.View;

/**
 * Closes the info dialog; infoDialog must be non-null.
 */
class DismissClickListener2 implements View.OnClickListener {
	final DropboxMenuListener outer;
	DismissClickListener2(DropboxMenuListener clickListener){
	this.outer = clickListener;
	}
	@Override
	public void onClick(View v) {
		this.outer.owner.owner.infoDialog.dismiss();
		this.outer.owner.owner.infoDialog = null;
	}
}
