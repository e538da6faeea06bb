/*
 * Cleans the name typed into the bookmark dialog and sets it on the current selection, showing a
 * toast if that fails. A null value skips straight to clearing the editor's input dialog
 * reference.
 */
package sibling.Office.pro;

import android.widget.Toast;

import sibling.Office.dialog.TextCallback;

class BookmarkNameCallback extends TextCallback
{
	final BookmarkMenuCallback parent;
	BookmarkNameCallback(BookmarkMenuCallback parent)
	{
		this.parent = parent;
	}
	@Override
	public void onTextEntered(String value)
	{
		if(value != null)
		{
			try
			{
				// Truncation runs before cleaning, so "My long bookmark title!" (23 characters) is
				// cut to "My long bookmark tit" and then becomes "My_long_bookmark_tit".
				if(value.length() > 20)
					value = value.substring(0,20);
				// the loop ends when charAt runs past the end and throws
				try{
					for(int s=0;s<=value.length();s++) 
					{
						if( !Character.isLetterOrDigit( value.charAt(s) ) && value.charAt(s) != '_' ) 
						{
							if( value.charAt(s) == ' ' || Character.isWhitespace( value.charAt(s) ) ) 
							{
								value = value.substring(0,s)+ "_" +((s+1<value.length())?value.substring(s+1):"");
							}
							else 
							{
								value = value.substring(0,s)+((s+1<value.length())?value.substring(s+1):"");
								s--;
							}
						}
					}
				}
				catch(Throwable th){}
				parent.parent.editor.pageView.setBookmark(value);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				Toast.makeText(parent.parent.editor.context,
				"There was an error setting bookmark to this text, there might be a bookmark assigned to it already please remove it first."
				, Toast.LENGTH_LONG).show();
			}
		}
		// Runs whether or not a name was entered, so the editor drops its reference to the closed
		// dialog either way.
		parent.parent.editor.inputHandler = null;
		System.gc();
	}
}
