/*
 * Nulling progressDialog after dismissing it lets other handlers, which test that field against
 * null, see that no question is showing.
 */
package app.sheet;

import android.view.View;

/**
 * Closes the question; progressDialog must be non-null.
 */
class DismissClickListener implements View.OnClickListener {
	final DropboxMenuListener outer;
	DismissClickListener(DropboxMenuListener clickListener){
	this.outer = clickListener;
	}
	@Override
	public void onClick(View v) {
		this.outer.owner.owner.progressDialog.dismiss();
		this.outer.owner.owner.progressDialog = null;
	}
}
