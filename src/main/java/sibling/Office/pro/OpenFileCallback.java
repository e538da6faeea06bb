/*
 * Completion callback for the file browser opened directly by the open button. It clears the
 * painter reference and sets browserFinished, then wakes one thread waiting on
 * DocumentView.browserLock.
 */
package sibling.Office.pro;

import sibling.Office.dialog.TextHandler;

class OpenFileCallback extends TextHandler
{
	final OpenFileTouchListener owner;

	OpenFileCallback(OpenFileTouchListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onText(String text)
	{
		owner.owner.painter = null;
		// The flag is set before notify, so a woken waiter finds browserFinished already true.
		owner.owner.browserFinished = true;
		// wake the thread waiting for the file browser
		synchronized (DocumentView.browserLock)
		{
			DocumentView.browserLock.notify();
		}
	}
}
