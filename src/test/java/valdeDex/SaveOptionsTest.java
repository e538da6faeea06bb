/*
 * Tests the save-as flows end to end: a save with a password that must be asked for when the file
 * is opened again, overwriting an existing file after a confirm dialog, making a new folder from
 * the save dialog, and going on after an empty file name. Each test opens an editor, types into a
 * box and opens save-as. It then polls both the file on sdcard and the editor's progressDialog,
 * because a file can already have bytes while the save is still under way.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

public class SaveOptionsTest extends PptTestBase {

    @Test
    public void passwordSavedAndAskedOnOpen() throws Exception {
        PptView ppt = openEditor();
        typeBox(ppt, "Secret");
        press(ppt.saveAsButton);
        // Tool 1 of the save dialog is the one whose prompt takes the password typed on the next
        // line.
        press(saveDialogTool(1));
        input("pw1");
        saveAs("locked");
        File file = new File(sdcard, "locked.pptx");
        // Both parts are needed: a length above zero alone could pass while progressDialog still
        // shows the save running.
        waitFor("saved", () -> file.length() > 0 && ppt.progressDialog == null);
        try (FileInputStream in = new FileInputStream(file)) {
            // A plain .pptx is a zip, whose first byte is 'P'; a file saved with a password must
            // not start that way.
            assertNotEquals("not a plain zip", 'P', in.read());
        }

        // Opening through an ACTION_VIEW intent makes the open path itself find the protection and
        // ask for the password with an InputDialog.
        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        waitFor("asked", () -> lastDialog() instanceof sibling.Office.dialog.InputDialog);
        input("wrong");
        // A wrong password only gives this toast and leaves the prompt open, which is why the
        // right password can be typed straight after.
        assertEquals("Wrong password, please try again", lastToast());
        input("pw1");
        // A new PptView.instance, different from ppt, shows the file opened in a fresh editor; the
        // text must be the box's text with its trailing newline.
        waitFor("opened", () -> PptView.instance != ppt && PptView.instance.progressDialog == null
                && slideText(PptView.instance).equals("Secret\n"));
    }

    @Test
    public void overwriteAskedAndNewFolder() {
        PptView ppt = openEditor();
        typeBox(ppt, "One");
        press(ppt.saveAsButton);
        saveAs("same");
        File file = new File(sdcard, "same.pptx");
        waitFor("saved", () -> file.length() > 0 && ppt.progressDialog == null);
        // The first length is kept so that the wait below can tell when the second save has
        // replaced the file.
        long first = file.length();

        // The longer text makes the second file a different length; with equal lengths the wait
        // for "overwritten" could never end.
        typeBox(ppt, "Two more words");
        press(ppt.saveAsButton);
        saveAs("same");
        // Saving under a name that is already taken must first ask with an InfoDialog instead of
        // writing.
        assertTrue(lastDialog() instanceof sibling.Office.pro.InfoDialog);
        // Answer 0 accepts the overwrite, as the wait below confirms.
        answer(0);
        waitFor("overwritten", () -> file.length() != first && ppt.progressDialog == null);

        press(ppt.saveAsButton);
        // The folder name goes into the first EditText found in the pageStore window, before the
        // new-folder tool is pressed.
        find(ppt.pageStore.getWindow().getDecorView(), android.widget.EditText.class).get(0).setText("sub");
        // Tool 3 makes a folder from the typed name; the check right after shows the folder is on
        // disk at once.
        press(saveDialogTool(3));
        assertTrue(new File(sdcard, "sub").isDirectory());
        saveAs("inner");
        // The save right after lands inside the new folder, so the dialog has moved into it.
        File inner = new File(sdcard, "sub/inner.pptx");
        waitFor("saved in new folder", () -> inner.length() > 0 && ppt.progressDialog == null);
    }

    @Test
    public void nameAfterEmptyNameSaves() {
        PptView ppt = openEditor();
        typeBox(ppt, "Late");
        press(ppt.saveAsButton);
        // An empty name is refused with a toast and the dialog stays open, so the second saveAs
        // works without pressing saveAsButton again.
        saveAs("");
        assertEquals("Please enter a file Name first", lastToast());
        saveAs("late");
        File file = new File(sdcard, "late.pptx");
        waitFor("saved", () -> file.length() > 0 && ppt.progressDialog == null);
        // After the save the editor must still respond: zooming in has to widen pageView's layout
        // width.
        int width = ppt.pageView.getLayoutParams().width;
        press(ppt.zoomInButton);
        assertTrue(ppt.pageView.getLayoutParams().width > width);
    }
}
