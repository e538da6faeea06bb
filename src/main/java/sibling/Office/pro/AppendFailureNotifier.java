/*
 * UI-thread handler for append failures after the file has opened, such as a read error, an empty
 * file, a header mismatch or a malformed row. It dismisses and clears any progress dialog, then
 * shows an error toast.
 */
package sibling.Office.pro;

import android.widget.Toast;

class AppendFailureNotifier implements Runnable {
    final CsvAppendThread owner;
    AppendFailureNotifier(CsvAppendThread o) {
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
