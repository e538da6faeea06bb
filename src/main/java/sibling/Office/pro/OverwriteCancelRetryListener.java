/*
 * Cancel icon of the retry flow's overwrite prompt: it dismisses the changeListener prompt, clears
 * it, and leaves exporter untouched.
 */
package sibling.Office.pro;

import android.view.View;

class OverwriteCancelRetryListener implements View.OnClickListener {

    final SaveNameRetryCallback owner;

    OverwriteCancelRetryListener(SaveNameRetryCallback owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        owner.owner.owner.owner.owner.owner.changeListener.dismiss();

        owner.owner.owner.owner.owner.owner.changeListener = null;

    }

}
