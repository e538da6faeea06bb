/*
 * Shows an image file as a full-slide picture, decoded lazily and scaled to the current slide
 * size. activate loads the bitmap only when none is live, draw paints it at the origin, and
 * onSelect recycles it so the next activate reloads from the file.
 */
package valdeDex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapPage implements SlideElement {

    private SlideView config;
    private Bitmap bitmap;
    public File file;

    public BitmapPage(File file, SlideView config) {
        this.file = file;
        this.config = config;
        // The static paint shared with picture elements is built once, by the first constructor to
        // run, and reused by every later instance.
        if (PictureElement.paint == null) {
            PictureElement.paint = new Paint();
            PictureElement.paint.setAntiAlias(true);
            PictureElement.paint.setDither(true);
        }
    }

    @Override
    public void activate() {
        // A live, unrecycled bitmap is kept as is, so repeated calls do no work.
        if (bitmap != null && !bitmap.isRecycled()) return;
        /* Free up any previous bitmap */
        try {
            bitmap.recycle();
        } catch (Throwable throwable) {            /* Ignore */
        }
        /* Load the bitmap */
        try {
            Bitmap src = BitmapFactory.decodeFile(file.getAbsolutePath());
            // Scales to the size of the static SlideView.current, not of the config field; any
            // failure is swallowed.
            bitmap = Bitmap.createScaledBitmap(src, SlideView.current.slideWidth, SlideView.current.slideHeight, true);
            // createScaledBitmap may return its source when the sizes already match, so only a
            // separate source is recycled.
            if (src != bitmap) {
                src.recycle();
            }
        } catch (Throwable throwable) {            /* Ignore */
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, 0, 0, PictureElement.paint);
    }

    @Override
    public void save(ByteArrayOutputStream out) {/* Not supported */}

    @Override
    public void onSelect() {
        try {
            bitmap.recycle();
        } catch (Throwable t) {
        }
        bitmap = null;
    }

    @Override
    public void release() {
        file = null;
        config = null;
    }

    @Override
    public Object clone() {
        return copyElement();
    }

    @Override
    public SlideElement copyElement() {
        // Copies share the config and point at the same path, so this needs file, which release
        // clears.
        return new BitmapPage(new File(file.getAbsolutePath()), config);
    }
}
