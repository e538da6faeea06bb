/*
 * Drives the word editor's page through the same key events, toolbar presses and callback objects
 * the screen uses, then checks the resulting text, spans, caret offsets and per-paragraph layouts.
 * Each test opens a fresh editor, either with openWord or with a VIEW intent for a text file. The
 * test reads pv.text, the block the caret is in, while pv.layouts holds one layout per paragraph.
 * Notes and comments are checked both as spans in the text and in DocxContent's static maps, which
 * are keyed by number. Undo history is driven by redoNext, which reverts, and undo, which
 * reapplies.
 */
package sibling.Office.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import doc.export.DocxContent;

/**
 * The word editor's page: typing, deleting, Enter, arrows, undo/redo, find, drop cap, footnotes,
 * endnotes, comments, lists and table cells; a text file opened from outside.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageViewEditingTest extends WordTestBase {

    @Test
    public void typingDeletingEnterAndArrows() throws Exception {
        // Trace: "Hello", then DEL gives "Hell" and Enter plus "x" gives "Hell\nx" with the caret
        // at 6. Two lefts move it to 4, before the newline, so "y" lands at the end of "Hell". Two
        // rights then reach offset 7, the end of the text.
        PageView pv = openWord().pageView;
        type("Hello");
        assertEquals("Hello", pv.text.toString());
        key(KeyEvent.KEYCODE_DEL);
        key(KeyEvent.KEYCODE_ENTER);
        type("x");
        assertEquals("Hell\nx", pv.text.toString());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        type("y");
        assertEquals("Helly\nx", pv.text.toString());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        type("z");
        assertEquals("Helly\nxz", pv.text.toString());
        shot("word-typing");
    }

    @Test
    public void undoRevertsTypingAndDeletingAndRedoReappliesThem() {
        // The history is a stack of single edits: typing "c" and deleting it are separate steps,
        // so each call moves exactly one step, and a third undo with nothing left changes nothing.
        PageView pv = openWord().pageView;
        type("abc");
        key(KeyEvent.KEYCODE_DEL);
        assertEquals("ab", pv.text.toString());
        pv.redoNext();   // undo of the deletion puts "c" back
        assertEquals("abc", pv.text.toString());
        pv.redoNext();   // undo of typing "c"
        assertEquals("ab", pv.text.toString());
        pv.undo();       // redo typing "c"
        assertEquals("abc", pv.text.toString());
        pv.undo();       // redo the deletion
        assertEquals("ab", pv.text.toString());
        pv.undo();       // nothing newer to redo
        assertEquals("ab", pv.text.toString());
    }

    @Test
    public void findStepsThroughMatchesThenSaysItReachedTheEnd() {
        PageView pv = openWord().pageView;
        type("lo and lo");
        // Each call searches on from the previous match. In "lo and lo" the matches start at 0 and
        // 7, and endOffset is exclusive, so the second match is 7..9. The third call finds nothing
        // further and reports the end by toast instead of wrapping round.
        pv.findText("lo");
        assertTrue(pv.selecting);
        assertEquals(0, pv.startOffset);
        pv.findText("lo");
        assertEquals(7, pv.startOffset);
        assertEquals(9, pv.endOffset);
        pv.findText("lo");
        assertEquals("Reach the end of page", lastToast());
    }

    @Test
    public void dropCapTakesTheFirstLetterAndGivesItBack() {
        PageView pv = openWord().pageView;
        type("Word");
        // The first letter leaves the text and lives on only as the MarkerSpan's own text.
        // restorePendingSpan puts the letter back and drops the span, so both the text and the
        // span count return to their state before the drop cap.
        pv.applyDropCap(3, 10, (byte) 2, false);
        assertEquals("ord", pv.text.toString());
        MarkerSpan[] caps = pv.text.getSpans(0, pv.text.length(), MarkerSpan.class);
        assertEquals(1, caps.length);
        assertEquals("W", caps[0].text);
        pv.restorePendingSpan();
        assertEquals("Word", pv.text.toString());
        assertEquals(0, pv.text.getSpans(0, pv.text.length(), MarkerSpan.class).length);
    }

    /** Adds a footnote at the caret as the note editor's OK does. */
    private footnote addFootnote(String text) {
        footnote note = new footnote();
        // Calls the inserter's result callback directly with the note text, which skips the note
        // editor dialog. idle then lets queued work finish so that the marker is in the text when
        // the caller reads it.
        new FootnoteInserter(note, note).onTextResult(new SpannableStringBuilder(text));
        idle();
        return note;
    }

    @Test
    public void footnotesAreNumberedInDocumentOrder() {
        PageView pv = openWord().pageView;
        type("ab");
        // The first note goes after "ab" and is numbered 1. The second is put before "b", which
        // renumbers the earlier marker to 2, giving "a1b2". The fontCache check shows the map is
        // rekeyed to follow document order, not the order of insertion.
        footnote last = addFootnote("second");
        assertEquals("ab1", pv.text.toString());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        footnote first = addFootnote("first");
        assertEquals("a1b2", pv.text.toString());
        assertEquals(1, first.number);
        assertEquals(2, last.number);
        assertTrue(DocxContent.fontCache.get((byte) 1) == first && DocxContent.fontCache.get((byte) 2) == last);
    }

    @Test
    public void endnotesAreNumberedInDocumentOrder() {
        PageView pv = openWord().pageView;
        type("ab");
        endnote last = new endnote();
        new NoteInserter(last, last).onTextResult(new SpannableStringBuilder("second"));
        // Endnote markers are lower-case roman numerals. Inserting the second note before "b"
        // turns the earlier "i" into "ii", so the text grows from "abi" to "aibii".
        assertEquals("abi", pv.text.toString());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        endnote first = new endnote();
        new NoteInserter(first, first).onTextResult(new SpannableStringBuilder("first"));
        assertEquals("aibii", pv.text.toString());
        assertTrue(DocxContent.styleCache.get((byte) 1) == first && DocxContent.styleCache.get((byte) 2) == last);
    }

    @Test
    public void commentCoversTheSelectedWordAndAnEmptyOneRemovesIt() {
        PageView pv = openWord().pageView;
        type("hello world");
        // The caret starts at 11, the end of "hello world", and three lefts leave it at 8, inside
        // "world". selectWord widens that to the whole word, 6..11.
        for (int i = 0; i < 3; i++) key(KeyEvent.KEYCODE_DPAD_LEFT);
        pv.selectWord();
        assertEquals(6, pv.startOffset);
        assertEquals(11, pv.endOffset);
        pv.setComment(new SpannableStringBuilder("check this"));
        comment[] marks = pv.text.getSpans(6, 11, comment.class);
        assertEquals(1, marks.length);
        assertTrue(DocxContent.commentSpans.get((byte) 1) == marks[0]);
        // An empty comment text removes the span and also clears the entry from
        // DocxContent.commentSpans, so the map ends up empty instead of holding a stale mark.
        pv.setComment(new SpannableStringBuilder());
        assertEquals(0, pv.text.getSpans(0, pv.text.length(), comment.class).length);
        assertEquals(0, DocxContent.commentSpans.size());
    }

    /** Opens a text file of the given lines, as the word editor's VIEW intent does; one block a line. */
    private PageView openTextFile(String... lines) throws Exception {
        File f = new File(sdcard, "notes.txt");
        Files.write(f.toPath(), String.join("\n", lines).getBytes("UTF-8"));
        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(f)));
        // The lines are joined with "\n" and the editor splits them again, so the wait ends only
        // once there is one layout for each line.
        waitFor("the document's pages", () -> office.wordEditor != null
                && office.wordEditor.pageView.layouts.size() == lines.length);
        idle(500);
        return office.wordEditor.pageView;
    }

    @Test
    public void textFileOpensAsOneBlockAParagraph() throws Exception {
        PageView pv = openTextFile("first line", "second line");
        assertEquals("first line", pv.text.toString());
        assertEquals("second line", pv.layouts.get(1).getText().toString());
        type("!");
        // The caret opens at offset 0 of the first block, so the typed "!" goes in front of the
        // text.
        assertEquals("!first line", pv.text.toString());
    }


    @Test
    public void selectionOverThreeParagraphsIsDeletedAndUndoBringsThemBack() throws Exception {
        PageView pv = openTextFile("abcd", "efgh", "ijkl");
        // Two downs move the caret into the third block, and selectWord then takes "ijkl" alone,
        // so the bold press touches only that paragraph.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        pv.selectWord();
        press(office.wordEditor.boldButton);   // "ijkl" bold
        press(office.wordEditor.badgeView);   // ends the word selection
        press(office.wordEditor.badgeView);   // select all
        // Select-all plus DEL merges all three blocks into one empty block. The undo must then
        // rebuild three separate layouts, each with its own text and spans.
        key(KeyEvent.KEYCODE_DEL);
        assertEquals(1, pv.layouts.size());
        assertEquals("", pv.text.toString());
        pv.redoNext();   // undo
        assertEquals(3, pv.layouts.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[] {"abcd", "efgh", "ijkl"}[i], pv.layouts.get(i).getText().toString());
        }
        // The middle paragraph carries no StyleSpan after the undo, which shows that the bold span
        // of "ijkl" was put back on its own block and did not spread to the others.
        assertEquals("the middle one stays plain", 0, ((android.text.Spanned) pv.layouts.get(1).getText())
                .getSpans(0, 4, android.text.style.StyleSpan.class).length);
    }

    @Test
    public void undoOfADeletionOverParagraphsSelectsWhatItBroughtBack() throws Exception {
        PageView pv = openTextFile("abcd", "efgh", "ijkl");
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // The caret is at 2 in "abcd". Each Shift+Down extends the selection one block down at the
        // same column, which ends it at 2 in "ijkl". Deleting that selection joins "ab" and "kl".
        for (int i = 0; i < 2; i++) {   // Shift+Down twice selects from "ab|cd" to "ij|kl"
            office.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 0, KeyEvent.META_SHIFT_ON));
        }
        key(KeyEvent.KEYCODE_DEL);
        assertEquals("abkl", pv.text.toString());
        pv.redoNext();   // undo
        // A second DEL gives the same "abkl" in a single block, which can only happen if the undo
        // left exactly the restored range selected.
        key(KeyEvent.KEYCODE_DEL);
        assertEquals(1, pv.layouts.size());
        assertEquals("abkl", pv.text.toString());
    }

    @Test
    public void listCommandsSetTheChosenStyleAndRemoveIt() {
        PageView pv = openWord().pageView;
        type("item");
        // The assertions show that command 103 adds one listSpan whose style is 103, and that
        // command 107 removes every listSpan from the text.
        pv.applyCommand(103);
        listSpan[] lists = pv.text.getSpans(0, pv.text.length(), listSpan.class);
        assertEquals(1, lists.length);
        assertEquals(103, lists[0].style);
        pv.applyCommand(107);
        assertEquals(0, pv.text.getSpans(0, pv.text.length(), listSpan.class).length);
    }

    @Test
    public void typingInATableGoesIntoItsCurrentCell() {
        PageView pv = openWord().pageView;
        // The callback puts a table at the caret and makes the Grid the current layout. Typed text
        // then goes into cell (0,0) only, and the cell beside it stays empty.
        new TableSizeCallback(new TableTouchListener(office.wordEditor)).onCellSelected((short) 2, (short) 3);
        idle();
        assertTrue(pv.currentLayout instanceof Grid);
        type("cell");
        Grid table = (Grid) pv.currentLayout;
        assertEquals("cell", table.getCellText(0, 0).toString());
        assertEquals("", table.getCellText(0, 1).toString());
    }
}
