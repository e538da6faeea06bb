/*
 * Slide shape that embeds a playable video. prepare builds a VideoView with a MediaController
 * inside a padded LinearLayout on the slide's anchor view. Size and offset come from bounds times
 * the slide scale, or the overlay's zoomScale when PptView has an overlay. beginDrag attaches the
 * video and shows the controls, deselect detaches and hides them, and an unselected shape draws a
 * filled rectangle instead. writeXmlParts emits a p:pic element plus a media relation; refresh and
 * release dispose of the views.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import sibling.Office.pro.MainOffice;

public class VideoShape extends SelectableShape {
    /**
     * Shared by every VideoShape: it is created once in prepare, and release on any instance sets
     * it to null.
     */
    private static Paint borderPaint;
    private LinearLayout container;
    private MediaController mediaController;
    VideoView videoView;
    /**
     * Set to 1 in setupVideoView; updateTransform uses it as a width-to-height ratio.
     */
    float scale;
    /**
     * container is still null here, so deselect's body fails, the failure is swallowed, and
     * super.deselect is not reached.
     */
    public VideoShape(Context paramContext, int paramInt1, int paramInt2, int paramInt3, int paramInt4, File paramFile) {
        super(paramContext, paramInt1, paramInt2, paramInt3, paramInt4);
        file = paramFile;
        deselect();
    }

    /**
     * Two units are taken off each side length before scaling, and two pixels are added to the
     * padding after scaling. For example, bounds 10..110 by 20..80 at scale 2 give a 196 by 116
     * video with padding (22, 42).
     */
    private void setupVideoView(Context paramContext, ViewGroup paramViewGroup) {
        videoView = new VideoView(paramContext);
        videoView.setVideoPath(file.getAbsolutePath());
        videoView.setBackgroundColor(MainOffice.instance.backColor);
        mediaController = new MediaController(paramContext);
        videoView.setMediaController(mediaController);
        videoView.setLayoutParams(new LinearLayout.LayoutParams((int) ((Math.abs(bounds.left - bounds.right) - 2.0F) * SlideView.current.scale), (int) ((Math.abs(bounds.bottom - bounds.top) - 2.0F) * SlideView.current.scale)));
        mediaController.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        container = new LinearLayout(paramContext);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The container is added to the parent before it becomes the controller's anchor.
        paramViewGroup.addView(container);
        mediaController.setAnchorView(container);
        scale = 1.0F;
        container.setPadding((int) (bounds.left * SlideView.current.scale + 2.0F), (int) (bounds.top * SlideView.current.scale + 2.0F), 0, 0);
    }

    /**
     * Runs on every draw while selected, recomputing the sizes from setupVideoView. When an
     * overlay exists, its zoomScale replaces the slide scale.
     */
    private void updateVideoLayout() {
        mediaController.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        if(PptView.instance.overlay == null) {
            videoView.setLayoutParams(new LinearLayout.LayoutParams((int) ((Math.abs(bounds.right - bounds.left) - 2.0F) * SlideView.current.scale), (int) ((Math.abs(bounds.bottom - bounds.top) - 2.0F) * SlideView.current.scale)));
            container.setPadding((int) (bounds.left * SlideView.current.scale + 2.0F), (int) (bounds.top * SlideView.current.scale + 2.0F), 0, 0);
        } else {
            videoView.setLayoutParams(new LinearLayout.LayoutParams((int) ((Math.abs(bounds.right - bounds.left) - 2.0F) * PptView.instance.overlay.zoomScale), (int) ((Math.abs(bounds.bottom - bounds.top) - 2.0F) * PptView.instance.overlay.zoomScale)));
            container.setPadding((int) (bounds.left * PptView.instance.overlay.zoomScale + 2.0F), (int) (bounds.top * PptView.instance.overlay.zoomScale + 2.0F), 0, 0);
        }
    }

    // Positions are written in EMU (12700 per point), rotation in 1/60000 of a degree.
    @Override
    public byte writeXmlParts(ByteArrayOutputStream paramByteArrayOutputStream1, ByteArrayOutputStream paramByteArrayOutputStream2, int paramInt) throws IOException {
        // The rot attribute is written only when rotated; for example, 90 degrees becomes
        // toRadians(90) times 3437746.75, about 5400000. The file name goes through
        // RenderTask.escape, and the relationship ids in the markup are fixed.
        paramByteArrayOutputStream1.write(("<p:pic><p:nvPicPr><p:cNvPr id=\"4\" name=\"" + valdeDex.render.RenderTask.escape(file.getName()) + "\"><a:hlinkClick r:id=\"\" action=\"ppaction://media\"/></p:cNvPr><p:cNvPicPr><a:picLocks noGrp=\"1\" noChangeAspect=\"1\"/></p:cNvPicPr><p:nvPr><p:ph idx=\"1\"/><a:videoFile r:link=\"rId3\"/><p:extLst><p:ext uri=\"{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}\"><p14:media xmlns:p14=\"http://schemas.microsoft.com/office/powerpoint/2010/main\" r:embed=\"rId5\"/></p:ext></p:extLst></p:nvPr></p:nvPicPr><p:blipFill><a:blip r:embed=\"rId4\"/><a:stretch><a:fillRect/></a:stretch></p:blipFill><p:spPr><a:xfrm" + (rotated ? " rot=\"" + (int) (Math.toRadians(angle) * 3437746.75) + "\"" : "") + "><a:off x=\"" + (int) (bounds.left * 12700.0F) + "\" y=\"" + (int) (bounds.top * 12700.0F) + "\"/><a:ext cx=\"" + (int) (Math.abs(bounds.right - bounds.left) * 12700.0F) + "\" cy=\"" + (int) (Math.abs(bounds.bottom - bounds.top) * 12700.0F) + "\"/></a:xfrm></p:spPr></p:pic>").getBytes());
        {
            // The relation for the file name goes to the second stream; the value 2 is returned on
            // every call.
            valdeDex.render.RenderTask.writeMediaRelation(paramByteArrayOutputStream2, file.getName());
            return 2;
        }
    }

    @Override
    public void updateTransform() {
        // Width is forced from the height. With left 10, top 20, bottom 120 and scale 1, right
        // becomes 10 + 100 + 2 = 112.
        bounds.right = (bounds.left + Math.abs(bounds.bottom - bounds.top) * scale + 2.0F);
        // The base transform runs after right is recomputed, so it uses the new width.
        super.updateTransform();
        if (PptView.instance.overlay == null) {
            videoView.setLayoutParams(new LinearLayout.LayoutParams((int) ((Math.abs(bounds.right - bounds.left) - 2.0F) * SlideView.current.scale), (int) ((Math.abs(bounds.bottom - bounds.top) - 2.0F) * SlideView.current.scale)));
            mediaController.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            container.setPadding((int) (bounds.left * SlideView.current.scale + 2.0F), (int) (bounds.top * SlideView.current.scale + 2.0F), 0, 0);
        } else {
            videoView.setLayoutParams(new LinearLayout.LayoutParams((int) ((Math.abs(bounds.right - bounds.left) - 2.0F) * PptView.instance.overlay.zoomScale), (int) ((Math.abs(bounds.bottom - bounds.top) - 2.0F) * PptView.instance.overlay.zoomScale)));
            mediaController.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            container.setPadding((int) (bounds.left * PptView.instance.overlay.zoomScale + 2.0F), (int) (bounds.top * PptView.instance.overlay.zoomScale + 2.0F), 0, 0);
        }
        System.gc();
    }

    @Override
    public void beginDrag(float paramFloat1, float paramFloat2) {
        try {
            // Adding a view that already has a parent, or adding to a null container, throws. In
            // that case the base drag starts only when there is no overlay, and the controls stay
            // hidden.
            container.addView(videoView);
        } catch (Throwable ignored) {
            if(PptView.instance.overlay == null) {
                super.beginDrag(paramFloat1, paramFloat2);
            }
            return;
        }
        mediaController.setVisibility(View.VISIBLE);
        container.invalidate();
        // A height of 0 means the video has not been laid out yet, so a LayoutWaitThread is
        // started for this shape.
        if (videoView.getHeight() == 0) {
            new LayoutWaitThread(this).start();
        }
        super.beginDrag(paramFloat1, paramFloat2);
    }

    @Override
    public void drawContent(Canvas paramCanvas) {
        // While unselected, the rectangle painted with borderPaint (FILL_AND_STROKE) stands in for
        // the video.
        if (!selected) {
            paramCanvas.drawRect(bounds, borderPaint);
        } else {
            videoView.invalidate();
            updateVideoLayout();
        }
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent paramMotionEvent) {
        boolean z = false;
        if(PptView.instance.overlay == null) {
            // Without an overlay, the base handling decides first; if it declines, the event goes
            // unhandled.
            if (!super.onTouchEvent(paramMotionEvent)) {
                return z;
            }
            if ((dragging) && ((bounds.left != container.getPaddingLeft()) || (bounds.top != container.getPaddingTop()))) {
                // An edge closer than 5 snaps to 0 and keeps the width. For example, left 3 and
                // right 103 become 0 and 100.
                if (bounds.left < 5.0F) {
                    bounds.right += -bounds.left;
                    bounds.left = 0.0F;
                }
                if (bounds.top < 5.0F) {
                    bounds.bottom += -bounds.top;
                    bounds.top = 0.0F;
                }
                container.setPadding((int) (bounds.left * SlideView.current.scale + 2.0F), (int) (bounds.top * SlideView.current.scale + 2.0F), 0, 0);
                PptView.instance.invalidate();
            }
        } else {
            // With an overlay, the raw event coordinates are tested against bounds; any touch
            // inside starts a drag.
            if (paramMotionEvent.getX() > bounds.right || paramMotionEvent.getX() < bounds.left || paramMotionEvent.getY() < bounds.top || paramMotionEvent.getY() > bounds.bottom) {
                return z;
            }
            beginDrag(1.0F, 1.0F);
        }
        // Every event that gets this far redraws the anchor view and counts as handled.
        SlideView.current.getAnchorView().invalidate();
        return true;
    }

    @Override
    public void refresh() {
        deselect();
        try {
            SlideView.current.getAnchorView().removeView(container);
        } catch (Throwable ignored) {}
        container = null;
        try {
            videoView.stopPlayback();
        } catch (Throwable ignored) {}
        videoView = null;
        try {
            mediaController.removeAllViews();
        } catch (Throwable ignored) {}
        mediaController = null;
    }

    @Override
    public void prepare() {
        // Only the first prepare after a release builds the paint; MainOffice.instance serves as
        // the Context.
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            borderPaint.setColor(-16777216);
        }
        setupVideoView(MainOffice.instance, SlideView.current.getAnchorView());
    }

    @Override
    public void deselect() {
        // removeAllViews detaches the video view. If container is null, the whole body is skipped,
        // including super.deselect.
        try {
            container.removeAllViews();
            super.deselect();
            mediaController.setVisibility(View.INVISIBLE);
        } catch (Throwable ignored) {
        }
    }
    /**
     * Source video: used as the playback path, the XML name and the media relation target.
     */
    public File file;
    @Override
    protected SelectableShape copyShape() {
        VideoShape localVideoShape = null;
        try {
            // The copy is built from bounds truncated to ints and keeps the file and, when
            // rotated, the angle. Any failure returns null.
            localVideoShape = new VideoShape(MainOffice.instance, (int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom, file);
            setAlpha(alpha);
            if (rotated) {
                localVideoShape.angle = angle;
                localVideoShape.rotated = true;
            }
        } catch (Throwable ignored) {}
        return localVideoShape;
    }

    @Override
    public void release() {
        // Besides disposing of this shape's views, this nulls the shared paint, so the next
        // prepare of any video shape rebuilds it.
        refresh();
        borderPaint = null;
    }
}
