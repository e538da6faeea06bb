/*
 * Downloads the selected file off the UI thread. It then reports the file name to the browser
 * callback, or "ErroR%" on any failure.
 */
package sibling.Office.dialog;

class FileLoadThread extends Thread
{
	final BrowserItemClickListener listener;
	FileLoadThread(BrowserItemClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		try
		{
			listener.browser.downloadFile();
			listener.browser.callback.onTextEntered(DropboxBrowser.lastFileName);
		}
		catch (Throwable e)
		{
			listener.browser.callback.onTextEntered("ErroR%");
			e.printStackTrace();
		}
	}
}
