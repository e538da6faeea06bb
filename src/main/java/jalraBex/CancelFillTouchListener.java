package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelFillTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	CancelFillTouchListener(PaintView2 master)
	{owner = master;}
	
	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		// DOWN only swaps in the pressed image; the real work happens on UP.
		if (e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.cancelFillButton.setBackgroundResource(R.raw.cancelfillon);
		} else
		if (e.getAction()==MotionEvent.ACTION_UP)
		{
			if(owner.panelPopup != null)
			{
				if(!owner.panelPopup.dismissing)
				{
					owner.panelPopup.dismiss();
					owner.panelPopup = null;
				}
			}
			if(owner.galleryPopup != null)
			{
				// An animating gallery popup blocks the whole tap: the image is reset and the
				// scene is left untouched.
				if(owner.galleryPopup.animating)
				{
					owner.cancelFillButton.setBackgroundResource(R.raw.cancelfill);
					System.gc();
					return true;
				}
				if(!owner.galleryPopup.dismissing)
				{
					owner.galleryPopup.dismiss();
					owner.galleryPopup = null;
				}
			}
			if(owner.menuPopup != null)
			{
				if(owner.menuPopup.dismissing || owner.menuPopup.animating)
				{
					owner.cancelFillButton.setBackgroundResource(R.raw.cancelfill);
					System.gc();
					return true;
				}
				// When menuPopup is in state 2, the tap only closes it and stops before clearing
				// the scene.
				if(owner.menuPopup.state == 2)
				{
					owner.menuPopup.dismiss();
					owner.menuPopup = null;
					owner.cancelFillButton.setBackgroundResource(R.raw.cancelfill);
				    System.gc();
					return true;					
				} else
				{
					owner.menuPopup.dismiss();
					owner.menuPopup = null;
				}
			}
			owner.dialogHost.setEmptyScene();
			owner.dialogHost.showScene = false;		
			owner.cancelFillButton.setBackgroundResource(R.raw.cancelfill);
			System.gc();
			
		} else
		{
			owner.cancelFillButton.setBackgroundResource(R.raw.cancelfill);
			System.gc();
			owner.busy = false;
			return false;
		}
		return true;
	}
}
