/*
 * Handles key events for the page view by calling the PageView's editing methods directly and
 * leaving the Editable that Android passes in untouched. onKeyDown picks an action by key code,
 * and onKeyOther types multi-character events. Both end by invalidating the view so the page is
 * redrawn. Every printable character goes through typeChar, which reads the PageView's text and
 * endOffset to apply the double-space and auto-capitalize settings before inserting.
 */
package sibling.Office.pro;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * Keys are routed to the PageView rather than the Editable passed in: characters are typed at
 * the caret, Delete removes the character before it, Enter breaks the line and the arrows move
 * the caret (with Shift they grow the selection). Back toggles the soft keyboard.
 */
class EditorKeyListener2 implements KeyListener {
    final PageView target;

    EditorKeyListener2(PageView pageView) {
        target = pageView;
    }

    public void clearMetaKeyState(View view, Editable content, int states) {
    }

    public int getInputType() {
        // TYPE_NULL tells the input method that no editable text sits behind the view, so it runs
        // in its limited mode that sends key events instead of composing text.
        return EditorInfo.TYPE_NULL;
    }

    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        // Modifier keys are reported unhandled so the default handling still receives them.
        if (KeyEvent.isModifierKey(keyCode)) return false;
        // Any event other than a press, such as a multiple-repeat event, is consumed with no
        // action.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                target.toggleKeyboard();
                break;
            case KeyEvent.KEYCODE_DEL:
                target.deleteBackward();
                break;
            case KeyEvent.KEYCODE_ENTER:
                target.insertText("\n");
                // Only a resetStyles value of exactly 1 clears the typing styles, and it does so
                // after the break has been inserted.
                if (target.resetStyles == 1) target.resetStyles();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                target.moveCursor(event.isShiftPressed());
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                target.extendSelection(event.isShiftPressed());
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                target.moveCaretUp(event.isShiftPressed());
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                target.moveCaretDown(event.isShiftPressed());
                break;
            default:
                // getUnicodeChar gives 0 for keys that produce no character, such as function
                // keys; those are reported unhandled and nothing is redrawn.
                int c = event.getUnicodeChar();
                if (c == 0) return false;
                typeChar((char) c);
        }
        target.invalidate();
        return true;
    }

    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        // Multi-character events are typed one char at a time.
        String string = event.getCharacters();
        if (string == null) return false;
        for (int i = 0; i < string.length(); i++) {
            typeChar(string.charAt(i));
        }
        target.invalidate();
        return true;
    }

    /** Types one character, applying the auto-capitalization and double-space settings. */
    void typeChar(char c) {
        CharSequence before = target.text;
        int at = target.endOffset;
        // endOffset serves as the caret here. Example: text "word " with endOffset 5 and a space
        // typed gives charAt(4) as ' ' and charAt(3) as 'd', so the rule applies. The at >= 2 test
        // keeps both charAt reads inside the text.
        if (target.doubleSpaceDot && c == ' ' && at >= 2 && before.charAt(at - 1) == ' '
                && Character.isLetterOrDigit(before.charAt(at - 2))) {
            // The second space turns the first into a full stop: "word  " becomes "word. ".
            target.deleteBackward();
            target.insertText(".");
            target.insertText(" ");
            return;
        }
        // Only letters are changed; digits and punctuation typed at a sentence start go in as they
        // are.
        if (target.autoCapitalize && Character.isLetter(c) && startsSentence(before, at)) {
            c = Character.toUpperCase(c);
        }
        target.insertText("" + c);
    }

    /**
     * True at the very start, after a line break, or after '.', '!' or '?' followed by at least
     * one space. Example: "Hi. " with at 4 skips back to index 2, a '.', and 2 < 3 holds. "Hi."
     * with at 3 stops at index 2, and 2 < 2 fails, so a letter typed straight after the stop stays
     * lower case. Text made only of spaces gives i < 0 and so true.
     */
    private static boolean startsSentence(CharSequence text, int at) {
        int i = at - 1;
        while (i >= 0 && text.charAt(i) == ' ') i--;
        return i < 0 || text.charAt(i) == '\n' || ((text.charAt(i) == '.' || text.charAt(i) == '!' || text.charAt(i) == '?') && i < at - 1);
    }

    /**
     * The release of any non-modifier key is consumed, since every action happens on the press.
     */
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return !KeyEvent.isModifierKey(keyCode);
    }
}
