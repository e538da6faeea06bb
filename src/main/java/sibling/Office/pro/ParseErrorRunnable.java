/*
 * Posted by CsvLoadThread for each row that fails to parse: on the UI thread it dismisses and
 * clears any progress dialog and shows a long error toast.
 */
package sibling.Office.pro;

import android.widget.Toast;

class ParseErrorRunnable implements Runnable {
    final CsvLoadThread owner;
    ParseErrorRunnable(CsvLoadThread o) {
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
