package sibling.Office.pro;

import android.content.DialogInterface;

/**
 * @class DialogCancelListener
 * Handles a cancel of the dialog by dismissing it.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener
{
    // The parent message dialog.
    private final InfoDialog dialog;
    /**
     * Constructor
     * @param theDialog The message dialog
     */
    DialogCancelListener(InfoDialog theDialog)
    {
        dialog = theDialog;
    }
    /**
     * Handle the dialog being cancelled. Dismiss the dialog.
     * @param dif The parent dialog (ignored).
     */
    @Override
    public void onCancel(DialogInterface dif)
    {
        // The DialogInterface argument is ignored. This always dismisses the InfoDialog given at
        // construction.
        dialog.dismiss();
    }
}
