/*
 * Handles the cross-reference button. On release it gathers the document's bookmark labels in
 * case-insensitive order and shows them in a reference list below the header, or reports by toast
 * that there are no bookmarks. The bookmarks come from the static map on DocumentView, so the list
 * shows whatever that class currently holds.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sibling.Office.dialog.ReferenceListDialog;

class CrossReferenceTouchListener implements android.view.View.OnTouchListener
{
	final DocumentView editor;
	CrossReferenceTouchListener(DocumentView editor)
	{
		this.editor = editor;
	}
	@Override
	public boolean onTouch(View v,MotionEvent event)
	{
		boolean target = false;
		// The idle image is set on every event, before the dialog check, so only a press, which
		// overwrites it below, leaves the button highlighted.
		editor.crossReferenceButton.setBackgroundResource(R.raw.crosreference);
		
		if(RichTextDialog.showing)
			return true;
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			editor.crossReferenceButton.setBackgroundResource(R.raw.crosreferenceon);
			target = true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			int[] loc1 = new int[2];
			editor.crossReferenceButton.getLocationOnScreen(loc1);
			// Same insertion sort as the bookmark menu: each label is the value when it is
			// non-blank and the name otherwise, ordered ignoring case.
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
			// No action entries are appended here, so an empty list means the document has no
			// bookmarks and no dialog is opened.
			if(list.size() == 0)
			{
				Toast.makeText(editor.context,"There are no bookmarks in this document, create a bookmark first."
						, Toast.LENGTH_SHORT).show();
						return true;
			}
			editor.crossReferenceDialog = new ReferenceListDialog( editor.context, (String[]) list.toArray( new String[ 1 ] ), new ImportFileCallback(CrossReferenceTouchListener.this) );
			editor.crossReferenceDialog.showAt( loc1[0], editor.headerTable.getBottom(),
				(int) ( 400 * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50 ),
				(int) ( 500 * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50 ), editor.crossReferenceButton.getWidth() );
			return true;
		}
		else if(!target)
		{
			editor.crossReferenceButton.setBackgroundResource(R.raw.crosreference);
			System.gc();
			editor.busy = false;
		}
		return target;
	}
}
