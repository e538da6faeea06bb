/*
 * Handles the toolbar cut button in the same way as the copy button, but release calls
 * cutSelection on SlideView.current.keyDispatcher. Down shows the cuton image and every other
 * action restores the cut image. Release and other actions clear editor.presetsBusy. Only actions
 * that are neither down nor up return false.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

/**
 * Toolbar cut button. While a ToolbarHelpDialog is open it only swaps its image. The cut runs only
 * when no help dialog is open and TextBoxElement.editing is set.
 */
class CutTouchListener implements View.OnTouchListener 
{
	/**
	 * Owning PptView, whose cutButton and presetsBusy this listener changes.
	 */
	final PptView editor;

	CutTouchListener(PptView owner) 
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
				editor.cutButton.setBackgroundResource(R.raw.cuton);
			else if (event.getAction() == MotionEvent.ACTION_UP) 
			{
				editor.cutButton.setBackgroundResource(R.raw.cut);
				System.gc();
				editor.presetsBusy = false;
			}
			else 
			{
				editor.cutButton.setBackgroundResource(R.raw.cut);
				System.gc();
				editor.presetsBusy = false;
				consumed = false;
			}
		}
		else if (TextBoxElement.editing)
		{
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) 
				editor.cutButton.setBackgroundResource(R.raw.cuton);
			else if (event.getAction() == MotionEvent.ACTION_UP) 
			{
				try
				{
					// Errors here are swallowed, so a failed cut still resets the button and
					// clears presetsBusy below.
					SlideView.current.keyDispatcher.cutSelection();
				}
				catch (Throwable ext)
				{
				}
				editor.cutButton.setBackgroundResource(R.raw.cut);
				System.gc();
				editor.presetsBusy = false;
				
			}
			else
			{
				editor.cutButton.setBackgroundResource(R.raw.cut);
				System.gc();
				editor.presetsBusy = false;
				// Unconsumed, so the view can process cancel or move events itself.
				consumed = false;
			}
		}
		return consumed;
	}
	
}
