package valdeDex;

import android.text.DynamicLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class SelectAllTouchListener implements OnTouchListener
{
    final PptView outer;
    
    SelectAllTouchListener (PptView aThis)
    {
        outer = aThis;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event)
    {
        boolean ret = true;
        // Help mode takes priority, so a release while help is shown changes no selection.
        if (ToolbarHelpDialog.currentInstance != null)
        {
            if (event.getAction () == MotionEvent.ACTION_DOWN)
            {
                outer.selectAllButton.setBackgroundResource (R.raw.selectallon);
            }
            else if (event.getAction () == MotionEvent.ACTION_UP)
            {
                outer.selectAllButton.setBackgroundResource (R.raw.selectall);
                System.gc ();
                outer.presetsBusy = false;
            }
            else
            {
                ret = false;
                outer.selectAllButton.setBackgroundResource (R.raw.selectall);
                System.gc ();
                outer.presetsBusy = false;
            }

        }
        else if (SelectableShape.dirty)
        {
            if (event.getAction () == MotionEvent.ACTION_DOWN)
            {
                outer.selectAllButton.setBackgroundResource (R.raw.selectallon);
            }
            else if (event.getAction () == MotionEvent.ACTION_UP)
            {
                try
                {
                    // The release works as a toggle: the same button both clears an existing
                    // selection and creates a full one.
                    if (SlideView.current.keyDispatcher.selectionActive)
                    {
                        SlideView.current.keyDispatcher.selectionActive = false;
                        // Spans are reapplied at the end offset of the selection that was just
                        // turned off.
                        SlideView.current.keyDispatcher.applySpansAt(SlideView.current.keyDispatcher.selectionEndOffset, false);
                    }
                    else
                    {
                        // select from the first line start to the end of the last line
                        SlideView.current.keyDispatcher.handleActive = false;
                        SlideView.current.keyDispatcher.selectionActive = true;
                        SlideView.current.keyDispatcher.selectionStartLine = 0;
                        SlideView.current.keyDispatcher.selectionEndLine = (short) (SlideView.current.keyDispatcher.layouts.size () - 1);
                        SlideView.current.keyDispatcher.selectionStartOffset = 0;
                        // The end offset is the text length of that last layout, so a 12-character
                        // last line gives 12. Both bounds are stored as short.
                        SlideView.current.keyDispatcher.selectionEndOffset = (short) ((DynamicLayout) SlideView.current.keyDispatcher.layouts
                                .get (SlideView.current.keyDispatcher.selectionEndLine)).getText ().length ();
                        // This is called only after all four bounds and both flags are set, so the
                        // selection points are computed from the complete range.
                        SlideView.current.keyDispatcher.updateSelectionPoints();
                    }
                }
                catch (final Throwable e)
                {
                }

                outer.selectAllButton.setBackgroundResource (R.raw.selectall);
                System.gc ();
                outer.presetsBusy = false;
            }
            else
            {
                // Moves and cancels return false, restore the idle image and clear presetsBusy.
                ret = false;
                outer.selectAllButton.setBackgroundResource (R.raw.selectall);
                System.gc ();
                outer.presetsBusy = false;
            }

        }
        return ret;
    }

}
