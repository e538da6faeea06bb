/*
 * Draws a single divider line at y 2 using the dialog's dividerPaint, as wide as the dialog's
 * root.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class TopRuleView2 extends View 
{
    final BorderPickerDialog dialog;

    TopRuleView2(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        try
        { // 画画

			// The width is read from root on each draw, so it follows the root's latest layout.
			canvas.drawLine(0.0F, 2.0F, dialog.root.getWidth(), 2.0F, dialog.dividerPaint);
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }
}
