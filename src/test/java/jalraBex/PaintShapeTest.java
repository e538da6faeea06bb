/*
 * Adds a shape and a word-art text through the paint editor's picker dialogs and checks the canvas
 * layers. The third shape becomes one PaintedPath layer, which a tap selects and the remove button
 * deletes after confirmation. The second word-art entry adds a selected text whose spans hold
 * exactly one TextEffectSpan.
 */
package jalraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.widget.GridView;

import org.junit.Test;

public class PaintShapeTest extends PaintTestBase {

    private static void pick(Dialog d, int i) {
        GridView g = find(d.getWindow().getDecorView(), GridView.class).get(0);
        // The clicked view is built by the grid's own adapter and the id comes from getItemId, so
        // a click listener that reads either one gets real values.
        g.performItemClick(g.getAdapter().getView(i, null, g), i, g.getAdapter().getItemId(i));
        idle(1000);
    }

    @Test
    public void presetShapeAddedThenDeleted() {
        PaintView2 paint = openPaint();
        press(paint.shapesButton);
        pick(paint.shapePicker, 2);
        assertEquals(1, paint.dialogHost.layers.size());
        assertTrue(paint.dialogHost.layers.get(0) instanceof PaintedPath);
        tap(paint.dialogHost, 225, 225);
        press(paint.removeShapeButton);
        answer(0); // delete
        assertEquals(0, paint.dialogHost.layers.size());
    }

    @Test
    public void wordArtAddsATextWithItsEffect() {
        PaintView2 paint = openPaint();
        press(paint.wordArtButton);
        pick(paint.wordArtDialog, 1);
        PaintText text = (PaintText) paint.dialogHost.selected;
        assertEquals(text, paint.dialogHost.layers.get(0));
        Spanned s = (Spanned) text.initResources();
        assertEquals(1, s.getSpans(0, s.length(), TextEffectSpan.class).length);
    }
}
