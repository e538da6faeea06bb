/*
 * Shows a long toast saying the Dropbox connection failed, using the context reached four owner
 * links up from the DropboxAuthThread that posted it.
 */
package sibling.Office.pro;

import android.widget.Toast;

class AuthErrorRunnable implements Runnable {

    final DropboxAuthThread owner;

    AuthErrorRunnable(DropboxAuthThread owner) {

        this.owner = owner;

    }

    @Override
    public void run() {

        Toast.makeText(owner.owner.owner.owner.context, "An Error occured while trying to connect to the DropBox server, please try again", Toast.LENGTH_LONG).show();

    }

}
