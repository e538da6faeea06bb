/*
 * Runs on the UI thread once CsvLoadThread has parsed a file: it installs the parsed arrays with
 * the current cell size, resets colors, drops the backup references and dismisses any progress
 * dialog.
 */
package sibling.Office.pro;

class LoadCompleteRunnable implements Runnable {
    final CsvLoadThread owner;
    LoadCompleteRunnable(CsvLoadThread o) {
        owner = o;
    }
    public void run() {
        owner.owner.setData(owner.owner.rowsBackup, owner.owner.headersBackup, 
            owner.owner.cellWidth, owner.owner.cellHeight);
        owner.owner.resetColors();
        
        owner.owner.rowsBackup = null;
        owner.owner.headersBackup = null;
        if (owner.owner.progressDialog != null) {
            owner.owner.progressDialog.dismiss();
            owner.owner.progressDialog = null;
        }
    }
}
