/*
 * Forwards touch events from the view to the editor's onTouchEvent and returns its result as
 * whether the event was consumed.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

class ViewTouchListener implements View.OnTouchListener
{
	final RichTextEditor view;

	ViewTouchListener(RichTextEditor richTextEditor)
	{
		this.view = richTextEditor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		return view.onTouchEvent(e);
	}
}
