package jalraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import org.junit.Test;

import sibling.Office.dialog.CoverflowGallery;

public class PaintEditTest extends PaintTestBase {

    @Test
    public void newCanvasAsksFirstWhenChanged() {
        PaintView2 paint = openPaint();
        press(paint.typeButton);
        press(paint.newButton);
        assertTrue("save question shown", lastDialog().isShowing());
        answer(1); // don't save
        assertEquals(0, paint.dialogHost.layers.size());
    }

    @Test
    public void backHomeAsksWhenChangedAndGoesHomeWithoutSaving() {
        PaintView2 paint = openPaint();
        press(paint.typeButton);
        press(paint.backButton);
        assertTrue("save question shown", lastDialog().isShowing());
        answer(1); // don't save
        assertFalse(find(office.getWindow().getDecorView(), CoverflowGallery.class).isEmpty());
        assertEquals(0, sdcard.list((d, n) -> n.endsWith(".aop")).length);
    }

    @Test
    public void canvasSizeOutOfRangeIsRefused() {
        PaintView2 paint = openPaint();
        press(paint.optionsButton);
        assertNotNull(paint.sizeDialog);
        CanvasSettingsDialog size = paint.sizeDialog;
        size.inputs[0].setText("5000");
        press(size.acceptButton);
        assertTrue(lastToast(), lastToast().startsWith("Wrong Entry, Width is out of the limit"));
        assertEquals(720, paint.dialogHost.widthPx);
        size.inputs[0].setText("800");
        size.inputs[1].setText("600");
        press(size.acceptButton);
        idle(1000);
        assertEquals(800, paint.dialogHost.widthPx);
        assertEquals(600, paint.dialogHost.heightPx);
    }

    @Test
    public void keysGoToTheActiveTextAndBoldToggles() {
        PaintView2 paint = openPaint();
        press(paint.typeButton);
        PaintText text = (PaintText) paint.dialogHost.selected;
        float x = (text.bounds.left + text.bounds.right) / 2f, y = (text.bounds.top + text.bounds.bottom) / 2f;
        tap(paint.dialogHost, x, y);
        tap(paint.dialogHost, x, y);
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("Hi".toCharArray())) {
            paint.dispatchKeyEvent(e);
        }
        idle();
        assertEquals("Hi", paint.dialogHost.keyDispatcher.text.toString().trim());
        press(paint.boldButton);
        assertTrue(paint.boldOn);
        assertTrue(paint.dialogHost.keyDispatcher.boldOn);
    }
}
