/*
 * Runnable posted by DownloadStatusListener when loading a chosen file throws; it shows a long
 * toast asking to try again.
 */
package app.sheet;

import android.widget.Toast;

class FileOpenErrorToast implements Runnable {
	final DownloadStatusListener outer;
	FileOpenErrorToast(DownloadStatusListener statusListener){
		this.outer = statusListener;
	}
	@Override
	public void run() {
		Toast.makeText(this.outer.outer.owner.owner.context, "There was a problem opening this file, please try again",Toast.LENGTH_LONG).show();
	}

}
