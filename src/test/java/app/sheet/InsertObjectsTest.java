package app.sheet;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;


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
        selectRange(0, 0, 2, 0);
        press(e.chartButton);
        choose("Pie");
        selectRange(0, 0, 2, 0);
        press(e.chartButton);
        choose("Bar");
        shot("sheet-charts");
        assertEquals(2, e.gridView.validations.size());
    }
}
