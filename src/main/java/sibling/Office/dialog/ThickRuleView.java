/*
 * Draws a solid 3 px sample line in the shared whitePaint, 20 px in from each side of the dialog's
 * root.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class ThickRuleView extends View
{ // 画图
    final BorderPickerDialog dialog;

    ThickRuleView(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // A null path effect clears any dash that an earlier view left on the shared paint.
        dialog.whitePaint.setPathEffect(null);
        dialog.whitePaint.setStrokeWidth(3F);
        canvas.drawLine(20F, 20F, dialog.root.getWidth() - 20, 20F, dialog.whitePaint);
    }
}
