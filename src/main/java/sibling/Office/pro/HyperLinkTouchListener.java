/*
 * Handles the hyperlink button. A release on a single-paragraph selection that has no bookmark
 * opens a text dialog prefilled with the selection's current URL, and HyperLinkDialogCallback
 * applies the result. A missing selection, one spanning paragraphs, one holding a bookmark, or one
 * already linked to a '#' bookmark target or a '*' reference is refused with a toast, and the
 * button is reset.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.TextInputDialog;

class HyperLinkTouchListener implements android.view.View.OnTouchListener
{
	final DocumentView editor;
	HyperLinkTouchListener(DocumentView editor)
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
			editor.hyperlinkButton.setBackgroundResource(R.raw.hyperlinkon);
			target = true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			if(!editor.pageView.selecting)
			{
				Toast.makeText(editor.context,"Please select the text for the HyperLink first", Toast.LENGTH_LONG).show();
				editor.hyperlinkButton.setBackgroundResource(R.raw.hyperlink);
				System.gc();
				target = true;
			}
			else if( editor.pageView.startLine != editor.pageView.endLine )
			{
				Toast.makeText(editor.context,"Please select text from the same paragraph", Toast.LENGTH_LONG).show();
				editor.hyperlinkButton.setBackgroundResource(R.raw.hyperlink);
				System.gc();
				target = true;
			}
			else if( editor.pageView.getBookMark() != null )
			{
				Toast.makeText(editor.context,"The selected text has a bookmark assigned to it !", Toast.LENGTH_LONG).show();
				editor.hyperlinkButton.setBackgroundResource(R.raw.hyperlink);
				System.gc();
				target = true;
			}
			else
			{
				String url = editor.pageView.getUrlName();
				// BookmarkMenuCallback stores bookmark links as "#" plus the label, so a URL
				// starting with '#' belongs to that feature and is not edited here.
				if(url != null && (url.charAt(0) == '#'))
				{
					Toast.makeText(editor.context,"The selected text has a bookmark assigned to it !", Toast.LENGTH_LONG).show();
					editor.hyperlinkButton.setBackgroundResource(R.raw.hyperlink);
					System.gc();
					target = true;
				}
				else if(url != null && (url.charAt(0) == '*'))
				{
					Toast.makeText(editor.context,"The selected text has a reference assigned to it !", Toast.LENGTH_LONG).show();
					editor.hyperlinkButton.setBackgroundResource(R.raw.hyperlink);
					System.gc();
					target = true;
				}
				else
				{
					int[] loc1 = new int[2];
					editor.hyperlinkButton.getLocationOnScreen(loc1);
					// The existing URL is passed as the initial text, so a link already on the
					// selection can be edited in place.
					editor.inputHandler = new TextInputDialog( editor.context, url, "Set HyperLink", new HyperLinkDialogCallback( HyperLinkTouchListener.this ) );
					editor.inputHandler.showAt( loc1[0], editor.headerTable.getBottom(), (int) ( 500 * MainOffice.instance.widthScale ), (int) ( 400 * MainOffice.instance.heightScale ), editor.hyperlinkButton.getWidth() );
					target = true;
				}
			}
		}
		else if(!target)
		{
			editor.hyperlinkButton.setBackgroundResource(R.raw.hyperlink);
			System.gc();
			editor.busy = false;
		}
		return target;
	}
}
