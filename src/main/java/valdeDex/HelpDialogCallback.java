/*
 * Runs when the toolbar help dialog toggles its flag. It restores the freeze button image if the
 * page is animating and calls loadHelpState. When SelectableShape.dirty is set, it reapplies spans
 * at the keyDispatcher's current selection.
 */
package valdeDex;

import sibling.Office.dialog.FlagListener;
import sibling.Office.pro.R;

class HelpDialogCallback implements FlagListener
{
    final HelpTouchListener outer;
    
    HelpDialogCallback (HelpTouchListener aThis)
    {
        outer = aThis;
    }

    @Override
    public void onToggled (boolean flagValue)
    {
        if (outer.outer.pageView.animating)
        {
            outer.outer.freezeButton.setBackgroundResource (R.raw.freezeon);
        }
        outer.outer.loadHelpState ();
        if (SelectableShape.dirty)
        {
            outer.outer.pageView.keyDispatcher.applySpansAt(outer.outer.pageView.keyDispatcher.getSele (), false);
        }
    }
}
