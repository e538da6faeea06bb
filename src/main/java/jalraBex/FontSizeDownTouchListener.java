/*
 * Handles touches on the font size down button: each release on a selected PaintText lowers the
 * shared fontSizeValue by 2, which is one displayed point because the label shows half the stored
 * value, and sends the new value through the key dispatcher. While a toolbar help dialog is open
 * the button only gives press feedback.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class FontSizeDownTouchListener implements OnTouchListener
{
	
	
	final PaintView2 owner;
	FontSizeDownTouchListener(PaintView2 ow)
	{
		owner=ow;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(ToolbarHelpDialog.currentInstance!=null)
		{
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
					owner.fontDownButton.setBackgroundResource(R.raw.adownon);
					return true;
			}
			if(event.getAction()==MotionEvent.ACTION_UP)
			{
					owner.fontDownButton.setBackgroundResource(R.raw.adown);
					System.gc();
					owner.busy=false;
					
				return true;
			}
		else
		{
			owner.fontDownButton.setBackgroundResource(R.raw.adown);
			System.gc();
			owner.busy=false;
		}
		return false;
		}
		
		if(!(owner.dialogHost.selected instanceof PaintText))
		{
			return true;
		}
		
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						owner.fontDownButton.setBackgroundResource(R.raw.adownon);
						return true;
					}
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
						// The decrease stops at a stored value of 2, shown as 1: from 2 nothing
						// changes, and from 4 the result is 2.
						if(owner.fontSizeValue>2)
						{
							owner.fontSizeValue-=2;
						}
						if(PaintView.instance.keyDispatcher.selecting)
						{
							PaintView.instance.keyDispatcher.setTextSizeSel(owner.fontSizeValue);
						}
						else
						{
							PaintView.instance.keyDispatcher.setTextsize(owner.fontSizeValue);
						}
						// Integer division shows half the stored value, so a stored 24 reads 12.
						owner.fontSizeLabel.setText(""+(owner.fontSizeValue/2));
						
						owner.fontDownButton.setBackgroundResource(R.raw.adown);
						System.gc();
						owner.busy=false;
						return true;
					}
					
					owner.fontDownButton.setBackgroundResource(R.raw.adown);
					System.gc();
					owner.busy=false;
					return false;
	}

}
