/*
 * Handles the result of the picture file browser: clears the activity's zoomDialog, sets
 * isPrinting and wakes one thread waiting on syncLock, whatever text comes back.
 */
package app.sheet;

import sibling.Office.dialog.TextHandler;

class AddPictureCallback extends TextHandler
{
	final AddPictureTouchListener touchListener;
	AddPictureCallback(AddPictureTouchListener touchListener)
	{
		this.touchListener=touchListener;
	}
	@Override
	public void onText(final String result) {
		touchListener.activity.zoomDialog = null;
		touchListener.activity.isPrinting=true;
		synchronized(touchListener.activity.syncLock)
		{
			touchListener.activity.syncLock.notify();
		}

	}
}
