/*
 * Turns each editor action from the text view into a line break in the PageView, followed by a
 * redraw.
 */
package sibling.Office.pro;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Enter, and the soft keyboard's action key, break the line at the caret (TextView hands Enter
 * to this listener before the key listener); with the reset-styles setting on, the new paragraph
 * starts without the typing styles.
 */
class EnterKeyListener implements TextView.OnEditorActionListener {
    final PageView target;

    EnterKeyListener(PageView pageView) {
        target = pageView;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A key event is acted on at key-up only; an action from the soft keyboard has none.
        if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
            target.insertText("\n");
            // Only a resetStyles value of 1 clears the typing styles, after the break is inserted.
            if (target.resetStyles == 1) target.resetStyles();
            target.invalidate();
        }
        // Every action is reported handled, the key-down half of Enter included, so the text view
        // never processes it on its own.
        return true;
    }
}
