/*
 * Draws a heavier dashed sample line, 3 px wide, with 5 px dashes and 2 px gaps in the shared
 * whitePaint.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

class DashRuleView52 extends View
{ // 画图
    final BorderPickerDialog dialog;

    DashRuleView52(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        dialog.whitePaint.setPathEffect(new DashPathEffect(new float[] {
            5F, 2.0F
        }, 0.0F));
        dialog.whitePaint.setStrokeWidth(3F);
        // y 20 is the stroke's centre, so a 3 px stroke covers 18.5 to 21.5; the ends sit 20 px in
        // from the root's edges.
        canvas.drawLine(20F, 20F, dialog.root.getWidth() - 20, 20F, dialog.whitePaint);
    }
}
