/*
 * Cancel button for the merge prompt: it closes the grid's confirmation dialog and clears the
 * reference, leaving the cells unchanged.
 */
package sibling.Office.pro;

import android.view.View;

class MergeCancelListener implements View.OnClickListener {
	final TableMenuListener owner;

	MergeCancelListener(TableMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.confirmDialog.dismiss();
		owner.owner.confirmDialog = null;
	}
}
