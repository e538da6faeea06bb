/*
 * Posted by DropboxStatusHandler on an ErroR status so that the communication-error toast is made
 * on the UI thread.
 */
package valdeDex;

import android.widget.Toast;

class ShowErrorToast implements Runnable {
	final DropboxStatusHandler parent;

	ShowErrorToast(final DropboxStatusHandler parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Toast.makeText(parent.parent.parent.editor.context, "An Error Occured while communicating with DropBox Server, Please try Again", Toast.LENGTH_LONG).show();
	}
}
