package sibling.Office.pro;

import android.view.View;

/**
 * @class DismissGcWordFlagListener
 * Dismiss the dialog, clear the pause flag of the word editor, run the garbage
 * collector, then clean up and finish.
 */
class DismissGcWordFlagListener implements View.OnClickListener
{
    // The MainOffice object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object.
     */
    DismissGcWordFlagListener(MainOffice theOffice)
    {
        office = theOffice;
    }
    /**
     * Click listener. Hides the dialog, then cleans up and finishes.
     * @param view The view clicked.
     */
    @Override
    public void onClick(View view)
    {
        try
        {
            // Failures are swallowed so that the flag reset, the collection hint and the cleanup
            // always run.
            office.messageDialog.dismiss();
        }
        catch (Throwable e)
        {
            // Ignore
        }
        // Cleared even when dismiss failed, so paused is false by the time cleanupAndFinish runs.
        office.wordEditor.paused = false;
        office.messageDialog = null;
        System.gc();
        office.cleanupAndFinish();
    }
}
