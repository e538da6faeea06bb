/*
 * Posted by CsvLoadThread when the file cannot be opened: on the UI thread it dismisses and clears
 * any progress dialog, then shows a long error toast.
 */
package sibling.Office.pro;

import android.widget.Toast;

class DismissLoadErrorRunnable implements Runnable {
    final CsvLoadThread owner;
    DismissLoadErrorRunnable(CsvLoadThread o) {
        owner = o;
    }
    public void run() {
        if (owner.owner.progressDialog != null) {
            owner.owner.progressDialog.dismiss(); 
            owner.owner.progressDialog = null;
        }
        Toast.makeText(owner.owner.context, MainOffice.instance.resources.
            getString(R.string.Therewasaproblemopeningthisfilepleasetryagain), Toast.LENGTH_LONG).show();
    }
}
