/*
 * Handles clicks that put a selected PaintText into the left-alignment state kept on PaintView2
 * and send style command 62 to the shared key dispatcher; any other selection is ignored.
 */
package jalraBex;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import sibling.Office.pro.R;

class AlignTopClickListener implements OnClickListener
{
	
	final PaintView2 owner;
	AlignTopClickListener(PaintView2 ow)
	{
		owner=ow;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(owner.dialogHost.selected instanceof PaintText)
		{
			if(PaintView.instance.keyDispatcher.selecting)
			{
				Toast.makeText(owner.context,"Cannot align while in Selection mode"
						, Toast.LENGTH_LONG).show();
			}
			else
			{
				// Acts only while left alignment is off, so a repeated click neither resends
				// command 62 nor touches the buttons; the right and center flags are switched off
				// and their buttons get their plain backgrounds.
				if(!owner.leftAlignOn)
				{
					try{
					owner.leftAlignOn=true;
					owner.alignLeftButton.setBackgroundResource(R.raw.taron);
					
							if(owner.rightAlignOn)
							{
								owner.rightAlignOn=false;
								owner.alignRightButton.setBackgroundResource(R.raw.tal);
							}
							if(owner.centerAlignOn)
							{
								owner.centerAlignOn=false;
								owner.alignCenterButton.setBackgroundResource(R.raw.tac);
							}
							PaintView.instance.keyDispatcher.applyStyleCommand(62);
					}catch(Exception e){}
				
				
				}
		}
		}
	}
	
}
