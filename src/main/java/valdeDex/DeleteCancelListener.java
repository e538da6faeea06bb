/*
 * Handles the dismiss icon of the delete-shape confirmation. It closes the InfoDialog held in the
 * view's toolDialog, if there is one, and clears the field; any exception is ignored.
 */
package valdeDex;

import android.view.View;
import android.view.View.OnClickListener;

class DeleteCancelListener implements OnClickListener
{
    final DeleteShapeTouchListener outer;
    
    DeleteCancelListener (DeleteShapeTouchListener aThis)
    {
        outer = aThis;
    }

    @Override
    public void onClick (View v)
    {
        try
        {
            if (outer.outer.toolDialog != null)
            {
                outer.outer.toolDialog.dismiss ();
            }
            outer.outer.toolDialog = null;
        }
        catch (Throwable e2)
        {
        }
    }
}
