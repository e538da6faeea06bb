package sibling.Office.pro;

import android.view.View;

/**
 * @class DismissFlagPaintListener
 * Clear the pause flag for the paint editor and dismiss the current dialog.
 */
class DismissFlagPaintListener implements View.OnClickListener
{
    // The MainOffice object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object
     */
    DismissFlagPaintListener(MainOffice theOffice)
    {
        office = theOffice;
    }
    /**
     * Click listener. Hide the dialog and clear the pause flag.
     * @param view The view clicked.
     */
    @Override
    public void onClick(View view)
    {
        // Cleared before the dismiss attempt, so the flag is reset even if dismiss fails.
        office.paintEditor.needsRefresh = false;
        try
        {
            office.messageDialog.dismiss();
        }
        catch (Throwable e2)
        {
            // Ignore
        }
        // Cleared whether or not dismiss succeeded.
        office.messageDialog = null;
    }
}
