/*
 * Posted by SaveDocumentThread after a save; drops the document's file, host, font names, pages
 * and text and goes back to page 1.
 */
package sibling.Office.pro;

class ClearDocumentStateRunnable implements Runnable {
	final SaveDocumentThread task;

	ClearDocumentStateRunnable(SaveDocumentThread task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.sourceFile = null;
		task.owner.host = null;
		task.owner.fontNames = null;
		task.owner.pageMap.clear();
		task.owner.pageView.text.clear();
		task.owner.pageView.pageIndex = 1;
	}
}
