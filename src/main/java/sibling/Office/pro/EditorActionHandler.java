/*
 * Handles an editor action on RichTextDialog's text field by inserting a newline at the caret and
 * refreshing the dialog's style state at the new caret.
 */
package sibling.Office.pro;

import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener
{
	final RichTextDialog target;

	EditorActionHandler(RichTextDialog richTextDialog)
	{
		target=richTextDialog;
	}
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{

		// Only a key-up event acts, and a null event does nothing, but true is returned in every
		// case, so the action always counts as handled.
		if(event!=null&&event.getAction()==KeyEvent.ACTION_UP)
		{
			((SpannableStringBuilder)target._EditText.getText()).insert(target._EditText.getSelectionEnd(), "\n");
			// selectedIndex is set to the caret just past the new newline before refreshStyleState
			// reads it.
			target.refreshStyleState(target.selectedIndex=target._EditText.getSelectionEnd(), false);
		}
		return true;
	}
}
