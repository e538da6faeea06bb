/*
 * Touch handler for the shapes button. A release first settles the view's other popups. A showing
 * presetMenu or a shown colorDialog ends the handling, and idle ones are dismissed and cleared. If
 * dialogA is open, this release only closes it. Otherwise a ShapePickerDialog is stored in
 * presetsDialog and opened below the toolbar, and ShapesPickCallback adds the chosen shape.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class ShapesTouchListener implements OnTouchListener
{
    final PptView outer;
    
    ShapesTouchListener (PptView aThis)
    {
        outer = aThis;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event)
    {
        boolean ret = true;
        if (event.getAction () == MotionEvent.ACTION_DOWN)
        {
            outer.shapesButton.setBackgroundResource (R.raw.shapeson);

        }
        else if (event.getAction () == MotionEvent.ACTION_UP)
        {

            // A preset menu still showing stops this release; one that is neither showing nor
            // dismissing is closed before continuing.
            if (outer.presetMenu != null)
            {
                if (outer.presetMenu.showing)
                {
                    outer.shapesButton.setBackgroundResource (R.raw.shapes);
                    System.gc ();
                    return ret;
                }
                else if (!outer.presetMenu.dismissing)
                {
                    outer.presetMenu.dismiss ();
                    outer.presetMenu = null;
                }

            }
            // The colour dialog follows the same rule, tested through its shown flag.
            if (outer.colorDialog != null)
            {
                if (outer.colorDialog.shown)
                {
                    outer.shapesButton.setBackgroundResource (R.raw.shapes);
                    System.gc ();
                    return ret;
                }
                else if (!outer.colorDialog.dismissing)
                {
                    outer.colorDialog.dismiss ();
                    outer.colorDialog = null;
                }

            }
            // An open dialogA is closed only when it is neither dismissing nor animating. Either
            // way, no picker opens on this tap.
            if (outer.dialogA != null)
            {
                if ((!outer.dialogA.dismissing) && (!outer.dialogA.animating))
                {
                    outer.dialogA.dismiss ();
                    outer.dialogA = null;
                    outer.shapesButton.setBackgroundResource (R.raw.shapes);
                    System.gc ();
                }
                else
                {
                    outer.shapesButton.setBackgroundResource (R.raw.shapes);
                    System.gc ();
                }

            }
            else
            {
                final View test = outer.shapesButton;
                final int[] aLoc = new int[2];
                test.getLocationOnScreen (aLoc);

                // The 400 base is multiplied by heightScale, so a heightScale of 2 passes 800.
                outer.presetsDialog = new ShapePickerDialog (outer.context, new ShapesPickCallback ((ShapesTouchListener) this),
                        (int) (MainOffice.instance.heightScale * 400f));
                // Each side is 400 times the matching screen scale, times buttonScale over 50.
                // With buttonScale 50 that is just 400 times the scale, and with 75 it is one and
                // a half times larger.
                outer.presetsDialog.showAt (aLoc[0], outer.toolbarTable.getBottom (),
                        (int) ((MainOffice.instance.heightScale * 400f) * MainOffice.instance.buttonScale / 50f),
                        (int) ((MainOffice.instance.widthScale * 400f) * MainOffice.instance.buttonScale / 50f),
                        outer.shapesButton.getWidth ());
                outer.shapesButton.setBackgroundResource (R.raw.shapes);
                System.gc ();
            }

        }
        else
        {
            // Moves and cancels return false, restore the idle image and clear presetsBusy.
            ret = false;
            outer.shapesButton.setBackgroundResource (R.raw.shapes);
            System.gc ();
            outer.presetsBusy = false;
        }
        return ret;
    }

}
