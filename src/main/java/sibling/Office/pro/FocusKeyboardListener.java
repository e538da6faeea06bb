/*
 * Shows the soft keyboard for a view when it gains focus. Flag 1 is
 * InputMethodManager.SHOW_IMPLICIT, and losing focus does nothing.
 */
package sibling.Office.pro;

import android.view.View;

class FocusKeyboardListener implements View.OnFocusChangeListener {
    final DocumentView owner;

    FocusKeyboardListener(DocumentView e) {
        this.owner = e;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (focused)
            owner.inputMethodManager
                    .showSoftInput(view, 1);
    }
}
