/*
 * Starts MainOffice as a manual runner rather than a check. run sets up storage and the launch
 * intent, takes a first screenshot and then plays the script one line at a time. Each step acts on
 * the top window found through Screens, then drains the main looper so posted work runs, re-reads
 * the decor view and shoots again. As a result, step-N.png always shows the state after step N.
 * top and touch share Screens' window list and offsets, so script taps use screen coordinates.
 */
package sibling.Office.pro;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program: does the Android host's part and no more. MainOffice is started with
 * ACTION_MAIN, or with a VIEW intent for -Dopen=<file path or URL>; the external storage reads as
 * mounted (the folder -Dstorage=<dir>, by default target/storage, which stays after the run) and the
 * screen is 1080x1920. -Dscript=<file> plays its lines one by one: "tap X Y", "long X Y",
 * "type TEXT", "key KEYCODE_NAME" (each to the top window), "wait MS" (MS pass in real time while
 * the UI thread runs what is posted to it). A screenshot of the windows is written to
 * target/screens/step-N.png after the start and after each step.
 * Run: mvn test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false [-Dopen=...] [-Dscript=...] [-Dstorage=...]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void run() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The path is made absolute and created, so the external storage points at a real folder
        // whatever the working directory.
        File storage = new File(System.getProperty("storage", "target/storage")).getAbsoluteFile();
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        String open = System.getProperty("open");
        // A value containing a colon, such as a scheme-prefixed URL, is parsed as a URI; any other
        // value is a path made into a file URI.
        Intent intent = open == null || open.isEmpty() ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, open.contains(":") ? Uri.parse(open) : Uri.fromFile(new File(open)));
        // setup takes the activity through create, start and resume, so the first screenshot shows
        // a running screen.
        MainOffice office = Robolectric.buildActivity(MainOffice.class, intent).setup().get();
        View root = office.getWindow().getDecorView();
        int step = 0;
        Screens.shoot(root, "step-" + step);
        String script = System.getProperty("script");
        if (script == null || script.isEmpty()) {
            return;
        }
        for (String line : Files.readAllLines(new File(script).toPath())) {
            // The split is at the first space only, so "type hello world" keeps its spaces in
            // TEXT. Blank lines and lines starting with # are skipped, and a verb alone gets an
            // empty argument.
            String[] w = line.trim().split(" ", 2);
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                continue;
            }
            String arg = w.length > 1 ? w[1] : "";
            switch (w[0]) {
                case "tap":
                    // A tap holds for 50 ms and a long press for 1500 ms; the hold is the time the
                    // looper advances between the down and the up.
                    touch(root, arg, 50);
                    break;
                case "long":
                    touch(root, arg, 1500);
                    break;
                case "type":
                    // The virtual keyboard's key map turns each character into its key events, and
                    // every event goes to whichever window is on top at that moment.
                    for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(arg.toCharArray())) {
                        top(root).dispatchKeyEvent(e);
                    }
                    break;
                case "key":
                    int code = KeyEvent.keyCodeFromString(arg);
                    top(root).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    top(root).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                    break;
                case "wait":
                    // real time passes for the app's own threads; the UI thread runs what they post
                    for (long end = System.currentTimeMillis() + Long.parseLong(arg); System.currentTimeMillis() < end; Thread.sleep(10)) {
                        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                    }
                    break;
                default:
                    // An unknown verb stops the run instead of skipping the line.
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            ShadowLooper.idleMainLooper();
            // The decor view is read again after each step, so the screenshot is taken from the
            // activity's current window.
            root = office.getWindow().getDecorView();
            Screens.shoot(root, "step-" + (++step));
        }
    }

    /** The top window's root view: keys and taps go there, as on a device. */
    private static View top(View root) throws Exception {
        List<View> roots = Screens.roots();
        // With no windows listed, the activity's own root is used.
        return roots.isEmpty() ? root : roots.get(roots.size() - 1);
    }

    private static void touch(View root, String at, long holdMs) throws Exception {
        // Coordinates may be separated by any run of whitespace; anything after the second number
        // is ignored.
        String[] xy = at.trim().split("\\s+");
        float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
        // the touch goes to the top window, in its own coordinates
        View top = top(root);
        // Subtracting the top window's offset in root turns screen coordinates into window
        // coordinates; a tap at (540, 1000) on a window placed at (90, 600) arrives at (450, 400).
        int[] offset = Screens.place(top, root);
        x -= offset[0];
        y -= offset[1];
        long down = SystemClock.uptimeMillis();
        top.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper by the hold lets timers posted at the down run before the up, so
        // 1500 ms gives long-press handling time to fire and 50 ms does not.
        ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS);
        // The up's time is read after the advance, so the gesture's duration matches the hold.
        top.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }
}
