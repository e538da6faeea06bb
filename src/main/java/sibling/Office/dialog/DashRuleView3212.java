/*
 * Draws a dash-dot sample line, 1 px wide in the shared whitePaint: a 3 px dash, 2 px gap, 1 px
 * dot and 2 px gap, repeating every 8 px.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

class DashRuleView3212 extends View
{
    final BorderPickerDialog dialog;

    DashRuleView3212(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Set on each draw because other sample views change this same paint's effect and width
        // before they draw.
        dialog.whitePaint.setPathEffect(new DashPathEffect(new float[] {
            3F, 2.0F, 1.0F, 2.0F
        }, 0.0F));
        dialog.whitePaint.setStrokeWidth(1.0F);
        canvas.drawLine(20F, 20F, dialog.root.getWidth() - 20, 20F, dialog.whitePaint);
    }
}
