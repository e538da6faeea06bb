/*
 * Runnable that DownloadThread posts when connecting or listing the folder fails; it shows a long
 * connection-error toast using the host's context.
 */
package app.sheet;

import android.widget.Toast;

class DownloadFailedToast implements Runnable {
	final DownloadThread outer;
	DownloadFailedToast(DownloadThread loadFileThread){this.outer = loadFileThread;}
	@Override
	public void run() {
		Toast.makeText(this.outer.outer.owner.owner.context, "An Error occured while trying to connect to the DropBox server, please try again" ,Toast.LENGTH_LONG).show();
	}

}
