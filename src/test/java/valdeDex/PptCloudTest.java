/*
 * Runs the cloud button end to end against the cloud folder that useCloud sets up before each
 * test. A .ppt made with HSLF and a .pptx saved by the editor are placed in that folder. The test
 * opens each file through the cloud menu and checks that saving back is refused for the .ppt and
 * succeeds for the .pptx. It then reads the uploaded package for the added slide. The cloud menu
 * is driven by index: 0 opens and 2 saves back.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.apache.poi.hslf.model.TextBox;
import org.apache.poi.hslf.usermodel.SlideShow;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import sibling.Office.dialog.DropboxBrowser;

/** The presentation's cloud button: .ppt and .pptx opened from the cloud, saved back to it. */
public class PptCloudTest extends PptTestBase {
    @Before
    public void cloudFolder() throws Exception {
        useCloud();
    }

    /** Cloud menu > Open, then picks the file in the cloud folder and waits until it is shown. */
    private void openFromCloud(PptView ppt, String name, String text) {
        // The cloud file list is shown in the editor's fontDialog field, so the wait is on that
        // dialog.
        waitFor("the cloud folder", () -> ppt.fontDialog != null && ppt.fontDialog.isShowing());
        pickCloudFile(ppt.fontDialog, name);
        // The file counts as open only once its text is shown and the progress dialog has closed.
        waitFor(name + " shown", () -> text.equals(slideText(ppt)) && ppt.progressDialog == null);
    }

    @Test
    public void pptAndPptxFromTheCloudOpenAndSaveBack() throws Exception {
        SlideShow show = new SlideShow();
        TextBox box = new TextBox();
        box.setText("Old");
        box.setAnchor(new Rectangle(100, 100, 300, 50));
        show.createSlide().addShape(box);
        try (FileOutputStream out = new FileOutputStream(new File(cloud, "old.ppt"))) {
            show.write(out);
        }
        PptView ppt = openEditor();
        typeBox(ppt, "New");
        press(ppt.saveAsButton);
        saveAs("deck");
        File deck = new File(cloud, "deck.pptx");
        File local = new File(sdcard, "deck.pptx");
        waitFor("saved", () -> local.length() > 0 && ppt.progressDialog == null);
        // The editor saves to the card, and moving the file gives the cloud folder a .pptx that
        // the editor wrote itself.
        Files.move(local.toPath(), deck.toPath());
        press(ppt.dropboxButton); // the first press signs in; the app completes it on coming back
        office.onResume();
        // A changed presentation asks to be saved first; "no" opens the cloud folder.
        typeBox(ppt, "x");
        cloudMenu(ppt.dropboxButton, 0);
        answer(1);
        openFromCloud(ppt, "old.ppt", "Old\n");
        // Only a .pptx is saved back: the editor writes no .ppt.
        cloudMenu(ppt.dropboxButton, 2);
        // The toast text doubles as the failure message, so a wrong toast shows what was actually
        // said.
        assertTrue(lastToast(), lastToast().endsWith("Error(393)"));
        cloudMenu(ppt.dropboxButton, 0);
        openFromCloud(ppt, "deck.pptx", "New\n");
        // The added page gives the uploaded file a second slide to look for.
        press(ppt.newPageButton);
        cloudMenu(ppt.dropboxButton, 2);
        // The upload counts as done once no SaveFileThread and no thread whose class is named
        // HistoryWriterThread is still alive.
        waitFor("the upload", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t instanceof SaveFileThread || t.getClass().getSimpleName().equals("HistoryWriterThread")));
        // There are still exactly two files, old.ppt and deck.pptx, so the save replaced deck.pptx
        // instead of adding another file.
        assertEquals(2, cloud.list().length);
        try (ZipFile zip = new ZipFile(deck)) {
            assertNotNull("second slide saved", zip.getEntry("ppt/slides/slide2.xml"));
        }
    }
}
