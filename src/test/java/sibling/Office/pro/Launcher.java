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
 * mounted and the screen is 1080x1920. -Dscript=<file> plays its lines one by one:
 * "tap X Y", "long X Y", "type TEXT", "key KEYCODE_NAME", "wait MS". A screenshot of the window
 * is written to target/screens/step-N.png after the start and after each step.
 * Run: mvn test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false [-Dopen=...] [-Dscript=...]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void run() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String open = System.getProperty("open");
        Intent intent = open == null || open.isEmpty() ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, open.contains(":") ? Uri.parse(open) : Uri.fromFile(new File(open)));
        MainOffice office = Robolectric.buildActivity(MainOffice.class, intent).setup().get();
        View root = office.getWindow().getDecorView();
        int step = 0;
        Screens.shoot(root, "step-" + step);
        String script = System.getProperty("script");
        if (script == null || script.isEmpty()) {
            return;
        }
        for (String line : Files.readAllLines(new File(script).toPath())) {
            String[] w = line.trim().split(" ", 2);
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                continue;
            }
            String arg = w.length > 1 ? w[1] : "";
            switch (w[0]) {
                case "tap":
                    touch(root, arg, 50);
                    break;
                case "long":
                    touch(root, arg, 1500);
                    break;
                case "type":
                    for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(arg.toCharArray())) {
                        root.dispatchKeyEvent(e);
                    }
                    break;
                case "key":
                    int code = KeyEvent.keyCodeFromString(arg);
                    List<View> roots = Screens.roots(); // the key goes to the top window, as a tap does
                    View top = roots.isEmpty() ? root : roots.get(roots.size() - 1);
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                    break;
                case "wait":
                    ShadowLooper.idleMainLooper(Long.parseLong(arg), TimeUnit.MILLISECONDS);
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            ShadowLooper.idleMainLooper();
            root = office.getWindow().getDecorView();
            Screens.shoot(root, "step-" + (++step));
        }
    }

    private static void touch(View root, String at, long holdMs) throws Exception {
        String[] xy = at.trim().split("\\s+");
        float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
        List<View> roots = Screens.roots();
        if (!roots.isEmpty()) {
            // the touch goes to the top window, in its own coordinates
            root = roots.get(roots.size() - 1);
            int[] offset = Screens.place(root, roots.get(0));
            x -= offset[0];
            y -= offset[1];
        }
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }
}
