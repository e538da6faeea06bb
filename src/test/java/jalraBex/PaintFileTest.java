package jalraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.File;

import org.junit.Test;

import sibling.Office.dialog.FileSaveDialog;

public class PaintFileTest extends PaintTestBase {

    @Test
    public void aopSavedAndReopenedGivesSamePictureAndInfo() {
        PaintView2 paint = openPaint();
        press(paint.typeButton);
        assertEquals(1, paint.dialogHost.layers.size());
        press(paint.saveAsButton);
        saveAs("pic");
        File file = new File(sdcard, "pic.aop");
        waitFor("pic.aop written", () -> file.length() > 2048 && paint.progressDialog == null);
        press(paint.newButton);
        assertEquals("saved canvas is cleared without asking", 0, paint.dialogHost.layers.size());
        openThroughBrowser(paint, "pic.aop");
        waitFor("pic.aop loaded", () -> paint.dialogHost.layers.size() == 1 && paint.progressDialog == null);
        assertTrue(paint.dialogHost.layers.get(0) instanceof PaintText);
        assertEquals("Office Pro", paint.docInfo[5]);
    }

    @Test
    public void transparentBackgroundStaysTransparentInPng() throws Exception {
        PaintView2 paint = openPaint();
        press(paint.cancelFillButton);
        press(paint.saveAsButton);
        java.lang.reflect.Field png = FileSaveDialog.class.getDeclaredField("docButtonOn");
        png.setAccessible(true);
        press((View) png.get(paint.saveDialog));
        saveAs("clear");
        File file = new File(sdcard, "clear.png");
        waitFor("clear.png written", () -> file.length() > 0 && paint.progressDialog == null);
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(720, b.getWidth());
        assertEquals(0, b.getPixel(10, 10) >>> 24);
    }

    @Test
    public void emptyNameIsRefusedThenANameSaves() {
        PaintView2 paint = openPaint();
        press(paint.saveAsButton);
        saveAs("");
        assertEquals("Please enter a file Name first", lastToast());
        saveAs("named");
        File file = new File(sdcard, "named.aop");
        waitFor("named.aop written", () -> file.length() > 2048);
    }
}
