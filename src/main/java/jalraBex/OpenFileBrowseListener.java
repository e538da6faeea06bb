/*
 * Completion callback for a browse started directly from the open button: on any text it clears
 * the browser, restores the open icon, marks the view dirty and notifies one waiting thread.
 */
package jalraBex;

import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.R;

class OpenFileBrowseListener extends TextHandler
{
	final OpenFileTouchListener parent;
	OpenFileBrowseListener(OpenFileTouchListener parent)
	{
		this.parent = parent;
	}
	@Override
	public void onText(String text) 
	{
		parent.owner.fileBrowser = null;
		parent.owner.openButton.setBackgroundResource(R.raw.open);
		System.gc();
		
		parent.owner.dirty = true;
		
		synchronized(parent.owner.lock)
		{
			parent.owner.lock.notify();
		}
	}
}
