/*
 * Checks that spell checking is refused with a toast until it is enabled in settings, and that it
 * then marks the two misspelt words, "hous" and "greeen", with one spchSpan each.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpellTest extends PptTestBase {

    @Test
    public void marksMisspeltWordsOnceEnabled() {
        PptView ppt = openEditor();
        typeBox(ppt, "The hous is greeen");
        press(ppt.spellCheckButton);
        assertEquals("Please Enable the spell check first !", lastToast());

        press(ppt.settingsMainButton);
        pickGrid(0); // Spell Check
        findText(lastDialog().getWindow().getDecorView(), "Enable").performClick();
        answer(0);
        // The dictionary loads after the settings dialog closes, so the check waits until
        // spellChecker is set before pressing spell check.
        waitFor("dictionary loaded", () -> ppt.pageView.keyDispatcher.spellChecker != null);
        press(ppt.spellCheckButton);
        assertEquals(2, spans(ppt, sibling.Office.pro.spchSpan.class).length);
    }
}
