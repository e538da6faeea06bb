/*
 * Click handler for a CheckableSpacer. An unchecked view shows the PptView's shape tools and a
 * checked one hides them. The clicked view must be a CheckableSpacer, or the cast throws
 * ClassCastException.
 */
package valdeDex;

import android.view.View;
import android.view.View.OnClickListener;

import sibling.Office.dialog.CheckableSpacer;

class ToggleClickListener3 implements OnClickListener
{
    final PptView outer;
    
    ToggleClickListener3 (PptView aThis)
    {
        outer = aThis;
    }

    @Override
    public void onClick (View v)
    {
        final CheckableSpacer obj = (CheckableSpacer) v;
        if (!obj.checked)
        {
            outer.showShapeTools ();
        }
        else
        {
            outer.hideShapeTools ();
        }
    }
}
