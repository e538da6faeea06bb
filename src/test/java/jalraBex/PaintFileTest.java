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
        waitSaved(file);
        press(paint.newButton);
        assertEquals("saved canvas is cleared without asking", 0, paint.dialogHost.layers.size());
        openThroughBrowser(paint, "pic.aop");
        waitFor("pic.aop loaded", () -> paint.dialogHost.layers.size() == 1 && paint.progressDialog == null);
        assertTrue(paint.dialogHost.layers.get(0) instanceof PaintText);
        assertEquals("Office Pro", paint.docInfo[5]);
    }

    @Test
    public void bulletsKeepTheirIndentThroughAop() {
        PaintView2 paint = typeBox("List");
        press(paint.listButton);
        android.widget.GridView bullets = find(paint.gridPopup.getWindow().getDecorView(), android.widget.GridView.class).get(0);
        bullets.performItemClick(null, 0, 0);
        idle(1000);
        PaintText text = (PaintText) paint.dialogHost.selected;
        int indent = text.initResources().getSpans(0, 4, paintListSpan.class)[0].indent;
        press(paint.saveAsButton);
        saveAs("list");
        File file = new File(sdcard, "list.aop");
        waitSaved(file);
        press(paint.newButton);
        openThroughBrowser(paint, "list.aop");
        waitFor("list.aop loaded", () -> paint.dialogHost.layers.size() == 1 && paint.progressDialog == null);
        PaintText back = (PaintText) paint.dialogHost.layers.get(0);
        paintListSpan[] list = back.initResources().getSpans(0, 4, paintListSpan.class);
        assertEquals(1, list.length);
        assertEquals(100, list[0].type);
        assertEquals(indent, list[0].indent);
    }

    @Test
    public void pausedCanvasIsSavedAndReopenedAtTheNextStart() {
        PaintView2 paint = openPaint();
        press(paint.typeButton);
        File temp = new File(office.getFilesDir(), "temp.aop");
        office.onPause();
        waitFor("temp.aop written", () -> temp.length() > 2048);
        start();
        waitFor("the canvas reopened", () -> PaintView2.instance != null && PaintView2.instance != paint
                && PaintView2.instance.dialogHost.layers.size() == 1 && PaintView2.instance.progressDialog == null);
    }

    @Test
    public void aopOpenedByAViewIntent() {
        PaintView2 paint = openPaint();
        press(paint.typeButton);
        press(paint.saveAsButton);
        saveAs("viewed");
        File file = new File(sdcard, "viewed.aop");
        waitSaved(file);
        start(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.fromFile(file)));
        idle(1000);
        waitFor("viewed.aop shown", () -> PaintView2.instance != paint && PaintView2.instance != null
                && PaintView2.instance.dialogHost.layers.size() == 1 && PaintView2.instance.progressDialog == null);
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
        waitSaved(file);
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(720, b.getWidth());
        assertEquals(0, b.getPixel(10, 10) >>> 24);
    }

    @Test
    public void pngOpenedFromTheEditorBecomesTheBackground() throws Exception {
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xffff0000);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(sdcard, "red.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PaintView2 paint = openPaint();
        openThroughBrowser(paint, "red.png");
        waitFor("red.png loaded", () -> paint.dialogHost.scene instanceof BitmapPage && paint.progressDialog == null);
        assertEquals("red.png", paint.tempFile.getName());
    }

    @Test
    public void emptyNameIsRefusedThenANameSaves() {
        PaintView2 paint = openPaint();
        press(paint.saveAsButton);
        saveAs("");
        assertEquals("Please enter a file Name first", lastToast());
        saveAs("named");
        File file = new File(sdcard, "named.aop");
        waitSaved(file);
    }
}
