/*
 * Runnable posted by LoadFileThread when connecting or listing fails; it shows a long
 * connection-error toast using the host's context.
 */
package app.sheet;

import android.widget.Toast;

class LoadFailedToast implements Runnable {
	final LoadFileThread outer;
	LoadFailedToast(LoadFileThread loadFileThread){this.outer = loadFileThread;}
	@Override
	public void run() {
		Toast.makeText(this.outer.outer.owner.owner.context, "An Error occured while trying to connect to the DropBox server, please try again" ,Toast.LENGTH_LONG).show();
	}

}
