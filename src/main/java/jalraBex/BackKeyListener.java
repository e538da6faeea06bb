/*
 * Closes the suggestion dialog on the back key, reporting -1 to its callback first; other keys
 * pass through, and once the dialog is dismissing every key is consumed.
 */
package jalraBex;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final SuggestionDialog owner;

    BackKeyListener(SuggestionDialog owner) {this.owner = owner;}

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

        boolean handled = true;

        if (!owner.dismissing) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                owner.listener.onShapeChosen((byte) -1);
                owner.dismiss();
            } else handled = false;
        }

        return handled;
    }
}
