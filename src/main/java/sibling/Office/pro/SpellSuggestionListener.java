/*
 * Applies the choice made for a flagged word in the given text, whose range runs from
 * pageView.pendingSpacing to pageView.pageOffset and whose marking span is
 * pageView.specialCharSpan. Two fixed command strings either drop the span, or drop it and add the
 * word to the dictionary. Any other string replaces the word.
 */
package sibling.Office.pro;

import android.text.SpannableStringBuilder;
import android.widget.Toast;

import sibling.Office.dialog.TextHandler;

class SpellSuggestionListener extends TextHandler
{
	final RichTextDialog target;
	private final SpannableStringBuilder text;

	SpellSuggestionListener(RichTextDialog richTextDialog,SpannableStringBuilder indexOf)
	{
		target=richTextDialog;
		text=indexOf;
	}
	public void onText(String data)
	{
		if(data.equals("%Ignore$"))
		{
			text.removeSpan(DocumentView.instance.pageView.specialCharSpan);
			DocumentView.instance.pageView.specialCharSpan=null;
	    }
		else if(data.equals("%Add To Dictionary$"))
		{
			// The span is removed before the dictionary call, so if that call fails, only the
			// error toast shows and the marking stays removed.
			text.removeSpan(DocumentView.instance.pageView.specialCharSpan);
			DocumentView.instance.pageView.specialCharSpan=null;
			try
			{
				DocumentView.instance.pageView.styleHelper.addToDictionary(text.subSequence(DocumentView.instance.pageView.pendingSpacing,DocumentView.instance.pageView.pageOffset).toString());
				Toast.makeText(MainOffice.instance,"Word Added",Toast.LENGTH_SHORT).show();
			}
			catch(Throwable exc)
			{
				Toast.makeText(MainOffice.instance, "An error occured while adding the word to your Dictionary", Toast.LENGTH_LONG).show();
		   }
		}
		else
		{
			// The word is replaced before the span is removed, and here specialCharSpan keeps its
			// reference instead of being set to null.
			text.replace(DocumentView.instance.pageView.pendingSpacing,DocumentView.instance.pageView.pageOffset,data);
			text.removeSpan(DocumentView.instance.pageView.specialCharSpan);
		}
	}
}
