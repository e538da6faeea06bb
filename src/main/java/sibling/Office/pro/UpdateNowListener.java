package sibling.Office.pro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * @class UpdateNowListener
 * Open the market page to update the application.
 */
class UpdateNowListener implements View.OnClickListener
{
    // The parent listener
    private final UpdatePromptListener owner;
    /**
     * Constructor
     * @param theParent The calling listener.
     */
    UpdateNowListener(UpdatePromptListener theParent)
    {
        owner = theParent;
    }
    /**
     * Click listener. Go to play store for download.
     * @param view The view clicked.
     */
    @Override
    public void onClick(View view)
    {
        // The null check makes a repeated click a no-op once the dialog has been cleared.
        if (owner.office.messageDialog != null)
        {
            try
            {
                // The dialog is closed and cleared before the store is opened. If startActivity
                // throws, the error is swallowed and the dialog stays closed.
                owner.office.messageDialog.dismiss();
                owner.office.messageDialog = null;
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=sibling.Office.pro"));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.office.startActivity(marketIntent);
            }
            catch (Throwable e2)
            {
                // Ignore
            }
        }
    }
}
