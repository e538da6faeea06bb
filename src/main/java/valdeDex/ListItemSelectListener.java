/*
 * Receives the bullet style picked in the grid picker. An index other than -1 is sent as style
 * command 100 plus the index, so index 2 sends 102. In every case it drops fontTask, resets the
 * list button and calls System.gc.
 */
package valdeDex;

import sibling.Office.dialog.SelectionCallback;
import sibling.Office.pro.R;

class ListItemSelectListener extends SelectionCallback
{
    final ListTouchListener outer;
    
    ListItemSelectListener (ListTouchListener aThis)
    {
        super ();
        outer = aThis;
    }

    @Override
    public void onSelect (int index)
    {
        if (index != -1)
        {
            outer.outer.pageView.keyDispatcher.applyStyleCommand(100 + index);
        }
        outer.outer.fontTask = null;
        outer.outer.listButton.setBackgroundResource (R.raw.list);
        System.gc ();
    }
}
