/*
 * Applies the user's choice from a spelling suggestion list to the marked range
 * spanStartPos..spanEndPos of the editor text. "%Ignore$" drops the marking span, and "%Add To
 * Dictionary$" also adds the word to the spell checker. Any other string replaces the word and
 * moves the selection after it.
 */
package app.sheet;

import android.widget.Toast;

import sibling.Office.dialog.TextHandler;

class SpellSuggestionApplier extends TextHandler
{
	final DocumentEditText editor;
	
	SpellSuggestionApplier(DocumentEditText _parent)
	{
		editor=_parent;
	}
	
	@Override
	public void onText( String d )
    {
    	if(d.equals("%Ignore$"))//ignore
		{
    		editor.text.removeSpan(editor.currentSpan);
    		editor.currentSpan=null;
		}
    	else if(d.equals("%Add To Dictionary$"))//add to dic
    	{
    		editor.text.removeSpan(editor.currentSpan);
    		editor.currentSpan=null;	
    		//add to dic
    		try
    		{
    			// A null spellChecker, as after a failed load, ends in the catch and shows the
    			// error toast.
    			editor.spellChecker.addToDictionary(editor.text.subSequence(editor.spanStartPos, editor.spanEndPos).toString());
    			Toast.makeText(editor.context, "Word Added", Toast.LENGTH_SHORT).show();
    		}
    		catch(Throwable t)
    		{
    			 Toast.makeText(editor.context, "An error occured while adding the word to your Dictionary", Toast.LENGTH_LONG).show();
    		}
    	}
		else 
		{
			// After the replacement, untouched is cleared so the text counts as edited, and spans
			// are refreshed from the new selection end.
			editor.text.replace(editor.spanStartPos,editor.spanEndPos,d);
			editor.text.removeSpan(editor.currentSpan);
			
			if(editor.untouched)
		 		editor.untouched=false;
			
			// The caret lands at spanStartPos plus the length of d, plus one when more text
			// follows. Replacing "teh" at 0 in "teh cat" with "the" puts the caret at 4, after the
			// space.
			if((editor.spanStartPos+d.length())<editor.text.length())
				editor.spanStartPos++;
			editor.setSelection(editor.spanStartPos + d.length());
			editor.refreshSpans(editor.selectionEnd, false);
		}
    }
	
}
