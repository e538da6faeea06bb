/*
 * Saves the current text style as a named preset and reuses it. A text box is added and made bold,
 * then the preset list's first entry opens a name dialog. The test checks the stored preset and
 * that picking the list's first entry again turns bold back on. The pick helper clicks the i-th
 * cell of the dialog's first grid without passing an item view.
 */
package jalraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;

import sibling.Office.pro.StylePreset;

public class PaintPresetTest extends PaintTestBase {

    private static void pick(Dialog d, int i) {
        GridView g = find(d.getWindow().getDecorView(), GridView.class).get(0);
        g.performItemClick(null, i, i);
        idle(1000);
    }

    @Test
    public void styleSavedAsPresetIsListedFirst() throws Exception {
        PaintView2 paint = openPaint();
        press(paint.typeButton);
        press(paint.boldButton);
        press(paint.presetButton);
        pick(paint.presetList, 0); // "Add Style To Pressets"
        Dialog input = lastDialog();
        find(input.getWindow().getDecorView(), EditText.class).get(0).setText("Title");
        // getDeclaredField finds only fields declared on the dialog's own runtime class, so
        // okButton must be declared there and not inherited; setAccessible lets the test read it
        // even if it is private.
        java.lang.reflect.Field ok = input.getClass().getDeclaredField("okButton");
        ok.setAccessible(true);
        press((View) ok.get(input));
        StylePreset p = (StylePreset) paint.presets.presets.get("Title");
        assertTrue("bold kept", p.bold);
        assertEquals("Default", p.fontName);
        press(paint.presetButton);
        pick(paint.presetList, 0); // "Title"
        assertTrue(paint.boldOn);
    }
}
