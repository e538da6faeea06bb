/*
 * UI-thread follow-up to a successful save: it clears the owner's busy flag and dismisses and
 * clears any progress dialog.
 */
package sibling.Office.pro;

class SaveCompleteRunnable implements Runnable {
    final CsvSaveThread owner;
    SaveCompleteRunnable(CsvSaveThread o) {
        owner = o;
    }
    public void run() {
        System.gc();
        owner.owner.busy = false;
        if (owner.owner.progressDialog != null) {
            owner.owner.progressDialog.dismiss();
            owner.owner.progressDialog = null;
        }
    }
}
