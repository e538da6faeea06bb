/*
 * Receives the string picked from the suggestion list through onText and edits the PageView's text
 * with it. Two marker strings select ignore and add-to-dictionary, and any other string is taken
 * as the replacement word. Each branch removes specialCharSpan; the method then clears that field
 * and redraws.
 */
package sibling.Office.pro;

import android.widget.Toast;

import sibling.Office.dialog.TextHandler;

/**
 * The choice made in the spell-check suggestions for the marked word (specialCharSpan, from
 * pendingSpacing to pageOffset): ignore it, add it to the dictionary, or replace it with the
 * chosen word. The mark is removed in every case.
 */
class SpellCheckSuggestionListener extends TextHandler {
    final PageView editor;

    SpellCheckSuggestionListener(PageView editor) {
        this.editor = editor;
    }

    public void onText(String data) {
        if (data.equals("%Ignore$")) {
            editor.text.removeSpan(editor.specialCharSpan);
        } else if (data.equals("%Add To Dictionary$")) {
            // The mark is removed before the dictionary write, so it stays removed even when
            // adding fails.
            editor.text.removeSpan(editor.specialCharSpan);
            try {
                // The word added is the text between pendingSpacing and pageOffset, so both must
                // still bound the marked word when the choice arrives.
                editor.styleHelper.addToDictionary(editor.text.subSequence(editor.pendingSpacing, editor.pageOffset).toString());
                Toast.makeText(MainOffice.instance, "Word Added", Toast.LENGTH_SHORT).show();
            } catch (Throwable exc) {
                Toast.makeText(MainOffice.instance, "An error occured while adding the word to your Dictionary", Toast.LENGTH_LONG).show();
            }
        } else {
            editor.text.removeSpan(editor.specialCharSpan);
            // The replacement covers the same range, and its length may differ from the word's,
            // which shifts the later text. Spans are then refreshed from endOffset.
            editor.text.replace(editor.pendingSpacing, editor.pageOffset, data);
            editor.refreshSpans(editor.endOffset, false);
        }
        // Cleared in every branch, so no later choice refers to this mark.
        editor.specialCharSpan = null;
        editor.invalidate();
    }
}
