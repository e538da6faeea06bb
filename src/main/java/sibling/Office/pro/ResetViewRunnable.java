/*
 * Sets the view back to page 1, loads that page's data, refreshes the page info and redraws both
 * the page view and the owner.
 */
package sibling.Office.pro;

import java.util.Hashtable;

class ResetViewRunnable implements Runnable {
	final DocumentView owner;

	ResetViewRunnable(DocumentView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		PageView pageV = owner.pageView;
		Hashtable<Short, PageBlock> pages = owner.pageMap;
		owner.pageView.pageIndex = 1;
		pageV.setPageData(pages.get((short) 1));
		owner.updatePageInfo();
		owner.pageView.invalidate();
		owner.invalidate();

		System.gc();

	}
}
