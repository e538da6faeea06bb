package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class OpenSaveConfirmClickListener implements View.OnClickListener
{
	final OpenFileTouchListener parent;
	
	OpenSaveConfirmClickListener(OpenFileTouchListener parent)
	{
		this.parent = parent;
	}
	@Override
	public void onClick(View v) 
	{
		parent.owner.infoDialog.dismiss();
		parent.owner.infoDialog = null;
		parent.owner.openButton.setBackgroundResource(R.raw.open);
		System.gc();
		// openAfterSave is set before a synthetic ACTION_UP at (5,5) is dispatched to the save-as button.
		parent.owner.openAfterSave = true;
		parent.owner.saveAsButton.dispatchTouchEvent(MotionEvent.obtain(100,System.currentTimeMillis(),MotionEvent.ACTION_UP,5,5,0));
	}
}
