/*
 * Callback for the browser dialog opened after DropboxConnectThread succeeds. Whatever path it
 * receives, it only clears zoomDialog and sets isPrinting on the host.
 */
package app.sheet;

import sibling.Office.dialog.TextHandler;

class ConnectedDialogCallback extends TextHandler {
	final ShowConnectedDialogRunnable outer;
	
	ConnectedDialogCallback(ShowConnectedDialogRunnable showConnectedDialogRunnable){
	super();
	this.outer = showConnectedDialogRunnable;
	}
	
	@Override
	public void onText(String retPath){
		this.outer.outer.outer.outer.owner.owner.zoomDialog = null;
		this.outer.outer.outer.outer.owner.owner.isPrinting = true;
	}
			
}
