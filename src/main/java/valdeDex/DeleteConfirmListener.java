/*
 * Handles the accept icon of the delete-shape confirmation. It dismisses and clears toolDialog,
 * then removes the topmost selected shape and invalidates the page. If dismissing throws, the
 * method returns before anything is deleted.
 */
package valdeDex;

import android.view.View;
import android.view.View.OnClickListener;

class DeleteConfirmListener implements OnClickListener
{
    final DeleteShapeTouchListener outer;
    
    DeleteConfirmListener (DeleteShapeTouchListener aThis)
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
            return;
        }
        // The search runs from the end of the list downwards: with five objects where 1 and 3 are
        // selected, it stops at 3 and removes index 3.
        int selIndex;
        // find the topmost selected shape
        for (selIndex = outer.outer.pageView.objects.size () - 1; selIndex > -1
                && !((SelectableShape) outer.outer.pageView.objects.get (selIndex)).selected; selIndex--)
        {
        }
        outer.outer.pageView.removeObject (selIndex);
        outer.outer.pageView.invalidate ();
    }
}
