/*
 * Covers the new-file button. An untouched editor resets straight to a single slide with no
 * dialog, while an edited one first asks, through an InfoDialog, whether to save. Answer 1
 * discards the changes and answer 0 saves through the save-as dialog before starting fresh; the
 * last test checks that text typed after a discard reaches both the screen and slide1.xml in the
 * saved zip.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import sibling.Office.pro.InfoDialog;

public class NewPresentationTest extends PptTestBase {

    @Test
    public void unchangedStartsAtOnce() {
        PptView ppt = openEditor();
        // An added page alone must not trigger the save prompt: the new file starts at once with
        // 1/1 and no tool dialog.
        press(ppt.newPageButton);
        press(ppt.newFileButton);
        assertEquals("1/1", label(ppt));
        assertTrue(ppt.toolDialog == null);
    }

    @Test
    public void changedAsksToSaveFirst() {
        PptView ppt = openEditor();
        typeBox(ppt, "Draft");
        press(ppt.newFileButton);
        assertTrue(lastDialog() instanceof InfoDialog);
        answer(1); // discard
        assertEquals("", slideText(ppt));

        typeBox(ppt, "Keep");
        press(ppt.newFileButton);
        answer(0); // save first
        saveAs("kept");
        File file = new File(sdcard, "kept.pptx");
        // Both conditions are needed, because the file must be written and the editor must already
        // have cleared the slide for the new presentation.
        waitFor("saved and new", () -> file.length() > 0 && slideText(ppt).isEmpty());
        assertEquals("1/1", label(ppt));
    }

    @Test
    public void typingAfterDiscardShownAndSaved() throws Exception {
        PptView ppt = openEditor();
        typeBox(ppt, "Old");
        press(ppt.newFileButton);
        answer(1); // discard while the box is still edited
        typeBox(ppt, "Fresh");
        assertEquals("Fresh\n", slideText(ppt));
        press(ppt.saveAsButton);
        saveAs("fresh");
        File file = new File(sdcard, "fresh.pptx");
        waitFor("saved", () -> file.length() > 0 && ppt.progressDialog == null);
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(file)) {
            // Reads the raw slide XML from the saved package, which proves the text was written to
            // the file and not only shown.
            assertTrue(new String(zip.getInputStream(zip.getEntry("ppt/slides/slide1.xml")).readAllBytes()).contains("Fresh"));
        }
    }
}
