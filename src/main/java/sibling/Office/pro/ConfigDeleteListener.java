package sibling.Office.pro;

import android.view.View;

import app.connect.ConnectThread;

import java.io.File;

/**
 * @class ConfigDeleteListener
 * Dismiss the dialog and initialise the counter file.
 */
class ConfigDeleteListener implements View.OnClickListener
{
    // The MainOffice object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object.
     */
    ConfigDeleteListener(MainOffice theOffice)
    {
        office   = theOffice;
    }
    /**
     * Click listener. Hide the dialog and initialise the counter file.
     * @param view The view clicked.
     */
    @Override
    public void onClick(View view)
    {
        // Nothing happens, and the counter file is left alone, when no dialog is set.
        if (office.messageDialog != null)
        {
            try
            {
                office.messageDialog.dismiss();
                office.messageDialog = null;
            }
            catch (Throwable e2)
            {
                // Ignore
            }
            // Runs even if dismiss threw. It uses the same file name that UpdatePromptListener
            // touches, so the two must agree.
            ConnectThread.initCounterFile(
                new File(office.getFilesDir(),"mcCon.scon"));
        }
    }
}
