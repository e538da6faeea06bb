/*
 * Draws a dashed sample line with the dialog's shared whitePaint, 1 px wide, repeating 3 px on and
 * 2 px off.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

class DashRuleView32 extends View
{
    final BorderPickerDialog dialog;

    DashRuleView32(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        dialog.whitePaint.setPathEffect(new DashPathEffect(new float[] {
            3F, 2.0F
        }, 0.0F));
        dialog.whitePaint.setStrokeWidth(1.0F);
        // The pattern repeats every 5 px, so a 300 px root gives a 260 px line from x 20 to 280
        // with 52 dashes.
        canvas.drawLine(20F, 20F, dialog.root.getWidth() - 20, 20F, dialog.whitePaint);
    }
}
