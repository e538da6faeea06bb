/*
 * Shows a long toast reporting a failed cloud connection; DropboxConnectThread posts it through
 * office.frame so it runs on the UI thread.
 */
package sibling.Office.pro;

import android.widget.Toast;

class DropboxErrorToast implements Runnable{

    final DropboxConnectThread thread;

    DropboxErrorToast(DropboxConnectThread thread)
    {
        this.thread = thread;
    }

    public void run(){

        Toast.makeText(MainOffice.instance, "An Error occured while trying to connect to the DropBox server, please try again", Toast.LENGTH_LONG).show();
    }
}
