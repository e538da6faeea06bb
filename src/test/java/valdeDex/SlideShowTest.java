/*
 * Runs a slideshow of three slides from the first slide and checks how it moves between them. A
 * tap on the slide and the next button go forward, next stays put on the last slide, back goes
 * back one, and stop returns to the editor's table still at slide 1 of 3. The current slide is
 * read from a private field, and the show's bottom buttons are hit at points worked out from
 * ppt.size and the screen height.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SlideShowTest extends PptTestBase {

    /**
     * Reads the private pageIndex through Number, so the check holds whatever integer type the
     * field has; it counts from 1 here.
     */
    private static int shown(SlideShowView show) throws Exception {
        java.lang.reflect.Field f = SlideShowView.class.getDeclaredField("pageIndex");
        f.setAccessible(true);
        return ((Number) f.get(show)).intValue();
    }

    @Test
    public void nextBackStop() throws Exception {
        PptView ppt = openEditor();
        press(ppt.newPageButton);
        press(ppt.newPageButton);
        press(ppt.firstPageButton);
        press(ppt.slideshowButton);
        idle(2000);
        SlideShowView show = ppt.overlay;
        // While the show runs, its overlay is the first child of ppt.
        assertSame(show, ppt.getChildAt(0));
        assertEquals(1, shown(show));

        int size = ppt.size;
        // Centre y of the bottom button row, whose buttons are size tall and sit 5 px above the
        // screen's bottom; for example, size 100 on a 1920 px screen gives 1920 - 100 - 5 + 50 =
        // 1865.
        int bottom = office.getResources().getDisplayMetrics().heightPixels - size - 5 + size / 2;
        // Centre x of each button: stop at 5 + size/2, back at size + 25 + size/2, next 15 + size
        // further on; with size 100 these are 55, 175 and 290.
        int back = size + 25 + size / 2, next = size + 25 + 15 + size + size / 2;
        tap(show, 540, 600); // a tap on the slide goes on
        assertEquals(2, shown(show));
        tap(show, next, bottom);
        assertEquals(3, shown(show));
        tap(show, next, bottom); // stays on the last
        assertEquals(3, shown(show));
        tap(show, back, bottom);
        assertEquals(2, shown(show));
        tap(show, 5 + size / 2, bottom); // stop
        idle(2000);
        // Stopping puts mainTable back as the first child, and the label is still 1/3 because the
        // show's moves don't change the editor's slide.
        assertSame(ppt.mainTable, ppt.getChildAt(0));
        assertEquals("1/3", label(ppt));
    }
}
