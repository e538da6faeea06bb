/*
 * Touch handler for the remove-shape button; only the down and up events return true. On release
 * it first settles the view's other popups: presetMenu, colorDialog, then dialogA. Only when no
 * dialogA was open does it look for a selected shape and ask for confirmation in an InfoDialog
 * stored in toolDialog. DeleteConfirmListener and DeleteCancelListener handle that dialog's two
 * icons, and both clear toolDialog again.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Toast;

import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.R;

class DeleteShapeTouchListener implements OnTouchListener
{
    final PptView outer;
    
    DeleteShapeTouchListener (PptView aThis)
    {
        outer = aThis;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event)
    {
        boolean ret = false;
        if (event.getAction () == MotionEvent.ACTION_DOWN)
        {
            outer.removeShapeButton.setBackgroundResource (R.raw.pptremoveshapeon);
            ret = true;
        }
        else if (event.getAction () == MotionEvent.ACTION_UP)
        {
            // A preset menu that is still showing ends this release. A menu that is neither
            // showing nor dismissing is closed and forgotten before going on.
            if (outer.presetMenu != null)
            {
                if (outer.presetMenu.showing)
                {
                    outer.removeShapeButton.setBackgroundResource (R.raw.pptremoveshape);
                    System.gc ();
                    return true;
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
                    outer.removeShapeButton.setBackgroundResource (R.raw.pptremoveshape);
                    System.gc ();
                    return true;
                }
                else if (!outer.colorDialog.dismissing)
                {
                    outer.colorDialog.dismiss ();
                    outer.colorDialog = null;
                }
            }
            int selIndex;
            // An open dialogA makes this release only close it, and only when it is neither
            // dismissing nor animating. No deletion is offered on the same tap.
            if (outer.dialogA != null)
            {
                if ((!outer.dialogA.dismissing) && (!outer.dialogA.animating))
                {
                    outer.dialogA.dismiss ();
                    outer.dialogA = null;
                    outer.removeShapeButton.setBackgroundResource (R.raw.pptremoveshape);
                    System.gc ();
                }
                else
                {
                    outer.removeShapeButton.setBackgroundResource (R.raw.pptremoveshape);
                    System.gc ();
                }
                ret = true;
            }
            else
            {
                // find the topmost selected shape
                for (selIndex = outer.pageView.objects.size () - 1; selIndex > -1
                        && !((SelectableShape) outer.pageView.objects.get (selIndex)).selected; selIndex--)
                {
                }
                // selIndex is -1 when no object is selected, which includes an empty page, so the
                // user gets a toast instead of a dialog.
                if (selIndex == -1)
                {
                    outer.removeShapeButton.setBackgroundResource (R.raw.pptremoveshape);
                    Toast.makeText (outer.context, "Please select a shape to delete", Toast.LENGTH_LONG).show ();
                    return true;
                }
                // The dialog is kept in toolDialog so that both icon listeners can dismiss it
                // through the view.
                outer.toolDialog = new InfoDialog (outer.context, "Delete Shape", "Would you like to delete the selected shape ?");
                outer.toolDialog.addAcceptIcon (outer.context, new DeleteConfirmListener ((DeleteShapeTouchListener) this))
                        .addDismissIcon (outer.context, new DeleteCancelListener ((DeleteShapeTouchListener) this)).show ();
                outer.removeShapeButton.setBackgroundResource (R.raw.pptremoveshape);
                System.gc ();
                ret = true;
            }
        }
        else
        {
            // Moves and cancels reset the image and presetsBusy but return false, so they are not
            // consumed.
            outer.removeShapeButton.setBackgroundResource (R.raw.pptremoveshape);
            System.gc ();
            outer.presetsBusy = false;
        }
        return ret;
    }

}
