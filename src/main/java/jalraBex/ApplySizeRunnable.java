/*
 * Reapplies the dialog host's current width and height through resetAndSetSize when run.
 */
package jalraBex;

class ApplySizeRunnable implements Runnable {
	final ImageLoadThread owner; ApplySizeRunnable(ImageLoadThread p) { owner=p; }
public void run()
			{
				
				owner.host.dialogHost.resetAndSetSize(owner.host.dialogHost.widthPx,owner.host.dialogHost.heightPx);
			}
}
