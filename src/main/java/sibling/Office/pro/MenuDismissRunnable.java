/*
 * Posted by SaveDocumentThread when the owner is paused after a save; refreshes the main layout.
 */
package sibling.Office.pro;

class MenuDismissRunnable implements Runnable {
	final SaveDocumentThread task;

	MenuDismissRunnable(SaveDocumentThread task) {
		this.task = task;
	}

	@Override
	public void run() {
		MainOffice.instance.refreshLayout();
	}
}
