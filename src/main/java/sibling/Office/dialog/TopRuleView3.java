/*
 * Draws one full-width divider with the dialog's dividerPaint, placed 2 px below this view's top.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class TopRuleView3 extends View 
{
    final BorderPickerDialog dialog;

    TopRuleView3(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        try
        { // 画画

			// A 320 px root gives a line from (0, 2) to (320, 2); errors are only printed.
			canvas.drawLine(0.0F, 2.0F, dialog.root.getWidth(), 2.0F, dialog.dividerPaint);
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }
}
