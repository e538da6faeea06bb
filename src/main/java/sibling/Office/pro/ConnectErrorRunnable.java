/*
 * Shows a long toast reporting a failed Dropbox connection, using the context reached four owner
 * links up from the DropboxConnectThread3 that posted it.
 */
package sibling.Office.pro;

import android.widget.Toast;

class ConnectErrorRunnable implements Runnable {

    final DropboxConnectThread3 owner;

    ConnectErrorRunnable(DropboxConnectThread3 owner) {

        this.owner = owner;

    }

    @Override
    public void run() {

        Toast.makeText(owner.owner.owner.owner.context, "An Error occured while trying to connect to the DropBox server, please try again", Toast.LENGTH_LONG).show();

    }

}
