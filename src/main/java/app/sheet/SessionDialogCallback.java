/*
 * Callback for the browser dialog that ConnectThread posts; it ignores the returned path, clears
 * zoomDialog and sets isPrinting on the host.
 */
package app.sheet;

import sibling.Office.dialog.TextHandler;

class SessionDialogCallback extends TextHandler {
	final ShowSessionDialogRunnable outer;
	
	SessionDialogCallback(ShowSessionDialogRunnable showSessionDialogRunnable){
	super();
	this.outer = showSessionDialogRunnable;
	}
	
	@Override
	public void onText(String retPath){
		this.outer.outer.outer.owner.owner.zoomDialog = null;
		this.outer.outer.outer.owner.owner.isPrinting = true;
	}
			
}
