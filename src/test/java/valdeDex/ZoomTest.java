/*
 * Checks that zooming widens the page view and that moving to the next slide and adding a slide
 * still work while zoomed, as the label shows.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ZoomTest extends PptTestBase {

    @Test
    public void zoomKeepsTheSlide() {
        PptView ppt = openEditor();
        press(ppt.newPageButton);
        press(ppt.firstPageButton);
        int width = ppt.pageView.getLayoutParams().width;
        press(ppt.zoomInButton);
        press(ppt.zoomInButton);
        idle();
        // idle lets the layout change from the two zoom steps apply before the width is read
        // again.
        assertTrue(ppt.pageView.getLayoutParams().width > width);
        press(ppt.nextPageButton);
        assertEquals("2/2", label(ppt));
        press(ppt.zoomOutButton);
        press(ppt.newPageButton);
        assertEquals("3/3", label(ppt));
    }
}
