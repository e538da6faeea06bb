/*
 * Editor action handler for the text editor; while editing, an Enter key-down inserts a newline,
 * arms auto-capitalisation and moves a shown caret.
 */
package jalraBex;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener {

    final PaintEditText owner;

    EnterKeyListener(PaintEditText owner) {this.owner = owner;}

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean handled = true;

        // Outside editing, actions go to default handling; while editing, every action is
        // consumed, Enter or not.
        if (!PaintText.editing2) handled = false;
        else {
            if (event != null && (event.getAction() == KeyEvent.ACTION_DOWN)
                    && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                owner.insertText("\n");
                if (owner.autoCapitalize) owner.capitalizeNext = true;
                if (owner.caretShown) owner.updateCaretPosition();
            }
        }

        return handled;
    }
}
