/*
 * Draws a dotted sample line with the dialog's shared whitePaint, 1 px wide, with alternating 1 px
 * dashes and 1 px gaps.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

class DashRuleView11 extends View
{
    final BorderPickerDialog dialog;

    DashRuleView11(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // The paint is shared, so the effect and width are set on every draw; the line runs from x
        // 20 to root width minus 20, e.g. 20 to 280 for a 300 px root.
        dialog.whitePaint.setPathEffect(new DashPathEffect(new float[] {
            1F, 1F
        }, 0.0F));
        dialog.whitePaint.setStrokeWidth(1.0F);
        canvas.drawLine(20F, 20F, dialog.root.getWidth() - 20, 20F, dialog.whitePaint);
    }
}
