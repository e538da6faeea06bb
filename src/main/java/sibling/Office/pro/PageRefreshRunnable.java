/*
 * Posted after an export ends: it loads the page that was shown when the export began from
 * pageMap, then refreshes page info.
 */
package sibling.Office.pro;

class PageRefreshRunnable implements Runnable {
	final PdfExportThread owner;
	private final short pageNumber;
	
	PageRefreshRunnable(PdfExportThread o, short p){
		this.owner =o;
		this.pageNumber =p;
	}
	
	@Override
	public void run() {
		owner.owner.host.pageView.setPageData((PageBlock)owner.owner.host.pageMap.get(pageNumber));
		owner.owner.host.updatePageInfo();
	}
}
