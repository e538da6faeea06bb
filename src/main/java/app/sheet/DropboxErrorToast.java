/*
 * Runnable posted by DownloadStatusListener on an "ErroR" status; it shows a long toast about
 * failed communication with the server.
 */
package app.sheet;

import android.widget.Toast;

class DropboxErrorToast implements Runnable {
	final DownloadStatusListener outer;
	DropboxErrorToast(DownloadStatusListener statusListener){
		this.outer = statusListener;
	}
	@Override
	public void run() {
		Toast.makeText(this.outer.outer.owner.owner.context, "An Error Occured while communicating with DropBox Server, Please try Again" ,Toast.LENGTH_LONG).show();
	}

}
