package sibling.Office.pro;

import app.connect.ConnectThread;
import app.connect.StatusListener;
import java.io.File;

/**
 * @class UpdatePromptListener
 * Handle the result of the update check request.
 */
class UpdatePromptListener implements StatusListener
{
    // The MainOffice object.
    final MainOffice office;
    /**
     * Constructor
     * @param theOffice The MainOffice object.
     */
    UpdatePromptListener(MainOffice theOffice)
    {
        office         = theOffice;
    }
    /**
     * Handle the update response.
     * @param result The response code.
     */
    @Override
    public void onResult(byte result)
    {
        // Result 5 shows the update prompt. Accept opens the store page; cancel only closes the
        // prompt.
        if (result == 5)
        {
            office.messageDialog =
                    new InfoDialog(MainOffice.instance, "New update",
                            "New update is available\n Would you like to " +
                                    "update Office Pro now ?");
            office.messageDialog.addAcceptIcon(
                    office,new UpdateNowListener(this))
                    .addCancelIcon(office, new UpdateLaterListener(this));
            office.messageDialog.show();
        }
        else
            if (result == 6)
            {
                // System.exit does not return, so for result 6 the counter file below is never
                // touched.
                System.exit(0);
            }
        // Every result except 7 touches the counter file, including 5 right after the prompt is
        // shown.
        if (result != 7)
        {
            ConnectThread.touchCounterFile(
                    new File(office.getFilesDir(),"mcCon.scon"));
        }
    }
}
