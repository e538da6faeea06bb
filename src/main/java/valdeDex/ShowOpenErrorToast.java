/*
 * Posted by DropboxStatusHandler when opening a downloaded file throws, so the open-failure toast
 * appears on the UI thread.
 */
package valdeDex;

import android.widget.Toast;

class ShowOpenErrorToast implements Runnable {
	final DropboxStatusHandler parent;

	ShowOpenErrorToast(final DropboxStatusHandler parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Toast.makeText(parent.parent.parent.editor.context, "There was a problem opening this file, please try again", Toast.LENGTH_LONG).show();
	}
	
}
