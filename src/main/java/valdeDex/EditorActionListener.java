/*
 * Handles editor actions: while editing, every action is consumed, and an Enter key-down either
 * adds a line break or splits the paragraph.
 */
package valdeDex;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener
{
	final RichTextEditor editor;

	EditorActionListener(RichTextEditor parent)
	{
		editor = parent;
	}

	@Override
	public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
	{
		if (!TextBoxElement.editing)
			return false;

		else if ((paramKeyEvent != null) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) && (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
		{
			// In a list, with meta state 1 (META_SHIFT_ON) or 2 (META_ALT_ON), or with Shift or
			// Alt held, Enter inserts "\n" without splitting; otherwise the paragraph is split and
			// the next letter may be capitalised.
			if ((editor.listActive) || (paramKeyEvent.getMetaState() == 1) || (paramKeyEvent.getMetaState() == 2) || (paramKeyEvent.isShiftPressed()) || (paramKeyEvent.isAltPressed()))
			{
				editor.insertText("\n");
			}

			else
			{
				editor.splitParagraph();

				if (editor.autoCorrect)
				{
					editor.capitalizeNext = true;
				}

				if (editor.handleActive)
				{
					editor.updateCursorHandle();
				}
			}

			return true;
		}

		else
		{
			return true;
		}
	}
}
