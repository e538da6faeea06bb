/*
 * Receives the option picked in the vertical-alignment PresetListDialog. A non-null result closes
 * the menu, applies the choice to the first selected shape and invalidates the view. A null result
 * only forgets the menu reference.
 */
package valdeDex;

import java.util.ArrayList;

import sibling.Office.dialog.TextHandler;

class VerticalAlignDialogListener extends TextHandler
{
    final VerticalAlignTouchListener outer;
    
    VerticalAlignDialogListener (VerticalAlignTouchListener aThis)
    {
        super ();
        outer = aThis;
    }

    @Override
    public void onText (String result)
    {
        if (result != null)
        {
            // A null presetMenu or a throwing dismiss is ignored, so the alignment is still
            // applied.
            try
            {
                outer.outer.presetMenu.dismiss ();
                outer.outer.presetMenu = null;
            }
            catch (final Throwable e)
            {
            }
            for (final SelectableShape e : (ArrayList<SelectableShape>) outer.outer.pageView.objects)
            {
                if (e.selected)
                {
                    // Top, Center and Bottom map to handle values 0, 1 and 2. Any other string
                    // leaves the shape unchanged but still ends the loop.
                    if (result.equals ("Top")) //$NON-NLS-1$
                        e.setHandle ((byte) 0);
                    else if (result.equals ("Center")) //$NON-NLS-1$
                        e.setHandle ((byte) 1);
                    else if (result.equals ("Bottom")) //$NON-NLS-1$
                        e.setHandle ((byte) 2);
                    // Only the first selected shape in list order is changed; later selected
                    // shapes keep their alignment.
                    break;
                }
            }
            outer.outer.invalidate ();
        }
        else
        {
            outer.outer.presetMenu = null;
        }
    }
}
