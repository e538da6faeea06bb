/*
 * Completion callback for a browse started from the discard path: clears the browser, restores the
 * open icon, marks the view dirty and notifies one thread waiting on the owner's lock.
 */
package jalraBex;

import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.R;

class OpenFileBrowseAfterSaveListener extends TextHandler{
	final OpenDiscardConfirmClickListener parent;
	OpenFileBrowseAfterSaveListener(OpenDiscardConfirmClickListener parent)
	{
		this.parent = parent;
	}
	@Override
	public void onText(String text) 
	{
		parent.parent.owner.fileBrowser = null;
		parent.parent.owner.openButton.setBackgroundResource(R.raw.open);
		System.gc();
		
		parent.parent.owner.dirty = true;
		
		// notify must run while holding the owner's lock; without the synchronized block it would
		// throw IllegalMonitorStateException.
		synchronized(parent.parent.owner.lock)
		{
			parent.parent.owner.lock.notify();
		}
	}
}
