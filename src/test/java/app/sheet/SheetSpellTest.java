/*
 * Checks the formula input's spell checking from end to end. The check button refuses to run until
 * spell checking is enabled through the settings menu. Once enabled, misspelt words are marked
 * both on the button press and while typing, and a picked suggestion replaces a marked word.
 */
package app.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;

import sibling.Office.dialog.SpellCheckDialog;
import sibling.Office.dialog.StringListAdapter;
import sibling.Office.pro.spchSpan;

/** Spell check in the spreadsheet's cell text: the whole-text check, the check while typing, suggestions. */
public class SheetSpellTest extends SheetTestBase {

    @Test
    public void checkMarksMisspeltWordsOnceEnabledAndWhileTyping() {
        ExcelEditorView e = openExcel();
        type("I saw teh cat");
        press(e.spellCheckButton);
        // With spell checking not yet enabled, the button only shows this toast and marks nothing.
        assertEquals("Please Enable the spell check first !", lastToast());
        // Settings, "Spell Check", Enable, OK
        press(e.settingsMainButton);
        // The settings menu is a grid. Its first child is tapped at its center so the click goes
        // through the grid's own touch handling.
        GridView menu = find(lastDialog().getWindow().getDecorView(), GridView.class).get(0);
        View first = menu.getChildAt(0);
        tapAt(menu, first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f);
        idle(500);
        findText(lastDialog().getWindow().getDecorView(), "Enable").performClick();
        press(part(lastDialog(), "approveButton"));
        // Enabling loads a dictionary after the approve press; spellChecker turning non-null marks
        // it ready.
        waitFor("the dictionary", () -> e.formulaInput.spellChecker != null);
        press(e.spellCheckButton);
        assertEquals("The spell check is complete, errors found !", lastToast());
        assertEquals("teh", marked(e.formulaInput.text));
        type(" and a dgo ");
        // Typing alone marks dgo, with no second press of the check button.
        assertEquals("teh dgo", marked(e.formulaInput.text));
        // A tap in a marked word offers suggestions; the picked one replaces it.
        e.formulaInput.refreshSpans(7, false);
        idle();
        pickSuggestion("the");
        assertEquals("I saw the cat and a dgo ", e.formulaInput.text.toString());
        // After the replacement only dgo stays marked.
        assertEquals("dgo", marked(e.formulaInput.text));
    }
}
