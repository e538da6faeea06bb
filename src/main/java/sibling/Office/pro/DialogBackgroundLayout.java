/*
 * Table layout for the slider dialog that paints its own bounds with the dialog's rounded-corner
 * fill paint.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class DialogBackgroundLayout extends TableLayout {

    final SliderDialog dialog;

    DialogBackgroundLayout(SliderDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    /**
     * Any exception while painting is swallowed, so drawing the view carries on.
     */
    public void onDraw(Canvas canvas) {
        try {
            canvas.drawRect(getLeft(), getTop(), getRight(), getBottom(), dialog.fillPaint);
        } catch (Throwable t) {
        }
    }
}
