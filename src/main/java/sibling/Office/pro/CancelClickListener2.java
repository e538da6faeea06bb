/*
 * Button handler that closes the grid's confirmation dialog, ignoring failures, and always clears
 * the reference afterwards.
 */
package sibling.Office.pro;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
	final Grid owner;

	CancelClickListener2(Grid owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		try {
			owner.confirmDialog.dismiss();
		} catch (Throwable e) {}
		owner.confirmDialog = null;
	}
}
