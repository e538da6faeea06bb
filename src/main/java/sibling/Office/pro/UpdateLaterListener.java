package sibling.Office.pro;

import android.view.View;

/**
 * @class UpdateLaterListener
 * Dismiss the update prompt dialog.
 */
class UpdateLaterListener implements View.OnClickListener
{
    // The parent listener
    private final UpdatePromptListener owner;
    /**
     * Constructor
     * @param theParent The calling listener.
     */
    UpdateLaterListener(UpdatePromptListener theParent)
    {
        owner = theParent;
    }
    /**
     * Click listener. Dismiss the dialog.
     * @param view The view clicked.
     */
    @Override
    public void onClick(View view)
    {
        // The null check makes a repeated click a no-op once the field is cleared.
        if (owner.office.messageDialog != null)
        {
            try
            {
                owner.office.messageDialog.dismiss();
                // Reached only if dismiss succeeds. Otherwise the field keeps its dialog.
                owner.office.messageDialog = null;
            }
            catch (Throwable e2)
            {
                // Ignore
            }
        }
    }
}
