/*
 * Draws the preview: the dialog's blurPaint applied to a rectangle in the middle of the view.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class BlurPreviewView extends View {
    final BlurDialog owner;

    BlurPreviewView(BlurDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            // Covers the middle half each way: a 400 by 200 view gets a rectangle from (100,50) to
            // (300,150).
            canvas.drawRect(owner.previewView.getWidth() / 4,
                    owner.previewView.getHeight() / 4,
                    owner.previewView.getWidth() * 3 / 4,
                    owner.previewView.getHeight() * 3 / 4, owner.blurPaint);
        } catch (Throwable t) {
        }
    }
}
