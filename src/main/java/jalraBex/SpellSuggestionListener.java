/*
 * Acts on the entry chosen from the spelling menu for the word between the owner's spellStart and
 * spellEnd: one marker string ignores the word, another adds it to the dictionary, and any other
 * text replaces it.
 */
package jalraBex;

import android.widget.Toast;

import sibling.Office.dialog.TextHandler;

class SpellSuggestionListener extends TextHandler {

    final PaintEditText owner;

    SpellSuggestionListener(PaintEditText owner) {this.owner = owner;}

    @Override
    public void onText(String text) {

        // The chosen text must not be null, since equals is called on it.
        if (text.equals("%Ignore$")) {
            owner.text.removeSpan(owner.currentSpchSpan);
            owner.currentSpchSpan = null;
        }

        else if (text.equals("%Add To Dictionary$")) {
            owner.text.removeSpan(owner.currentSpchSpan);
            owner.currentSpchSpan = null;
            try {
                // Only the span was removed, so spellStart and spellEnd still mark the word.
                owner.spellChecker.addToDictionary(owner.text.subSequence(owner.spellStart, owner.spellEnd).toString());
                Toast.makeText(owner.appContext, "Word Added", Toast.LENGTH_SHORT).show();
            } catch (Throwable e) {
                Toast.makeText(owner.appContext, "An error occured while adding the word to your Dictionary", Toast.LENGTH_LONG).show();
            }
        }

        else {
            // The replacement can change the text length, so the cursor below is worked out from
            // spellStart, not spellEnd.
            owner.text.replace(owner.spellStart, owner.spellEnd, text); // replace with chosen word

            // remove the misspelled span
            owner.text.removeSpan(owner.currentSpchSpan);

            if (PaintView.instance.showScene) PaintView.instance.showScene = false;

            // increment cursor past replaced word
            owner.cursorEnd = (short) (owner.spellStart + text.length());
            if (owner.cursorEnd < owner.text.length())
                owner.cursorEnd ++; // step past the next character if not at end
            owner.applySpansAt(owner.cursorEnd, false);
        }
    }
}
