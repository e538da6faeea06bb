/*
 * Makes the right-align button the only active one of the owner's three alignment toggles. When
 * SelectableShape.dirty is set and the key dispatcher isn't in selection mode, it sets
 * alignRightOn, clears alignLeftOn and alignCenterOn, swaps each changed button's background, then
 * sends style command 62 to the current slide.
 */
package valdeDex;

import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.R;

class AlignFirstClickListener implements View.OnClickListener
{
	final PptView owner;

	AlignFirstClickListener(PptView owner)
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
		if(!owner.alignRightOn)
		{
			try
			{
				owner.alignRightOn=true;
				owner.alignRightButton.setBackgroundResource(R.raw.taron);
					
				if(owner.alignLeftOn)
				{
					owner.alignLeftOn=false;
					owner.alignLeftButton.setBackgroundResource(R.raw.tal);
				}
				if(owner.alignCenterOn)
				{
					owner.alignCenterOn=false;
					owner.alignCenterButton.setBackgroundResource(R.raw.tac);
				}

				SlideView.current.keyDispatcher.applyStyleCommand(62);
			}
			catch(Exception ex)
			{
			}
		}
	}
}
