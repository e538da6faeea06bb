/*
 * Swaps the back button's pressed and released images on the editor and, on release, either shows
 * dialog 412 or refreshes the main layout. The editor's isSaving flag is set while a release is
 * being handled.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class BackButtonTouchListener implements android.view.View.OnTouchListener
{

	final ExcelEditorView activity; 
	
	BackButtonTouchListener(ExcelEditorView _parent)
	{
		activity=_parent;
	}
	
	 public boolean onTouch(View v, MotionEvent event)
    {
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			activity.backButton.setBackgroundResource(R.raw.backtomainon);
		}
		else
			if(event.getAction()==MotionEvent.ACTION_UP)
			{
				// When isSaving is already set, a release does nothing and the event is still
				// consumed.
				if(!activity.isSaving)
				{
					activity.isSaving=true;
					activity.backButton.setBackgroundResource(R.raw.backtomain);
							// Dialog 412 is shown instead of leaving when the grid is unsaved or
							// formulaInput.untouched is false.
							if( ( (activity.gridView != null) && (!activity.gridView.autoScroll) )  ||
								((activity.formulaInput!=null) && (!activity.formulaInput.untouched)) )
							{
								MainOffice.instance.showDialogForCode(412);
								
								activity.isSaving=false;
							}
							else
							{
								MainOffice.instance.refreshLayout();
								System.gc();
								activity.isSaving=false;
							}
							
						}
			}
				else
				{
					activity.backButton.setBackgroundResource(R.raw.backtomain);
					System.gc();
					activity.isSaving=false;
					// Any action other than down or up, such as a move or cancel, restores the
					// normal image, clears isSaving and returns false so the event is not
					// consumed.
					return false;
				}
		return true;
	}
	
}
