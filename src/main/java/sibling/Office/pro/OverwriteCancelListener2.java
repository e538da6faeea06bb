/*
 * Cancel icon of the overwrite prompt: it dismisses and clears changeListener and leaves exporter
 * and busy unchanged.
 */
package sibling.Office.pro;

import android.view.View;

class OverwriteCancelListener2 implements View.OnClickListener {

    final SaveNameCallback2 owner;

    OverwriteCancelListener2(SaveNameCallback2 owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        owner.owner.owner.owner.owner.owner.changeListener.dismiss();

        owner.owner.owner.owner.owner.owner.changeListener = null;

    }

}
