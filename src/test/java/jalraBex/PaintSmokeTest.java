/*
 * Opens the paint editor from the home gallery, checks the canvas's width and height in pixels,
 * then records a shot named paint-blank.
 */
package jalraBex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PaintSmokeTest extends PaintTestBase {
    @Test
    public void blankCanvasFromGallery() throws Exception {
        PaintView2 paint = openPaint();
        assertEquals(720, paint.dialogHost.widthPx);
        assertEquals(405, paint.dialogHost.heightPx);
        shot("paint-blank");
    }
}
