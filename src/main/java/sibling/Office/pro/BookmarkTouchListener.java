/*
 * Drives the bookmark toolbar button. A press shows its highlighted image. A release closes other
 * open popups, builds an alphabetical list of bookmark labels followed by two action entries, and
 * shows that list below the header with BookmarkMenuCallback handling the pick. A release while
 * such a list is open closes it instead, and while a rich text dialog shows every event is
 * consumed and ignored.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sibling.Office.dialog.PresetListDialog;

class BookmarkTouchListener implements android.view.View.OnTouchListener
{
	final DocumentView editor;
	BookmarkTouchListener(DocumentView editor)
	{
		this.editor = editor;
	}
	@Override
	public boolean onTouch(View v,MotionEvent event)
	{
		if(RichTextDialog.showing)
			return true;
		boolean target = false;
		// Returning true on the press is what lets Android deliver the later release to this
		// listener.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			editor.bookmarkButton.setBackgroundResource(R.raw.bookmarkmarkon);
			target = true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			int[] loc1 = new int[2];
			editor.bookmarkButton.getLocationOnScreen(loc1);
			// Each open popup either causes an early return while it is shown or animating, or is
			// closed before the list opens.
			if ( editor.primaryDialog != null )
			{
				if( editor.primaryDialog.shown )
				{
					editor.bookmarkButton.setBackgroundResource(R.raw.bookmarkmark);
					System.gc();
					editor.busy = false;
					return true;
				}
				else if(!editor.primaryDialog.dismissing)
				{
					editor.primaryDialog.dismiss();
					editor.primaryDialog = null;
				}
			}
			if(editor.editor != null)
			{
				if( editor.editor.animating )
				{
					editor.bookmarkButton.setBackgroundResource(R.raw.bookmarkmark);
					System.gc();
					editor.busy = false;
					return true;
				}
				else if(!editor.editor.dismissing)
				{
					editor.editor.dismiss();
					editor.editor = null;
				}
			}
			if( editor.presetsDialog != null )
			{
				if(editor.presetsDialog.dismissing || editor.presetsDialog.showing)
				{
					editor.bookmarkButton.setBackgroundResource(R.raw.bookmarkmark);
					System.gc();
					editor.busy = false;
					return true;
				}
				else if(editor.presetsDialog.mode==10){
					editor.presetsDialog.dismiss();
					editor.presetsDialog=null;
					editor.bookmarkButton.setBackgroundResource(R.raw.bookmarkmark);
					System.gc();
					editor.busy = false;
					return true;
				}
				else
				{
					editor.presetsDialog.dismiss();
					editor.presetsDialog = null;
				}
			}
			// Insertion sort by case-insensitive label, where the label is the bookmark's value
			// unless it is null or blank, and its name otherwise; labels "beta" then "Alpha" end
			// up as ["Alpha", "beta"] because "beta" compares greater and "Alpha" is inserted at
			// index 0.
			List list = new ArrayList();
			Iterator itr =  DocumentView.bookmarks.values().iterator();
			while(itr.hasNext())
			{	NamedValue obj=(NamedValue)itr.next();				
				if(list.size() == 0)
					{
						list.add( obj.value!= null && obj.value.trim().length()>0?obj.value:obj.name );
					}	
				else
				{
					int k=0;
					for(k=0;k<list.size();k++)
					{
						if( ((String)list.get(k)).compareToIgnoreCase(obj.value!= null?obj.value:obj.name)>0 )
						{
							list.add(k,obj.value!= null && obj.value.trim().length()>0?obj.value:obj.name);
							break;
						}
					}
					if(k==list.size())
						list.add(obj.value!= null?obj.value:obj.name );
				}
			}
			// These two exact strings are matched in BookmarkMenuCallback.onText, so the two files
			// must stay in step.
			list.add("Remove reference");
			list.add("Add/Remove Bookmark");
			editor.presetsDialog = new PresetListDialog( editor.context, (String[]) list.toArray( new String[ 1 ] ),
					(byte) 10, DocumentView.instance, "Bookmarks", new BookmarkMenuCallback( BookmarkTouchListener.this ) );
			// Width and height scale with the screen and button scales; with widthScale 1 and
			// buttonScale 50 the width is 400 px.
			editor.presetsDialog.showAt( loc1[0], editor.headerTable.getBottom(),
				(int) ( 400 * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50 ),
				(int) ( 500 * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50 ), editor.bookmarkButton.getWidth() );
			editor.bookmarkButton.setBackgroundResource(R.raw.bookmarkmark);
			return true;
		}
		else if(!target)
		{
			editor.bookmarkButton.setBackgroundResource(R.raw.bookmarkmark);
			System.gc();
			editor.busy = false;
		}
		return target;
	}
}
