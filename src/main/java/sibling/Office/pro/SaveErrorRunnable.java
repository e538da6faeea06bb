/*
 * UI-thread follow-up to a failed save: it clears busy, dismisses and clears any progress dialog,
 * and shows a long save-error toast. The owner's pendingSave is left as it was.
 */
package sibling.Office.pro;

import android.widget.Toast;

class SaveErrorRunnable implements Runnable {
    final CsvSaveThread owner;
    SaveErrorRunnable(CsvSaveThread o) {
        owner = o;
    }

    public void run() {    
        System.gc();
        owner.owner.busy = false;
        if (owner.owner.progressDialog != null) {
            owner.owner.progressDialog.dismiss();
            owner.owner.progressDialog = null;
        }
        Toast.makeText(owner.owner.context, MainOffice.instance.resources.
            getString(R.string.TherewasaproblemSavingthefilepleasetryagain), Toast.LENGTH_LONG).show(); 
    }
}
