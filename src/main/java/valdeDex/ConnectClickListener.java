/*
 * Click handler that closes the open tool dialog, shows a connecting message and starts a
 * ConnectThread to fetch the Dropbox listing off the UI thread; if starting fails, a toast is
 * shown instead.
 */
package valdeDex;

import android.view.View;
import android.widget.Toast;

class ConnectClickListener implements View.OnClickListener {
	final DropboxOpenListener parent;

	ConnectClickListener(final DropboxOpenListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final View v) {
		parent.parent.editor.toolDialog.dismiss();
		// Cleared so later code sees no tool dialog open.
		parent.parent.editor.toolDialog = null;
		try {
			parent.parent.editor.showMessage(" Connecting to Dropbox ...");
			new ConnectThread(this).start();
		} catch (Throwable e) {
			Toast.makeText(parent.parent.editor.context, "An Error occured while trying to connect to the DropBox server, please try again", Toast.LENGTH_LONG).show();
		}
	}
}
