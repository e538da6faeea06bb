/*
 * Makes the left-align button the only active one of the owner's three alignment toggles. When
 * SelectableShape.dirty is set and the key dispatcher isn't in selection mode, it sets
 * alignLeftOn, clears alignCenterOn and alignRightOn, swaps each changed button's background, then
 * sends style command 61 to the current slide.
 */
package valdeDex;

import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.R;

class AlignThirdClickListener implements View.OnClickListener
{
	final PptView owner;
	
	AlignThirdClickListener(PptView owner)
	{
		this.owner = owner;
	}
	
	public void onClick(View button)
	{
		if (!SelectableShape.dirty) return;
		
		if (SlideView.current.keyDispatcher.selectionActive)
		{
			Toast.makeText(owner.context, "Cannot align while in Selection mode", Toast.LENGTH_LONG).show();
			return;
		}
		
		// Clicking the button while it is already on changes nothing and sends no command.
		if(!owner.alignLeftOn)
		{
			try
			{
				owner.alignLeftOn=true;
				owner.alignLeftButton.setBackgroundResource(R.raw.talon);
					
				if(owner.alignCenterOn)
				{
					owner.alignCenterOn=false;
					owner.alignCenterButton.setBackgroundResource(R.raw.tac);
				}
				if(owner.alignRightOn)
				{
					owner.alignRightOn=false;
					owner.alignRightButton.setBackgroundResource(R.raw.tar);
				}

				SlideView.current.keyDispatcher.applyStyleCommand(61);
			}
			catch(Exception ex)
			{
			}
		}
	}
}
