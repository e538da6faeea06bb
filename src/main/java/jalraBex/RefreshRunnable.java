/*
 * Makes the dialog host reset its layers when run.
 */
package jalraBex;

class RefreshRunnable implements Runnable {
	final ImageLoadThread owner; RefreshRunnable(ImageLoadThread p) { owner=p; }
public void run()
{ 
	owner.host.dialogHost.resetLayers();
	
}
}
