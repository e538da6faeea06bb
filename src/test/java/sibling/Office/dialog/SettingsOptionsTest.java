/*
 * Opens the paint or the presentation editor from the home gallery, presses its settings button
 * and picks General. It then checks which options dialog appears and that ticking its boxes flips
 * the editor's key-dispatcher flags at once. For paint, approving the dialog writes the paint.set
 * file, and the test reads back its bytes 1 and 2.
 */
package sibling.Office.dialog;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import java.io.FileInputStream;

import jalraBex.PaintView2;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import sibling.Office.pro.OfficeTestBase;
import valdeDex.PptView;

/** The paint and presentation settings menus each open their own editor's General options. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsOptionsTest extends OfficeTestBase {

    /** Taps the home gallery item with the given row id (6 PowerPoint, 7 Painter). */
    private void openFromGallery(int id) {
        start();
        AdapterView<?> gallery = find(office.getWindow().getDecorView(), CoverflowGallery.class).get(0);
        View item = gallery.getChildAt(id - gallery.getFirstVisiblePosition());
        // The gallery's own child view is passed, with the row id used as both position and id.
        gallery.performItemClick(item, id, id);
        idle(1000);
    }

    /** Picks "General" in the settings menu the editor's settings button opened. */
    private void chooseGeneral() {
        PresetListDialog menu = (PresetListDialog) lastDialog();
        // indexOf gives a negative index when General is missing, which the assertion turns into a
        // failure.
        int at = menu.adapter.indexOf("General");
        assertTrue(at >= 0);
        menu.grid.performItemClick(null, at, at);
        idle(1000);
    }

    private CheckBox box(String label) {
        return (CheckBox) findText(lastDialog().getWindow().getDecorView(), label);
    }

    @Test
    public void paintSettingsOpenPaintOptionsAndSaveThem() throws Exception {
        openFromGallery(7);
        PaintView2 paint = PaintView2.instance;
        assertNotNull(paint);
        press(paint.settingsButton);
        chooseGeneral();
        assertTrue(lastDialog() instanceof OptionsDialog);
        boolean cap = paint.dialogHost.keyDispatcher.autoCapitalize;
        boolean dot = paint.dialogHost.keyDispatcher.autoPeriod;
        assertEquals(cap, box("Auto-Capitalization").isChecked());
        box("Auto-Capitalization").performClick();
        box("Double Space inserts Dot").performClick();
        assertEquals(!cap, paint.dialogHost.keyDispatcher.autoCapitalize);
        assertEquals(!dot, paint.dialogHost.keyDispatcher.autoPeriod);
        press(((OptionsDialog) lastDialog()).approveButton);
        byte[] saved = new byte[3];
        try (FileInputStream in = office.openFileInput("paint.set")) {
            // The file must yield all three bytes in a single read.
            assertEquals(3, in.read(saved));
        }
        // Each byte is 1 when the toggled option ends up on: if cap was false before the click,
        // the option becomes true and byte 1 must be 1.
        assertEquals(cap ? 0 : 1, saved[1]);
        assertEquals(dot ? 0 : 1, saved[2]);
    }

    @Test
    public void presentationSettingsOpenSlideOptions() {
        openFromGallery(6);
        PptView ppt = PptView.instance;
        assertNotNull(ppt);
        press(ppt.settingsMainButton);
        chooseGeneral();
        assertTrue(lastDialog() instanceof OptionsDialog2);
        // In this editor the Auto-Capitalization box flips autoCorrect and the dot box flips
        // autoCapitalize, as the assertions below expect.
        boolean cap = ppt.pageView.keyDispatcher.autoCorrect;
        boolean dot = ppt.pageView.keyDispatcher.autoCapitalize;
        box("Auto-Capitalization").performClick();
        box("Double Space inserts Dot").performClick();
        assertEquals(!cap, ppt.pageView.keyDispatcher.autoCorrect);
        assertEquals(!dot, ppt.pageView.keyDispatcher.autoCapitalize);
    }
}
