/*
 * Button handler that passes the grid to its listener's commit call, then closes and clears the
 * grid's confirmation dialog.
 */
package sibling.Office.pro;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
	final Grid owner;

	ApplyClickListener(Grid owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.listener.onCommit(owner);
		try {
			owner.confirmDialog.dismiss();
		} catch (Throwable e) {}
		owner.confirmDialog = null;
	}
}
