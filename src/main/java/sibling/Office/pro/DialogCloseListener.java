/*
 * Closes the save prompt shown by DropboxMenuListener and clears the view's reference to it. It
 * does nothing else.
 */
package sibling.Office.pro;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {

    final DropboxMenuListener owner;

    DialogCloseListener(DropboxMenuListener owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.owner.owner.changeListener.dismiss();
        this.owner.owner.owner.changeListener = null;
    }
}
