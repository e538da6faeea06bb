/*
 * Touch handler on editFindButton. On release it calls the page view's increaseHangingIndent,
 * unless the rich text dialog is showing, in which case nothing is done. If a selection is active
 * it shows a toast instead. A press shows the "on" background; other actions restore it, clear
 * busy and return false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class HangingIndentIncreaseTouchListener implements View.OnTouchListener
{
	final DocumentView owner;

	HangingIndentIncreaseTouchListener(DocumentView owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			owner.editFindButton.setBackgroundResource(R.raw.indenthangingpluson);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// While the rich text dialog is showing, the release is consumed without changing the
			// page or restoring the button.
			if (!RichTextDialog.showing)
			{
				// The indent applies to a paragraph, so selection mode only gets the toast; the
				// button and busy are still reset.
				if (owner.pageView.selecting)
				{
					Toast.makeText(owner.context, "Please exit selection mode to set the Indent to a paragraph", Toast.LENGTH_LONG).show();
					owner.editFindButton.setBackgroundResource(R.raw.indenthangingplus);
					System.gc();
					owner.busy = false;
				}
				else
				{
					owner.pageView.increaseHangingIndent();
					owner.editFindButton.setBackgroundResource(R.raw.indenthangingplus);
					System.gc();
					owner.busy = false;
				}
			}
		}
		else
		{
			owner.editFindButton.setBackgroundResource(R.raw.indenthangingplus);
			System.gc();
			owner.busy = false;
			// Returning false for moves and cancels lets the event reach other handlers after the
			// button and busy have been reset.
			return false;
		}
		return true;
	}
}
