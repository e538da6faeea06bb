/*
 * Click handler for a CheckableSpacer that calls showLeftGroup on the outer DocumentView while the
 * spacer is unchecked and hideLeftGroup while it is checked.
 */
package sibling.Office.pro;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class AltPanelToggleListener implements View.OnClickListener {
    final DocumentView outer;

    AltPanelToggleListener(DocumentView outer) {
        this.outer = outer;
    }

    public void onClick(View view) {
        if (!((CheckableSpacer) view).checked) {
            outer.showLeftGroup();
        } else {
            outer.hideLeftGroup();
        }
    }
}
