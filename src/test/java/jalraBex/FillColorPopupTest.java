/*
 * Checks that the fill button's colour grid sets the canvas background colour, both from a fixed
 * swatch and through the custom colour picker opened by the last swatch.
 */
package jalraBex;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import sibling.Office.dialog.ColorPickerDialog;
import sibling.Office.dialog.GridPopupDialog;

/** The colour grid (and its custom colour picker) hands the chosen colour to the paint fill. */
public class FillColorPopupTest extends PaintTestBase {

    /**
     * Casts the scene to ColorScene, so it throws if the background has become a bitmap or
     * gradient.
     */
    private int sceneColor(PaintView2 paint) {
        return ((ColorScene) paint.dialogHost.scene).color;
    }

    @Test
    public void swatchAndCustomColourReachTheFill() {
        PaintView2 paint = openPaint();
        press(paint.fillButton);
        idle(1000);
        GridPopupDialog popup = (GridPopupDialog) lastDialog();
        GridView grid = find(popup.getWindow().getDecorView(), GridView.class).get(0);
        // Position 3 in the grid is expected to give red.
        grid.performItemClick(null, 3, 3);
        idle();
        assertEquals(Color.RED, sceneColor(paint));

        // the last swatch opens the custom picker; its approve button sends the previewed colour
        grid.performItemClick(null, 9, 9);
        idle(1000);
        ColorPickerDialog picker = (ColorPickerDialog) lastDialog();
        View approve = null;
        // The approve button is found by its class's simple name; if several views match, the last
        // one wins.
        for (View v : find(picker.getWindow().getDecorView(), View.class)) {
            if (v.getClass().getSimpleName().equals("ImageButtonView")) approve = v;
        }
        press(approve);
        idle(1000);
        // Approving without touching the picker is expected to send its starting grey, 125 on each
        // channel.
        assertEquals(Color.rgb(125, 125, 125), sceneColor(paint));
    }
}
