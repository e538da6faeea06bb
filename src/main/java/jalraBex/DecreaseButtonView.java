/*
 * Draws the left arrow and lowers the dialog's blur radius by one when a touch is released over
 * it, then updates the label, rebuilds the preview filter and requests a redraw.
 */
package jalraBex;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

class DecreaseButtonView extends View {
    final BlurDialog owner;

    DecreaseButtonView(BlurDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            canvas.drawBitmap(owner.decreaseCurrent, 0, 0, owner.bitmapPaint);
        } catch (Throwable t) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean bytypeeatd = true;
        // Shows the pressed bitmap; returning true for the down event is what keeps the later up
        // event coming to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.decreaseCurrent = owner.decreasePressed;
            owner.contentTable.invalidate();
        }
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            owner.decreaseCurrent = owner.decreaseNormal;
            owner.contentTable.invalidate();
            // The release is tested against the normal bitmap's buttonScale square; a release
            // outside only restores the normal image and returns false.
            if ((event.getX() < 0)
                    || (event.getX() > owner.decreaseNormal.getWidth()))
                bytypeeatd = false;
            if ((event.getY() < 0)
                    || (event.getY() > owner.decreaseNormal.getHeight()))
                bytypeeatd = false;

            if (bytypeeatd) {
                owner.blurRadius--;
                // The radius never goes below 1: from 2 it becomes 1, and from 1 it drops to 0 and
                // is set back to 1.
                if (owner.blurRadius <= 1)
                    owner.blurRadius = 1;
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
