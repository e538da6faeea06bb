/*
 * Posted by ConnectThread when building the listing fails, so the retry toast is shown on the UI
 * thread.
 */
package valdeDex;

import android.widget.Toast;

class ShowConnectErrorToast implements Runnable {
	final ConnectThread parent;

	ShowConnectErrorToast(final ConnectThread parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Toast.makeText(parent.parent.parent.parent.editor.context, "An Error occured while trying to connect to the DropBox server, please try again", Toast.LENGTH_LONG).show();
	}
}
