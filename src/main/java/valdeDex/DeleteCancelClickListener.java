/*
 * Cancels slide deletion: it dismisses the PptView's toolDialog, clears that reference and
 * restores the delete button image. Any throwable is swallowed.
 */
package valdeDex;

import android.view.View;

import sibling.Office.pro.R;

class DeleteCancelClickListener implements View.OnClickListener {
	final DeletePageTouchListener owner;

	DeleteCancelClickListener(DeletePageTouchListener o) {
		owner = o;
	}

	@Override
	public void onClick(View view) {
		try {
			owner.owner.toolDialog.dismiss();
			owner.owner.toolDialog = null;
			owner.owner.deletePageButton
					.setBackgroundResource(R.raw.deletepage);
			System.gc();
		} catch (Throwable GB) {
		}
	}
}
