/*
 * Draws the slider dialog's upper arrow button from the dialog's shared paths and paints, so color
 * changes made by its touch listener appear after an invalidate.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class IncreaseButtonView extends View {

    final SliderDialog dialog;

    IncreaseButtonView(SliderDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    /**
     * The fill goes first and the outline second, so the stroke stays visible over the filled
     * shape.
     */
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(this.dialog.upArrowPath, this.dialog.upFillPaint);
        canvas.drawPath(this.dialog.upOutlinePath, this.dialog.upStrokePaint);
    }
}
