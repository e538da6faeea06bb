/*
 * Click handler for the connect answer. It closes the question, shows a " Connecting to Dropbox
 * ..." message and starts DropboxConnectThread to do the connecting.
 */
package app.sheet;

import android.view.View;
import android.widget.Toast;

class ConnectClickListener implements View.OnClickListener {
	final DropboxMenuListener outer;
	ConnectClickListener (DropboxMenuListener clickListener){
		this.outer = clickListener;
	}
	
	@Override
	public void onClick(View v) {
		// progressDialog (the question) must be non-null here; it is dismissed unconditionally.
		this.outer.owner.owner.progressDialog.dismiss();
		this.outer.owner.owner.progressDialog = null;
		try {
			this.outer.owner.owner.showMessage(" Connecting to Dropbox ...");
			new DropboxConnectThread(this).start();
		} catch (Throwable t) {
			// The toast is made directly because onClick runs on the UI thread, while the worker
			// threads post their toasts instead.
			Toast.makeText(this.outer.owner.owner.context, "An Error occured while trying to connect to the DropBox server, please try again" ,Toast.LENGTH_LONG).show();
		}
	}
}
