/*
 * Turns key events into edits on the RichTextEditor. Menu, arrow, volume and some modifier keys
 * fall through to the system, and other keys are swallowed while no text box is being edited. Back
 * clears the selection, then the handle, then toggles the keyboard. A space first spell-checks the
 * word before the cursor and may turn a double space into a period. Other printable keys are
 * inserted, upper-cased once after such a period.
 */
package valdeDex;

import android.text.Editable;
import android.text.method.BaseKeyListener;
import android.view.KeyEvent;
import android.view.View;

class EditKeyListener extends BaseKeyListener
{
	final RichTextEditor editor;

	EditKeyListener(RichTextEditor paramRichTextEditor)
	{
		editor = paramRichTextEditor;
	}

	@Override
	public int getInputType()
	{
		// 0 is InputType.TYPE_NULL, which asks input methods to send plain key events.
		return 0;
	}

	@Override
	public boolean onKeyDown(View view, Editable editable, int paramInt, KeyEvent paramKeyEvent)
	{
		// Events that carry a string, such as ACTION_MULTIPLE, are inserted one character at a
		// time.
		if (paramKeyEvent.getCharacters() != null)
		{
			String str = paramKeyEvent.getCharacters();

			for (int i = 0; i < str.length(); i++)
			{
				editor.insertText("" + str.charAt(i));
			}

			return true;
		}

		else if ((paramInt == KeyEvent.KEYCODE_MENU) || (paramInt == KeyEvent.KEYCODE_DPAD_UP) || (paramInt == KeyEvent.KEYCODE_DPAD_RIGHT) || (paramInt == KeyEvent.KEYCODE_DPAD_DOWN) || (paramInt == KeyEvent.KEYCODE_DPAD_LEFT) || (paramInt == KeyEvent.KEYCODE_ALT_LEFT) || (paramInt == KeyEvent.KEYCODE_SHIFT_RIGHT) || (paramInt == KeyEvent.KEYCODE_VOLUME_DOWN) || (paramInt == KeyEvent.KEYCODE_VOLUME_UP))
		{
			return false;
		}

		else if (!TextBoxElement.editing)
		{
			return true;
		}

		else if (paramInt == KeyEvent.KEYCODE_BACK)
		{
			if (editor.selectionActive)
			{
				editor.selectionActive = false;

				editor.applySpansAt(editor.selectionEndOffset, false);

				PptView.instance.invalidate();

				return true;
			}

			else if (editor.handleActive)
			{
				editor.handleActive = false;

				PptView.instance.invalidate();

				return true;
			}

			else
			{
				// Flag 2 is InputMethodManager.SHOW_FORCED; with nothing left to clear, Back
				// toggles the soft keyboard and is still consumed.
				PptView.instance.inputMethod.toggleSoftInputFromWindow(PptView.instance.getWindowToken(), 2, 0);

				return true;
			}
		}

		else if (paramInt == KeyEvent.KEYCODE_DEL)
		{
			editor.deleteBackward();

			if (editor.handleActive)
				editor.updateCursorHandle();

			return true;
		}

		else if (paramInt == KeyEvent.KEYCODE_SHIFT_LEFT)
		{
			return true;
		}

		else
		{
			char c = (char) paramKeyEvent.getUnicodeChar();

			// A key with no Unicode character is consumed without input.
			if (c == 0)
				return true;

			if (c == ' ')
			{
				// The check runs before the space is inserted. Any exception, such as charAt on an
				// empty word when the cursor already follows a space, is printed, and the space is
				// still added.
				try
				{
					if (editor.spellChecker != null)
					{
						// Past offset 20, only the last 20 characters are scanned, and the word
						// starts after the later of the last space and the first newline. For the
						// buffer "some text here wrold" at offset 30, the word "wrold" starts at
						// 15, giving addSpchSpan(25, 5).
						if (editor.selectionEndOffset > 20)
						{
							editor.wordBuffer = editor.text.subSequence(editor.selectionEndOffset - 20, editor.selectionEndOffset).toString();
							editor.wordOffset = (short) editor.wordBuffer.indexOf("\n");
							editor.wordStart = (short) editor.wordBuffer.lastIndexOf(" ");

							if (editor.wordOffset < editor.wordStart)
							{
								editor.wordOffset = (short) (editor.wordStart + 1);
							}

							else
							{
								editor.wordOffset = (short) (editor.wordOffset + 1);
							}

							editor.wordBuffer = editor.wordBuffer.substring(editor.wordOffset);

							// One leading and one trailing non-letter are dropped; wordStart is
							// reused to hold the word's length.
							if (!Character.isLetter(editor.wordBuffer.charAt(0)))
							{
								editor.wordOffset = (short) (editor.wordOffset + 1);
								editor.wordBuffer = editor.wordBuffer.substring(1);
							}

							if (!Character.isLetter(editor.wordBuffer.charAt((editor.wordStart = (short) editor.wordBuffer.length()) - 1)))
								editor.wordBuffer = editor.wordBuffer.substring(0, editor.wordStart = (short) (editor.wordBuffer.length() - 1));

							try
							{
								if (editor.spellChecker.isMisspelt(editor.wordBuffer))
									editor.addSpchSpan(editor.selectionEndOffset - 20 + editor.wordOffset, editor.wordStart);
							}

							catch (Throwable th)
							{
								th.printStackTrace();
							}
						}

						else
						{
							// Near the start, the whole text before the cursor is scanned: "hi
							// wrold" at offset 8 gives wordStart 3 and addSpchSpan(3, 5).
							editor.wordBuffer = editor.text.subSequence(0, editor.selectionEndOffset).toString();
							editor.wordStart = (short) (editor.wordBuffer.lastIndexOf(" ") + 1);

							if (editor.wordStart != 0)
								editor.wordOffset = (short) (editor.wordBuffer = editor.wordBuffer.substring(editor.wordStart)).length();

							else
								editor.wordOffset = (short) editor.wordBuffer.length();

							if (!Character.isLetter(editor.wordBuffer.charAt(editor.wordBuffer.length() - 1)))
								editor.wordBuffer = editor.wordBuffer.substring(0, editor.wordOffset = (short) (editor.wordBuffer.length() - 1));

							if (!Character.isLetter(editor.wordBuffer.charAt(0)))
							{
								editor.wordStart = (short) (editor.wordStart + 1);
								editor.wordBuffer = editor.wordBuffer.substring(1);
							}

							try
							{
								if (editor.spellChecker.isMisspelt(editor.wordBuffer))
									editor.addSpchSpan((int) editor.wordStart, editor.wordBuffer.length());
							}

							catch (Throwable th)
							{

							}
						}
					}
				}

				catch (Throwable th)
				{
					th.printStackTrace();
				}

				editor.insertText(" ");

				if (editor.autoCapitalize)
				{
					// spaceCount resets only when another key is typed, so a third space in a row
					// adds no second period.
					editor.spaceCount = (short) (editor.spaceCount + 1);

					// A second space in a row puts a period before the first one
					if (editor.spaceCount == 2)
					{
						try
						{
							editor.selectionEndOffset -= 2;
							editor.insertText(".");
							editor.selectionEndOffset += 2;
							editor.deleteBackward();

							if (editor.autoCorrect)
								editor.capitalizeNext = true;
						}

						catch (Throwable th)
						{

						}
					}
				}
			}

			else
			{
				if ((editor.autoCapitalize) && (editor.spaceCount != 0))
				{
					editor.spaceCount = 0;
				}

				// Set after a double-space period or a paragraph split; the next character is
				// upper-cased and the flag is cleared.
				if (editor.capitalizeNext)
				{
					editor.insertText(("" + (char) paramKeyEvent.getUnicodeChar()).toUpperCase());

					editor.capitalizeNext = false;
				}

				else
				{
					editor.insertText("" + (char) paramKeyEvent.getUnicodeChar());
				}
			}

			// Refreshes the cursor handle after the insert when it is shown.
			if (editor.handleActive)
				editor.updateCursorHandle();

			return true;
		}
	}

	@Override
	public boolean onKeyOther(View paramView, Editable paramEditable, KeyEvent paramKeyEvent)
	{
		// Each character is inserted, and the run of spaces is broken.
		String str = paramKeyEvent.getCharacters();

		for (int i = 0; i < str.length(); i++)
		{
			editor.insertText("" + str.charAt(i));
		}

		if (editor.autoCapitalize)
			editor.spaceCount = 0;

		return true;
	}
}
