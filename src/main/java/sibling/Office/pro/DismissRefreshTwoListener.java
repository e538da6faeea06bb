package sibling.Office.pro;

import android.view.View;

/**
 * @class DismissRefreshTwoListener
 * Dismiss the dialog and refresh the layout.
 */
class DismissRefreshTwoListener implements View.OnClickListener
{
    // The MainOffice object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object.
     */
    DismissRefreshTwoListener(MainOffice theOffice)
    {
        office = theOffice;
    }
    /**
     * Click listener. Hides the dialog and refreshes the layout.
     * @param view The view clicked.
     */
    @Override
    public void onClick(View view)
    {
        // Any failure in dismiss, including a null messageDialog, returns early, so the layout is
        // refreshed only after a successful dismiss.
        try
        {
            office.messageDialog.dismiss();
        }
        catch (Throwable e)
    {
        return;
    }
        office.messageDialog = null;
        office.refreshLayout();
    }
}
