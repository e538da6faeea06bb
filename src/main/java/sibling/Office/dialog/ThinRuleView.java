/*
 * Draws a solid 1 px sample line in the shared whitePaint at y 20, inset 20 px from the root's
 * edges.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class ThinRuleView extends View 
{
    final BorderPickerDialog dialog;

    ThinRuleView(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Without this, the last dashed view's pattern would carry over to this line.
        dialog.whitePaint.setPathEffect(null);
        dialog.whitePaint.setStrokeWidth(1.0F);
        canvas.drawLine(20F, 20F, dialog.root.getWidth() - 20, 20F, dialog.whitePaint);
    }
}
