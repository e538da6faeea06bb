package sibling.Office.pro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * @class MarketOpenListener
 * Open the market page to update the application.
 */
class MarketOpenListener implements View.OnClickListener
{
    // The MainOffice object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object.
     */
    MarketOpenListener(MainOffice theOffice)
    {
        office  = theOffice;
    }
    /**
     * Click listener. Go to play store for download.
     * @param view The view clicked.
     */
    @Override
    public void onClick(View view)
    {
        // The null check makes a repeated click a no-op once the dialog has been cleared.
        if (office.messageDialog != null)
        {
            try
            {
                // The dialog is closed and cleared before the store is opened. If startActivity
                // throws, the error is swallowed and the dialog stays closed.
                office.messageDialog.dismiss();
                office.messageDialog = null;
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=sibling.Office.pro"));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                office.startActivity(marketIntent);
            }
            catch (Throwable e2)
            {
                // Ignore
            }
        }
    }
}
