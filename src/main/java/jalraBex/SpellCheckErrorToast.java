/*
 * Runnable that shows a long toast reporting that the spell checker failed to load, using the
 * owner's context.
 */
package jalraBex;

import android.widget.Toast;

class SpellCheckErrorToast implements Runnable {

    final PaintEditText owner;

    SpellCheckErrorToast(PaintEditText owner) {this.owner = owner;}

    @Override
    public void run() {
        Toast.makeText(owner.appContext, "An error occured while trying to load the spell check", Toast.LENGTH_LONG).show();
    }
}
