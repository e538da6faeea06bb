/*
 * Draws a single divider with the dialog's dividerPaint, 2 px below this view's top and as long as
 * the dialog's root is wide.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class TopRuleView extends View 
{
    final BorderPickerDialog dialog;

    TopRuleView(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        try
        { // 画图

			// Errors while drawing are printed, and the frame carries on.
			canvas.drawLine(0.0F, 2.0F, dialog.root.getWidth(), 2.0F, dialog.dividerPaint);
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }
}
