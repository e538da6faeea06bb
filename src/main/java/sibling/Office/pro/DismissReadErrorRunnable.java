/*
 * Posted by CsvLoadThread when reading fails or the file has no lines: on the UI thread it
 * dismisses and clears any progress dialog, then shows a long error toast.
 */
package sibling.Office.pro;

import android.widget.Toast;

class DismissReadErrorRunnable implements Runnable {
    final CsvLoadThread owner;
    DismissReadErrorRunnable(CsvLoadThread o) {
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
