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

import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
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

    /** On a long sheet, a double tap past 32767 px down picks the picture shown there. */
    @Test
    public void pictureFarDownIsPickedByADoubleTap() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet s = wb.createSheet("Long");
        s.createRow(700).createCell(0).setCellValue(1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        int pic = wb.addPicture(png.toByteArray(), Workbook.PICTURE_TYPE_PNG);
        s.createDrawingPatriarch().createPicture(new HSSFClientAnchor(0, 0, 0, 0, (short) 0, 680, (short) 2, 683), pic);
        FileOutputStream out = new FileOutputStream(new File(sdcard, "long.xls"));
        wb.write(out);
        out.close();
        ExcelEditorView e = openExcel();
        openThroughBrowser("long.xls");
        e.gridView.gridScroller.scrollTo(0, e.gridView.rowEdges[679]);
        idle();
        tapCell(681, 0);
        touchCell(681, 0);
        assertNotNull("the picture picked", e.gridView.activeImage);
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
