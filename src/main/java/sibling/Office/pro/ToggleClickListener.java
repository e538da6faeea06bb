/*
 * Shows the middle toolbar group when the clicked CheckableSpacer is unchecked and hides it when
 * it is checked.
 */
package sibling.Office.pro;

import android.view.View;
import sibling.Office.dialog.CheckableSpacer;

class ToggleClickListener implements View.OnClickListener {
    final DocumentView editor;

    ToggleClickListener(DocumentView documentView) {
        editor = documentView;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a CheckableSpacer, or the cast throws.
        if (!((CheckableSpacer) view).checked)
            editor.showMiddleGroup();
        else
            editor.hideMiddleGroup();
    }
}
