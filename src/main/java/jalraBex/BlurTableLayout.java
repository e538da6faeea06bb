/*
 * Table holding the dialog's rows; it paints its own background with the dialog's bgPaint, whose
 * corner effect rounds the rectangle.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class BlurTableLayout extends TableLayout {
    final BlurDialog owner;

    BlurTableLayout(BlurDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            canvas.drawRect(getLeft(), getTop(), getRight(),
                    getBottom(), owner.bgPaint);
        } catch (Throwable t) {
        }
    }
}
