/*
 * Runs on the UI thread after CsvAppendThread has stored the merged table in rows, then refreshes
 * the owner's display and releases the parse buffers and the progress dialog.
 */
package sibling.Office.pro;

class AppendCompleteRunnable implements Runnable {
    final CsvAppendThread owner;
    AppendCompleteRunnable(CsvAppendThread o) {
        owner = o;
    }
    public void run() {
        if (owner.owner.lastPageIndex == 0) {
            owner.owner.setData(owner.owner.rows, owner.owner.headers, 
                owner.owner.cellWidth, owner.owner.cellHeight);
        } else {
            // Integer division by 100: for example, 250 rows gives index 2.
            owner.owner.lastPageIndex = owner.owner.rows.length / 100;
        }
        
        System.gc();
        owner.owner.showPage(0);
        owner.owner.rowsBackup = null;
        owner.owner.headersBackup = null;
        if (owner.owner.progressDialog != null) {
            owner.owner.progressDialog.dismiss();
            owner.owner.progressDialog = null;
        }
    }
}
