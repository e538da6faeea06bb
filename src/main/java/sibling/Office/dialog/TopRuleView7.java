/*
 * Draws a full-width divider 2 px below this view's top, using the dialog's shared dividerPaint.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class TopRuleView7 extends View 
{
    final BorderPickerDialog dialog;

    TopRuleView7(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        try
        { // 画图

			// Errors here are printed rather than thrown, so layout and drawing go on.
			canvas.drawLine(0.0F, 2.0F, dialog.root.getWidth(), 2.0F, dialog.dividerPaint);
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }
}
