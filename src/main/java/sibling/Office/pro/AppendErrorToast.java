/*
 * Posted to the UI thread when the file to append cannot be opened; shows a long error toast and
 * leaves the progress dialog alone.
 */
package sibling.Office.pro;

import android.widget.Toast;

class AppendErrorToast implements Runnable {
    final CsvAppendThread owner;
    AppendErrorToast(CsvAppendThread o) {
        owner = o;
    }
    public void run() {
        Toast.makeText(owner.owner.context, MainOffice.instance.resources.
            getString(R.string.Therewasaproblemopeningthisfilepleasetryagain), Toast.LENGTH_LONG).show();
    }
}
