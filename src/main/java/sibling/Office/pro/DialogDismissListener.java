/*
 * Dismisses the dialog held in the callback field reached through FileMenuListener, then clears
 * the field. When the field is already null, nothing happens.
 */
package sibling.Office.pro;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

    final FileMenuListener owner;

    DialogDismissListener(FileMenuListener owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (this.owner.owner.outer.callback != null) {
            this.owner.owner.outer.callback.dismiss();
            this.owner.owner.outer.callback = null;
        }
    }
}
