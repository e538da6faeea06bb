/*
 * Drives the New button. A release either clears the document at once, or first asks whether to
 * save through an InfoDialog with accept, cancel and dismiss icons.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.R;

class NewCanvasTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	NewCanvasTouchListener(PaintView2 master)
	{owner = master;}
	
	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		if (e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.newButton.setBackgroundResource(R.raw.newfon);
		} else
		if (e.getAction()==MotionEvent.ACTION_UP)
		{
			// The edit handlers clear showScene, so false here means the canvas has changed and
			// the prompt is shown.
			if (!owner.dialogHost.showScene)
			{
				owner.infoDialog = new InfoDialog
				(owner.context, "New Canvas",
				 "Would you like to save the current Canvas ?");
				owner.infoDialog.addAcceptIcon
				(owner.context, new NewCanvasSaveYesListener(this))
				.addCancelIcon
				(owner.context, new NewCanvasSaveNoListener(this))
				.addDismissIcon
				(owner.context, new NewCanvasSaveCancelListener(this));
				owner.infoDialog.setCancelable(false);
				owner.infoDialog.show();
			} else
			{
				owner.clearDocument();
			} 
			owner.newButton.setBackgroundResource(R.raw.newf);
			System.gc();
		} else
		{
		    // Other actions restore the image and return false without changing busy.
		    owner.newButton.setBackgroundResource(R.raw.newf);
			System.gc();
			return false;
		}
		return true;
	}
}
