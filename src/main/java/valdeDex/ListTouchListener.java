/*
 * Touch handler for the bullet-list button. While a ToolbarHelpDialog is open, it only changes the
 * button image. Otherwise, when SelectableShape.dirty is set, a release opens a GridPickerDialog
 * built from a BulletStyleAdapter and stores it in fontTask. ListItemSelectListener then applies
 * the pick and restores the button. When neither condition holds, events return true untouched.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import sibling.Office.dialog.BulletStyleAdapter;
import sibling.Office.dialog.GridPickerDialog;
import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class ListTouchListener implements OnTouchListener
{
    final PptView outer;
    
    ListTouchListener (PptView aThis)
    {
        outer = aThis;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event)
    {
        boolean ret = true;
        // Help mode is checked first, so the picker never opens while help is showing.
        if (ToolbarHelpDialog.currentInstance != null)
        {
            if (event.getAction () == MotionEvent.ACTION_DOWN)
            {
                outer.listButton.setBackgroundResource (R.raw.liston);
            }
            else if (event.getAction () == MotionEvent.ACTION_UP)
            {
                outer.listButton.setBackgroundResource (R.raw.list);
                System.gc ();
                outer.presetsBusy = false;
            }
            else
            {
                ret = false;
                outer.listButton.setBackgroundResource (R.raw.list);
                System.gc ();
                outer.presetsBusy = false;
            }

        }
        else if (SelectableShape.dirty)
        {
            if (event.getAction () == MotionEvent.ACTION_DOWN)
            {
                outer.listButton.setBackgroundResource (R.raw.liston);
            }
            else if (event.getAction () == MotionEvent.ACTION_UP)
            {
                // This release leaves the pressed image on the button. ListItemSelectListener puts
                // the normal image back when the picker returns.
                final View test = outer.listButton;
                final int[] aLoc = new int[2];
                test.getLocationOnScreen (aLoc);
                outer.fontTask = new GridPickerDialog (outer.context, new BulletStyleAdapter (outer.context), 3,
                        new ListItemSelectListener ((ListTouchListener) this));
                // Sizes scale with the screen, 400 times heightScale and 500 times widthScale.
                // With both scales at 1.5, the values passed are 600 and 750.
                outer.fontTask.showAt (aLoc[0], outer.toolbarTable.getBottom (), (int) (400f * MainOffice.instance.heightScale),
                        (int) (500f * MainOffice.instance.widthScale), outer.listButton.getWidth ());
            }
            else
            {
                // Moves and cancels return false, restore the idle image and clear presetsBusy.
                ret = false;
                outer.listButton.setBackgroundResource (R.raw.list);
                System.gc ();
                outer.presetsBusy = false;
            }

        }
        return ret;
    }

}
