/*
 * Handles touches on the font size up button: each release on a selected PaintText raises the
 * shared fontSizeValue by 2, applies it through the key dispatcher (the selection variant while
 * selecting) and shows half the value on the size label. While a toolbar help dialog is open the
 * button only gives press feedback.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class FontSizeUpTouchListener implements OnTouchListener
{
	
	
	final PaintView2 owner;
	FontSizeUpTouchListener(PaintView2 ow)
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
					owner.fontUpButton.setBackgroundResource(R.raw.aupon);
					return true;
			}
			if(event.getAction()==MotionEvent.ACTION_UP)
			{
					owner.fontUpButton.setBackgroundResource(R.raw.aup);
					System.gc();
					owner.busy=false;
					
					return true;
			}
		else
		{
			owner.fontUpButton.setBackgroundResource(R.raw.aup);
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
						owner.fontUpButton.setBackgroundResource(R.raw.aupon);
						return true;
					}
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
						// No upper limit is checked, so a stored 24 becomes 26 and the label reads
						// 13.
						owner.fontSizeValue+=2;
						if(PaintView.instance.keyDispatcher.selecting)
						{
							PaintView.instance.keyDispatcher.setTextSizeSel(owner.fontSizeValue);
						}
						else
						{
							PaintView.instance.keyDispatcher.setTextsize(owner.fontSizeValue);
						}
						owner.fontSizeLabel.setText(""+(owner.fontSizeValue/2));
						
						owner.fontUpButton.setBackgroundResource(R.raw.aup);
						System.gc();
						owner.busy=false;
						return true;
					}
					
					owner.fontUpButton.setBackgroundResource(R.raw.aup);
					System.gc();
					owner.busy=false;
					return false;
	}

}
