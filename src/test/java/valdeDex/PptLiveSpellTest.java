/*
 * Turns spell check on through the settings menu, waits for the dictionary, then types a sentence
 * ending in a space and expects marks on teh and dgo only.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;

import org.junit.Test;

import sibling.Office.pro.spchSpan;

/** Spell check while typing in a slide's text box. */
public class PptLiveSpellTest extends PptTestBase {

    @Test
    public void wordEndedBySpaceIsMarkedWhenMisspelt() {
        PptView ppt = openEditor();
        press(ppt.settingsMainButton);
        pickGrid(0); // Spell Check
        findText(lastDialog().getWindow().getDecorView(), "Enable").performClick();
        answer(0);
        waitFor("dictionary loaded", () -> ppt.pageView.keyDispatcher.spellChecker != null);
        // The trailing space ends the last word, so dgo is checked as well.
        typeBox(ppt, "teh cat and a very long dgo ");
        assertEquals("teh dgo", marked((Spanned) ppt.pageView.keyDispatcher.text));
    }
}
