/*
 * Runs on the UI thread and clicks the gallery child at the thread's index, passing that index as
 * both position and id.
 */
package sibling.Office.pro;

class ItemClickRunnable implements Runnable {

    final DelayedItemClickThread thread;

    ItemClickRunnable(DelayedItemClickThread thread) {
        this.thread = thread;
    }

    public void run() {
        thread.office.pageGallery.performItemClick(thread.office.pageGallery.getChildAt(thread.itemIndex), thread.itemIndex, thread.itemIndex);
    }
}
