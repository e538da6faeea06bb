/*
 * Touch handler for the date button. While a ToolbarHelpDialog is open, the button only changes
 * image and performs no action. Otherwise, when SelectableShape.dirty is set, a release opens a
 * DateTimeDialog in templateHolder, and its DateSelectListener inserts the chosen text. When
 * neither condition holds, every event returns true without touching the button.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import sibling.Office.dialog.DateTimeDialog;
import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class DateTouchListener implements OnTouchListener
{
    final PptView outer;
    
    DateTouchListener (PptView aThis)
    {
        outer = aThis;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event)
    {
        boolean ret = true;
        // Help mode is checked first, so the button gives feedback but never opens the dialog
        // while help is showing.
        if (ToolbarHelpDialog.currentInstance != null)
        {
            if (event.getAction () == MotionEvent.ACTION_DOWN)
            {
                outer.dateButton.setBackgroundResource (R.raw.dateon);
            }
            else if (event.getAction () == MotionEvent.ACTION_UP)
            {
                outer.dateButton.setBackgroundResource (R.raw.date);
                System.gc ();
                outer.presetsBusy = false;
            }
            else
            {
                // Other actions, such as move or cancel, are reported as not consumed and restore
                // the idle image.
                ret = false;
                outer.dateButton.setBackgroundResource (R.raw.date);
                System.gc ();
                outer.presetsBusy = false;
            }

        }
        else if (SelectableShape.dirty)
        {
            if (event.getAction () == MotionEvent.ACTION_DOWN)
            {
                outer.dateButton.setBackgroundResource (R.raw.dateon);

            }
            else if (event.getAction () == MotionEvent.ACTION_UP)
            {
                final View test = outer.dateButton;
                final int[] aLoc = new int[2];
                // getLocationOnScreen fills aLoc with x and y. Only x is used, and the vertical
                // position comes from the toolbar's bottom edge.
                test.getLocationOnScreen (aLoc);
                outer.templateHolder = new DateTimeDialog (outer.context, new DateSelectListener ((DateTouchListener) this));
                // The dialog is anchored at the button's screen x, just under the toolbar, and
                // gets the button width as its last argument.
                outer.templateHolder.showAt (aLoc[0], outer.toolbarTable.getBottom (), outer.dateButton.getWidth ());
                outer.dateButton.setBackgroundResource (R.raw.date);
                System.gc ();
                outer.presetsBusy = false;
            }
            else
            {
                ret = false;
                outer.dateButton.setBackgroundResource (R.raw.date);
                System.gc ();
                outer.presetsBusy = false;
            }

        }
        return ret;
    }

}
