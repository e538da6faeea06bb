/*
 * Closes the data-validation info dialog when its accept icon is clicked. Any failure from dismiss
 * is ignored, and progressDialog is always cleared so a later dialog can take its place.
 */
package app.sheet;

import android.view.View;

class DialogDismissListener implements View.OnClickListener 
{
	final DataValidationTouchListener listener;
	
	DialogDismissListener(final DataValidationTouchListener ref)
	{
		listener = ref;
	}
	
    @Override
    public void onClick(View v) 
    {
    	try
    	{
	    	listener.activity.progressDialog.dismiss();
	    }
	    catch(final Throwable t)
	    {
	    }
    	listener.activity.progressDialog = null;
    }
}
