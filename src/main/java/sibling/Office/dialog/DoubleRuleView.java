/*
 * Draws two full-width horizontal lines with the dialog's dividerPaint, at y 0 and y 2, forming a
 * double divider.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class DoubleRuleView extends View 
{
    final BorderPickerDialog dialog;

    DoubleRuleView(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Any Throwable from drawing, such as one from reading root, is printed so that the frame
        // is not broken.
        try
        { // 画图

            canvas.drawLine(0.0F, 0.0F, dialog.root.getWidth(), 0.0F, dialog.dividerPaint);
            canvas.drawLine(0.0F, 2.0F, dialog.root.getWidth(), 2.0F, dialog.dividerPaint);
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }
}
