/*
 * On release while editing, it switches text selection on SlideView.current.keyDispatcher. Turning
 * selection off clears selectionActive and then calls applySpansAt with getSele() and false.
 * Turning it on clears handleActive, sets selectionActive and calls updateSelectionPoints. The
 * image toggles between selectionon and selection. Release and other actions clear presetsBusy,
 * and only other actions return false.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

/**
 * Toolbar selection button that toggles slideView.drawMode. It uses the same help-dialog and
 * TextBoxElement.editing gating as the copy button.
 */
class SelectionTouchListener implements View.OnTouchListener 
{
	/**
	 * Owning PptView, whose selectionButton and presetsBusy are updated here.
	 */
	final PptView editor;

	SelectionTouchListener(PptView owner) 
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
				editor.selectionButton.setBackgroundResource(R.raw.selectionon);
			else if (event.getAction() == MotionEvent.ACTION_UP) 
			{
				editor.selectionButton.setBackgroundResource(R.raw.selection);
				System.gc();
				editor.presetsBusy = false;
			}
			else 
			{
				editor.selectionButton.setBackgroundResource(R.raw.selection);
				System.gc();
				editor.presetsBusy = false;
				consumed = false;
			}
		}
		else if (TextBoxElement.editing)
		{
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) 
				editor.selectionButton.setBackgroundResource(R.raw.selectionon);
			else if (event.getAction() == MotionEvent.ACTION_UP) 
			{
				try
				{
					if (SlideView.current.keyDispatcher.selectionActive)
					{
						// selectionActive is cleared before applySpansAt runs, so that call
						// already sees selection as off.
						SlideView.current.keyDispatcher.selectionActive = false;
						SlideView.current.keyDispatcher.applySpansAt(SlideView.current.keyDispatcher.getSele(), false);
					}
					else
					{
						// handleActive is cleared first so the cursor handle and the selection are
						// not both on, mirroring PointerLocTouchListener.
						SlideView.current.keyDispatcher.handleActive = false;
						SlideView.current.keyDispatcher.selectionActive = true;
						SlideView.current.keyDispatcher.updateSelectionPoints();
					}
				}
				catch (Throwable ext)
				{
				}
				// Runs even when the toggle threw, since the catch above takes any Throwable.
				editor.selectionButton.setBackgroundResource(R.raw.selection);
				System.gc();
				editor.presetsBusy = false;
				
			}
			else
			{
				editor.selectionButton.setBackgroundResource(R.raw.selection);
				System.gc();
				editor.presetsBusy = false;
				// Actions other than down and up are left for the view.
				consumed = false;
			}
		}
		return consumed;
	}
	
}
