package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

/**
 * Toolbar selection button that toggles slideView.drawMode. It uses the same help-dialog and
 * PageBounds.enabled gating as the copy button.
 */
class SelectionTouchListener implements View.OnTouchListener 
{
	final PresentationEditor editor;

	SelectionTouchListener(PresentationEditor owner) 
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
		else if (PageBounds.enabled)
		{
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) 
				editor.selectionButton.setBackgroundResource(R.raw.selectionon);
			else if (event.getAction() == MotionEvent.ACTION_UP) 
			{
				// Failures are swallowed so the image and presetsBusy still reset.
				try
				{
					// Leaving draw mode reselects whatever getSele() returns. Entering it clears
					// gridSize, so this button and the pointer button never leave both modes set.
					if (AppConfig.instance.slideView.drawMode)
					{
						AppConfig.instance.slideView.drawMode = false;
						AppConfig.instance.slideView.selectObject(AppConfig.instance.slideView.getSele(), false);
					}
					else
					{
						AppConfig.instance.slideView.gridSize = false;
						AppConfig.instance.slideView.drawMode = true;
						AppConfig.instance.slideView.release();
					}
				}
				catch (Throwable ext)
				{
				}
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
		return consumed;
	}
	
}
