/*
 * Touch handler on editCutButton for outdenting. On release it calls outdent on the rich text
 * dialog when that dialog is showing, otherwise decreaseLeftIndent on the page view. If a
 * selection is active it shows a toast instead. A press shows the "on" background; other actions
 * restore it, clear busy and return false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class IndentDecreaseTouchListener implements View.OnTouchListener
{
	final DocumentView owner;

	IndentDecreaseTouchListener(DocumentView owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			owner.editCutButton.setBackgroundResource(R.raw.indentminuson);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (RichTextDialog.showing)
				RichTextDialog.instance.outdent();
			else
			{
				// Selection mode returns early with a toast and leaves the page unchanged. Only
				// this page path checks selection; the rich text path does not.
				if (owner.pageView.selecting)
				{
					Toast.makeText(owner.context, "Please exit selection mode to set the Indent to a paragraph", Toast.LENGTH_LONG).show();
					owner.editCutButton.setBackgroundResource(R.raw.indentminus);
					System.gc();
					owner.busy = false;
					return true;
				}
				owner.pageView.decreaseLeftIndent();
			}
			// Both successful paths reach here, so the button and busy are reset once after either
			// call.
			owner.editCutButton.setBackgroundResource(R.raw.indentminus);
			System.gc();
			owner.busy = false;
		}
		else
		{
			owner.editCutButton.setBackgroundResource(R.raw.indentminus);
			System.gc();
			owner.busy = false;
			// Returning false for moves and cancels lets the event reach other handlers.
			return false;
		}
		return true;
	}
}
