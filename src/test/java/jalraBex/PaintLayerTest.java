package jalraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import org.junit.Test;

public class PaintLayerTest extends PaintTestBase {

    @Test
    public void shadowDialogKeepsOffsetsAndBlurApart() {
        PaintView2 paint = openPaint();
        press(paint.typeButton);
        PaintShape layer = paint.dialogHost.selected;
        press(paint.shadowButton);
        ShadowDialog dialog = (ShadowDialog) paint.effectsDialog;
        press(dialog.approveButton);
        assertTrue(layer.hasShadow);
        assertEquals(2, layer.shadowOffsetX);
        assertEquals(10, layer.shadowOffsetY);
        assertEquals(10, layer.shadowRadius);
    }

    @Test
    public void brushPickedFromTheStyleGrid() {
        PaintView2 paint = openPaint();
        press(paint.brushButton);
        GridView grid = find(paint.brushDialog.getWindow().getDecorView(), GridView.class).get(0);
        assertEquals(12, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, grid.getAdapter().getItemId(5));
        idle(1000);
        assertEquals(1, paint.dialogHost.layers.size());
        assertTrue(paint.dialogHost.selected instanceof PathBrushTool);
    }

    @Test
    public void pictureFromAFileBecomesALayer() throws Exception {
        android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(sdcard, "pic.png"))) {
            red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        PaintView2 paint = openPaint();
        press(paint.addPictureButton);
        pickInBrowser("pic.png");
        waitFor("the picture added", () -> paint.dialogHost.layers.size() == 1);
        assertTrue(paint.dialogHost.layers.get(0) instanceof PhotoItem);
    }

    @Test
    public void zoomButtons() {
        PaintView2 paint = openPaint();
        press(paint.zoomInButton);
        assertTrue(paint.dialogHost.zoom > 1f);
        press(paint.zoomOutButton);
        press(paint.zoomOutButton);
        assertTrue(paint.dialogHost.zoom < 1f);
    }
}
