/*
 * Checks two paint tool buttons: the freeze button turns the canvas's fadeIn flag on and then off,
 * polled because it changes later, and the email attach button only shows a toast.
 */
package jalraBex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PaintToolsTest extends PaintTestBase {

    @Test
    public void rulerGridToggles() {
        PaintView2 paint = openPaint();
        press(paint.freezeButton);
        waitFor("grid shown", () -> paint.dialogHost.fadeIn);
        press(paint.freezeButton);
        waitFor("grid hidden", () -> !paint.dialogHost.fadeIn);
    }

    @Test
    public void emailButtonShowsItsMessage() {
        PaintView2 paint = openPaint();
        press(paint.emailAttachButton);
        assertEquals("This feature will be available in the upcoming update", lastToast());
    }
}
