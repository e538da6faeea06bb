/*
 * Runnable that, each time it runs, posts a ProgressShowRunnable to the owner's uiHandler.
 */
package sibling.Office.pro;

class ProgressShowScheduler implements Runnable {
    final PagedTable owner;
    ProgressShowScheduler(PagedTable o) {
        owner = o;
    }
    public void run() {
        owner.uiHandler.post(new ProgressShowRunnable(this));
    }    
}
