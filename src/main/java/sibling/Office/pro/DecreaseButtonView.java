/*
 * Draws the slider dialog's lower arrow button from the dialog's shared paths and paints, so color
 * changes made by its touch listener appear after an invalidate.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class DecreaseButtonView extends View {

    final SliderDialog dialog;

    DecreaseButtonView(SliderDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    /**
     * The fill goes first and the outline second, so the stroke stays visible over the filled
     * triangle.
     */
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(this.dialog.downArrowPath, this.dialog.downFillPaint);
        canvas.drawPath(this.dialog.downOutlinePath, this.dialog.downStrokePaint);
    }
}
