/*
 * Exercises the word editor's page navigation, footer fields, document info, settings and view
 * tools through its buttons. onPage checks the footer's "page/total" label, the page index and the
 * page text together, so each step is tested against all three. The page test builds three pages
 * and steps, jumps and deletes among them. It idles after each change so pending work settles
 * before the checks.
 */
package sibling.Office.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * The word editor's pages (step, jump, delete), the footer's page number field, document info,
 * the editor's settings and the view tools (fit width, read aloud).
 */
public class WordPagesTest extends WordTestBase {

    private static void onPage(DocumentView d, int page, String text) {
        // For page 2 of 3 the label must read "2/3". The total comes from pageMap, so it follows
        // pages being added and deleted.
        assertEquals(page + "/" + d.pageMap.size(), d.footerLabel.getText().toString());
        assertEquals(page, d.pageView.pageIndex);
        assertEquals(text, d.pageView.text.toString());
    }

    @Test
    public void pageButtonsStepJumpAndDeleteThePage() throws Exception {
        DocumentView d = openWord();
        type("one");
        // Pressing bottomBar starts a new page, so "one", "two" and "three" each land on their own
        // page.
        press(d.bottomBar);
        idle(1500);
        type("two");
        press(d.bottomBar);
        idle(1500);
        type("three");
        press(d.firstPageButton);
        idle(1500);
        onPage(d, 1, "one");
        // bottomBar2 steps forward one page, and imageButton below goes to the last page, here
        // page 3.
        press(d.bottomBar2);
        idle(1500);
        onPage(d, 2, "two");
        press(d.imageButton);
        idle(1500);
        onPage(d, 3, "three");
        press(d.footerLabel);
        pick(d.presetsDialog, "2");
        idle(1500);
        onPage(d, 2, "two");
        press(d.deletePageButton);
        accept((InfoDialog) lastDialog());
        idle(1500);
        assertEquals(2, d.pageMap.size());
        // Deleting page 2 moves the later page down, so page 2 now shows "three" and the total
        // drops to 2.
        onPage(d, 2, "three");
    }

    @Test
    public void fitWidthTogglesAndReadAloudSpeaksThePage() {
        DocumentView d = openWord();
        type("hello");
        PageView pv = d.pageView;
        // Kept so the second fit-width press can be checked to restore the inset it started with.
        float left = pv.leftInset;
        press(findText(d, office.getString(R.string.fittoscreen)));
        assertFalse(pv.fullWidth);
        assertEquals(10f, pv.leftInset, 0f);
        press(findText(d, office.getString(R.string.fittoscreen)));
        assertTrue(pv.fullWidth);
        assertEquals(left, pv.leftInset, 0f);
        press(findText(d, office.getString(R.string.tts)));
        // The speech engine reports that it is ready.
        Shadows.shadowOf(d.speechEngine).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        assertTrue(Shadows.shadowOf(d.speechEngine).getLastSpokenText().startsWith("hello"));
        // The engine field is cleared once speaking ends, which is what the wait polls for.
        waitFor("the end of speech", () -> d.speechEngine == null);
        assertNull(d.speechEngine);
    }

    @Test
    public void footerPageNumberFieldDocumentInfoAndSettings() throws Exception {
        DocumentView d = openWord();
        press(d.boldSpan);
        DocumentView h = DocumentView.parentInstance;
        press(h.footerButton);
        press(h.listBulletButton);
        // The first list style option is chosen. The footer text checked below then begins with 1,
        // the page number.
        new ListStyleCallback(new ListSmallMenuTouchListener(h)).onSelect(0);
        press(h.footerView);
        assertTrue("footer shown", d.pageView.pendingRedraw);
        assertTrue(d.pageView.bottomLayout.getText().toString().startsWith("1"));
        assertEquals(251, d.pageView.lastIndex2);
        press(d.columnsButton);
        ((android.widget.EditText[]) field(d.drawer, "fields"))[0].setText("Report");
        press((android.view.View) field(d.drawer, "okButton"));
        assertEquals("title", "Report", d.fontNames[2]);
        // The editor's settings: the settings list, then its general page.
        press(d.headerView2);
        pick(lastDialog(), office.getString(R.string.General));
        assertTrue("general settings", lastDialog() instanceof sibling.Office.dialog.SettingsDialog2);
    }
}
