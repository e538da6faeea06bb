/*
 * Drives the toolbar copy button: ACTION_DOWN shows the pressed image, and release or any other
 * action restores the normal one. When editing is on, release also asks the current slide's key
 * dispatcher to copy the selection. Each release and each other action clears editor.presetsBusy
 * and calls System.gc(). When neither gate holds, consumed stays true, so the touch is swallowed
 * with no effect.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

/**
 * Toolbar copy button. While a ToolbarHelpDialog is open it only swaps its image. The copy runs
 * only when no help dialog is open and TextBoxElement.editing is set.
 */
class CopyTouchListener implements View.OnTouchListener 
{
	/**
	 * Owning PptView, whose copyButton image and presetsBusy flag this listener updates.
	 */
	final PptView editor;

	CopyTouchListener(PptView owner) 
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
				editor.copyButton.setBackgroundResource(R.raw.copyon);
			else if (event.getAction() == MotionEvent.ACTION_UP) 
			{
				editor.copyButton.setBackgroundResource(R.raw.copy);
				System.gc();
				editor.presetsBusy = false;
			}
			else 
			{
				editor.copyButton.setBackgroundResource(R.raw.copy);
				System.gc();
				editor.presetsBusy = false;
				// Returning false for actions other than down and up, such as ACTION_MOVE or
				// ACTION_CANCEL, passes them on to the view's own touch handling.
				consumed = false;
			}
		}
		else if (TextBoxElement.editing)
		{
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) 
				editor.copyButton.setBackgroundResource(R.raw.copyon);
			else if (event.getAction() == MotionEvent.ACTION_UP) 
			{
				try
				{
					// Any Throwable from the copy, including one from a null SlideView.current, is
					// ignored so the image reset below still runs.
					SlideView.current.keyDispatcher.copySelection();
				}
				catch (Throwable ext)
				{
				}
				editor.copyButton.setBackgroundResource(R.raw.copy);
				System.gc();
				editor.presetsBusy = false;
				
			}
			else
			{
				editor.copyButton.setBackgroundResource(R.raw.copy);
				System.gc();
				editor.presetsBusy = false;
				consumed = false;
			}
		}
		return consumed;
	}
	
}
