/*
 * Tests auto shapes on a slide. It covers adding a preset from the shapes grid, the toast when
 * nothing is selected for deletion, keeping the shape through save and reopen, and selecting it by
 * a tap and deleting it. It also covers the floating toolbar's fill, border, border width, alpha
 * and send-backward actions. Private fields are read by reflection to check the paints and to find
 * where the toolbar and the shape's handles are, so the test can work only through taps at
 * computed points.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // paints keep their colour's alpha
public class ShapesTest extends PptTestBase {

    /**
     * Counts only AutoShapeElement entries of pageView.objects, so other objects on the slide,
     * such as text boxes, never change the count.
     */
    private static int shapes(PptView ppt) {
        int n = 0;
        for (Object o : ppt.pageView.objects) {
            if (o instanceof AutoShapeElement) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void presetShapeAddedSavedAndDeleted() throws Exception {
        PptView ppt = openEditor();
        press(ppt.shapesButton);
        pickGrid(1);
        assertEquals(1, shapes(ppt));

        // With no shape selected, remove does nothing but show a toast; the count stays 1 through
        // the reopen below.
        press(ppt.removeShapeButton);
        assertEquals("Please select a shape to delete", lastToast());

        PptView again = saveAndReopen(ppt, "shapes");
        assertEquals(1, shapes(again));
        // The point (225, 225) lies inside the preset shape where it was placed, so this tap
        // selects it.
        tap(again.pageView, 225, 225);
        assertTrue(((SelectableShape) again.pageView.objects.get(0)).selected);
        press(again.removeShapeButton);
        // Deleting a selected shape asks first; answer 0 confirms, and the count drops to 0.
        answer(0);
        assertEquals(0, shapes(again));
    }

    /**
     * Reads a declared field of c, private ones included; a null o reads a static field, as
     * handlePositions is read below.
     */
    private static Object field(Class<?> c, Object o, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void floatingToolbarFillsAndSendsBackward() throws Exception {
        PptView ppt = openEditor();
        for (int i = 0; i < 2; i++) {
            press(ppt.shapesButton);
            pickGrid(1);
        }
        // The second shape added is at index 1, the top of the drawing order; it is kept to check
        // that send-backward moves it to index 0.
        Object top = ppt.pageView.objects.get(1);
        tap(ppt.pageView, 225, 225); // selects the top shape
        // handlePositions is static and holds the selected shape's handle points; entries 4 and 5
        // are used as the x and y of the menu handle.
        float[] handles = (float[]) field(SelectableShape.class, null, "handlePositions");
        tap(ppt.pageView, handles[4], handles[5]); // its menu handle opens the toolbar
        waitFor("toolbar", () -> SelectableShape.editingMode);
        // Draws the holder once into an offscreen 1080x1920 bitmap, so the toolbar has been drawn
        // and its bounds set before they are read.
        ppt.canvasHolder.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920,
                android.graphics.Bitmap.Config.ARGB_8888)));
        android.graphics.RectF bar = (android.graphics.RectF) field(FloatingToolbar.class, SelectableShape.toolbar, "bounds");
        android.graphics.Paint fill = (android.graphics.Paint) field(AutoShapeElement.class, top, "fillPaint");
        int before = fill.getColor();
        // Toolbar buttons are stacked ppt.size apart and each is tapped at its centre, bar.top +
        // size * (slot + 0.5): fill is slot 0, border 1, border width 2, backward 4 and alpha 5.
        // canvasHolder.getTop() turns the toolbar's holder coordinates into pageView coordinates.
        tap(ppt.pageView, bar.left + ppt.size / 2f, ppt.canvasHolder.getTop() + bar.top + ppt.size * 0.5f); // fill
        pickGrid(3); // red
        assertNotEquals(before, fill.getColor());
        tap(ppt.pageView, bar.left + ppt.size / 2f, ppt.canvasHolder.getTop() + bar.top + ppt.size * 4.5f); // backward
        // Send-backward swaps the two shapes, so top moves from index 1 to 0.
        assertSame(top, ppt.pageView.objects.get(0));

        AutoShapeElement shape = (AutoShapeElement) top;
        float x = bar.left + ppt.size / 2f, y = ppt.canvasHolder.getTop() + bar.top;
        tap(ppt.pageView, x, y + ppt.size * 1.5f); // border
        pickGrid(3);
        // The border takes grid colour 3 as well, so it must now equal the fill colour set above.
        assertEquals(fill.getColor(), ((android.graphics.Paint) field(AutoShapeElement.class, top, "strokePaint")).getColor());
        // getType is what the border-width popup changes: one press of up raises it by exactly 1.
        int width = shape.getType();
        tap(ppt.pageView, x, y + ppt.size * 2.5f); // border width
        press(SelectableShape.toolbar.popup.upButton);
        assertEquals(width + 1, shape.getType());
        tap(ppt.pageView, x, y + ppt.size * 5.5f); // alpha, from 255
        press(SelectableShape.toolbar.popup.downButton);
        // Alpha starts at 255 and one down gives 254; two ups then give 255 and not 256, so alpha
        // is capped at 255.
        assertEquals(254, shape.getAlpha());
        press(SelectableShape.toolbar.popup.upButton);
        press(SelectableShape.toolbar.popup.upButton);
        assertEquals("alpha stops at 255", 255, shape.getAlpha());
    }
}
