/*
 * Handles touches on the settings dialog's approve view. A press swaps in a second background. A
 * release restores the original background, saves settings through the sheet editor view and
 * dismisses the dialog. Any other action restores the background and requests garbage collection.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import app.sheet.ExcelEditorView;
import sibling.Office.pro.R;

class ApproveTouchListener9 implements View.OnTouchListener {
	  final SettingsDialog3 dialog;
	ApproveTouchListener9(SettingsDialog3 dialog) {
		this.dialog = dialog;
	}
	@Override
   public boolean onTouch(View v, MotionEvent event) 
    {
		boolean result =false;
		// Once dismissal has begun, every touch is left unhandled, so a second release cannot save
		// twice.
		if(!this.dialog.dismissed)
		{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			this.dialog.approveView.setBackgroundResource(R.raw.filehandleraprrovedon);
		result = true;
		}		
		else if(event.getAction() == MotionEvent.ACTION_UP)
		 {							
				try
				{
					this.dialog.approveView.setBackgroundResource(R.raw.filehandleraprroved);
					// If saving throws, the error is printed and the dialog still closes.
					ExcelEditorView.instance.saveSettings();
				}
				catch(Throwable t){t.printStackTrace();};
			  	this.dialog.dismiss();
				result = true;
		 }
	else
	{
		this.dialog.approveView.setBackgroundResource(R.raw.filehandleraprroved);
		System.gc();
	}
		}
		return result;
   }
}
