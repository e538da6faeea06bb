/*
 * Checks that pausing the activity writes the edited deck to temp.pptx in the files directory, and
 * that the next start reopens it in a new PptView and removes that file.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Test;

public class AutosaveTest extends PptTestBase {

    /**
     * A file whose zip cannot be read makes ZipFile throw and counts as incomplete; the theme
     * entry marks a finished write, so waitFor keeps waiting until it appears.
     */
    private static boolean complete(File f) {
        try (ZipFile z = new ZipFile(f)) {
            return z.getEntry("ppt/theme/theme1.xml") != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void savedOnPauseAndReopenedOnStart() {
        PptView ppt = openEditor();
        typeBox(ppt, "Auto");
        office.onPause();
        File temp = new File(office.getFilesDir(), "temp.pptx");
        waitFor("autosaved", () -> complete(temp));

        start();
        waitFor("reopened", () -> PptView.instance != null && PptView.instance != ppt
                && PptView.instance.pageNames != null && PptView.instance.progressDialog == null);
        assertEquals("Auto\n", slideText(PptView.instance));
        assertFalse("temp file used up", temp.exists());
    }
}
