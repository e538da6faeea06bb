/*
 * An EditText for RichTextDialog that runs the normal touch handling first, then on each finger
 * lift, while enabled, toggles the soft keyboard and refreshes styles if the caret moved.
 */
package sibling.Office.pro;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.EditText;

class EditorTextField extends EditText
{
	final RichTextDialog target;

	EditorTextField(RichTextDialog richTextDialog,Context context)
	{
		super(context);
		target=richTextDialog;
	}
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			if(target._EditText.isEnabled())
			{
				DocumentView.instance.inputMethodManager.toggleSoftInput(0, 0);
				// The refresh runs only when the caret differs from the stored selectedIndex,
				// which is updated in the same step.
				if(target.selectedIndex!=target._EditText.getSelectionEnd())
				{
					target.refreshStyleState(target.selectedIndex=target._EditText.getSelectionEnd(), false);
				}
			}
		}
		return true;
	}
}
