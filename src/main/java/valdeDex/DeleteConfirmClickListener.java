/*
 * Confirms slide deletion by calling deletePage, then dismisses and clears toolDialog, restores
 * the delete button image and calls updatePageLabel. A throwable at any step silently skips the
 * rest.
 */
package valdeDex;

import android.view.View;

import sibling.Office.pro.R;

class DeleteConfirmClickListener implements View.OnClickListener {
	final DeletePageTouchListener owner;

	DeleteConfirmClickListener(DeletePageTouchListener o) {
		owner = o;
	}

	@Override
	public void onClick(View view) {
		try {
			owner.owner.deletePage();
			owner.owner.toolDialog.dismiss();
			owner.owner.toolDialog = null;
			owner.owner.deletePageButton
					.setBackgroundResource(R.raw.deletepage);
			owner.owner.updatePageLabel();
			System.gc();
		} catch (Throwable GB) {
		}
	}
}
