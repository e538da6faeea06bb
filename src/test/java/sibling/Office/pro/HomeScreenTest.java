/*
 * Covers the home screen of MainOffice. Its bottom icons are hit by coordinates, because they are
 * drawn images rather than views. The tests also check the side list that follows the gallery, the
 * message shown without storage, and settings that must carry over to the next start. Icon centres
 * are computed from their bitmaps: Settings, Help and Exit run from the left, 15 px apart and 15
 * px above the bottom edge. A second start inside the same test shows what the first one saved.
 */
package sibling.Office.pro;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import sibling.Office.dialog.TitledDialog;

public class HomeScreenTest extends OfficeTestBase {

    /** A finger down and up at (x, y) on the home screen's own icons. */
    private void touchHome(float x, float y) {
        // The down and the up go to rootLayout at the same point 50 ms apart; idle runs the posted
        // work, so any dialog the tap opens exists before the assertions.
        long t = SystemClock.uptimeMillis();
        office.rootLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        office.rootLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void tipOnceHelpListsAndExit() throws Exception {
        start();
        // The first start shows the TitledDialog tip; after the reset, the second start must not
        // show it again.
        assertTrue(lastDialog() instanceof TitledDialog);
        shot("home");
        int h = office.getResources().getDisplayMetrics().heightPixels;
        // The Help centre is 15 + the Settings width + 15 + half the Help width; with 100 px
        // bitmaps that is 15 + 100 + 15 + 50 = 180.
        float helpX = 15 + office.settingsBitmap.getWidth() + 15 + office.helpBitmap.getWidth() / 2f;
        touchHome(helpX, h - 15 - office.helpBitmap.getHeight() / 2f);
        assertEquals(office.resources.getString(R.string.Help), office.messageDialog.titleView.getText().toString());

        // the side list follows the gallery: support links, then the word editor's recent files
        new ListModeHandler(office).onIndex(0);
        office.gridView.performItemClick(null, 1, 1);
        assertEquals("market://details?id=sibling.Office.pro",
                org.robolectric.Shadows.shadowOf(office).getNextStartedActivity().getDataString());
        new ListModeHandler(office).onIndex(5);
        assertNull(office.gridView.getAdapter());

        // Back on the home screen finishes the activity.
        office.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(office.isFinishing());

        ShadowDialog.reset();
        start();
        assertFalse(lastDialog() instanceof TitledDialog);
        office.rootLayout.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
        // The Exit centre is one half Help width, one 15 px gap and one half Exit width to the
        // right of the Help centre.
        touchHome(helpX + office.helpBitmap.getWidth() / 2f + 15 + office.exitBitmap.getWidth() / 2f, h - 15 - office.exitBitmap.getHeight() / 2f);
        assertTrue(office.isFinishing()); // the Exit icon
    }

    @Test
    public void noSdCard() {
        // With storage unmounted, storageAvailable is false and the message dialog's title is the
        // not-installed text without surrounding spaces.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        start();
        assertFalse(office.storageAvailable);
        assertEquals(office.resources.getString(R.string.SDcardnotinstalled).trim(),
                office.messageDialog.titleView.getText().toString());
    }

    /** Taps the Settings icon and picks the option with the given label. */
    private void settings(int label) {
        int h = office.getResources().getDisplayMetrics().heightPixels;
        // The Settings icon opens suggestionDialog, and picking an option by its label must open
        // choiceDialog.
        touchHome(15 + office.settingsBitmap.getWidth() / 2f, h - 15 - office.settingsBitmap.getHeight() / 2f);
        assertNotNull(office.suggestionDialog);
        new OptionsPickListener((MenuOverlayView) office.rootLayout).onText(office.resources.getString(label));
        assertNotNull(office.choiceDialog);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // Paint.setAlpha
    public void settingsAreSavedAndApplied() throws Exception {
        start();
        shot("home");
        settings(R.string.SetButtonsSize);
        // Each choice is applied by calling its listener with the label it shows, as if the user
        // had picked it in choiceDialog.
        new FontSizeListener(office).onChoiceSelected("Large");
        settings(R.string.SetToolBarRows);
        new LineModeListener(office).onChoiceSelected("One line");
        settings(R.string.SetStartType);
        new DocumentTypeListener(office).onChoiceSelected("CSV Editor");
        // Choosing the start type writes sttyN.pref, which the next start reads.
        assertTrue(new File(office.getFilesDir(), "sttyN.pref").exists());
        int h = office.getResources().getDisplayMetrics().heightPixels;
        touchHome(15 + office.settingsBitmap.getWidth() / 2f, h - 15 - office.settingsBitmap.getHeight() / 2f);
        new OptionsPickListener((MenuOverlayView) office.rootLayout).onText(office.resources.getString(R.string.menubackground));
        android.app.Dialog colours = lastDialog();
        idle();
        find(colours.getWindow().getDecorView(), android.widget.SeekBar.class).get(0).setProgress(100);
        colours.dismiss(); // saves the menu colour with alpha 100
        // The wait gives the colour save time to finish before the next activity reads it.
        idle(1000);

        // the next start applies them: 75 px buttons, one toolbar row, and the CSV editor opens
        MainOffice next = Robolectric.buildActivity(MainOffice.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // "Large" becomes a buttonScale of 75, "One line" removes the second toolbar row, and the
        // saved start type opens the CSV editor.
        assertEquals(75f, next.buttonScale, 0f);
        assertFalse(next.hasTwoRowToolbar());
        assertEquals(100, android.graphics.Color.alpha(next.menuColor));
        waitFor("the CSV editor", () -> next.colorSettings != null);
    }
}
