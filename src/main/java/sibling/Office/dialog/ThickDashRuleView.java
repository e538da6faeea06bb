/*
 * Draws a 2 px wide dash-dot sample line in the shared whitePaint: a 3 px dash, 2 px gap, 1 px dot
 * and 2 px gap, every 8 px.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

class ThickDashRuleView extends View 
{
    final BorderPickerDialog dialog;

    ThickDashRuleView(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        dialog.whitePaint.setPathEffect(new DashPathEffect(new float[] {
            3F, 2.0F, 1.0F, 2.0F
        }, 0.0F));
        // Width is reset on every draw because other sample views leave 1 or 3 px on the same
        // paint.
        dialog.whitePaint.setStrokeWidth(2.0F);
        canvas.drawLine(20F, 20F, dialog.root.getWidth() - 20, 20F, dialog.whitePaint);
    }
}
