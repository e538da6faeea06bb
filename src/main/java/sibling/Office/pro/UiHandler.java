/*
 * Reacts only to message code 24 and ignores every other what value.
 */
package sibling.Office.pro;

import android.os.Handler;
import android.os.Message;

/**
 * The page view's UI-thread handler. RedrawThread sends 24 a moment after a tap changed the
 * caret or the selection, and the page is then redrawn with the caret kept in view.
 */
class UiHandler extends Handler {
    final PageView editor;

    UiHandler(PageView editor) {
        this.editor = editor;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 24) {
            // The caret is scrolled into view only when autoScroll is set; the redraw happens
            // either way.
            if (editor.autoScroll) editor.ensureCursorVisible();
            editor.invalidate();
        }
    }
}
