/*
 * Touch handler for the input dialog's confirm button: it shows a pressed image on down, and on
 * release it sends both fields as one string to the callback and dismisses, or warns when a field
 * is empty.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class SaveTouchListener implements View.OnTouchListener
{
	final InputDialog2 dialog;
	
	SaveTouchListener(InputDialog2 dialog)
	{
		this.dialog=dialog;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
        	dialog.confirmButton.setBackgroundResource(sibling.Office.pro.R.raw.filehandleraprrovedon);
        }
        else if(event.getAction() == MotionEvent.ACTION_UP)
        {
        	// Both fields must be non-empty; if either is empty the toast is shown and the dialog
        	// stays open.
        	if(dialog.titleInput.getText().toString().length() > 0 && dialog.messageInput.getText().toString().length() > 0)
        	{
	        	// The fields are joined with markers, so title A and message B give
	        	// entry1Aentry2B.
	        	dialog.callback.onTextEntered("entry1" + dialog.titleInput.getText().toString() + "entry2" + dialog.messageInput.getText().toString());
	        	
	        	// With keepOpen set, the dialog stays open and the button keeps its pressed
	        	// image.
	        	if(dialog.keepOpen)
	        		return true;
	        	
	    		dialog.dismiss();
        	}
        	else
        	{
        		Toast.makeText(dialog.context, "Please provide a name or cancel", Toast.LENGTH_LONG).show();
        	}
        	
        	// Reached after a dismiss or a warning, and restores the unpressed image.
        	dialog.confirmButton.setBackgroundResource(sibling.Office.pro.R.raw.filehandleraprroved);
        }
        else
        {
        	// Other actions, such as moves, restore the image and return false so the event is not
        	// consumed.
        	dialog.confirmButton.setBackgroundResource(sibling.Office.pro.R.raw.filehandleraprroved);
        	System.gc();
        	return false;
        }
		return true;
	}
}
