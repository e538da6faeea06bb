/*
 * Touch handler for the decrease-indent button. While a ToolbarHelpDialog is open, the button only
 * changes image. Otherwise, when SelectableShape.dirty is set, a release calls decreaseIndent on
 * the current slide's keyDispatcher. When neither condition holds, events are consumed with no
 * effect.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class IndentMinusTouchListener implements OnTouchListener
{
    final PptView outer;
    
    IndentMinusTouchListener (PptView aThis)
    {
        outer = aThis;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event)
    {
        boolean ret = true;
        // Help mode takes priority over editing, so a release while help is shown never changes
        // the indent.
        if (ToolbarHelpDialog.currentInstance != null)
        {
            if (event.getAction () == MotionEvent.ACTION_DOWN)
            {
                outer.indentMinusButton.setBackgroundResource (R.raw.indentminuson);
            }
            else if (event.getAction () == MotionEvent.ACTION_UP)
            {
                outer.indentMinusButton.setBackgroundResource (R.raw.indentminus);
                System.gc ();
                outer.presetsBusy = false;
            }
            else
            {
                ret = false;
                outer.indentMinusButton.setBackgroundResource (R.raw.indentminus);
                System.gc ();
                outer.presetsBusy = false;
            }

        }
        else if (SelectableShape.dirty)
        {
            if (event.getAction () == MotionEvent.ACTION_DOWN)
            {
                outer.indentMinusButton.setBackgroundResource (R.raw.indentminuson);
            }
            else if (event.getAction () == MotionEvent.ACTION_UP)
            {
                // Unlike the help-mode release and the other-action branch, this release path
                // leaves presetsBusy as it was.
                SlideView.current.keyDispatcher.decreaseIndent ();
                outer.indentMinusButton.setBackgroundResource (R.raw.indentminus);
                System.gc ();
            }
            else
            {
                // Moves and cancels return false so they are not consumed, and they restore the
                // idle image.
                ret = false;
                outer.indentMinusButton.setBackgroundResource (R.raw.indentminus);
                System.gc ();
                outer.presetsBusy = false;
            }

        }
        return ret;
    }

}
