/*
 * Touch handler for the vertical-alignment button; only the down and up events return true. A
 * release needs a selected shape, no active text selection and no popup in transition. It then
 * opens a mode-4 PresetListDialog offering Top, Center and Bottom below the toolbar, and
 * VerticalAlignDialogListener applies the pick. A release while that mode-4 menu is already open
 * closes it instead.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Toast;

import java.util.ArrayList;

import sibling.Office.dialog.PresetListDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class VerticalAlignTouchListener implements OnTouchListener
{
    final PptView outer;
    
    VerticalAlignTouchListener (PptView aThis)
    {
        outer = aThis;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event)
    {
        boolean ret = false;
        if (event.getAction () == MotionEvent.ACTION_DOWN)
        {
            outer.verticalAlignButton.setBackgroundResource (R.raw.veralignon);
            ret = true;
        }
        else if (event.getAction () == MotionEvent.ACTION_UP)
        {
            boolean selected = false;
            // One selected shape is enough, so the loop stops at the first one found.
            for (final SelectableShape e : (ArrayList<SelectableShape>) outer.pageView.objects)
            {
                if (e.selected)
                {
                    selected = true;
                    break;
                }
            }
            // This runs before the busy guard, so the toast appears even while presetsBusy is set,
            // and it clears the flag.
            if (!selected)
            {
                Toast.makeText (outer.context, "Select an element to edit", Toast.LENGTH_LONG).show ();
                outer.verticalAlignButton.setBackgroundResource (R.raw.veralign);
                System.gc ();
                outer.presetsBusy = false;
                return true;
            }
            // Re-entry guard: a release during another release's handling returns at once and
            // leaves the flag and the button image as they are.
            if (outer.presetsBusy) return true;
            outer.presetsBusy = true;
            // Alignment is refused while the current slide's keyDispatcher has an active text
            // selection.
            if (SlideView.current.keyDispatcher.selectionActive)
            {
                Toast.makeText (outer.context, "Cannot set Alignment in Selection mode", Toast.LENGTH_LONG).show ();
                outer.verticalAlignButton.setBackgroundResource (R.raw.veralign);
                System.gc ();
                outer.presetsBusy = false;
                return true;
            }
            // A shown colour dialog aborts the release; an idle one that is not already dismissing
            // is closed so the menu can open.
            if (outer.colorDialog != null)
            {
                if (outer.colorDialog.shown)
                {
                    outer.verticalAlignButton.setBackgroundResource (R.raw.veralign);
                    System.gc ();
                    outer.presetsBusy = false;
                    return true;
                }
                else if (!outer.colorDialog.dismissing)
                {
                    outer.colorDialog.dismiss ();
                    outer.colorDialog = null;
                }
            }
            // For dialogA the blocking test is animating rather than shown. Otherwise it is
            // dismissed unless already dismissing.
            if (outer.dialogA != null)
            {
                if (outer.dialogA.animating)
                {
                    outer.verticalAlignButton.setBackgroundResource (R.raw.veralign);
                    System.gc ();
                    outer.presetsBusy = false;
                    return true;
                }
                else if (!outer.dialogA.dismissing)
                {
                    outer.dialogA.dismiss ();
                    outer.dialogA = null;
                }

            }
            if (outer.presetMenu != null)
            {
                // A menu that is still showing or dismissing blocks this release, so two menus are
                // not animated at once.
                if (outer.presetMenu.dismissing || outer.presetMenu.showing)
                {
                    outer.verticalAlignButton.setBackgroundResource (R.raw.veralign);
                    System.gc ();
                    outer.presetsBusy = false;
                    return true;
                }
                else if (outer.presetMenu.mode == 4)
                {
                    // the alignment menu is already open: close it
                    outer.presetMenu.dismiss ();
                    outer.presetMenu = null;
                    outer.verticalAlignButton.setBackgroundResource (R.raw.veralign);
                    System.gc ();
                    outer.presetsBusy = false;
                    return true;
                }
                else
                {
                    // A menu of any other mode is closed and replaced below by the alignment menu.
                    outer.presetMenu.dismiss ();
                    outer.presetMenu = null;
                }

            }

            final View test = outer.verticalAlignButton;
            final int[] aLoc = new int[2];
            test.getLocationOnScreen (aLoc);
            // Mode 4 is the value the check above uses to recognise this menu on the next tap, so
            // the two must stay in step.
            outer.presetMenu = new PresetListDialog (outer.context, new String[] { "Top", "Center", "Bottom",  }, (byte) 4,
                    PptView.instance, "V.Align", new VerticalAlignDialogListener (
                            (VerticalAlignTouchListener) this));
            // Each side is 300 times the matching screen scale, times buttonScale over 50. With
            // heightScale 1.5 and buttonScale 50, the first size is 450.
            outer.presetMenu.showAt (aLoc[0], outer.toolbarTable.getBottom (), (int) (300f * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50f),
                    (int) (300f * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50f), outer.verticalAlignButton.getWidth ());
            outer.verticalAlignButton.setBackgroundResource (R.raw.veralign);
            System.gc ();
            outer.presetsBusy = false;
            ret = true;
        }
        else
        {
            // Moves and cancels return false, restore the idle image and clear presetsBusy.
            ret = false;
            outer.verticalAlignButton.setBackgroundResource (R.raw.veralign);
            System.gc ();
            outer.presetsBusy = false;
        }
        return ret;
    }

}
