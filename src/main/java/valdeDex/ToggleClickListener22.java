/*
 * Click handler for a CheckableSpacer. An unchecked view shows the PptView's link tools and a
 * checked one hides them. The clicked view must be a CheckableSpacer, or the cast throws
 * ClassCastException.
 */
package valdeDex;

import android.view.View;
import android.view.View.OnClickListener;

import sibling.Office.dialog.CheckableSpacer;

class ToggleClickListener22 implements OnClickListener
{
    final PptView outer;
    
    ToggleClickListener22 (PptView aThis)
    {
        outer = aThis;
    }

    @Override
    public void onClick (View view)
    {
        final CheckableSpacer obj = (CheckableSpacer) view;
        if (!obj.checked)
        {
            outer.showLinkTools ();
        }
        else
        {
            outer.hideLinkTools ();
        }
    }
}
