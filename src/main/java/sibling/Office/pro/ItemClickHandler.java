/*
 * Runs on the UI thread for each row tap and hands work to MainOffice state. History rows set
 * storage.previousDir and create a DelayedItemClickThread. Cloud rows store office.index, show the
 * info dialog and start DropboxConnectThread, which reads both. The branch is chosen by adapter
 * identity, not just type, so it depends on ListModeHandler setting the cached adapter instances
 * on gridView.
 */
package sibling.Office.pro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;
import sibling.Office.dialog.ImageGalleryAdapter;
import sibling.Office.dialog.TextListAdapter;
import sibling.Office.dialog.TutorialAdapter;

/**
 * Routes a click on office.gridView by the adapter currently set. The tutorial list opens one link
 * per row, the text lists open the chosen entry, and the gallery list runs support actions. Rows
 * past the handled indexes do nothing.
 */
class ItemClickHandler implements AdapterView.OnItemClickListener
{
    final MainOffice office;

    ItemClickHandler(MainOffice office)
    {
        this.office = office;
    }

    public void onItemClick(AdapterView parent, View view, final int index, long id)
    {
        // The outer catch swallows every failure, including a startActivity with no app to handle
        // the intent, so a tap can silently do nothing.
        try {
            if (office.gridView.getAdapter() instanceof TutorialAdapter) {

                // Rows 0 to 4 each open one fixed video page with ACTION_VIEW; a higher index
                // matches no case and does nothing.
                switch (index) {
                    case 0:
                        office.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=KXrUtSjUy18")));
                        break;
                    case 1:
                        office.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=ER2WSy9scA8")));
                        break;

                    case 2:
                        office.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=w1XYnomHaYA")));
                        break;
                    case 3:
                        office.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=TVYZCfmg8Qw")));
                        break;
                    case 4:
                        office.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=3kfLCLdsxvI")));
                        break;
                }

            } else
            {
                // A failure inside this block, such as itemText throwing for a bad index, shows
                // the "Couldn't find this file" toast and then falls through to the gallery check
                // below.
                try{
                    if (office.gridView.getAdapter() instanceof TextListAdapter) {

                        // Each == test checks which cached history list is on screen. The four
                        // local lists all treat the row text as a full file path, and return skips
                        // the gallery check.
                        if (office.sideViewOne != null && office.gridView.getAdapter() == office.sideViewOne) {

                            office.storage.previousDir = new File(office.sideViewOne.itemText(index));

                            new DelayedItemClickThread(office, 37, false);

                            return;
                        }

                        if (office.sideViewTwo != null && office.gridView.getAdapter() == office.sideViewTwo) {

                            office.storage.previousDir = new File(office.sideViewTwo.itemText(index));

                            new DelayedItemClickThread(office, 37, false);

                            return;
                        }

                        if (office.sideViewThree != null && office.gridView.getAdapter() == office.sideViewThree) {

                            office.storage.previousDir = new File(office.sideViewThree.itemText(index));

                            new DelayedItemClickThread(office, 37, false);

                            return;
                        }

                        if (office.opacityView != null && office.gridView.getAdapter() == office.opacityView) {

                            office.storage.previousDir = new File(office.opacityView.itemText(index));

                            new DelayedItemClickThread(office, 37, false);

                            return;
                        }

                        if (office.sourceView != null && office.gridView.getAdapter() == office.sourceView) {

                            // The index must be stored before the thread starts because
                            // DropboxConnectThread reads it back. The dialog shown next is closed
                            // by that thread on success or on failure.
                            office.index = index;

                            office.showInfoDialog("Connecting to Dropbox...");

                            new DropboxConnectThread(this).start();

                            return;
                        }
                    }
                }catch(Throwable t)
                {
                    t.printStackTrace();
                    Toast.makeText(MainOffice.instance, "Couldn't find this file", Toast.LENGTH_SHORT).show();
                }

                if (office.gridView.getAdapter() instanceof ImageGalleryAdapter) {

                    switch (index) {
                        case 0:
                            // Row 0 opens the help page in a browser.
                            office.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.office-support.example/ophelp.html")));

                            break;

                        case 1:
                            // A market: URI opens the store listing for the package
                            // sibling.Office.pro.
                            office.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=sibling.Office.pro")));

                            break;

                        case 2:


                            // This composes a mail whose subject ends with
                            // System.currentTimeMillis(), so each message gets a distinct subject.
                            // The type message/rfc822 limits the chooser to mail-capable apps.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Ticket # : LIT" + System.currentTimeMillis());
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@office-support.example"});
                            intent.setType("message/rfc822");
                            MainOffice.instance.startActivity(Intent.createChooser(intent, " Send As Message "));

                            break;

                        case 3:

                            // The prompt is kept in the shared office.messageDialog. Accept runs
                            // SignUpClickListener, which starts the sign-up thread, and cancel
                            // runs DismissPopupClickListener.
                            office.messageDialog = new InfoDialog(MainOffice.instance, "SignUp", "Would you like to SignUp for updates and news ?").addAcceptIcon(MainOffice.instance, new SignUpClickListener(this)).addCancelIcon(MainOffice.instance, new DismissPopupClickListener(this));
                            office.messageDialog.show();

                            break;
                    }
                }
            }
        }catch(Throwable t){}
    }
}
