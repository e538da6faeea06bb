/*
 * Checks the paint toolbar's collapsible groups. Pressing child 3 of the file buttons' group
 * detaches those buttons, and the hidden state survives leaving and reopening the editor. The help
 * screen shows every group while it is open and collapses the hidden one again when dismissed.
 */
package jalraBex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import org.junit.Test;

public class PaintToolbarTest extends PaintTestBase {

    @Test
    public void hiddenGroupStaysHiddenNextTime() {
        PaintView2 paint = openPaint();
        ViewGroup fileGroup = (ViewGroup) paint.newButton.getParent();
        press(fileGroup.getChildAt(3));
        assertNull("file buttons hidden", paint.newButton.getParent());
        press(paint.backButton);
        idle(1000);
        paint = openPaint();
        assertNull("still hidden after reopening", paint.newButton.getParent());
        // With the file buttons detached, the toggle is reached as child 3 of the back button's
        // parent.
        press(((ViewGroup) paint.backButton.getParent()).getChildAt(3));
        assertNotNull("shown again", paint.newButton.getParent());
    }

    @Test
    public void helpShowsEveryGroupAndPutsThemBack() {
        PaintView2 paint = openPaint();
        press(((ViewGroup) paint.newButton.getParent()).getChildAt(3));
        assertNull(paint.newButton.getParent());
        press(paint.helpButton);
        assertNotNull("help shows every button", paint.newButton.getParent());
        lastDialog().dismiss();
        idle(1000);
        assertNull("collapsed again after help", paint.newButton.getParent());
    }
}
