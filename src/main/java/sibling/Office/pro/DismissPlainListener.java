package sibling.Office.pro;

import android.view.View;

/**
 * @class DismissPlainListener
 * Dismiss the dialog only.
 */
class DismissPlainListener implements View.OnClickListener
{
    // The MainOffice object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object.
     */
    DismissPlainListener(MainOffice theOffice)
    {
        office = theOffice;
    }
    /**
     * Click listener. Hides the dialog.
     * @param view The view clicked.
     */
    @Override
    public void onClick(View view)
    {
        try
        {
            office.messageDialog.dismiss();
        }
        catch (Throwable e)
        {
            // Ignore
        }
        // Cleared whether or not dismiss succeeded, so a null or failing dialog still ends with
        // the field null.
        office.messageDialog = null;
    }
}
