/*
 * Runnable posted by ConnectThread when connecting or listing fails; it shows a long
 * connection-error toast using the host's context.
 */
package app.sheet;

import android.widget.Toast;

class SessionFailedToast implements Runnable {
	final ConnectThread outer;
	SessionFailedToast(ConnectThread connectThread){this.outer = connectThread;}
	@Override
	public void run() {
		Toast.makeText(this.outer.outer.owner.owner.context, "An Error occured while trying to connect to the DropBox server, please try again" ,Toast.LENGTH_LONG).show();
	}
}
