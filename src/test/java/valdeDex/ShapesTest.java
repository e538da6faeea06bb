package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShapesTest extends PptTestBase {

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

        press(ppt.removeShapeButton);
        assertEquals("Please select a shape to delete", lastToast());

        PptView again = saveAndReopen(ppt, "shapes");
        assertEquals(1, shapes(again));
        tap(again.pageView, 225, 225);
        assertTrue(((SelectableShape) again.pageView.objects.get(0)).selected);
        press(again.removeShapeButton);
        answer(0);
        assertEquals(0, shapes(again));
    }
}
