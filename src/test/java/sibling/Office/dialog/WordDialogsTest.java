package sibling.Office.dialog;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import sibling.Office.pro.DocumentView;
import sibling.Office.pro.OfficeTestBase;
import sibling.Office.pro.R;

/** The word editor's page setup and tab width dialogs, opened from its toolbar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordDialogsTest extends OfficeTestBase {

    private DocumentView openWord() {
        start();
        AdapterView<?> gallery = find(office.getWindow().getDecorView(), CoverflowGallery.class).get(0);
        gallery.performItemClick(gallery.getChildAt(5 - gallery.getFirstVisiblePosition()), 5, 5);
        idle(1500);
        waitFor("the word editor", () -> DocumentView.instance != null && DocumentView.instance.pageView != null);
        return DocumentView.instance;
    }

    /** The toolbar button that shows the given icon. */
    private static View button(View root, int icon) {
        for (View v : find(root, View.class)) {
            if (v.getBackground() != null && Shadows.shadowOf(v.getBackground()).getCreatedFromResId() == icon) return v;
        }
        throw new AssertionError("no button with icon " + icon);
    }

    private static void choose(String item) {
        PresetListDialog menu = (PresetListDialog) lastDialog();
        int at = menu.adapter.indexOf(item);
        assertTrue(item, at >= 0);
        menu.grid.performItemClick(null, at, at);
        idle(1000);
    }

    @Test
    public void pageSetupRefusesWrongEntriesAndKeepsNamedPresets() {
        DocumentView d = openWord();
        press(button(d, R.raw.settings));
        PageSettingsDialog page = (PageSettingsDialog) lastDialog();
        page.rowEdits[0].setText("60");
        press(page.okButton);
        assertEquals("Wrong Entry, Width is out of the limit", lastToast());
        page.rowEdits[0].setText("8.3");
        page.rowEdits[3].setText("5");
        page.rowEdits[5].setText("4");
        press(page.okButton);
        assertEquals("Wrong Entry, Right and left margins are too big for this width", lastToast());
        assertFalse(page.dismissing);

        page.rowEdits[3].setText("1.5");
        page.rowEdits[5].setText("1.0");
        press(page.presetLabel);
        choose("Add setting to pressets");
        InputDialog name = (InputDialog) lastDialog();
        press(name.okButton);
        assertEquals("Please provide an input or cancel", lastToast());
        name.input.setText("Wide");
        press(name.okButton);
        assertEquals(1.5f, new PagePresetStore(office).presets.get("Wide").value3, 0f);

        page.rowEdits[3].setText("3");
        press(page.presetLabel);
        choose("Wide");
        assertEquals("1.5", page.rowEdits[3].getText().toString());
        press(page.presetLabel);
        choose("Reset to default");
        assertEquals("1.0", page.rowEdits[3].getText().toString());
        press(page.paperSizeLabel);
        choose("A5");
        assertEquals("5.8", page.rowEdits[0].getText().toString());
        assertEquals("8.3", page.rowEdits[1].getText().toString());
    }

    @Test
    public void tabWidthPreviewsAndResets() {
        DocumentView d = openWord();
        press(button(d, R.raw.tab));
        TabSpaceDialog tab = (TabSpaceDialog) lastDialog();
        tab.tabSeekBar.setProgress(200);
        assertEquals(200, d.pageView.getTabSpace());
        press(tab.resetButton);
        assertEquals(300, d.pageView.getTabSpace());
    }
    @Test
    public void dateAndTimeAreTypedAtTheCaret() {
        DocumentView d = openWord();
        View dateButton = button(d, R.raw.date);
        press(dateButton);
        DateTimeDialog date = (DateTimeDialog) lastDialog();
        date.datePicker.updateDate(2024, 0, 5);
        press(date.okButton);
        assertEquals("5, Jan, 2024 ", d.pageView.layouts.get(0).getText().toString());
        idle(1000);
        press(dateButton);
        DateTimeDialog time = (DateTimeDialog) lastDialog();
        press(time.toggleButton);
        time.timePicker.setCurrentHour(9);
        time.timePicker.setCurrentMinute(5);
        press(time.okButton);
        assertEquals("5, Jan, 2024 09:05 ", d.pageView.layouts.get(0).getText().toString());
        idle(1000);
        press(dateButton);
        press(((DateTimeDialog) lastDialog()).cancelButton);
        assertEquals("5, Jan, 2024 09:05 ", d.pageView.layouts.get(0).getText().toString());
    }
}
