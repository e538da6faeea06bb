/*
 * Drives the started MainOffice through its support and tutorial lists and the word editor's mail
 * buttons, then checks each activity it started for its action, data and extras. sent() takes the
 * next started intent from the Robolectric shadow, so each call uses up one intent. message()
 * unwraps a chooser to the send intent inside it and asserts that it is a mail message. The
 * attachment tests poll with waitFor because the .docx is written in the background before the
 * chooser starts. They then open the attached file as a zip and read word/document.xml to check
 * that the typed text reached it.
 */
package sibling.Office.pro;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import java.io.File;
import java.util.Scanner;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Shadows;

/** What the home screen's support and tutorial lists and the word editor's mail buttons send. */
public class MailAndSupportTest extends OfficeTestBase {

    /**
     * Returns null when no activity has started since the last call, and the waitFor loops rely on
     * that to keep polling.
     */
    private Intent sent() {
        return Shadows.shadowOf(office).getNextStartedActivity();
    }

    /** The message a mail chooser was started with. */
    private static Intent message(Intent chooser) {
        // A wrong intent fails the test here, so callers can read extras from the result without
        // further checks.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        return send;
    }

    @Test
    public void supportAndTutorialItemsFireTheirIntents() {
        start();
        // Index 0 of the side list fills the grid with support items: item 0 opens a web page and
        // item 2 composes a mail.
        new ListModeHandler(office).onIndex(0); // the support list
        office.gridView.performItemClick(null, 0, 0);
        Intent help = sent();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getDataString(), help.getDataString().startsWith("http://"));
        // Items are clicked by position with a null view, so only the grid's item-click listener
        // runs.
        office.gridView.performItemClick(null, 2, 2);
        Intent mail = message(sent());
        assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0].startsWith("support@"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Ticket # : LIT"));

        new ListModeHandler(office).onIndex(1); // the tutorials: one distinct video each
        java.util.Set<String> links = new java.util.HashSet<>();
        // Every tutorial item must start a VIEW intent, and duplicate links collapse in the set,
        // so a size of 5 means five distinct videos.
        for (int i = 0; i < office.gridView.getAdapter().getCount(); i++) {
            office.gridView.performItemClick(null, i, i);
            Intent video = sent();
            assertEquals(Intent.ACTION_VIEW, video.getAction());
            links.add(video.getDataString());
        }
        assertEquals(5, links.size());
    }

    @Test
    public void wordTextAsBodyAndDocxAttached() throws Exception {
        start();
        // Gallery position 5 opens the word editor, whose page view is built asynchronously, hence
        // the wait.
        office.pageGallery.performItemClick(null, 5, 5);
        waitFor("the word editor", () -> office.wordEditor != null && office.wordEditor.pageView != null);
        DocumentView d = office.wordEditor;
        // Turns the string into the key events the virtual keyboard map gives and dispatches them
        // through the activity, as hardware typing would arrive.
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("Hello mail".toCharArray())) {
            office.dispatchKeyEvent(e);
        }
        idle();

        // The email button sends the text as the message body, while caretView below sends the
        // document as an attachment.
        press(d.emailButton);
        Intent body = message(sent());
        assertTrue(String.valueOf(body.getCharSequenceExtra(Intent.EXTRA_TEXT)).contains("Hello mail"));

        press(d.caretView);
        Intent[] chooser = new Intent[1];
        // The intent is assigned inside the lambda so the one taken on the successful poll is
        // kept, because calling sent() again would return null.
        waitFor("the attachment", () -> (chooser[0] = sent()) != null);
        File docx = new File(((Uri) message(chooser[0]).getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(sdcard, "aotemp/Untitled.docx"), docx);
        try (ZipFile zip = new ZipFile(docx);
                Scanner s = new Scanner(zip.getInputStream(zip.getEntry("word/document.xml"))).useDelimiter("\\A")) {
            assertTrue(s.next().contains("Hello mail"));
        }
        // onDestroy is called directly to check that it deletes the exported temp file.
        office.onDestroy(); // the temp file goes with the program
        assertFalse(docx.exists());
    }

    @Test
    public void openedTextFileAttachedAsDocx() throws Exception {
        // Opening a .txt through a VIEW intent shows that the attachment is named after the source
        // file rather than Untitled.
        File txt = new File(sdcard, "notes.txt");
        java.nio.file.Files.write(txt.toPath(), "Plain notes".getBytes());
        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(txt)));
        // dialog == null waits for any loading dialog to close, so the press reaches an editor
        // that is ready.
        waitFor("the text file in the word editor", () -> office.wordEditor != null
                && office.wordEditor.sourceFile != null && office.wordEditor.dialog == null);
        press(office.wordEditor.caretView);
        Intent[] chooser = new Intent[1];
        waitFor("the attachment", () -> (chooser[0] = sent()) != null);
        File docx = new File(((Uri) message(chooser[0]).getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(docx.getName(), docx.getName().startsWith("notes") && docx.getName().endsWith(".docx"));
        try (ZipFile zip = new ZipFile(docx);
                Scanner s = new Scanner(zip.getInputStream(zip.getEntry("word/document.xml"))).useDelimiter("\\A")) {
            assertTrue(s.next().contains("Plain notes"));
        }
    }
}
