/*
 * Pointer-location button. While a ToolbarHelpDialog is open it only swaps images. While
 * TextBoxElement.editing is set, release toggles the cursor handle on the current slide's key
 * dispatcher. Turning the handle on clears selectionActive, and SelectionTouchListener clears
 * handleActive when it starts a selection, so these two buttons never leave both switched on.
 * Other actions reset the image, clear presetsBusy and return false. With neither gate, every
 * event is consumed and ignored.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class PointerLocTouchListener implements View.OnTouchListener 
{
	/**
	 * Owning PptView, whose pointerButton and presetsBusy are changed here.
	 */
	final PptView editor;

	PointerLocTouchListener(PptView owner) 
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
				editor.pointerButton.setBackgroundResource(R.raw.pointerlocon);
			else if (event.getAction() == MotionEvent.ACTION_UP) 
			{
				editor.pointerButton.setBackgroundResource(R.raw.pointerloc);
				System.gc();
				editor.presetsBusy = false;
			}
			else 
			{
				editor.pointerButton.setBackgroundResource(R.raw.pointerloc);
				System.gc();
				editor.presetsBusy = false;
				consumed = false;
			}
		}
		else if (TextBoxElement.editing)
		{
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) 
				editor.pointerButton.setBackgroundResource(R.raw.pointerlocon);
			else if (event.getAction() == MotionEvent.ACTION_UP) 
			{
				try
				{
					// When the handle is on it is switched off and the dispatcher redrawn.
					// Otherwise selection is cleared first, the handle is set, and
					// updateCursorHandle is called.
					if (SlideView.current.keyDispatcher.handleActive)
					{
						SlideView.current.keyDispatcher.handleActive = false;
						SlideView.current.keyDispatcher.invalidate();
					}
					else
					{
						SlideView.current.keyDispatcher.selectionActive = false;
						SlideView.current.keyDispatcher.handleActive = true;
						SlideView.current.keyDispatcher.updateCursorHandle();
					}
				}
				catch (Throwable ext)
				{
				}
				// Reached even after a swallowed Throwable, for example from a null
				// SlideView.current.
				editor.pointerButton.setBackgroundResource(R.raw.pointerloc);
				System.gc();
				editor.presetsBusy = false;				
			}
			else
			{
				editor.pointerButton.setBackgroundResource(R.raw.pointerloc);
				System.gc();
				editor.presetsBusy = false;
				consumed = false;
			}
		}
		return consumed;
	}
	
}
