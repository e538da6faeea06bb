/*
 * DropboxTouchListener passes this to DropboxBrowser when no stored credentials exist, and its
 * onTextEntered ignores the text it gets.
 */
package valdeDex;

class DropboxAuthCallback extends sibling.Office.dialog.TextCallback 
{
	final DropboxTouchListener parent;
	DropboxAuthCallback(DropboxTouchListener owner) 
	{
		parent = owner;
	}

	@Override
	public void onTextEntered(String result) 
	{
	}
}
