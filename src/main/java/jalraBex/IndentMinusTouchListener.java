/*
 * Handles the outdent button for text: when a PaintText is selected, a release calls outdent on
 * the shared key dispatcher. In help mode it only toggles its icon, and with any other selection
 * it consumes every event without doing anything.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class IndentMinusTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	IndentMinusTouchListener(PaintView2 owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// While a toolbar help dialog is open, the button gives visual feedback and clears busy,
		// but never outdents.
		if(ToolbarHelpDialog.currentInstance != null)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN) 
			{
				owner.indentMinusButton.setBackgroundResource(R.raw.indentminuson);
				return true;
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{

				owner.indentMinusButton.setBackgroundResource(R.raw.indentminus);
				System.gc();
				owner.busy = false;
				return true;
			}
			
			owner.indentMinusButton.setBackgroundResource(R.raw.indentminus);
			System.gc();
			owner.busy = false;
			return false;
		}
		else if(!(owner.dialogHost.selected instanceof PaintText))return true;
		else if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			owner.indentMinusButton.setBackgroundResource(R.raw.indentminuson);
			return true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			// The release path outdents and resets the icon without clearing busy, then falls
			// through to return true.
			PaintView.instance.keyDispatcher.outdent();
			owner.indentMinusButton.setBackgroundResource(R.raw.indentminus);
			System.gc();
		}
		else
		{
			// Any other action restores the icon, clears busy and returns false.
			owner.indentMinusButton.setBackgroundResource(R.raw.indentminus);
			System.gc();
			owner.busy = false;
			return false;
		}
		return true;
	}

}
