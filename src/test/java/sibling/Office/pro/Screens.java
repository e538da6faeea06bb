package sibling.Office.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The windows on the screen (activity, dialogs, popups) and screenshots of them. */
final class Screens {
    private Screens() {
    }

    /** The root views of the shown windows, bottom first. */
    @SuppressWarnings("unchecked")
    static List<View> roots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> out = new ArrayList<>();
        for (View v : (List<View>) views.get(instance)) {
            if (v.isShown()) {
                out.add(v);
            }
        }
        return out;
    }

    /** Where the window manager places a window: by its gravity and x, y offsets. */
    static int[] place(View root, View activityRoot) {
        Rect at = new Rect(0, 0, root.getWidth(), root.getHeight());
        if (root != activityRoot && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(),
                    new Rect(0, 0, activityRoot.getWidth(), activityRoot.getHeight()), lp.x, lp.y, at);
        }
        return new int[] { at.left, at.top };
    }

    /** Draws every shown window, each at its place, into target/screens/NAME.png. */
    static File shoot(View activityRoot, String name) throws Exception {
        int w = Math.max(1, activityRoot.getWidth()), h = Math.max(1, activityRoot.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots()) {
            // each window where the window manager places it: by its gravity and x, y offsets
            int[] at = place(root, activityRoot);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
