/*
 * Dialog button handler that dismisses the dialog whose button was pressed.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final SumDialogListener owner;
    DismissDialogListener(SumDialogListener o) {
    	owner = o;
    }
    public void onClick(DialogInterface d, int k) {
        d.dismiss();
    }     
}
