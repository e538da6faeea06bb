/*
 * Shows the first page by passing index 0 to owner.showPage.
 */
package sibling.Office.pro;

import android.view.View;

class FirstPageClickListener implements android.view.View.OnClickListener {

	private final PagedTable owner;

	FirstPageClickListener(PagedTable pagedTable) {
		owner = pagedTable;
	}
	public void onClick(View v) {
		owner.showPage(0);
	}
}
