package valdeDex;

import android.view.View;
import android.widget.Toast;

/**
 * Confirms connecting: closes the prompt, shows progress, and runs the connection on ConnectThread
 * rather than the UI thread.
 */
class ConnectClickListener implements View.OnClickListener {
	final DropboxOpenListener parent;

	ConnectClickListener(final DropboxOpenListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final View v) {
		parent.parent.view.confirmDialog.dismiss();
		parent.parent.view.confirmDialog = null;
		try {
			parent.parent.view.showProgress(" Connecting to Dropbox ...");
			new ConnectThread(this).start();
		} catch (Throwable e) {
			Toast.makeText(parent.parent.view.context, "An Error occured while trying to connect to the DropBox server, please try again", Toast.LENGTH_LONG).show();
		}
	}
}
