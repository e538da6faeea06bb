package sibling.Office.pro;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The soft keyboard's action key breaks the line at the caret, like Enter.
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
            target.invalidate();
        }
        return true;
    }
}
