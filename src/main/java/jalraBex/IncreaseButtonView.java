/*
 * Draws the right arrow and raises the dialog's blur radius by one when a touch is released over
 * it, updating the label, the preview filter and the display.
 */
package jalraBex;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

class IncreaseButtonView extends View {
    final BlurDialog owner;

    IncreaseButtonView(BlurDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            canvas.drawBitmap(owner.increaseCurrent, 0, 0, owner.bitmapPaint);
        } catch (Throwable t) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean bytypeeatd = true;
        // Shows the pressed bitmap; returning true for the down event keeps the up event coming to
        // this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.increaseCurrent = owner.increasePressed;
            owner.contentTable.invalidate();
        }
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            owner.increaseCurrent = owner.increaseNormal;
            owner.contentTable.invalidate();
            // The release is tested against the normal bitmap's buttonScale square; a release
            // outside only restores the normal image and returns false.
            if ((event.getX() < 0)
                    || (event.getX() > owner.increaseNormal.getWidth()))
                bytypeeatd = false;
            if ((event.getY() < 0)
                    || (event.getY() > owner.increaseNormal.getHeight()))
                bytypeeatd = false;

            if (bytypeeatd) {
                // Each accepted release adds one: radius 5 becomes 6, and the label then reads
                // Blur Radius : 6.
                owner.blurRadius++;
                owner.radiusLabel.setText("Blur Radius : "
                        + owner.blurRadius);
                owner.blurPaint.setMaskFilter(new BlurMaskFilter(
                        owner.blurRadius, owner.blurType));
                owner.contentTable.invalidate();
            }
        }
        return bytypeeatd;
    }
}
