/*
 * Runnable that shows a long toast saying the connection to the remote server failed, using the
 * editor context reached through ReconnectSaveThread's parent chain.
 */
package valdeDex;

import android.widget.Toast;

class ConnectErrorToast implements Runnable {
    final ReconnectSaveThread owner;
	ConnectErrorToast(ReconnectSaveThread owner) {
		this.owner = owner;
	}
	
    @Override
    public void run() {
        Toast.makeText(owner.parent.parent.editor.context, "An Error occured while trying to connect to the DropBox server, please try again", Toast.LENGTH_LONG).show();
    }
}
