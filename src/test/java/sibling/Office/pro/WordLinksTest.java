/*
 * Drives the word editor's link tools and checks the spans and static maps they leave behind. The
 * first test links one word, bookmarks another, and checks the refusals before and after. The
 * second adds a footnote through the note editor, reopens it from the list, then deletes its
 * marker with backspace.
 */
package sibling.Office.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.text.style.URLSpan;
import android.view.KeyEvent;

import org.junit.Test;

/** Hyperlinks, bookmarks, cross-references and footnotes from their toolbar buttons; their refusals. */
public class WordLinksTest extends WordTestBase {

    @Test
    public void hyperlinkAndBookmarkButtonsMarkTheSelectedWord() throws Exception {
        // Bookmarks are static: start from a document without any, as a new document does.
        DocumentView.bookmarks.clear();
        DocumentView d = openWord();
        type("see site");
        press(d.crossReferenceButton);
        // This message appears because the static bookmark map was just cleared. A bookmark left
        // over from another test would stop it appearing.
        assertEquals("There are no bookmarks in this document, create a bookmark first.", lastToast());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        // One step left from the end of "see site" leaves the caret in "site", so the selection
        // and the link cover offsets 4 to 8.
        d.pageView.selectWord();
        press(d.hyperlinkButton);
        enter(d.inputHandler, "http://example.org/");
        URLSpan[] links = d.pageView.text.getSpans(4, 8, URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("http://example.org/", links[0].getURL());
        assertEquals(4, d.pageView.text.getSpanStart(links[0]));

        d.pageView.selecting = false;
        // Six steps left move the caret back into "see", the word that gets the bookmark.
        for (int i = 0; i < 6; i++) key(KeyEvent.KEYCODE_DPAD_LEFT);
        d.pageView.selectWord();
        press(d.bookmarkButton);
        pick(d.presetsDialog, "Add/Remove Bookmark");
        enter(d.inputHandler, "start here");
        assertEquals(1, DocumentView.bookmarks.size());
        // The space typed in the bookmark name is stored as an underscore.
        assertEquals("start_here", ((NamedValue) DocumentView.bookmarks.values().iterator().next()).name);
        press(d.hyperlinkButton);
        assertEquals("The selected text has a bookmark assigned to it !", lastToast());
        press(d.crossReferenceButton);
        assertNotNull("bookmarks to refer to", d.crossReferenceDialog);
    }

    @Test
    public void footnoteButtonAddsAndListsANoteAndBackspaceDeletesIt() throws Exception {
        // Notes are static: start from a document without any, as a new document does.
        DocumentView.fontCache.clear();
        DocumentView d = openWord();
        type("ab");
        press(d.alignCenterButton2);
        pick(d.presetsDialog, "Add new Footnote");
        RichTextDialog.instance._EditText.setText("note");
        press(RichTextDialog.instance.approveButton);
        waitFor("the note editor to close", () -> !RichTextDialog.showing);
        // The note's number, 1, is placed after the typed text as its marker.
        assertEquals("ab1", d.pageView.text.toString());
        press(d.alignCenterButton2);
        pick(d.presetsDialog, "1");
        assertEquals("note", RichTextDialog.instance._EditText.getText().toString());
        RichTextDialog.instance.dismissImmediately();
        key(KeyEvent.KEYCODE_DEL);
        // Backspace removes the marker only once the change listener's confirmation is accepted.
        // The note then leaves fontCache as well.
        accept(d.changeListener);
        assertEquals("ab", d.pageView.text.toString());
        assertEquals(0, DocumentView.fontCache.size());
    }
}
