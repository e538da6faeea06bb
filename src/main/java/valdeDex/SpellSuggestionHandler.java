/*
 * Applies the choice from the spelling menu to the word between editor.spellStart and spellEnd
 * marked by spchSpanCurrent. Two sentinel strings mean ignore or add to the dictionary, and both
 * remove the span; any other string replaces the word.
 */
package valdeDex;

import android.widget.Toast;

import sibling.Office.dialog.TextHandler;

class SpellSuggestionHandler extends TextHandler
{
	final RichTextEditor editor;

	SpellSuggestionHandler(RichTextEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void onText(String str)
	{
		if (str.equals("%Ignore$"))
		{
			editor.text.removeSpan(editor.spchSpanCurrent);
			editor.spchSpanCurrent = null;

			return;
		}

		if (str.equals("%Add To Dictionary$"))
		{
			editor.text.removeSpan(editor.spchSpanCurrent);

			editor.spchSpanCurrent = null;

			try
			{
				editor.spellChecker.addToDictionary(editor.text.subSequence(editor.spellStart, editor.spellEnd).toString());

				Toast.makeText(editor.context, "Word Added", Toast.LENGTH_SHORT).show();
			}

			catch (Throwable th)
			{
				Toast.makeText(editor.context, "An error occured while adding the word to your Dictionary", Toast.LENGTH_LONG).show();
			}

			return;
		}

		editor.text.replace(editor.spellStart, editor.spellEnd, str);
		editor.text.removeSpan(editor.spchSpanCurrent);

		if (SlideView.current.ready)
			SlideView.current.ready = false;

		// The cursor goes after the replacement, plus one character when text follows: spellStart
		// 3 with "world" gives 8, then 9 if the text is longer.
		if ((editor.selectionEndOffset = (short) (editor.spellStart + str.length())) < editor.text.length())
			editor.selectionEndOffset = (short) (editor.selectionEndOffset + 1);

		editor.applySpansAt(editor.selectionEndOffset, false);
	}
}
