/*
 * Ends a picture browse: on any returned text it clears the owner's browser, marks the view dirty
 * and notifies one thread waiting on the owner's lock.
 */
package jalraBex;

import sibling.Office.dialog.TextHandler;

class AddPictureBrowseListener extends TextHandler
{
	final AddPictureTouchListener parent;
	
	AddPictureBrowseListener(AddPictureTouchListener parent)
	{
		this.parent = parent;
	}
	@Override
	public void onText(String text) 
	{
		parent.owner.fileBrowser = null;
		parent.owner.dirty = true;
		
		synchronized(parent.owner.lock)
		{
			parent.owner.lock.notify();
		}
	}
}
