/*
 * Shows the owner's progress dialog on the UI thread, checking the field again inside the lock
 * because other runnables set it to null.
 */
package sibling.Office.pro;

class ProgressShowRunnable implements Runnable {
    final ProgressShowScheduler owner;
    ProgressShowRunnable(ProgressShowScheduler o) {
        owner = o;
    }
    public void run() {    
        if (owner.owner.progressDialog != null) {
            synchronized (owner.owner.progressDialog) {
                if (owner.owner.progressDialog != null) {
                    owner.owner.progressDialog.show();
                }
            }            
        }
    }
}
