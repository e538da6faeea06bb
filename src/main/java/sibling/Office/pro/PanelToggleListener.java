/*
 * Click handler for a CheckableSpacer that calls showTopGroup on the outer DocumentView while the
 * spacer is unchecked and hideTopGroup while it is checked.
 */
package sibling.Office.pro;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class PanelToggleListener implements View.OnClickListener {
    final DocumentView outer;

    PanelToggleListener(DocumentView outer) {
        this.outer = outer;
    }

    public void onClick(View view) {
        if (!((CheckableSpacer) view).checked) {
            outer.showTopGroup();
        } else {
            outer.hideTopGroup();
        }
    }
}
