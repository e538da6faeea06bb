/*
 * Compares the root view's height with the bottom of the visible window frame to judge whether the
 * soft keyboard is showing.
 */
package sibling.Office.pro;

import android.graphics.Rect;

/**
 * Run a moment after the soft keyboard was toggled: when the keyboard now covers part of the
 * screen, the page scrolls so the caret stays above it.
 */
class KeyboardVisibilityChecker implements Runnable {
    final PageView editor;

    KeyboardVisibilityChecker(PageView editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        Rect visible = new Rect();
        editor.getWindowVisibleDisplayFrame(visible);
        int screenHeight = editor.getRootView().getHeight();
        // More than a quarter of the screen hidden means the keyboard is up.
        if (screenHeight - visible.bottom > screenHeight / 4) {
            editor.ensureCursorVisible();
            editor.invalidate();
        }
    }
}
