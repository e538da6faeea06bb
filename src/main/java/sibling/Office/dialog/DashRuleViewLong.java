/*
 * Draws a dash-dot-dot sample line, 1 px wide in the shared whitePaint: a 3 px dash, then two 1 px
 * dots, each followed by a 2 px gap, repeating every 11 px.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

class DashRuleViewLong extends View 
{ // 画图
    final BorderPickerDialog dialog;

    DashRuleViewLong(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
    
        dialog.whitePaint.setPathEffect(new DashPathEffect(new float[] {
            3F, 2.0F, 1.0F, 2.0F, 1.0F, 2.0F
        }, 0.0F));
        
        dialog.whitePaint.setStrokeWidth(1.0F);
        // Uses the root's width, not this view's, so the line is root width minus 40 px long.
        canvas.drawLine(20F, 20F, dialog.root.getWidth() - 20, 20F, dialog.whitePaint);
    }
}
