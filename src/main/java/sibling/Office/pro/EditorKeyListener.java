/*
 * Routes hardware key input into RichTextDialog's own editing methods instead of editing the
 * Editable it is given. Delete becomes deleteBackward, a key with a Unicode character becomes
 * appendText, and Back toggles the soft keyboard. After each handled key-down, the caret is
 * recorded in selectedIndex.
 */
package sibling.Office.pro;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

class EditorKeyListener implements KeyListener
{
	final RichTextDialog target;

	EditorKeyListener(RichTextDialog richTextDialog)
	{
		target=richTextDialog;
	}
	public void clearMetaKeyState(View view, Editable content, int states)
	{
	}
	public int getInputType()
	{
		return EditorInfo.TYPE_NULL;
	}
	public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event)
	{
		// Modifier keys return false on both down and up, so they are left unhandled here.
		if (KeyEvent.isModifierKey(keyCode)) 
		{
			return false;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back toggles the soft keyboard only on key-down, but both its down and up events are
			// consumed.
			if(event.getAction()==KeyEvent.ACTION_DOWN)
			{
				DocumentView.instance.inputMethodManager.toggleSoftInput(0, 0);
			}
            return true;
        }
		else 
		{
			
			if(event.getAction()==KeyEvent.ACTION_DOWN)
			{
				if(keyCode==KeyEvent.KEYCODE_DEL)
				{
					target.deleteBackward();
				}
				else if(event.getUnicodeChar()!=0)
				{
					target.appendText((CharSequence)(""+(char)event.getUnicodeChar()));
				}
				target.selectedIndex=target._EditText.getSelectionEnd();
			}
            return true;
        }
		
	}
	public boolean onKeyOther(View view, Editable text, KeyEvent event)
	{
		// getCharacters carries a multi-character string; each char is appended through its own
		// appendText call.
		String string=event.getCharacters();
		for(int i=0;i<string.length();i++)
		{
			target.appendText((CharSequence)(""+string.charAt(i)));
		}
		target.selectedIndex=target._EditText.getSelectionEnd();
		return true;
	}
	public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event)
	{
		if (KeyEvent.isModifierKey(keyCode)) 
		{
			return false;
		}
		return true;
	}
}
