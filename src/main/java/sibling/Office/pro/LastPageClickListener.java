/*
 * Shows page owner.pageIndex - 1, so a pageIndex of 5 requests page 4.
 */
package sibling.Office.pro;

import android.view.View;

class LastPageClickListener implements android.view.View.OnClickListener {

	private final PagedTable owner;

	LastPageClickListener(PagedTable pagedTable) {
		owner = pagedTable;
	}
	public void onClick(View v) {
		owner.showPage(owner.pageIndex-1);
	}
}
