/*
 * Freeze button. Outside help mode, each press calls pageView.startAnimation() after picking the
 * image from pageView.animating. A press while not animating shows freezeon, and a press while
 * animating shows freeze. Release only calls System.gc() and keeps presetsBusy. Other actions
 * clear presetsBusy and return false.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

/**
 * Toolbar freeze button. Unlike the others it is not gated on TextBoxElement.editing, and it acts on
 * press rather than release.
 */
class FreezeTouchListener implements View.OnTouchListener 
{
	final PptView editor;

	FreezeTouchListener(PptView owner) 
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
				editor.freezeButton.setBackgroundResource(R.raw.freezeon);
			else if (event.getAction() == MotionEvent.ACTION_UP) 
			{
				editor.freezeButton.setBackgroundResource(R.raw.freeze);
				System.gc();
				editor.presetsBusy = false;
			}
			else 
			{
				editor.freezeButton.setBackgroundResource(R.raw.freeze);
				System.gc();
				editor.presetsBusy = false;
				consumed = false;
			}
		}
		else 
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN) 
			{
				// animating is read before startAnimation() runs, so the image reflects the state
				// before this press.
				if (! editor.pageView.animating)
					editor.freezeButton.setBackgroundResource(R.raw.freezeon);
				else
					editor.freezeButton.setBackgroundResource(R.raw.freeze);
				// Called on every press, whatever animating was.
				editor.pageView.startAnimation();
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				System.gc();
			}
			else 
			{
				System.gc();
				editor.presetsBusy = false;
				consumed = false;
			}
		}
		return consumed;
	}
	
}
