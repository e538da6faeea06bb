package sibling.Office.pro;

import android.view.View;

/**
 * @class DismissGcOnlyListener
 * Dismiss the dialog, run the garbage collector, then clean up and finish.
 */
class DismissGcOnlyListener implements View.OnClickListener
{
    // The MainOffice object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object.
     */
    DismissGcOnlyListener(MainOffice theOffice)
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
            // Failures are swallowed so that the cleanup always runs.
            office.messageDialog.dismiss();
        }
        catch (Throwable e)
        {
            // Ignore
        }
        // The messageDialog field is not cleared here and still refers to the dismissed dialog.
        System.gc();
        office.cleanupAndFinish();
    }
}
