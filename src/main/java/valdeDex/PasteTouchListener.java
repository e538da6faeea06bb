/*
 * Paste button, following the same press, release and other-action pattern as copy and cut. A
 * release while editing calls pasteClipboard on SlideView.current.keyDispatcher. The image toggles
 * between pasteon and paste. presetsBusy is cleared on release and on other actions. The result is
 * false only for actions that are neither down nor up.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

/**
 * Toolbar paste button. While a ToolbarHelpDialog is open it only swaps its image. The paste runs
 * only when no help dialog is open and TextBoxElement.editing is set.
 */
class PasteTouchListener implements View.OnTouchListener 
{
	/**
	 * Owning PptView, whose pasteButton and presetsBusy flag are updated here.
	 */
	final PptView editor;

	PasteTouchListener(PptView owner) 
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
				editor.pasteButton.setBackgroundResource(R.raw.pasteon);
			else if (event.getAction() == MotionEvent.ACTION_UP) 
			{
				editor.pasteButton.setBackgroundResource(R.raw.paste);
				System.gc();
				editor.presetsBusy = false;
			}
			else 
			{
				editor.pasteButton.setBackgroundResource(R.raw.paste);
				System.gc();
				editor.presetsBusy = false;
				consumed = false;
			}
		}
		else if (TextBoxElement.editing)
		{
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) 
				editor.pasteButton.setBackgroundResource(R.raw.pasteon);
			else if (event.getAction() == MotionEvent.ACTION_UP) 
			{
				try
				{
					// A Throwable from the paste is discarded, so the reset below still happens.
					SlideView.current.keyDispatcher.pasteClipboard();
				}
				catch (Throwable ext)
				{
				}
				editor.pasteButton.setBackgroundResource(R.raw.paste);
				System.gc();
				editor.presetsBusy = false;
				
			}
			else
			{
				editor.pasteButton.setBackgroundResource(R.raw.paste);
				System.gc();
				editor.presetsBusy = false;
				// Unconsumed, so moves and cancels reach the view's own handling.
				consumed = false;
			}
		}
		return consumed;
	}
	
}
