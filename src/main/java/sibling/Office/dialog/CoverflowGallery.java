/*
 * Draws its children as a cover-flow strip: each child gets a static matrix transform that turns
 * it about the Y axis in proportion to its distance from the gallery centre and moves it nearer
 * the viewer as it approaches the middle. The centre is computed when the size changes, and the
 * child sitting exactly on it is looked up through the GalleryAdapter and reported to the index
 * listener once per change of index. Touch handling is wrapped so that no exception leaves it.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class CoverflowGallery extends
    android.widget.Gallery {
    
    private Camera camera = new Camera();

    private int maxRotationAngle = 60;

    /**
     * Starts at -1 so the first centred child, whose index from indexOf is 0 or more, is always
     * reported.
     */
    private int selectedPosition = -1;

    /**
     * Horizontal centre inside the padding; it stays 0 until onSizeChanged has run.
     */
    private int centerX;

    /**
     * Base camera z offset for a child facing front; it is added after a fixed +100, so the net
     * offset at 0 degrees is -20.
     */
    private int maxZoom = -120;
    
    private IndexListener listener;

    private static int centerOf(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    public CoverflowGallery(Context context, IndexListener listener) {
        super(context);
        this.listener = listener;
        // Without static transformations enabled, getChildStaticTransformation is never called for
        // the children.
        setStaticTransformationsEnabled(true);
    }
    
    /**
     * After release the gallery must not lay out children again, since transformChild and the
     * index report use camera and listener.
     */
    public void release() {
        camera = null;
        listener = null;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation transformation) {
        int childCenter = centerOf(child);
        int childWidth = child.getWidth();

        transformation.clear();
        transformation.setTransformationType(Transformation.TYPE_MATRIX);

        // Only an exact pixel match counts as centred; that child is drawn flat and its index is
        // reported only when it differs from the last one reported.
        if (childCenter == centerX) {
            int childIndex = ((GalleryAdapter) getAdapter()).indexOf(child);
            if (childIndex != selectedPosition) {
                listener.onIndex(selectedPosition = childIndex);
            }
            transformChild((ImageView) child, transformation, 0);
        } else {
            // The angle is the signed offset in child widths times the maximum: with centerX 400,
            // childCenter 250 and width 100 it is 1.5 * 60 = 90, which is then clamped to 60.
            int rotationAngle = (int) ((float) (centerX - childCenter) / childWidth * maxRotationAngle);

            if (Math.abs(rotationAngle) > maxRotationAngle) {
                rotationAngle = (rotationAngle < 0) ? -maxRotationAngle : maxRotationAngle;
            }

            transformChild((ImageView) child, transformation, rotationAngle);
        }
        return true;
    }

    private void transformChild(ImageView imageView, Transformation transformation, int rotationAngle) {
        // save and restore bracket the translations and the rotation, so each child starts from
        // the same camera state.
        camera.save();

        final Matrix imageMatrix = transformation.getMatrix();
        
        final int imageHeight = imageView.getLayoutParams().height;
        final int imageWidth  = imageView.getLayoutParams().width;
        
        final int rotation = Math.abs(rotationAngle);

        camera.translate(0.0f, 0.0f, 100.0f);

        // As the angle of the view gets less, zoom in
        if (rotation < maxRotationAngle) {
            // The extra z shrinks as the turn grows: at 0 degrees 100 - 120 = -20, at 40 degrees
            // 100 - 120 + 60 = 40; at the full 60 degrees only the 100 applies.
            float zoomAmount = (float) (maxZoom + (rotation * 1.5));
            camera.translate(0.0f, 0.0f, zoomAmount);
        }

        camera.rotateY(rotationAngle);
        camera.getMatrix(imageMatrix);

        // Pre and post translation move the pivot from the top-left corner to the item centre,
        // using the layout size rather than the measured size.
        imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
        imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));

        camera.restore();
    }

    public int getMaxRotationAngle() {
        return maxRotationAngle;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public void setMaxRotationAngle(int maxRotationAngle) {
        this.maxRotationAngle = maxRotationAngle;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    private int getCenterOfCoverflow() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                + getPaddingLeft();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The centre is refreshed before the superclass handles the new size.
        centerX = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Exceptions from the base touch handling are swallowed, and the event is always reported
    	// as consumed.
    	try {
            super.onTouchEvent(event);
        } catch (Throwable e) {
        }
    	
        return true;
    }
    
    
}
