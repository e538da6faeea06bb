/*
 * Handles the cancel choice of the save prompt built by DropboxMenuListener. It closes and forgets
 * the prompt, shows a connecting message and starts DropboxConnectThread2 without saving. If
 * starting the thread throws, an error toast is shown directly, since this already runs on the UI
 * thread.
 */
package sibling.Office.pro;

import android.view.View;
import android.widget.Toast;

final class ConnectDropboxClickListener implements View.OnClickListener {

    final DropboxMenuListener owner;

    ConnectDropboxClickListener(DropboxMenuListener owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.owner.owner.changeListener.dismiss();
        this.owner.owner.owner.changeListener = null;
        try {
            this.owner.owner.owner.showMessage(" Connecting to Dropbox ...");
            (new DropboxConnectThread2(this)).start();
        } catch (Throwable t) {
            Toast.makeText(
                    this.owner.owner.owner.context,
                    "An Error occured while trying to connect to the DropBox server, please try again",
                    Toast.LENGTH_LONG).show();
        }
    }
}
