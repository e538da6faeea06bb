/*
 * Second cancel handler with the same body as DismissClickListener; it closes the host's
 * progressDialog and clears the field for later null checks.
 */
package app.sheet;

import android.view.View;

/**
 * Closes the question; progressDialog must be non-null.
 */
class DismissClickListener2 implements View.OnClickListener {
	final DropboxMenuListener outer;
	DismissClickListener2(DropboxMenuListener clickListener){
	this.outer = clickListener;
	}
	@Override
	public void onClick(View v) {
		this.outer.owner.owner.progressDialog.dismiss();
		this.outer.owner.owner.progressDialog = null;
	}
}
