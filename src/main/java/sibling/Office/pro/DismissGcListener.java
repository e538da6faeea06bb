package sibling.Office.pro;

import android.view.View;

/**
 * @class DismissGcListener
 * Dismiss the dialog, run the garbage collector, then clean up and finish.
 */
class DismissGcListener implements View.OnClickListener
{
    // The MainOffice object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object.
     */
    DismissGcListener(MainOffice theOffice)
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
            // Failures are swallowed so that the collection hint and the cleanup always run.
            office.messageDialog.dismiss();
        }
        catch (Throwable e)
        {
            // Ignore
        }
        office.messageDialog = null;
        // Runs after the field drops its dialog reference and before cleanupAndFinish.
        System.gc();
        office.cleanupAndFinish();
    }
}
