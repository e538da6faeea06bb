/*
 * Drives the paint editor's cloud button against a local folder that stands in for the cloud
 * storage. A picture is saved locally and moved into the cloud folder, opened through the cloud
 * menu, saved back over the cloud copy, and then a PNG placed there beforehand is opened as the
 * background. The steps depend on each other's state: the editor must be signed in before the menu
 * works, and the unsaved-changes question must be answered before the folder shows.
 */
package jalraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import sibling.Office.dialog.DropboxBrowser;

/** The paint editor's cloud button: an .aop opened from the cloud and saved back, a .png opened. */
public class PaintCloudTest extends PaintTestBase {
    @Before
    public void cloudFolder() throws Exception {
        // Runs before every test so that the cloud folder exists and is in use.
        useCloud();
    }

    /** Picks the file in the cloud folder the editor shows. */
    private static void pick(String name) {
        // Works on the static editor instance because it is called after the menu has opened the
        // browser.
        PaintView2 paint = PaintView2.instance;
        waitFor("the cloud folder", () -> paint.fileBrowser != null && paint.fileBrowser.isShowing());
        pickCloudFile(paint.fileBrowser, name);
    }

    @Test
    public void aopAndPngFromTheCloudOpenAndAopSavesBack() throws Exception {
        // The red PNG goes into the cloud folder before the editor opens, so the folder later
        // holds exactly this file and pic.aop.
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xffff0000);
        try (FileOutputStream out = new FileOutputStream(new File(cloud, "red.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PaintView2 paint = openPaint();
        press(paint.typeButton);
        press(paint.saveAsButton);
        saveAs("pic");
        File local = new File(sdcard, "pic.aop");
        waitSaved(local);
        File pic = new File(cloud, "pic.aop");
        // Moving rather than copying leaves pic.aop only in the cloud folder.
        Files.move(local.toPath(), pic.toPath());
        press(paint.newButton);
        press(paint.dropboxButton); // the first press signs in; the app completes it on coming back
        // Resuming the activity completes the sign-in the first press started.
        office.onResume();
        // A changed picture asks to be saved first; "no" opens the cloud folder.
        press(paint.typeButton);
        press(paint.typeButton);
        // Menu item 0 opens a cloud file; item 2 below saves the current one back.
        cloudMenu(paint.dropboxButton, 0);
        answer(1);
        pick("pic.aop");
        // One layer and no progress dialog mean the download has finished loading.
        waitFor("the cloud picture", () -> paint.dialogHost.layers.size() == 1 && paint.progressDialog == null);
        assertTrue(paint.dialogHost.layers.get(0) instanceof PaintText);
        // Save writes a second text box back over the cloud file.
        byte[] before = Files.readAllBytes(pic.toPath());
        press(paint.typeButton);
        cloudMenu(paint.dropboxButton, 2);
        waitFor("the upload", () -> paint.workFile == null && paint.progressDialog == null);
        // Two files means the save overwrote pic.aop instead of adding a new one.
        assertEquals(2, cloud.list().length);
        assertTrue("overwritten", !java.util.Arrays.equals(before, Files.readAllBytes(pic.toPath())));
        // A .png from the cloud becomes the background.
        cloudMenu(paint.dropboxButton, 0);
        pick("red.png");
        waitFor("the cloud background", () -> paint.dialogHost.scene instanceof BitmapPage && paint.progressDialog == null);
        // Waits until no HistoryWriterThread is alive, so the recent-files write is not cut off
        // when the test ends.
        waitFor("the recent cloud files written", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getSimpleName().equals("HistoryWriterThread")));
    }
}
