/*
 * Tests slide management through the "current/total" label: new, duplicate, first, next, previous,
 * last and delete, including the confirm before deleting and the refusal to delete the only slide.
 * A second test opens the slide list from the label to pick a slide and push one down, and checks
 * which text each position then holds.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SlidesTest extends PptTestBase {

    @Test
    public void newDuplicateNavigateDelete() {
        PptView ppt = openEditor();
        // The only slide can't be deleted; the editor shows a toast instead of a dialog.
        press(ppt.deletePageButton);
        assertEquals("Cannot delete this Slide", lastToast());
        // A new slide goes after the current one and becomes current (2/2), and so does a
        // duplicate (3/3).
        press(ppt.newPageButton);
        assertEquals("2/2", label(ppt));
        press(ppt.duplicatePageButton);
        assertEquals("3/3", label(ppt));
        press(ppt.firstPageButton);
        assertEquals("1/3", label(ppt));
        press(ppt.nextPageButton);
        press(ppt.nextPageButton);
        // The third next would go past the last slide, so the label stays at 3/3.
        press(ppt.nextPageButton);
        assertEquals("3/3", label(ppt));
        press(ppt.previousPageButton);
        assertEquals("2/3", label(ppt));
        press(ppt.deletePageButton);
        assertTrue(lastDialog().isShowing());
        // After deleting slide 2 of 3 the label reads 1/2, so the editor is left on the first
        // slide.
        answer(0);
        assertEquals("1/2", label(ppt));
        press(ppt.lastPageButton);
        assertEquals("2/2", label(ppt));
    }

    @Test
    public void listPicksAndMovesSlides() {
        PptView ppt = openEditor();
        typeBox(ppt, "A");
        press(ppt.newPageButton);
        typeBox(ppt, "B");
        // Pressing the label opens the slide list; grid item 0 picks the first slide.
        press(ppt.pageLabel);
        pickGrid(0);
        assertEquals("1/2", label(ppt));
        assertEquals("A\n", slideText(ppt));
        // Push-down moves the current slide ("A") one place down, and the editor follows it to
        // 2/2; item 0 of the list is then "B".
        press(ppt.pagesAdapterHolder.pushDownButton);
        assertEquals("2/2", label(ppt));
        assertEquals("A\n", slideText(ppt));
        pickGrid(0);
        assertEquals("B\n", slideText(ppt));
    }
}
