/*
 * Handles the indent button for text: when a PaintText is selected, a release calls indent on the
 * shared key dispatcher. In help mode it only toggles its icon, and with any other selection it
 * consumes every event unchanged.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class IndentPlusTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	IndentPlusTouchListener(PaintView2 owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// While a toolbar help dialog is open, the button gives visual feedback and clears busy,
		// but never indents.
		if(ToolbarHelpDialog.currentInstance != null)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN) 
			{
				owner.indentPlusButton.setBackgroundResource(R.raw.indentpluson);
				return true;
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				owner.indentPlusButton.setBackgroundResource(R.raw.indentplus);
				System.gc();
				owner.busy = false;
				return true;
			}
			owner.indentPlusButton.setBackgroundResource(R.raw.indentplus);
			System.gc();
			owner.busy = false;
			return false;
		}
		else if(!(owner.dialogHost.selected instanceof PaintText))return true;
		else if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			owner.indentPlusButton.setBackgroundResource(R.raw.indentpluson);
			return true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			// The release path indents and resets the icon without clearing busy, then falls
			// through to return true.
			PaintView.instance.keyDispatcher.indent();
			owner.indentPlusButton.setBackgroundResource(R.raw.indentplus);
			System.gc();
		}
		else
		{
			// Any other action restores the icon, clears busy and returns false.
			owner.indentPlusButton.setBackgroundResource(R.raw.indentplus);
			System.gc();
			owner.busy = false;
			return false;
		}
		return true;
	}
}
