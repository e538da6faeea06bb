/*
 * Tests for a word editor that open it with openWord, drive it through the WordTestBase helpers
 * (type, press, pick, idle, waitFor), and then read the editor's fields directly to check the
 * result. Where the editor finishes work later, a test calls idle or waitFor before it asserts.
 * The tests cover stepping, jumping to and deleting pages, the fit-width toggle and read-aloud, a
 * footer page number, a title field and the settings dialog, and whether a footer scrolled into
 * view is actually drawn.
 */
package sibling.Office.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * The word editor's pages (step, jump, delete), the footer's page number field, document info,
 * the editor's settings and the view tools (fit width, read aloud).
 */
public class WordPagesTest extends WordTestBase {

    /**
     * Checks three views of the current page together: the footer label reads "page/total" with
     * the total taken from pageMap's size, the page view's index matches, and its text matches
     * exactly. For example, with three pages, onPage(d, 2, "two") expects the label "2/3".
     */
    private static void onPage(DocumentView d, int page, String text) {
        assertEquals(page + "/" + d.pageMap.size(), d.footerLabel.getText().toString());
        assertEquals(page, d.pageView.pageIndex);
        assertEquals(text, d.pageView.text.toString());
    }

    @Test
    public void pageButtonsStepJumpAndDeleteThePage() throws Exception {
        DocumentView d = openWord();
        type("one");
        // Typing after each bottomBar press lands on a further page, so this sequence leaves three
        // pages holding "one", "two" and "three". Each idle(1500) gives pending work time to run
        // before the next step.
        press(d.bottomBar);
        idle(1500);
        type("two");
        press(d.bottomBar);
        idle(1500);
        type("three");
        // The assertions show what each button does: firstPageButton goes to page 1, bottomBar2
        // steps forward one page, and imageButton steps forward again.
        press(d.firstPageButton);
        idle(1500);
        onPage(d, 1, "one");
        press(d.bottomBar2);
        idle(1500);
        onPage(d, 2, "two");
        press(d.imageButton);
        idle(1500);
        onPage(d, 3, "three");
        // Pressing the footer label opens presetsDialog, and picking "2" jumps straight to page 2.
        press(d.footerLabel);
        pick(d.presetsDialog, "2");
        idle(1500);
        onPage(d, 2, "two");
        // Deleting asks for confirmation through an InfoDialog that must be accepted. Afterwards
        // two pages remain and page 2 shows "three", so the following page moves into the deleted
        // page's place.
        press(d.deletePageButton);
        accept((InfoDialog) lastDialog());
        idle(1500);
        assertEquals(2, d.pageMap.size());
        onPage(d, 2, "three");
    }

    @Test
    public void fitWidthTogglesAndReadAloudSpeaksThePage() {
        DocumentView d = openWord();
        type("hello");
        PageView pv = d.pageView;
        // The starting inset is kept so the test can check that a second press restores it
        // exactly.
        float left = pv.leftInset;
        // One press turns fullWidth off, so the page must start in full width. While it is off,
        // the inset is 10; a second press turns full width back on.
        press(findText(d, office.getString(R.string.fittoscreen)));
        assertFalse(pv.fullWidth);
        assertEquals(10f, pv.leftInset, 0f);
        press(findText(d, office.getString(R.string.fittoscreen)));
        assertTrue(pv.fullWidth);
        assertEquals(left, pv.leftInset, 0f);
        press(findText(d, office.getString(R.string.tts)));
        // The speech engine reports that it is ready.
        Shadows.shadowOf(d.speechEngine).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        // Speech starts only after onInit reports SUCCESS, and the spoken text begins with the
        // typed "hello".
        assertTrue(Shadows.shadowOf(d.speechEngine).getLastSpokenText().startsWith("hello"));
        // The editor clears speechEngine once speaking ends, so this polls until the field is
        // null.
        waitFor("the end of speech", () -> d.speechEngine == null);
        assertNull(d.speechEngine);
    }

    @Test
    public void footerPageNumberFieldDocumentInfoAndSettings() throws Exception {
        DocumentView d = openWord();
        press(d.boldSpan);
        // The footer controls are reached through the static parentInstance rather than through d.
        DocumentView h = DocumentView.parentInstance;
        press(h.footerButton);
        press(h.listBulletButton);
        // Calls the list-style callback with choice 0 directly instead of going through its menu.
        new ListStyleCallback(new ListSmallMenuTouchListener(h)).onSelect(0);
        press(h.footerView);
        assertTrue("footer shown", d.pageView.pendingRedraw);
        // The footer text starts with the page number "1".
        assertTrue(d.pageView.bottomLayout.getText().toString().startsWith("1"));
        assertEquals(251, d.pageView.lastIndex2);
        press(d.columnsButton);
        ((android.widget.EditText[]) field(d.drawer, "fields"))[0].setText("Report");
        press((android.view.View) field(d.drawer, "okButton"));
        assertEquals("title", "Report", d.fontNames[2]);
        // The editor's settings: the settings list, then its general page.
        press(d.headerView2);
        // Picking General must leave SettingsDialog2 as the newest dialog.
        pick(lastDialog(), office.getString(R.string.General));
        assertTrue("general settings", lastDialog() instanceof sibling.Office.dialog.SettingsDialog2);
    }

    @Test
    public void footerShowsWhenThePageBottomIsScrolledIntoView() throws Exception {
        DocumentView d = openWord();
        press(d.boldSpan);
        DocumentView h = DocumentView.parentInstance;
        press(h.footerButton);
        type("foot");
        press(h.footerView);
        // Scrolls by the full height of the scroll view's child so that the bottom of the page
        // comes into view.
        d.scrollView.scrollTo(0, d.scrollView.getChildAt(0).getHeight());
        idle();
        // The page as the screen shows it: drawn within its visible part.
        PageView pv = d.pageView;
        Rect shown = new Rect();
        pv.getLocalVisibleRect(shown);
        Bitmap screen = Bitmap.createBitmap(pv.getWidth(), pv.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // Clipping to the visible rectangle means only what the screen would show is inked. Rows
        // outside that rectangle keep the bitmap's initial fill.
        canvas.clipRect(shown);
        pv.draw(canvas);
        // The footer band starts below the base height, the top inset and half of the applied
        // bottom margin, all scaled by zoom. For example, with 1000, 50 and 40 at zoom 0.5, top is
        // (1000 + 50 + 20) × 0.5 = 535, and the footer's layout height scaled by zoom is then
        // added to give bottom.
        int top = (int) ((pv.baseHeight + pv.topInset + pv.appliedBottom / 2) * pv.zoom);
        int bottom = top + (int) (pv.bottomLayout.getHeight() * pv.zoom);
        // Both edges must lie inside the shown part, otherwise the scan below would count rows
        // that were clipped away.
        assertTrue("footer in view", shown.top < top && shown.bottom > bottom);
        int inked = 0;
        // Counts pixels in the footer band, across the visible width, that differ from the page
        // background. Any nonzero count means something was drawn there.
        for (int y = top; y < bottom; y++) {
            for (int x = shown.left; x < shown.right; x++) {
                if (screen.getPixel(x, y) != pv.backgroundColor) inked++;
            }
        }
        assertTrue("footer drawn", inked > 0);
    }
}
