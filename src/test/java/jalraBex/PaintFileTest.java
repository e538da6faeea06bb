/*
 * Checks how the paint editor writes and reads files: .aop round trips that keep layers, document
 * info, bullets and gradients, PNG and JPEG export, saving into a new folder, the temporary file
 * written on pause, and opening pictures from the browser, a view intent or the home screen's
 * recent list. Each round trip saves through the save-as dialog, waits for the file, clears the
 * canvas with the new button and reopens through the browser, then compares state from before and
 * after. Private buttons of FileSaveDialog are reached by reflection through saveTool.
 */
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
        press(paint.infoButton);
        idle(1000);
        // The info dialog's content holds a box whose third child is the button row.
        android.view.ViewGroup box = (android.view.ViewGroup) ((android.view.ViewGroup) lastDialog().findViewById(android.R.id.content)).getChildAt(0);
        android.view.ViewGroup buttons = (android.view.ViewGroup) box.getChildAt(2);
        press(buttons.getChildAt(2)); // edit
        find(box, android.widget.EditText.class).get(0).setText("Sunset"); // title
        press(buttons.getChildAt(0)); // ok
        // Index 2 of docInfo holds the title typed in the edit field.
        assertEquals("Sunset", paint.docInfo[2]);
        press(paint.saveAsButton);
        saveAs("pic");
        File file = new File(sdcard, "pic.aop");
        waitSaved(file);
        press(paint.newButton);
        assertEquals("saved canvas is cleared without asking", 0, paint.dialogHost.layers.size());
        openThroughBrowser(paint, "pic.aop");
        waitFor("pic.aop loaded", () -> paint.dialogHost.layers.size() == 1 && paint.progressDialog == null);
        assertTrue(paint.dialogHost.layers.get(0) instanceof PaintText);
        // After reloading, index 5 of docInfo is expected to read "Office Pro", and the title at
        // index 2 must survive.
        assertEquals("Office Pro", paint.docInfo[5]);
        assertEquals("Sunset", paint.docInfo[2]);
    }

    @Test
    public void bulletsKeepTheirIndentThroughAop() {
        PaintView2 paint = typeBox("List");
        press(paint.listButton);
        android.widget.GridView bullets = find(paint.gridPopup.getWindow().getDecorView(), android.widget.GridView.class).get(0);
        bullets.performItemClick(null, 0, 0);
        idle(1000);
        PaintText text = (PaintText) paint.dialogHost.selected;
        // The indent is read before saving so the reloaded span can be compared with it.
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
        // Bullet position 0 is expected to give list type 100.
        assertEquals(100, list[0].type);
        assertEquals(indent, list[0].indent);
    }

    @Test
    public void pausedCanvasIsSavedAndReopenedAtTheNextStart() {
        PaintView2 paint = openPaint();
        press(paint.typeButton);
        // Pausing the activity writes the canvas to temp.aop in the app's files folder.
        File temp = new File(office.getFilesDir(), "temp.aop");
        office.onPause();
        // More than 2048 bytes is taken as the sign that the layer has been written, not just an
        // empty file.
        waitFor("temp.aop written", () -> temp.length() > 2048);
        // A fresh start must load temp.aop into a new editor instance with the one text layer.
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
        // A view intent with a file URI must open the saved .aop in a new editor.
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
        // docButtonOn is private; pressing it picks PNG output.
        press((View) png.get(paint.saveDialog));
        saveAs("clear");
        File file = new File(sdcard, "clear.png");
        waitSaved(file);
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(720, b.getWidth());
        // The unsigned shift keeps only the alpha byte, so 0 means the corner pixel is fully
        // transparent.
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
        // Opening the PNG makes it the current file, so later saves go back to red.png.
        assertEquals("red.png", paint.tempFile.getName());
    }

    @Test
    public void emptyNameIsRefusedThenANameSaves() {
        PaintView2 paint = openPaint();
        press(paint.saveAsButton);
        saveAs("");
        // An empty name is refused with this exact toast, and the dialog stays open for the retry.
        assertEquals("Please enter a file Name first", lastToast());
        saveAs("named");
        File file = new File(sdcard, "named.aop");
        waitSaved(file);
    }

    /**
     * Reads a private view field of the open save dialog by name.
     */
    private static View saveTool(PaintView2 paint, String name) throws Exception {
        java.lang.reflect.Field f = FileSaveDialog.class.getDeclaredField(name);
        f.setAccessible(true);
        return (View) f.get(paint.saveDialog);
    }

    @Test
    public void jpgSavedIntoANewFolderAndOpenedFromTheEditor() throws Exception {
        PaintView2 paint = openPaint();
        press(paint.saveAsButton);
        // The name field's text becomes the folder name when the new folder button is pressed.
        find(paint.saveDialog.getWindow().getDecorView(), android.widget.EditText.class).get(0).setText("pics");
        press(saveTool(paint, "newDirButton"));
        assertTrue(new File(sdcard, "pics").isDirectory());
        press(saveTool(paint, "docButton")); // jpg
        saveAs("shot");
        File file = new File(sdcard, "pics/shot.jpg");
        waitSaved(file);
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        // A JPEG starts with bytes FF D8; read little-endian, these give 0xd8ff.
        assertEquals("a JPEG", 0xd8ff, (bytes[0] & 0xff) | (bytes[1] & 0xff) << 8);
        assertEquals(720, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
        press(paint.newButton);
        openThroughBrowser(paint, "shot.jpg");
        waitFor("shot.jpg loaded", () -> paint.dialogHost.scene instanceof BitmapPage && paint.progressDialog == null);
        // The opened JPEG becomes the current file, so the plain save button writes back to it.
        assertEquals(file, paint.tempFile);

        press(paint.typeButton);
        org.robolectric.shadows.ShadowToast.reset();
        press(paint.saveButton); // saved in place, no dialog
        waitSaved(file);
        // The added text layer must change the rewritten bytes.
        assertTrue("rewritten", !java.util.Arrays.equals(bytes, java.nio.file.Files.readAllBytes(file.toPath())));
    }

    @Test
    public void gradientBackgroundKeptThroughAop() {
        PaintView2 paint = openPaint();
        press(paint.gradientButton);
        // The gradient editor's approve control sits in the canvas's bottom-right corner, 3 pixels
        // in from each edge.
        tap(paint.dialogHost, paint.dialogHost.getWidth() - 3, paint.dialogHost.getHeight() - 3); // approve, bottom right
        assertTrue(paint.dialogHost.scene instanceof PaintItem);
        PaintItem g = (PaintItem) paint.dialogHost.scene;
        press(paint.saveAsButton);
        saveAs("shade");
        waitSaved(new File(sdcard, "shade.aop"));
        press(paint.newButton);
        assertTrue(paint.dialogHost.scene instanceof ColorScene);
        openThroughBrowser(paint, "shade.aop");
        waitFor("shade.aop loaded", () -> paint.dialogHost.scene instanceof PaintItem && paint.progressDialog == null);
        PaintItem back = (PaintItem) paint.dialogHost.scene;
        // Compared as hex strings so that a mismatch prints readable values.
        assertEquals(Integer.toHexString(g.bottom), Integer.toHexString(back.bottom));
        assertEquals(Integer.toHexString(g.thickness), Integer.toHexString(back.thickness));
        assertEquals(g.right, back.right);
    }

    /** The home screen's list of recent files. */
    private android.widget.GridView recent() {
        // Returns the first GridView backed by a TextListAdapter, or null while the list is not
        // yet built.
        for (android.widget.GridView g : find(office.getWindow().getDecorView(), android.widget.GridView.class)) {
            if (g.getAdapter() instanceof sibling.Office.dialog.TextListAdapter) return g;
        }
        return null;
    }

    @Test
    public void jpgOpenedByAViewIntentAndFromTheHomeList() throws Exception {
        File file = new File(sdcard, "sky.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // A 40x30 JPEG is written before the activity starts, so the view intent has a file to
            // open.
            Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        start(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.fromFile(file)));
        waitFor("sky.jpg shown", () -> PaintView2.instance != null && PaintView2.instance.dialogHost.scene instanceof BitmapPage
                && PaintView2.instance.progressDialog == null);
        PaintView2 viewed = PaintView2.instance;
        office.refreshLayout(); // home
        idle(1000);
        sibling.Office.dialog.CoverflowGallery gallery = find(office.getWindow().getDecorView(), sibling.Office.dialog.CoverflowGallery.class).get(0);
        gallery.setSelection(7); // the paint item centred lists its recent files
        idle();
        // Draws the home window into an off-screen bitmap once, so its views run their drawing
        // code before the list is looked for.
        office.getWindow().getDecorView().draw(new android.graphics.Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        // sky.jpg, opened by the intent, must be the only recent paint file.
        waitFor("the recent paint files", () -> recent() != null && recent().getAdapter().getCount() == 1);
        recent().performItemClick(null, 0, 0);
        waitFor("sky.jpg from the list", () -> PaintView2.instance != null && PaintView2.instance != viewed
                && PaintView2.instance.dialogHost.scene instanceof BitmapPage && PaintView2.instance.progressDialog == null);
        assertEquals(file, PaintView2.instance.tempFile);
    }
}
