/*
 * Runs off the UI thread after ItemClickHandler has stored the tapped row in office.index and
 * shown the connecting dialog. It splits the row text into a folder path and a file name, then
 * downloads through DropboxBrowser. On failure it closes the dialog and posts an error toast. On
 * success it closes the dialog and points storage.previousDir at the downloaded copy in the app
 * files directory.
 */
package sibling.Office.pro;

import java.io.File;
import sibling.Office.dialog.DropboxBrowser;

/**
 * Downloads the cloud history entry (sourceView) at office.index. Only entries containing the marker "&*db" are
 * handled.
 */
class DropboxConnectThread extends Thread{

    final ItemClickHandler listener;

    DropboxConnectThread(ItemClickHandler listener)
    {
        this.listener = listener;
    }

    public void run()
    {
        String text = listener.office.sourceView.itemText(listener.office.index);

        if (text.indexOf("&*db")!=-1)
        {
            DropboxBrowser dropboxManager = new DropboxBrowser(MainOffice.instance, null);

            // The path is the text up to one character before "&*", and the file name is
            // everything after the 4-character "&*db". For example, "/docs &*dbreport.doc" gives
            // currentPath "/docs" and lastFileName "report.doc".
            dropboxManager.currentPath = text.substring(0, text.indexOf("&*")-1);

            DropboxBrowser.lastFileName = text.substring(text.indexOf("&*")+4);

            try{
                dropboxManager.downloadFile();
            }catch(Throwable t)
            {

                try{ listener.office.infoDialog.dismiss(); }catch(Throwable t1){}
                listener.office.infoDialog = null;

                // The toast is posted to frame so that it is created on the UI thread rather than
                // on this worker thread.
                listener.office.frame.post(new DropboxErrorToast(this));

                return;
            }

            try{
                listener.office.infoDialog.dismiss();
            }catch(Throwable t){}

            listener.office.infoDialog = null;

            listener.office.storage.previousDir = new File(MainOffice.instance.getFilesDir(), DropboxBrowser.lastFileName);

            // This is the same hand-off ItemClickHandler uses for local history rows once
            // previousDir is set.
            new DelayedItemClickThread(listener.office, 37, false);

            listener.office.active = true;
        }
    }
}
