package sibling.Office.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import sibling.Office.dialog.DropboxBrowser;

/** The word editor's cloud button: link, open, save as, save, log out; a cloud out of reach. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudTest extends WordTestBase {

    @Before
    public void cloudFolder() throws Exception {
        useCloud();
    }

    /** The first press signs in; the app completes it when it comes back to the front. */
    private DocumentView linked() {
        DocumentView d = openWord();
        press(d.dropboxButton);
        office.onResume();
        idle();
        assertTrue("token kept", office.getFileStreamPath("dp.pref").exists());
        return d;
    }

    /** The plain icon buttons of a dialog, in order (accept, cancel, ...). */
    private static List<View> icons(Dialog dialog) {
        List<View> out = new ArrayList<>();
        for (View v : find(dialog.getWindow().getDecorView(), View.class)) {
            if (v.getClass() == View.class) out.add(v);
        }
        return out;
    }

    @Test
    public void linkShowsTheMenuAndLogOutForgetsTheToken() {
        DocumentView d = linked();
        cloudMenu(d.dropboxButton, 3);
        press(icons(d.changeListener).get(0));
        assertFalse(office.getFileStreamPath("dp.pref").exists());
    }

    @Test
    public void fileFromTheCloudOpensInTheEditor() throws Exception {
        Files.write(new File(cloud, "note.doc").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\">\n"
                + "<w:fonts></w:fonts>\n<w:styles></w:styles>\n"
                + "<w:body><w:p wsp:rsidR=\"1\"><w:r><w:t>from the cloud</w:t></w:r></w:p></w:body></w:wordDocument>").getBytes("UTF-8"));
        DocumentView d = linked();
        cloudMenu(d.dropboxButton, 0);
        waitFor("the cloud folder", () -> d.painter != null);
        idle(500);
        pickCloudFile(d.painter, "note.doc");
        waitFor("the cloud file", () -> d.pageView.text != null && d.pageView.text.toString().contains("from the cloud"));
        // The home screen's recent cloud files open it again from the cloud.
        office.refreshLayout();
        new ListModeHandler(office).onIndex(2);
        waitFor("the recent cloud file", () -> office.gridView.getAdapter() != null && office.gridView.getAdapter().getCount() == 1);
        office.gridView.performItemClick(null, 0, 0);
        waitFor("the file reopened", () -> office.wordEditor != null && office.wordEditor != d && office.wordEditor.pageView.text != null
                && office.wordEditor.pageView.text.toString().contains("from the cloud"));
    }

    @Test
    public void saveAsThenSaveWriteToTheCloud() throws Exception {
        DocumentView d = linked();
        type("first");
        cloudMenu(d.dropboxButton, 1);
        waitFor("the save dialog", () -> d.exporter != null);
        // The dialog opens with .docx picked.
        ((EditText) field(d.exporter, "nameField")).setText("up");
        press((View) field(d.exporter, "approveButton"));
        File up = new File(cloud, "up.docx");
        waitFor("the upload", () -> up.length() > 0 && d.sourceFile == null);
        long first = up.length();
        type(" and more text");
        cloudMenu(d.dropboxButton, 2);
        waitFor("the overwrite", () -> up.length() != first && d.sourceFile == null);
        assertEquals("one file", 1, cloud.list().length);
        DropboxBrowser.lastFileName = "notes.txt";
        cloudMenu(d.dropboxButton, 2);
        assertTrue(lastToast(), lastToast().endsWith("Error(313)"));
    }

    @Test
    public void docPickedThenSaveAsClosesTheDialog() throws Exception {
        docPickedThenSaved(1, "old");
    }

    @Test
    public void cloudOutOfReachGivesTheEditorsMessage() {
        DocumentView d = linked();
        System.setProperty("dropbox.root", new File(cloud, "gone").getPath());
        cloudMenu(d.dropboxButton, 0);
        waitFor("the error message", () -> "An Error occured while trying to connect to the DropBox server, please try again".equals(lastToast()));
    }

    /** Save with no cloud file yet asks for a name; picking a format first still lets the save close it. */
    @Test
    public void docPickedThenFirstSaveClosesTheDialog() throws Exception {
        docPickedThenSaved(2, "first");
    }

    /** Picks .doc in the save dialog of the cloud menu's item, saves under name: the file is uploaded and the dialog closes. */
    private void docPickedThenSaved(int item, String name) throws Exception {
        DocumentView d = linked();
        type("some text");
        cloudMenu(d.dropboxButton, item);
        waitFor("the save dialog", () -> d.exporter != null);
        Dialog save = d.exporter;
        press((View) field(save, "docButton"));
        ((EditText) field(save, "nameField")).setText(name);
        press((View) field(save, "approveButton"));
        File saved = new File(cloud, name + ".doc");
        waitFor("the upload", () -> saved.length() > 0 && d.sourceFile == null);
        assertFalse("save dialog closed", save.isShowing());
    }
}
