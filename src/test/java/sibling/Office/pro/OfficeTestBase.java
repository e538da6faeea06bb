/*
 * Base for the activity tests: it mounts the shadow external storage before each test, builds
 * MainOffice through Robolectric with a given intent, and offers helpers that drive the app. The
 * helpers advance the paused main looper, poll for background work, simulate taps, search view
 * trees and pick items in the dialogs the app shows. The main looper only runs when idle() is
 * called, so every helper that starts UI work idles afterwards. Tests that use the cloud call
 * useCloud() first, and the @After hook clears the system property it sets so that it does not
 * carry into later tests.
 */
package sibling.Office.pro;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spanned;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.SpellCheckDialog;
import sibling.Office.dialog.StringListAdapter;

/**
 * Starts MainOffice as the Android host does (ACTION_MAIN or a VIEW intent, external storage
 * mounted, a 1080x1920 screen) and drives it as a person would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class OfficeTestBase {
    /**
     * Set by start() and null until a test calls it; each later start replaces it, which lets a
     * test restart the app.
     */
    protected MainOffice office;
    /** The external storage the app browses (the "SD card"). */
    protected File sdcard;

    @Before
    public void mountStorage() {
        // Must run before start(), because the activity checks the storage state while it sets up.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // mkdirs because the shadow directory may not exist on disk yet.
        sdcard = Environment.getExternalStorageDirectory();
        sdcard.mkdirs();
    }

    protected MainOffice start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    protected MainOffice start(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible in order, so the returned
        // activity is already showing.
        office = Robolectric.buildActivity(MainOffice.class, intent).setup().get();
        idle();
        return office;
    }

    /** Runs what is due on the main thread. */
    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets time pass on the main thread (animations, delayed posts). */
    protected static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Idles the main thread and waits for background threads until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The limit is sixty seconds of wall-clock time. The condition is tested first, so one
        // that already holds returns at once without idling.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Each round advances the looper by 100 ms of fake time so that delayed posts fire,
            // then sleeps 20 ms of real time so background threads can progress and post back.
            idle(100);
            SystemClock.sleep(20);
        }
    }

    /** A finger down and up on the middle of the view (toolbar buttons act on ACTION_UP). */
    protected static void press(View view) {
        // The centre is in view-local coordinates; a view with no size yet gets (0,0).
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Both events share one down time so they form a single gesture, with the up event 50 ms
        // later.
        long down = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(e);
        // Each event is recycled after dispatch, because MotionEvent objects come from a shared
        // pool.
        e.recycle();
        e = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        // Runs whatever the ACTION_UP handler posted.
        idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every view of the given type under root, in drawing order. */
    protected static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // The view is tested before its children, so root itself can match and a parent always
        // comes before its descendants (depth-first pre-order).
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), type, out);
            }
        }
    }

    /** The first TextView under root whose text is the given text, or null. */
    protected static TextView findText(View root, String text) {
        for (TextView t : find(root, TextView.class)) {
            // contentEquals compares characters, so a styled CharSequence matches its plain text;
            // if several views show the text, the first in tree order wins.
            if (text.contentEquals(t.getText())) {
                return t;
            }
        }
        return null;
    }

    /** Writes what the activity's window shows to target/screens/NAME.png. */
    protected void shot(String name) throws Exception {
        Screens.shoot(office.getWindow().getDecorView(), name);
    }

    /** The cloud of a test that called useCloud(): a folder the stand-in SDK keeps the files in. */
    protected File cloud;

    /** Points the cloud stand-in at a new empty folder for this test. */
    protected void useCloud() throws Exception {
        // A fresh temporary folder for each test keeps one test's files out of the next.
        cloud = Files.createTempDirectory("cloud").toFile();
        System.setProperty("dropbox.root", cloud.getPath());
        // Clears the static last-picked name so that a previous test's choice is not read as this
        // one's.
        DropboxBrowser.lastFileName = null;
    }

    /** Presses an editor's cloud button and picks an item of its menu: 0 open, 1 save as, 2 save, 3 log out. */
    protected static void cloudMenu(View cloudButton, int item) {
        press(cloudButton);
        // The press opens the menu dialog, whose first GridView holds the entries in the order the
        // javadoc lists.
        find(lastDialog().getWindow().getDecorView(), GridView.class).get(0).performItemClick(null, item, item);
        idle();
    }

    /** Picks the named file in a cloud folder dialog (its first item leads up a folder). */
    protected static void pickCloudFile(Dialog folder, String name) {
        GridView grid = find(folder.getWindow().getDecorView(), GridView.class).get(0);
        int at = -1;
        // Starts at 1 to skip the up-a-folder entry; if the name appears more than once, the last
        // match wins.
        for (int i = 1; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(grid.getAdapter().getItem(i))) at = i;
        }
        grid.performItemClick(null, at, at);
    }

    @After
    public void noCloud() {
        // Runs after every test, whether or not useCloud() was called; clearing a property that is
        // not set does nothing.
        System.clearProperty("dropbox.root");
    }

    /** The words of the text marked as misspelt. */
    protected static String marked(Spanned text) {
        StringBuilder out = new StringBuilder();
        // Joins the text under each span with one space and trims the trailing space, so spans
        // over "teh" and "wrld" give "teh wrld", in the order getSpans returns them.
        for (spchSpan s : text.getSpans(0, text.length(), spchSpan.class)) {
            out.append(text.subSequence(text.getSpanStart(s), text.getSpanEnd(s))).append(' ');
        }
        return out.toString().trim();
    }

    /** Picks the item of the shown spelling suggestion popup. */
    protected static void pickSuggestion(String item) {
        // Fails when the latest dialog is of another kind, so an old popup is never used by
        // mistake.
        assertTrue("suggestions shown", lastDialog() instanceof SpellCheckDialog);
        GridView grid = find(lastDialog().getWindow().getDecorView(), GridView.class).get(0);
        StringListAdapter items = (StringListAdapter) grid.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemText(i).equals(item)) {
                grid.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // Reached only when no entry's text equals item.
        throw new AssertionError(item + " not offered");
    }
}
