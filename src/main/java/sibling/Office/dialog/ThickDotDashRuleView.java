/*
 * Draws a 2 px wide sample line of even 2 px dashes and 2 px gaps, using the shared whitePaint.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

class ThickDotDashRuleView extends View 
{
    final BorderPickerDialog dialog;

    ThickDotDashRuleView(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        dialog.whitePaint.setPathEffect(new DashPathEffect(new float[] {
            2.0F, 2.0F
        }, 0.0F));
        dialog.whitePaint.setStrokeWidth(2.0F);
        // With a 300 px root, the line spans x 20 to 280, which is 260 px, giving 65 dashes.
        canvas.drawLine(20F, 20F, dialog.root.getWidth() - 20, 20F, dialog.whitePaint);
    }
}
