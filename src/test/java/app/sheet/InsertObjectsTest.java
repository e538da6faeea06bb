package app.sheet;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.GridView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Shadows;

import sibling.Office.pro.R;


public class InsertObjectsTest extends SheetTestBase {

    @Test
    public void pictureFromFileAndCharts() throws Exception {
        Bitmap bmp = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(new File(sdcard, "pic.jpg"));
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ExcelEditorView e = openExcel();
        press(e.addPictureButton);
        pickInBrowser("pic.jpg");
        waitFor("the picture dialog", () -> e.pictureDialog != null);
        press(part(e.pictureDialog, "applyButton"));
        assertNotNull("the picture placed, selected", e.gridView.activeImage);
        tapCell(0, 0);
        assertEquals(1, e.gridView.imageList.size());
        for (String v : new String[] {"3", "5", "8"}) {
            type(v);
            key(KeyEvent.KEYCODE_ENTER);
        }
        tapColumnHeader(0);
        press(e.chartButton);
        assertEquals("Please select range of cells for the chart", lastToast());
        assertEquals("the chart button shown released", R.raw.chart,
                Shadows.shadowOf(e.chartButton.getBackground()).getCreatedFromResId());
        selectRange(0, 0, 2, 0);
        press(e.chartButton);
        choose("Pie");
        selectRange(0, 0, 2, 0);
        press(e.chartButton);
        choose("Bar");
        shot("sheet-charts");
        assertEquals(2, e.gridView.validations.size());
    }

    @Test
    public void pictureFromTheDeviceGallery() throws Exception {
        Bitmap bmp = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        ExcelEditorView e = openExcel();
        // a picture saved into the device's gallery
        android.content.ContentValues v = new android.content.ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "green.png");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        android.net.Uri pic = office.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        java.io.OutputStream out = office.getContentResolver().openOutputStream(pic);
        out.write(png.toByteArray());
        out.close();
        press(e.galleryButton);
        GridView grid = find(lastDialog().getWindow().getDecorView(), GridView.class).get(0);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle(600);
        assertNotNull("the picture dialog", e.pictureDialog);
        press(part(e.pictureDialog, "applyButton"));
        assertNull("the gallery closed", e.borderPicker);
        assertEquals("the gallery's picture placed", Color.GREEN, e.gridView.activeImage.bitmap.getPixel(0, 0));
        tapCell(0, 0);
        assertEquals(1, e.gridView.imageList.size());
    }
}
