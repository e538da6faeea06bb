/*
 * Covers the editor's back button: an unchanged deck goes straight home, a changed one asks first,
 * and the answer decides whether a .pptx is written to sdcard.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import sibling.Office.dialog.CoverflowGallery;

public class BackHomeTest extends PptTestBase {

    /**
     * Home is shown when the window holds a CoverflowGallery.
     */
    private boolean home() {
        return !find(office.getWindow().getDecorView(), CoverflowGallery.class).isEmpty();
    }

    @Test
    public void unchangedGoesHome() {
        PptView ppt = openEditor();
        press(ppt.backToMainButton);
        idle(1000);
        assertTrue(home());
        assertNull(PptView.instance);
    }

    @Test
    public void changedAsksAndSavesFirst() {
        PptView ppt = openEditor();
        typeBox(ppt, "Bye");
        press(ppt.backToMainButton);
        assertFalse(home());
        // Choosing save leads to the save-as name prompt, filled with "bye".
        answer(0); // save
        saveAs("bye");
        File file = new File(sdcard, "bye.pptx");
        waitFor("saved and home", () -> file.length() > 0 && home());
        assertNull(PptView.instance);
    }

    @Test
    public void changedAndNotSaved() {
        PptView ppt = openEditor();
        typeBox(ppt, "Drop");
        press(ppt.backToMainButton);
        answer(1); // don't save
        assertTrue(home());
        // Declining to save writes no .pptx, and a deck opened again from the gallery holds only
        // the new text.
        assertEquals(0, sdcard.list((d, n) -> n.endsWith(".pptx")).length);
        ppt = tapGallery();
        typeBox(ppt, "Again");
        assertEquals("Again\n", slideText(ppt));
    }
}
