/*
 * A freehand brush shape that records touch strokes into a Path and stamps them with a numbered
 * brush style through a Paint path effect. A static flag, shared by every instance, switches
 * between drawing mode and the base class's move/resize editing. A corner icon toggles between the
 * two modes. On save the path is sampled into one point list per contour, and on load it is
 * rebuilt from those lists. When the bounds are resized or moved, updateHandles and translatePath
 * keep the path in step by comparing the bounds against the last bounds snapshot.
 */
package jalraBex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import sibling.Office.pro.MainOffice;

public class PathBrushTool extends PaintShape {
    /**
     * Toggle-icon bitmaps shared by all brushes. They are loaded and scaled once in initResources2
     * and freed by recycleBitmaps.
     */
    static Bitmap styleOnBitmap;
    static Bitmap styleOffBitmap;
    private volatile Path strokePath;
    private volatile Paint strokePaint;
    private short strokeWidth;
    private byte styleId;
    /**
     * Shared by every brush instance. When true, touches inside the selected brush's bounds draw;
     * when false, they go to the base editing handles.
     */
    static boolean styleActive;
    /**
     * Offset of the mode-toggle icon from the bounds' top-left corner, used as the hit area in
     * handleTouch.
     */
    private short offsetX;
    private short offsetY;
    private static valdeDex.NudgeHandler bitmapHandler;
    /**
     * Snapshot of the bounds size and top-left corner after the last update. updateHandles and
     * translatePath compare the live bounds against it to scale or shift the path.
     */
    private short boundsWidth;
    private short boundsHeight;
    private short originX;
    private short originY;
    /**
     * Set when drawing mode is switched on by a touch-down, so that the rest of that gesture does
     * not add points. It is cleared again on the next touch-up.
     */
    static boolean suppressRelease;

    public PathBrushTool() {
    }

    public PathBrushTool(int posX, int posY, int posYraw, int posYraw2, byte style) {
        super(posX, posY, posYraw, posYraw2);
        this.initResources2();
        this.styleId = style;
        // The stroke width comes from the style table, so styles 0, 1, 3 and 11 start at width 1.
        int width = PathBrushTool.getStyleScale(style);
        this.strokeWidth = (short) width;
        PathBrushTool.applyStyle(style, this.strokePaint, this.strokeWidth, this);
        this.boundsWidth = (short) Math.abs(this.bounds.width());
        this.boundsHeight = (short) Math.abs(this.bounds.height());
        this.originX = (short) posX;
        this.originY = (short) posY;
    }

    /**
     * Gives the default stroke width for a style. Styles 5 and 7 give 10, 6 gives 5, 8 to 10 give
     * 20, and 2 and 4 give 10. Every other value keeps the default of 1.
     */
    protected static int getStyleScale(byte style) {
        int multiplier = 1;
        switch (style) {
            case 5: 
            case 7: {
                multiplier = 10;
                break;
            }
            case 6: {
                multiplier = 5;
                break;
            }
            case 8: 
            case 9: 
            case 10: {
                multiplier = 20;
                break;
            }
            case 2: 
            case 4: {
                multiplier = 10;
            }
        }
        return multiplier;
    }

    /**
     * Configures the paint for a brush style. Most styles build a stamp shape whose size depends
     * on width and repeat it along the stroke with a PathDashPathEffect. Styles 0, 1, 3 and 11 set
     * the stroke width instead. When a shape is passed, styles 1 and 3 send the width, alpha and
     * blur through the shape's own setters so that the shape's state is recorded too. An unlisted
     * style leaves the paint unchanged.
     */
    protected static void applyStyle(byte style, Paint targetPaint, short width, PaintShape shape) {
        switch (style) {
            case 2: {
                Path path = new Path();
                path.moveTo(0.0f, 0.0f);
                // Scatters width random one-pixel dots inside a width-by-width square and stamps
                // the result every 10 pixels. Each call produces a different dot pattern.
                for (int i = 0; i < width; ++i) {
                    path.addCircle((float) Math.random() * (float) width, (float) Math.random() * (float) width, 1.0f, Path.Direction.CW);
                }
                PathDashPathEffect effect = new PathDashPathEffect(path, 10.0f, 0.0f, PathDashPathEffect.Style.MORPH);
                targetPaint.setPathEffect(effect);
                break;
            }
            case 3: {
                targetPaint.setPathEffect(new DashPathEffect(new float[]{3.0f, 4.0f, 1.0f, 3.0f}, 0.0f));
                if (shape == null) {
                    targetPaint.setStrokeWidth(width);
                    break;
                }
                shape.onIndex((int) width);
                break;
            }
            case 6: {
                Path path = new Path();
                path.addCircle(0.0f, 0.0f, (float) width, Path.Direction.CW);
                // A circle of radius width is stamped every 4*width. For example, width 5 gives
                // radius 5 and an advance of 20, with the phase offset by width.
                PathDashPathEffect effect = new PathDashPathEffect(path, (float) (width << 2), width, PathDashPathEffect.Style.MORPH);
                targetPaint.setPathEffect(effect);
                break;
            }
            case 4: {
                Path path = new Path();
                path.addRect(0.0f, 0.0f, width, width, Path.Direction.CW);
                PathDashPathEffect effect = new PathDashPathEffect(path, width << 1, width, PathDashPathEffect.Style.MORPH);
                targetPaint.setPathEffect(effect);
                break;
            }
            case 5: {
                Path path = new Path();
                // The stamp is a closed outline made of two cubic lobes inside a 2w-by-2w box. It
                // advances 5w/2 in integer maths, so width 10 advances 25.
                path.moveTo(width, width << 1);
                path.lineTo(0.0f, width);
                path.cubicTo(0.0f, width, width / 2, 0.0f, width + 1, width + 1);
                path.lineTo(width, width + 1);
                path.cubicTo(width, width + 1, width * 3 / 2, 0.0f, width << 1, width);
                path.lineTo(width, width << 1);
                PathDashPathEffect effect = new PathDashPathEffect(path, width * 5 / 2, width, PathDashPathEffect.Style.MORPH);
                targetPaint.setPathEffect(effect);
                break;
            }
            case 10: {
                Path path = new Path();
                // Builds a ten-vertex outline inside a box of twice halfWidth. The advance is
                // halfWidth*5/2 in integer maths: width 20 gives halfWidth 10 and an advance of
                // 25.
                short halfWidth = (short) (width / 2);
                path.moveTo(0.0f, (float) (halfWidth << 3) / 10.0f);
                path.lineTo((float) (halfWidth * 7) / 10.0f, (float) (halfWidth << 3) / 10.0f);
                path.lineTo(halfWidth, 0.0f);
                path.lineTo((float) (halfWidth * 2) - (float) (halfWidth * 7) / 10.0f, (float) (halfWidth << 3) / 10.0f);
                path.lineTo(halfWidth * 2, (halfWidth << 3) / 10.0f);
                path.lineTo((float) (halfWidth * 2) - (float) (halfWidth * 6) / 10.0f, (float) (halfWidth << 1) - (float) (halfWidth << 3) / 10.0f);
                path.lineTo((float) (halfWidth * 2) - (float) (halfWidth * 5) / 10.0f, (float) halfWidth * 2.0f);
                path.lineTo(halfWidth, (float) (halfWidth * 2) - (float) halfWidth / 2.0f);
                path.lineTo((float) (halfWidth * 5) / 10.0f, (float) halfWidth * 2.0f);
                path.lineTo((float) (halfWidth * 6) / 10.0f, (float) ((halfWidth << 1) - (float) (halfWidth << 3) / 10.0f));
                path.lineTo(0.0f, (float) (halfWidth << 3) / 10.0f);
                PathDashPathEffect effect = new PathDashPathEffect(path, halfWidth * 5 / 2, halfWidth, PathDashPathEffect.Style.MORPH);
                targetPaint.setPathEffect(effect);
                break;
            }
            case 7: {
                Path path = new Path();
                // A rounded square whose corner radius is width/3.5 is stamped every 2*width.
                path.addRoundRect(new RectF(0.0f, 0.0f, width, width), (float) width / 3.5f, (float) width / 3.5f, Path.Direction.CW);
                PathDashPathEffect effect = new PathDashPathEffect(path, (float) (width << 1), width, PathDashPathEffect.Style.MORPH);
                targetPaint.setPathEffect(effect);
                break;
            }
            case 9: {
                Path path = new Path();
                // A central dot of radius w/7 plus eight dots of radius w/14 on the edges and
                // corners of the w-by-w box.
                path.addCircle((float) width * 1.0f / 2.0f, (float) width * 1.0f / 2.0f, (float) width / 7.0f, Path.Direction.CW);
                path.addCircle((float) width / 7.0f, (float) width / 7.0f, (float) width / 14.0f, Path.Direction.CW);
                path.addCircle(0.0f, (float) width * 1.0f / 2.0f, (float) width / 14.0f, Path.Direction.CW);
                path.addCircle((float) width / 7.0f, (float) (width * 6) / 7.0f, (float) width / 14.0f, Path.Direction.CW);
                path.addCircle((float) (width * 6) / 7.0f, (float) (width * 6) / 7.0f, (float) width / 14.0f, Path.Direction.CW);
                path.addCircle(width, (float) width * 1.0f / 2.0f, (float) width / 14.0f, Path.Direction.CW);
                path.addCircle((float) width * 1.0f / 2.0f, width, (float) width / 14.0f, Path.Direction.CW);
                path.addCircle((float) (width * 6) / 7.0f, (float) width / 7.0f, (float) width / 14.0f, Path.Direction.CW);
                path.addCircle((float) width * 1.0f / 2.0f, 0.0f, (float) width / 14.0f, Path.Direction.CW);
                PathDashPathEffect effect = new PathDashPathEffect(path, (float) (width << 1), width, PathDashPathEffect.Style.MORPH);
                targetPaint.setPathEffect(effect);
                break;
            }
            case 8: {
                Path path = new Path();
                // Like style 9, but the eight small dots sit inset at w/7, w/2 and 6w/7 instead of
                // on the box edges.
                path.addCircle((float) width * 1.0f / 2.0f, (float) width * 1.0f / 2.0f, (float) width / 7.0f, Path.Direction.CW);
                path.addCircle((float) width / 7.0f, (float) width / 7.0f, (float) width / 14.0f, Path.Direction.CW);
                path.addCircle((float) width / 7.0f, (float) width * 1.0f / 2.0f, (float) width / 14.0f, Path.Direction.CW);
                path.addCircle((float) width / 7.0f, (float) (width * 6) / 7.0f, (float) width / 14.0f, Path.Direction.CW);
                path.addCircle((float) (width * 6) / 7.0f, (float) (width * 6) / 7.0f, (float) width / 14.0f, Path.Direction.CW);
                path.addCircle((float) (width * 6) / 7.0f, (float) width * 1.0f / 2.0f, (float) width / 14.0f, Path.Direction.CW);
                path.addCircle((float) width * 1.0f / 2.0f, (float) (width * 6) / 7.0f, (float) width / 14.0f, Path.Direction.CW);
                path.addCircle((float) (width * 6) / 7.0f, (float) width / 7.0f, (float) width / 14.0f, Path.Direction.CW);
                path.addCircle((float) width * 1.0f / 2.0f, (float) width / 7.0f, (float) width / 14.0f, Path.Direction.CW);
                PathDashPathEffect effect = new PathDashPathEffect(path, (float) (width << 1), width, PathDashPathEffect.Style.MORPH);
                targetPaint.setPathEffect(effect);
                break;
            }
            case 1: {
                // A soft stroke: no path effect, a blur of radius 5 and alpha 175.
                targetPaint.setPathEffect(null);
                if (shape == null) {
                    targetPaint.setMaskFilter(new BlurMaskFilter(5.0f, BlurMaskFilter.Blur.NORMAL));
                    targetPaint.setAlpha(175);
                    targetPaint.setStrokeWidth(width);
                    break;
                }
                shape.setAlpha(175);
                shape.setBlur((short) 5, BlurMaskFilter.Blur.NORMAL);
                // onIndex skips applyStyle for style 1, so this call does not recurse back here.
                shape.onIndex((int) width);
                break;
            }
            case 0: 
            case 11: {
                targetPaint.setPathEffect(null);
                targetPaint.setStrokeJoin(Paint.Join.ROUND);
                targetPaint.setStrokeCap(Paint.Cap.ROUND);
                targetPaint.setStrokeWidth(width);
            }
        }
    }

    /**
     * Frees the shared icons and drops the shared handler. The next brush created reloads the
     * icons and builds a new handler. The catches cover a bitmap that is already null or already
     * recycled.
     */
    protected static void recycleBitmaps() {
        try {
            styleOnBitmap.recycle();
        }
        catch (Throwable throwable) {
            // empty catch block
        }
        styleOnBitmap = null;
        try {
            styleOffBitmap.recycle();
        }
        catch (Throwable throwable) {
            // empty catch block
        }
        styleOffBitmap = null;
        bitmapHandler = null;
    }

    /**
     * Loads the shared icons once, then gives this instance a fresh empty path, a stroke paint of
     * width 1 and drawing mode switched on. readContent relies on this order: it must call this
     * method before setting the colour, because the paint is replaced here.
     */
    private void initResources2() {
        if (styleOnBitmap == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(MainOffice.instance.getResources(), sibling.Office.pro.R.raw.tblstyleon);
            styleOnBitmap = Bitmap.createScaledBitmap(bitmap, (int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale, true);
            // createScaledBitmap may return its source when no scaling is needed, so the source is
            // recycled only when a new bitmap was made.
            if (bitmap != styleOnBitmap) {
                try {
                    bitmap.recycle();
                }
                catch (Throwable throwable) {
                    // empty catch block
                }
            }
            Bitmap bitmap3 = BitmapFactory.decodeResource(MainOffice.instance.getResources(), sibling.Office.pro.R.raw.tblstyle);
            styleOffBitmap = Bitmap.createScaledBitmap(bitmap3, (int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale, true);
            if (bitmap3 != styleOffBitmap) {
                try {
                    bitmap3.recycle();
                }
                catch (Throwable throwable) {
                    // empty catch block
                }
            }
        }
        this.handleIcon1 = styleOnBitmap;
        styleActive = true;
        this.strokePath = new Path();
        this.strokePath.moveTo(0.0f, 0.0f);
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(1.0f);
        // One KeyToggleHandler is shared by all brushes and stays bound to the instance that
        // created it, until recycleBitmaps clears it.
        if (bitmapHandler == null) {
            bitmapHandler = new KeyToggleHandler(this);
            this.setCallback(bitmapHandler);
        } else {
            this.setCallback(bitmapHandler);
        }
        // The toggle icon is placed the width of moveIcon, less rotateIconHalf, in from the
        // bounds' top-left corner.
        this.offsetX = (short) (this.moveIcon.getWidth() - this.rotateIconHalf);
        this.offsetY = (short) (this.moveIcon.getHeight() - this.rotateIconHalf);
    }

    private void switchToOff() {
        this.handleIcon1 = styleOffBitmap;
        this.handleIcon3 = this.actIcon;
    }

    @Override
    public void refresh() {
    }

    /**
     * Selecting the brush turns off drawing mode for all brushes, shows the off icon and syncs the
     * colour button to the stroke colour.
     */
    @Override
    public void selectAt(float x, float y) {
        super.selectAt(x, y);
        PaintView2.instance.setColBut(this.strokePaint.getColor());
        PathBrushTool.styleActive = false;
        this.switchToOff();
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        this.strokePaint.setAlpha(alpha);
    }

    @Override
    public void drawContent(Canvas canvas) {
        canvas.drawPath(this.strokePath, this.strokePaint);
    }

    @Override
    public void writeContent(ByteArrayOutputStream bos) throws IOException {
        bos.write(1);
        bos.write(4);
        super.writeTo(bos);
        ByteArrayOutputStream points = new ByteArrayOutputStream();
        PathMeasure measure = new PathMeasure(this.strokePath, false);
        float[] cord = new float[2];
        // Each contour is sampled every 1 pixel of arc length. A contour of length 3.5 gives
        // samples at 0, 1, 2 and 3, which is 4 points or 32 bytes. The do-while writes the first
        // contour even when its length is 0, and then only its zero header is emitted.
        do {
            ByteArrayOutputStream contour = new ByteArrayOutputStream();
            float at = 0.0f;
            while (at < measure.getLength()) {
                if (measure.getPosTan(at, cord, null)) {
                    contour.write(PaintShape.floatToBytes(cord[0]));
                    contour.write(PaintShape.floatToBytes(cord[1]));
                }
                at += 1.0f;
            }
            points.write(PaintShape.intToBytes(contour.size()));
            points.write(contour.toByteArray());
        } while (measure.nextContour());
        bos.write(PaintShape.intToBytes(points.size() + 9));
        bos.write(this.styleId);
        bos.write(PaintShape.intToBytes(this.strokeWidth));
        bos.write(PaintShape.intToBytes(this.strokePaint.getColor()));
        bos.write(points.toByteArray());
    }

    @Override
    protected void readContent(InputStream is) throws IOException {
        byte[] data = new byte[4];
        is.read(data);
        int length = ByteBuffer.wrap(data).getInt();
        data = PathBrushTool.readRecord(is, length);
        this.initResources2();
        int pos = 0;
        this.styleId = data[pos++];
        this.strokeWidth = (short) ByteBuffer.wrap(data, pos, 4).getInt();
        pos += 4;
        int color = ByteBuffer.wrap(data, pos, 4).getInt();
        this.strokePaint.setColor(color);
        pos += 4;
        while (pos < data.length) {
            if (data.length - pos < 4) {
                throw new IOException("Truncated brush contour header");
            }
            int contourLen = ByteBuffer.wrap(data, pos, 4).getInt();
            pos += 4;
            // Each point takes 8 bytes, so a count that is negative, overruns the record or is not
            // a multiple of 8 is rejected before any points are read.
            if (contourLen < 0 || contourLen > data.length - pos || contourLen % 8 != 0) {
                throw new IOException("Invalid brush contour length: " + contourLen);
            }
            ArrayList<PointF> contour = new ArrayList<PointF>();
            int offset = 0;
            while (offset < contourLen) {
                PointF cord = new PointF(ByteBuffer.wrap(data, pos, 4).getFloat(), ByteBuffer.wrap(data, pos + 4, 4).getFloat());
                contour.add(cord);
                offset += 8;
                pos += 8;
            }
            if (contour.isEmpty()) {
                // a contour without sampled points has nothing to restore
                continue;
            }
            // The first point starts the contour, the interior points are joined with lines, and
            // the last point replaces the path's current end point.
            this.strokePath.moveTo(contour.get(0).x, contour.get(0).y);
            for (int i = 1; i < contour.size() - 1; ++i) {
                this.strokePath.lineTo(contour.get(i).x, contour.get(i).y);
            }
            this.strokePath.setLastPoint(contour.get(contour.size() - 1).x, contour.get(contour.size() - 1).y);
        }
        // The style is applied after the points are read, because the stamp shape depends on the
        // width that was just loaded. The bounds snapshot is then taken so that later scaling and
        // translation begin from this state.
        PathBrushTool.applyStyle(this.styleId, this.strokePaint, this.strokeWidth, this);
        this.boundsWidth = (short) Math.abs(this.bounds.width());
        this.boundsHeight = (short) Math.abs(this.bounds.height());
        this.originX = (short) this.bounds.left;
        this.originY = (short) this.bounds.top;
    }

    /**
     * Reads exactly length bytes in chunks of up to 8192. The buffer starts at most 8192 bytes, so
     * a large declared length is not allocated in advance. End of stream before length bytes have
     * been read throws, and a length below the 9-byte header also throws.
     */
    private static byte[] readRecord(InputStream is, int length) throws IOException {
        if (length < 9) {
            throw new IOException("Invalid brush record length: " + length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] buffer = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            int n = is.read(buffer, 0, Math.min(buffer.length, remaining));
            if (n < 0) {
                throw new IOException("Unexpected end of brush record");
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    @Override
    public void setBlur(short rad, BlurMaskFilter.Blur style) {
        // Short.MAX_VALUE means no blur. A Paint holds only one mask filter, so removing the blur
        // also removes any emboss outline.
        if (rad == Short.MAX_VALUE) {
            this.strokePaint.setMaskFilter(null);
            this.hasBlurMask = false;
            return;
        }
        this.strokePaint.setMaskFilter(new BlurMaskFilter((float) rad, style));
        super.setBlur(rad, style);
    }

    @Override
    public void setShadow(short dX, short dY, short radius, int shadowColor) {
        super.setShadow(dX, dY, radius, shadowColor);
        this.strokePaint.setShadowLayer(radius, dX, dY, shadowColor);
    }

    @Override
    public void setOutline(short rad, short x, short y, short z, short spec, float amb) {
        // Short.MAX_VALUE in x means no outline. An outline replaces any blur, because both use
        // the paint's single mask filter slot.
        if (x == Short.MAX_VALUE) {
            this.strokePaint.setMaskFilter(null);
            this.hasOutline = false;
            return;
        }
        this.strokePaint.setMaskFilter(new EmbossMaskFilter(new float[]{x, y, z}, amb, spec, rad));
        super.setOutline(rad, x, y, z, spec, amb);
    }

    @Override
    public boolean handleTouch(MotionEvent e) {
        boolean handled = true;
        if (this.selected && !PaintShape.batchMode) {
            // Drawing mode: touches inside the bounds edit the path, and a touch-down outside the
            // bounds resets the state.
            if (PathBrushTool.styleActive) {
                if (!(this.bounds.left > e.getX() || e.getX() > this.bounds.right || this.bounds.top > e.getY() || e.getY() > this.bounds.bottom)) {
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        // A touch-down within 35 pixels of the first handle point sends handle
                        // type 9 to the shared handler instead of starting a stroke.
                        if (this.handlePoints[0] > e.getX() - 35.0f && this.handlePoints[0] < e.getX() + 35.0f && e.getY() - 35.0f < this.handlePoints[1] && this.handlePoints[1] < e.getY() + 35.0f) {
                            bitmapHandler.onNudge((byte) 9, 0, 0);
                        } else {
                            // A touch-down starts a new contour here and records the start point,
                            // which style 11 reuses.
                            this.strokePath.moveTo(this.lastX = e.getX(), this.lastY = e.getY());
                        }
                    } else if (e.getAction() == MotionEvent.ACTION_UP) {
                        if (!suppressRelease) {
                            this.strokePath.setLastPoint(e.getX(), e.getY());
                        }
                        suppressRelease = false;
                    } else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                        handled = false;
                    } else if (!suppressRelease) {
                        // Style 11 rewinds the whole path on every move, so only one straight
                        // segment from the touch-down point to the finger is kept. Earlier
                        // contours are discarded as well.
                        if (this.styleId == 11) {
                            this.strokePath.rewind();
                            this.strokePath.moveTo(this.lastX, this.lastY);
                            this.strokePath.lineTo(e.getX(), e.getY());
                        } else {
                            this.strokePath.lineTo(e.getX(), e.getY());
                        }
                    }
                } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    this.resetState();
                }
            } else if (!super.handleTouch(e)) {
                handled = false;
            } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // The hit area is a square of buttonScale pixels at the icon offset from the
                // bounds' top-left corner.
                if (e.getX() > (float) (this.bounds.left + this.offsetX) && e.getY() > (float) (this.bounds.top + this.offsetY) && e.getX() < (float) (this.bounds.left + this.offsetX) + MainOffice.instance.buttonScale && e.getY() < (float) (this.bounds.top + this.offsetY) + MainOffice.instance.buttonScale) {
                    if (PathBrushTool.styleActive) {
                        this.handleIcon1 = styleOffBitmap;
                        PathBrushTool.styleActive = false;
                    } else {
                        this.handleIcon1 = styleOnBitmap;
                        PathBrushTool.styleActive = true;
                        // The gesture that switches drawing on must not draw, so its moves and
                        // touch-up are ignored until the touch-up clears the flag.
                        suppressRelease = true;
                    }
                }
            }
        } else {
            handled = super.handleTouch(e);
        }
        return handled;
    }

    @Override
    public void release() {
        this.strokePath = null;
        this.strokePaint = null;
    }

    /**
     * Styles 1 and 3 are skipped because applyStyle for them calls back into onIndex. Style 0 needs
     * nothing beyond the width set here.
     */
    @Override
    public void onIndex(int width) {
        // Setting the width rebuilds the style, because every stamp shape is sized from the width.
        // For style 2 this also draws a new random dot pattern.
        this.strokeWidth = (short) width;
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        switch (this.styleId) {
            case 0: 
            case 1: 
            case 3: {
                break;
            }
            default: {
                PathBrushTool.applyStyle(this.styleId, this.strokePaint, this.strokeWidth, this);
            }
        }
    }

    @Override
    public void updateHandles() {
        super.updateHandles();
        // Drag mode 4 scales the path to the new bounds. Any other update grows the bounds to fit
        // the path.
        if (this.dragMode != 4) {
            RectF path = new RectF();
            this.strokePath.computeBounds(path, true);
            // The bounds only grow to cover the path. The base handles are recomputed after each
            // widening so they follow the new edges.
            if (path.width() > this.bounds.width()) {
                if (path.left < this.bounds.left) {
                    this.bounds.left = path.left;
                }
                if (path.right > this.bounds.right) {
                    this.bounds.right = path.right;
                }
                super.updateHandles();
            }
            if (path.height() > this.bounds.height()) {
                if (path.top < this.bounds.top) {
                    this.bounds.top = path.top;
                }
                if (path.bottom > this.bounds.bottom) {
                    this.bounds.bottom = path.bottom;
                }
                super.updateHandles();
            }
            this.boundsWidth = (short) Math.abs(this.bounds.width());
            this.boundsHeight = (short) Math.abs(this.bounds.height());
            this.originX = (short) this.bounds.left;
            this.originY = (short) this.bounds.top;
        } else {
            Matrix matrix = new Matrix();
            // The scale is the new size over the snapshot size, anchored at the bounds' top-left
            // corner. A width going from 100 to 150 scales x by 1.5.
            matrix.setScale(Math.abs(this.bounds.width()) / this.boundsWidth, Math.abs(this.bounds.height()) / this.boundsHeight, this.bounds.left, this.bounds.top);
            this.strokePath.transform(matrix);
            this.boundsWidth = (short) Math.abs(this.bounds.width());
            this.boundsHeight = (short) Math.abs(this.bounds.height());
            this.originX = (short) this.bounds.left;
            this.originY = (short) this.bounds.top;
        }
    }

    @Override
    public void onFlip(int newColor) {
        // The background colour is ignored. Alpha is applied again because setColor replaces the
        // paint's alpha with the colour's own alpha.
        if (newColor != MainOffice.instance.backColor) {
            this.strokePaint.setColor(newColor);
            this.strokePaint.setColor(newColor);
            this.strokePaint.setColor(newColor);
            this.strokePaint.setColor(newColor);
            this.strokePaint.setAlpha(this.alpha);
            PaintView2.instance.setColBut(this.strokePaint.getColor());
        }
    }

    public void translatePath() {
        Matrix m = new Matrix();
        // Shifts the path by how far the bounds' top-left corner has moved since the snapshot. For
        // example, originX 10 with bounds.left 30 moves the path 20 to the right, and the snapshot
        // is then updated.
        m.setTranslate(this.bounds.left - (float) this.originX, this.bounds.top - (float) this.originY);
        this.strokePath.transform(m);
        this.originX = (short) this.bounds.left;
        this.originY = (short) this.bounds.top;
    }

    @Override
    public void onCrop(int newColor) {
        if (newColor != MainOffice.instance.backColor) {
            this.strokePaint.setColor(newColor);
            this.strokePaint.setColor(newColor);
            this.strokePaint.setColor(newColor);
            this.strokePaint.setColor(newColor);
            this.strokePaint.setAlpha(this.alpha);
            PaintView2.instance.setColBut(this.strokePaint.getColor());
        }
    }

    @Override
    public int getType() {
        // Returns the stroke width, not a type code.
        return this.strokeWidth;
    }
}
