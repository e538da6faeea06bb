package sibling.Office.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Spanned;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import sibling.Office.dialog.SpellCheckDialog;
import sibling.Office.dialog.StringListAdapter;

/** Spell check in the word editor: settings, the whole-text check, suggestions, the user dictionary. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpellCheckTest extends WordTestBase {

    /** What the spell-check settings' OK does: on, 5 suggestions, the marker colour, a language. */
    private void enable(DocumentView d, int language) {
        office.saveSpacingPreference(true, 5, 0xffffff00, language);
        waitFor("the dictionary", () -> d.pageView.styleHelper != null);
    }

    /** Taps the marked word (the caret goes into it) and picks the item of the suggestion popup. */
    private void pick(DocumentView d, int inWord, String item) {
        d.pageView.refreshSpans(inWord, false);
        idle();
        pickSuggestion(item);
    }

    @Test
    public void checkMarksTheMisspeltWordsAndSaysSo() {
        DocumentView d = openWord();
        type("I saw teh cat");
        press(d.backgroundSpans);
        assertEquals("Please Enable the spell check first !", lastToast());
        enable(d, 0);
        press(d.backgroundSpans);
        assertEquals("The spell check is completed, errors found !", lastToast());
        assertEquals("teh", marked(d.pageView.text));
        pick(d, 7, "the");
        assertEquals("I saw the cat", d.pageView.text.toString());
        press(d.backgroundSpans);
        assertEquals("The spell check is completed, No errors found !", lastToast());
        assertEquals("", marked(d.pageView.text));
    }

    @Test
    public void wordAddedToTheDictionaryStaysKnownAfterARestart() throws Exception {
        DocumentView d = openWord();
        enable(d, 0);
        type("zorblat");
        press(d.backgroundSpans);
        assertEquals("zorblat", marked(d.pageView.text));
        pick(d, 3, "Add To Dictionary");
        press(d.backgroundSpans);
        assertEquals("", marked(d.pageView.text));
        SpellChecker restarted = new SpellChecker(office, 5, 0xffffff00, 0);
        assertEquals(0, restarted.findMisspellings("zorblat").length);
        assertEquals(1, restarted.findMisspellings("zorblat teh").length);
    }

    @Test
    public void pickedLanguageChecksWithItsDictionary() {
        DocumentView d = openWord();
        enable(d, 8);
        type("la casa the");
        press(d.backgroundSpans);
        assertEquals("the", marked(d.pageView.text));
    }
}
