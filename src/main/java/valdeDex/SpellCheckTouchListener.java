/*
 * Spell-check button, acting only while TextBoxElement.editing is set. On release it runs the key
 * dispatcher's spellChecker over the text of each DynamicLayout in layouts and marks every
 * reported range with a spchSpan. A toast then says whether any range was found. editor.busy is
 * set for the run, so a release while busy returns without checking. While a ToolbarHelpDialog is
 * open the button only swaps images.
 */
package valdeDex;

import android.graphics.Point;
import android.text.DynamicLayout;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;
import sibling.Office.pro.spchSpan;

class SpellCheckTouchListener implements View.OnTouchListener 
{
	final PptView editor;

	SpellCheckTouchListener(PptView owner) 
	{
		editor = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
		boolean consumed = true;
		if (ToolbarHelpDialog.currentInstance != null) 
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN) 
				editor.spellCheckButton.setBackgroundResource(R.raw.spellcheckon);
			else if (event.getAction() == MotionEvent.ACTION_UP) 
			{
				editor.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
				System.gc();
				editor.presetsBusy = false;
			}
			else 
			{
				editor.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
				System.gc();
				editor.presetsBusy = false;
				consumed = false;
			}
		}
		else if (TextBoxElement.editing)
		{		
			if (event.getAction() == MotionEvent.ACTION_DOWN) 
				editor.spellCheckButton.setBackgroundResource(R.raw.spellcheckon);
			else if (event.getAction() == MotionEvent.ACTION_UP) 
			{
				try
				{
					// With no spell checker it returns early; busy is untouched and presetsBusy is
					// not cleared.
					if (editor.pageView.keyDispatcher.spellChecker == null)
					{
						Toast.makeText(editor.context, "Please Enable the spell check first !", Toast.LENGTH_LONG).show();
						editor.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
						System.gc();
						return consumed;
					}
					// Both must be empty for this early toast. With no layouts but some text, the
					// loop runs zero times, found stays false, and the "No errors found" toast is
					// shown.
					if (editor.pageView.keyDispatcher.layouts.size() == 0 && editor.pageView.keyDispatcher.text.length() == 0)
					{
						Toast.makeText(editor.context, "The spell check is completed, No error found !", Toast.LENGTH_LONG).show();
						editor.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
						System.gc();
						return consumed;
					}
					// A release while busy returns without resetting the button image.
					if (editor.busy)
						return consumed;
					editor.busy = true;
					boolean found = false;
					for (int index = 0; index<editor.pageView.keyDispatcher.layouts.size(); index++)
					{					
						// Each layout's text must be a SpannableStringBuilder, because spans are
						// added to it in place. Any other type throws a ClassCastException into
						// the outer catch, which ends at the busy reset below.
						SpannableStringBuilder ssb = (SpannableStringBuilder)((DynamicLayout)editor.pageView.keyDispatcher.layouts.get(index)).getText();
						Point [] points = null;
						try
						{
							// Each returned Point is used as a range, x as start and y as end, in
							// getSpans and setSpan below.
							points = editor.pageView.keyDispatcher.spellChecker.findMisspellings(ssb.toString());
						}
						catch (Throwable ext)
						{
							// This return skips the reset at the end, so busy is released here.
							Toast.makeText(editor.context, "Please Enable the spell check first ! (Err 323)", Toast.LENGTH_LONG).show();
							editor.busy = false;
							editor.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
							System.gc();
							return consumed;
						}
						// Replace any existing misspelling mark on each reported range
						for (int idx = 0;idx<points.length;idx++)
						{
							// For a range (4, 9), any spchSpan overlapping 4..9 is found, but only
							// the first one is removed before the new mark is added.
							Object [] spanArray = ssb.getSpans(points[idx].x, points[idx].y, spchSpan.class);
							if (spanArray.length != 0)
							{
								ssb.removeSpan(spanArray[0]);
							}
							ssb.setSpan(new spchSpan(), points[idx].x, points[idx].y, 256);
						}
						// found becomes true if any layout reports at least one range; for
						// example, three layouts with 0, 2 and 0 ranges give true.
						if (points.length>0)
							found = true;
					}
					if (found)
						Toast.makeText(editor.context, "The spell check is completed, errors found !", Toast.LENGTH_LONG).show();
					else
						Toast.makeText(editor.context, "The spell check is completed, No errors found !", Toast.LENGTH_LONG).show();
				}
				catch (Throwable ext)
				{
				}
				// Reached after a normal finish or any Throwable caught by the outer try, so busy
				// is released in both cases.
				editor.busy = false;
				editor.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
				System.gc();
			}
			else
			{
				editor.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
				System.gc();
				editor.presetsBusy = false;
				consumed = false;
			}
		}
		return consumed;
	}
	
}
