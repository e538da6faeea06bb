/*
 * Touch handler on editCopyButton for indenting. On release it calls indent on the rich text
 * dialog when that dialog is showing, otherwise toggleIndent on the page view. If a selection is
 * active it shows a toast instead. A press shows the "on" background; other actions restore it,
 * clear busy and return false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class IndentIncreaseTouchListener implements View.OnTouchListener
{
	final DocumentView owner;

	IndentIncreaseTouchListener(DocumentView owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			owner.editCopyButton.setBackgroundResource(R.raw.indentpluson);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (RichTextDialog.showing)
				RichTextDialog.instance.indent();
			else
			{
				// Selection mode returns early with a toast and leaves the page unchanged. Only
				// this page path checks selection; the rich text path does not.
				if (owner.pageView.selecting)
				{
					Toast.makeText(owner.context, "Please exit selection mode to set the Indent to a paragraph", Toast.LENGTH_LONG).show();
					owner.editCopyButton.setBackgroundResource(R.raw.indentplus);
					System.gc();
					owner.busy = false;
					return true;
				}
				owner.pageView.toggleIndent();
			}
			// Both successful paths reach here, so the button and busy are reset once after either
			// call.
			owner.editCopyButton.setBackgroundResource(R.raw.indentplus);
			System.gc();
			owner.busy = false;
		}
		else
		{
			owner.editCopyButton.setBackgroundResource(R.raw.indentplus);
			System.gc();
			owner.busy = false;
			// Returning false for moves and cancels lets the event reach other handlers.
			return false;
		}
		return true;
	}
}
