/*
 * Dismiss action of the delete-page dialog: closes the InfoDialog and clears changeListener,
 * leaving every page untouched.
 */
package sibling.Office.pro;

import android.view.View;

class DeletePageCancelListener implements View.OnClickListener {
    final DeletePageTouchListener outer;

    DeletePageCancelListener(DeletePageTouchListener outer) {
        this.outer = outer;
    }

    public void onClick(View view) {
        outer.outer.changeListener.dismiss();
        outer.outer.changeListener = null;
    }
}
