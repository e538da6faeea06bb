/*
 * Covers the paint editor's layer tools: shadow, emboss and blur effects, brush strokes, pictures
 * from files or the gallery, zoom by buttons and pinch, and the shape toolbar for order, alpha and
 * rotation. Touches are built by hand as MotionEvents; canvas coordinates are multiplied by
 * dialogHost.zoom to get view pixels, which the handle helper also does for the handle points of
 * the selected shape. Private dialog and toolbar fields are read by reflection.
 */
package jalraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import org.junit.Test;

public class PaintLayerTest extends PaintTestBase {

    @Test
    public void shadowDialogKeepsOffsetsAndBlurApart() {
        PaintView2 paint = openPaint();
        press(paint.typeButton);
        PaintShape layer = paint.dialogHost.selected;
        press(paint.shadowButton);
        // Approving the shadow dialog with its defaults is expected to give offsets 2 and 10 and
        // radius 10, with the two offsets kept apart from the blur radius.
        ShadowDialog dialog = (ShadowDialog) paint.effectsDialog;
        press(dialog.approveButton);
        assertTrue(layer.hasShadow);
        assertEquals(2, layer.shadowOffsetX);
        assertEquals(10, layer.shadowOffsetY);
        assertEquals(10, layer.shadowRadius);
    }

    /**
     * Reads a private view field of any object by name.
     */
    private static android.view.View field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (android.view.View) f.get(o);
    }

    @Test
    public void embossAndBlurOnTheSelectedLayer() throws Exception {
        PaintView2 paint = openPaint();
        press(paint.typeButton);
        PaintShape layer = paint.dialogHost.selected;
        press(paint.embossButton);
        press(((EmbossDialog) paint.effectsDialog).approveButton);
        assertTrue("embossed", layer.hasOutline);
        press(paint.blurButton);
        BlurDialog blur = (BlurDialog) paint.effectsDialog;
        // The radius is captured before pressing increase, which must add exactly one.
        short radius = blur.blurRadius;
        press(field(blur, "increaseButton"));
        press(blur.applyButton);
        assertTrue("blurred", layer.hasBlurMask);
        assertEquals(radius + 1, layer.blurRadius);
        press(paint.blurButton);
        press(((BlurDialog) paint.effectsDialog).okButton); // takes the blur off
        assertTrue("blur removed", !layer.hasBlurMask);
    }

    /**
     * Decodes the bytes renderToBytes returns into a Bitmap, so two renders can be compared pixel
     * by pixel.
     */
    private static android.graphics.Bitmap render(PaintView2 paint) {
        byte[] png = paint.dialogHost.renderToBytes((byte) 1);
        return android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    @Test
    public void brushDrawsTouchesIntoThePicture() {
        PaintView2 paint = openPaint();
        press(paint.brushButton);
        GridView grid = find(paint.brushDialog.getWindow().getDecorView(), GridView.class).get(0);
        // The brush grid offers 12 styles; position 5 is picked.
        assertEquals(12, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, grid.getAdapter().getItemId(5));
        idle(1000);
        assertEquals(1, paint.dialogHost.layers.size());
        assertTrue(paint.dialogHost.selected instanceof PathBrushTool);
        PathBrushTool brush = (PathBrushTool) paint.dialogHost.selected;
        handle(paint, 0); // the brush's toggle starts drawing
        assertTrue(PathBrushTool.styleActive);
        android.graphics.Bitmap before = render(paint);
        // The stroke runs along the brush's vertical centre, in canvas units before zooming.
        float z = paint.dialogHost.zoom, y = brush.bounds.centerY();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 4; i++) { // a stroke across the brush's area
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // X moves from bounds.left + 20 in steps of 40 (20, 60, 100, 140, 180 past the left
            // edge), with events 20 ms apart, then is scaled by zoom.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, (brush.bounds.left + 20 + i * 40) * z, y * z, 0);
            paint.dialogHost.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
        // sameAs compares pixels, so any drawn stroke makes the renders differ.
        assertFalse("the stroke is drawn into the picture", render(paint).sameAs(before));
    }

    @Test
    public void dashedBrushIsAdded() {
        PaintView2 paint = openPaint();
        press(paint.brushButton);
        pick(paint.brushDialog, 3); // the dashed style
        assertEquals(1, paint.dialogHost.layers.size());
        assertTrue(paint.dialogHost.selected instanceof PathBrushTool);
    }

    @Test
    public void pictureFromAFileOrTheGalleryBecomesALayer() throws Exception {
        android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(sdcard, "pic.png"))) {
            red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        PaintView2 paint = openPaint();
        press(paint.addPictureButton);
        // The browser opened by the add-picture button picks pic.png, which becomes a PhotoItem
        // layer.
        pickInBrowser("pic.png");
        waitFor("the picture added", () -> paint.dialogHost.layers.size() == 1);
        assertTrue(paint.dialogHost.layers.get(0) instanceof PhotoItem);

        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(sdcard, "pic.jpg"))) {
            red.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registers the test gallery provider under the media authority, so the gallery button
        // lists pic.jpg.
        org.robolectric.Robolectric.setupContentProvider(valdeDex.PictureTest.Gallery.class, "media"); // the device gallery: pic.jpg
        press(paint.galleryButton);
        pick(paint.itemPicker, 0);
        waitFor("the gallery picture added", () -> paint.dialogHost.layers.size() == 2);
        assertTrue(paint.dialogHost.layers.get(1) instanceof PhotoItem);
    }

    /** Two fingers on the canvas, d apart: the second goes down, moves to e apart and both lift. */
    private static void pinch(android.view.View v, float d, float e) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, 1, d));
        // The pointer index 1 is packed into the action bits, marking the second finger as the one
        // going down.
        v.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, d));
        v.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_MOVE, 2, e));
        v.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, e));
        v.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_UP, 1, e));
        idle();
    }

    private static MotionEvent fingers(long t, int action, int n, float d) {
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            // Finger i sits at x = 50 + i·d on y = 200; with d = 100 the fingers are at 50 and
            // 150.
            c[i].x = 50 + i * d;
            c[i].y = 200;
        }
        // The arguments after the coordinates are meta state 0, button state 0, precision 1 in x
        // and y, and device, edge, source and flags all 0.
        return MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void zoomButtonsAndPinch() {
        PaintView2 paint = openPaint();
        press(paint.zoomInButton);
        // One zoom-in must raise the zoom above 1 and two zoom-outs bring it below 1.
        assertTrue(paint.dialogHost.zoom > 1f);
        press(paint.zoomOutButton);
        press(paint.zoomOutButton);
        float zoom = paint.dialogHost.zoom;
        assertTrue(zoom < 1f);
        // Moving from 100 to 200 apart zooms in; from 600 to 500 apart zooms out.
        pinch(paint.dialogHost, 100, 200); // apart: in
        assertTrue(paint.dialogHost.zoom > zoom);
        zoom = paint.dialogHost.zoom;
        pinch(paint.dialogHost, 600, 500); // together: out
        assertTrue(paint.dialogHost.zoom < zoom);
    }

    private static void pick(android.app.Dialog d, int i) {
        GridView g = find(d.getWindow().getDecorView(), GridView.class).get(0);
        g.performItemClick(g.getAdapter().getView(i, null, g), i, g.getAdapter().getItemId(i));
        idle(1000);
    }

    /** Taps the shape's handle (0 top-left, 1 rotate, 2 menu, ...) on the zoomed canvas. */
    private static void handle(PaintView2 paint, int h) {
        // handlePoints is a flat array of x,y pairs, so handle h is at indices 2h and 2h + 1,
        // scaled by zoom.
        float z = paint.dialogHost.zoom;
        tap(paint.dialogHost, PaintShape.handlePoints[2 * h] * z, PaintShape.handlePoints[2 * h + 1] * z);
    }

    @Test
    public void shapeMenusSetOrderAlphaAndRotation() throws Exception {
        PaintView2 paint = openPaint();
        // Adds shape 2 twice, so layer 1 is the later one, drawn on top.
        for (int i = 0; i < 2; i++) {
            press(paint.shapesButton);
            pick(paint.shapePicker, 2);
        }
        PaintShape top = paint.dialogHost.layers.get(1);
        float z = paint.dialogHost.zoom;
        tap(paint.dialogHost, top.bounds.centerX() * z, top.bounds.centerY() * z);
        assertTrue(top.selected);
        handle(paint, 2); // the menu handle shows the floating toolbar
        // The toolbar's bounds are read only after it has finished animating in.
        waitFor("toolbar shown", () -> PaintShape.batchMode && !PaintShape.toolbar.animating);
        // The bottom layout is drawn once before the toolbar's private bounds are read.
        paint.bottomLayout.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920,
                android.graphics.Bitmap.Config.ARGB_8888)));
        java.lang.reflect.Field f = FloatingToolbar.class.getDeclaredField("bounds");
        f.setAccessible(true);
        android.graphics.RectF bar = (android.graphics.RectF) f.get(PaintShape.toolbar);
        // x is the centre of the toolbar's button column; y moves the toolbar's top from
        // bottomLayout coordinates into the canvas by adding the layout's top.
        float x = bar.left + paint.buttonSize / 2f, y = paint.bottomLayout.getTop() + bar.top;
        // 4.5 and 5.5 button sizes down reach the centres of the fifth and sixth buttons.
        tap(paint.dialogHost, x, y + paint.buttonSize * 4.5f); // backward
        // Moving backward puts the top shape at index 0, under the other one.
        assertEquals(top, paint.dialogHost.layers.get(0));
        tap(paint.dialogHost, x, y + paint.buttonSize * 5.5f); // alpha, from 255
        android.view.ViewGroup slider = (android.view.ViewGroup) find(lastDialog().getWindow().getDecorView(),
                android.widget.SeekBar.class).get(0).getParent();
        press(slider.getChildAt(3)); // down
        // One step down from 255 gives 254; two steps up then reach 255 and stay there.
        assertEquals(254, top.getAlpha());
        press(slider.getChildAt(0)); // up
        press(slider.getChildAt(0));
        assertEquals("alpha stops at 255", 255, top.getAlpha());

        handle(paint, 1); // a tap on the rotate handle offers the angles
        // Item 1 of the angle list is expected to rotate the shape by 90 degrees.
        pick(lastDialog(), 1); // 90 Degrees
        assertEquals(90f, top.rotation, 0f);
    }
}
