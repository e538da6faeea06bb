/*
 * Handles the comment toolbar button. A press shows the highlighted image, and a release restores
 * it and, if the selection lies within one paragraph, opens the comment editor for the selection's
 * comment, anchored under the button. Without such a selection, a toast tells the user what to do.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class CommentTouchListener implements android.view.View.OnTouchListener
{
	final DocumentView editor;
	CommentTouchListener(DocumentView editor)
	{
		this.editor = editor;
	}
	@Override
	public boolean onTouch(View v,MotionEvent event)
	{
		if(RichTextDialog.showing)
			return true;
		boolean target = false;
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			editor.alignLeftButton2.setBackgroundResource(R.raw.commenton);
			target = true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{	
			// The image is restored before the checks, so every release branch leaves the button
			// idle.
			editor.alignLeftButton2.setBackgroundResource(R.raw.comment);
			if(!editor.pageView.selecting)
			{
				Toast.makeText(editor.context,"Please select the text for the comment first", Toast.LENGTH_LONG).show();
				System.gc();
				target = true;
			}
			else if( editor.pageView.startLine != editor.pageView.endLine )
			{
				Toast.makeText(editor.context,"Please select text from the same paragraph", Toast.LENGTH_LONG).show();
				System.gc();
				target = true;
			}
			else
			{
				int[] loc1 = new int[2];
				editor.alignLeftButton2.getLocationOnScreen(loc1);
				comment cmt = editor.pageView.getComment();
				// The button's screen x and the header's bottom edge give the anchor point for the
				// comment editor.
				comment.editComment( cmt, loc1[0], editor.headerTable.getBottom() );
				target = true;
			}
		}
		else if(!target)
		{
			editor.alignLeftButton2.setBackgroundResource(R.raw.comment);
			System.gc();
			editor.busy = false;
		}
		return target;
	}
}
