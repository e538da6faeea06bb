/*
 * Completion callback for the file browser opened from the save prompt. It reaches the
 * DocumentView through two owner links, clears painter, sets browserFinished, and wakes one thread
 * waiting on DocumentView.browserLock.
 */
package sibling.Office.pro;

import sibling.Office.dialog.TextHandler;

class SaveAndOpenCallback extends TextHandler
{
	final SaveAndOpenClickListener owner;

	SaveAndOpenCallback(SaveAndOpenClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onText(String text)
	{
		owner.owner.owner.painter = null;
		owner.owner.owner.browserFinished = true;
		// wake the thread waiting for the file browser
		synchronized (DocumentView.browserLock)
		{
			DocumentView.browserLock.notify();
		}
	}
}
