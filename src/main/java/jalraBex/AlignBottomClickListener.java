/*
 * Handles clicks that put a selected PaintText into the right-alignment state kept on PaintView2
 * and send style command 61 to the shared key dispatcher; any other selection is ignored.
 */
package jalraBex;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import sibling.Office.pro.R;

class AlignBottomClickListener implements OnClickListener
{
	
	final PaintView2 owner;
	AlignBottomClickListener(PaintView2 ow)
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
				// Acts only while right alignment is off, so a repeated click neither resends
				// command 61 nor touches the buttons; the other two flags are switched off and
				// their buttons get their plain backgrounds.
				if(!owner.rightAlignOn)
				{
					try{
					owner.rightAlignOn=true;
					owner.alignRightButton.setBackgroundResource(R.raw.talon);
					
							if(owner.centerAlignOn)
							{
								owner.centerAlignOn=false;
								owner.alignCenterButton.setBackgroundResource(R.raw.tac);
							}
							if(owner.leftAlignOn)
							{
								owner.leftAlignOn=false;
								owner.alignLeftButton.setBackgroundResource(R.raw.tar);
							}
							PaintView.instance.keyDispatcher.applyStyleCommand(61);
					}catch(Exception e){}
				
				
				}
		}
		}
	}
	
}
