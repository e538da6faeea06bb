/*
 * Handles the choice made in the bookmark list. The two fixed action entries either add or edit a
 * bookmark on the current selection or clear a link from it, and any other entry is a bookmark
 * label that is either linked to the selection or searched for. Adding first checks that the
 * selection lies inside one paragraph, then derives a bookmark name and hands it to a name dialog
 * whose callback stores it. A null choice only clears the editor's reference to the list dialog.
 */
package sibling.Office.pro;

import android.widget.Toast;

import sibling.Office.dialog.TextHandler;
import sibling.Office.dialog.TextInputDialog;

class BookmarkMenuCallback extends TextHandler
{
	final BookmarkTouchListener parent;
	BookmarkMenuCallback(BookmarkTouchListener parent)
	{
		this.parent = parent;
	}
	@Override
	public void onText(String value)
	{
		// A null value means the list closed without a choice, so the stale dialog reference is
		// dropped.
		if ( value == null )
			parent.editor.presetsDialog = null;
		else if(value.equals("Add/Remove Bookmark"))
		{
			if(!parent.editor.pageView.selecting)
			{
				Toast.makeText(parent.editor.context,"Please select the text to bookmark first", Toast.LENGTH_LONG).show();
				parent.editor.bookmarkButton.setBackgroundResource(R.raw.bookmarkmark);
				System.gc();
			}
			else if( parent.editor.pageView.startLine != parent.editor.pageView.endLine )
			{
				Toast.makeText(parent.editor.context,"Please select text from the same paragraph", Toast.LENGTH_LONG).show();
				parent.editor.bookmarkButton.setBackgroundResource(R.raw.bookmarkmark);
				System.gc();
			}
			else
			{
				// The list is closed before the name dialog opens in its place under the header.
				parent.editor.presetsDialog.dismiss();
				parent.editor.presetsDialog = null;
				int[] loc1 = new int[2];
				parent.editor.bookmarkButton.getLocationOnScreen(loc1);
				String bookMk = parent.editor.pageView.getBookMark();
				// An existing bookmark name is offered for editing, and only a fresh one is
				// derived from the selected text.
				if(bookMk == null)
				{
					bookMk = parent.editor.pageView.text.toString().substring(parent.editor.pageView.startOffset,parent.editor.pageView.endOffset);
				
					// Names must start with a letter, so a selection of "1. Intro" becomes "T_1.
					// Intro", and the loop below turns that into "T_1_Intro" by dropping the dot
					// and turning the space into an underscore.
					if(!Character.isLetter( bookMk.charAt(0) ) )
						bookMk = "T_" + bookMk;
					if(bookMk.length() > 20)
						bookMk = bookMk.substring(0,20);
					
					// the loop ends when charAt runs past the end and throws
					try{
						// Whitespace becomes '_' and any other character that is not a letter,
						// digit or underscore is deleted; after a deletion s steps back so the
						// character shifted into that place is checked too.
						for(int s=0;s<=bookMk.length();s++) 
						{
							if( !Character.isLetterOrDigit( bookMk.charAt(s) ) && bookMk.charAt(s) != '_' ) 
							{
								if( bookMk.charAt(s) == ' ' || Character.isWhitespace( bookMk.charAt(s) ) ) 
								{
									bookMk = bookMk.substring(0,s)+ "_" +((s+1<bookMk.length())?bookMk.substring(s+1):"");
								}
								else 
								{
									bookMk = bookMk.substring(0,s)+((s+1<bookMk.length())?bookMk.substring(s+1):"");
									s--;
								}
							}
						}
					}
					catch(Throwable th){}
				}
				parent.editor.inputHandler = new TextInputDialog( parent.editor.context, bookMk, "Set Bookmark", new BookmarkNameCallback( BookmarkMenuCallback.this ) );
				parent.editor.inputHandler.showAt( loc1[0], parent.editor.headerTable.getBottom(), (int) ( 500 * MainOffice.instance.widthScale ), (int) ( 400 * MainOffice.instance.heightScale ), parent.editor.bookmarkButton.getWidth() );
				
			}
		}
		else if(value.equals("Remove reference"))
		{
			if(!parent.editor.pageView.selecting)
			{
				Toast.makeText(parent.editor.context,"Please select the text to remove a reference", Toast.LENGTH_LONG).show();
				parent.editor.bookmarkButton.setBackgroundResource(R.raw.bookmarkmark);
				System.gc();
			}
			else if( parent.editor.pageView.startLine != parent.editor.pageView.endLine )
			{
				Toast.makeText(parent.editor.context,"Please select text from the same paragraph", Toast.LENGTH_LONG).show();
				parent.editor.bookmarkButton.setBackgroundResource(R.raw.bookmarkmark);
				System.gc();
			}
			else
			{
				// An empty URL clears the link on the selection, and any failure is ignored.
				try{
				parent.editor.pageView.setUrl("");
				}
				catch(Exception e){}
			}
		}
		else
		{
				// With a selection, the picked label is linked as "#label"; without one, the
				// editor searches for the label's text instead.
				if(parent.editor.pageView.selecting)
				{
					try{
						parent.editor.pageView.setUrl("#"+value);
					}
					catch(Exception e){}
				}
				else
					parent.editor.selectMatch(value);
		}
	}
}
