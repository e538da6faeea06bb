/*
 * Handles touches on the dialog's approve button: pressing shows the highlighted image, and
 * releasing or cancelling restores it, passes the six current emboss values to the callback and
 * dismisses the dialog.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ApproveTouchListener implements View.OnTouchListener
{
	final EmbossDialog owner;
	
	ApproveTouchListener(EmbossDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			owner.approveButton.setBackgroundResource(R.raw.filehandleraprrovedon);
		}
		else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			owner.approveButton.setBackgroundResource(R.raw.filehandleraprroved);
			owner.callback.apply(owner.xCoord, owner.yCoord, owner.zCoord, owner.ambientLevel, owner.specularLevel, owner.blurLevel);
			owner.dismiss();
		}
		else
		{
			// Any other action, such as a move, resets the image and returns false.
			owner.approveButton.setBackgroundResource(R.raw.filehandleraprroved);
			System.gc();
			return false;
		}
		
		return true;
	}
}
