/*
 * Touch handler on superscriptButton. While a ToolbarHelpDialog is open it only swaps the button
 * background and clears busy, applying no formatting. Otherwise, on release, it works on the rich
 * text dialog if that is showing, else on the page view. It calls applySuperscript when a range is
 * selected and toggleSuperscript when it is not.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;

class SuperscriptTouchListener implements View.OnTouchListener
{
	final DocumentView owner;

	SuperscriptTouchListener(DocumentView owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View p1, MotionEvent event)
	{
		if (ToolbarHelpDialog.currentInstance != null)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				owner.superscriptButton.setBackgroundResource(R.raw.superscripton);
				return true;
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				owner.superscriptButton.setBackgroundResource(R.raw.superscript);
				System.gc();
				owner.busy = false;
			}
			else
			{
				owner.superscriptButton.setBackgroundResource(R.raw.superscript);
				System.gc();
				owner.busy = false;
				return false;
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (RichTextDialog.showing)
			{
				// Different start and end positions mean a non-empty range is selected; equal
				// positions mean only a cursor.
				if (RichTextDialog.instance._EditText.getSelectionStart() != RichTextDialog.instance._EditText.getSelectionEnd())
					RichTextDialog.instance.applySuperscript();
				else
					RichTextDialog.instance.toggleSuperscript();
			}
			else
			{
				// On the page, the selecting flag picks the method in place of checking the
				// selection bounds.
				if (owner.pageView.selecting)
					owner.pageView.applySuperscript();
				else
					owner.pageView.toggleSuperscript();
			}
			System.gc();
			owner.busy = false;
		}
		return true;
	}
}
