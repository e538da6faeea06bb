/*
 * Runs the spell check on a typed paint text box through the toolbar, the Settings menu and key
 * events. The check first refuses with a toast. After Enable is confirmed, the test polls until
 * the box has a spell checker, because it appears some time later. It then checks that a full
 * check marks one word and that newly typed words are checked as well.
 */
package jalraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;

import sibling.Office.dialog.SpellCheckDialog;
import sibling.Office.dialog.StringListAdapter;
import sibling.Office.pro.spchSpan;

/** Spell check in a paint text box: the whole-text check, the check while typing, suggestions. */
public class PaintSpellTest extends PaintTestBase {

    @Test
    public void checkMarksMisspeltWordsOnceEnabledAndWhileTyping() {
        PaintView2 paint = typeBox("I saw teh cat");
        PaintEditText box = paint.dialogHost.keyDispatcher;
        press(paint.spellCheckButton);
        assertEquals("Please Enable the spell check first !", lastToast());
        // Settings, "Spell Check", Enable, OK
        press(paint.settingsButton);
        GridView menu = find(lastDialog().getWindow().getDecorView(), GridView.class).get(0);
        View first = menu.getChildAt(0);
        tap(menu, first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f);
        idle(500);
        findText(lastDialog().getWindow().getDecorView(), "Enable").performClick();
        answer(0);
        waitFor("the dictionary", () -> box.spellChecker != null);
        press(paint.spellCheckButton);
        assertEquals("The spell check is completed, errors found !", lastToast());
        assertEquals("teh", marked(box.text));
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(" and a dgo ".toCharArray())) {
            paint.dispatchKeyEvent(e);
        }
        idle();
        assertEquals("teh dgo", marked(box.text));
        // A tap in a marked word offers suggestions; the picked one replaces it.
        box.applySpansAt(7, false);
        idle();
        // Offset 7 is the 'e' of "teh" (characters 6 to 8), so the suggestions are for that word;
        // "the" has the same length, so the rest of the text keeps its place and "dgo" stays the
        // only mark.
        pickSuggestion("the");
        assertEquals("I saw the cat and a dgo ", box.text.toString());
        assertEquals("dgo", marked(box.text));
    }
}
