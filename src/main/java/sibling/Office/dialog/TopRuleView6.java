/*
 * Draws one horizontal divider in the dialog's dividerPaint at y 2, as long as the dialog root is
 * wide.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class TopRuleView6 extends View 
{
    final BorderPickerDialog dialog;

    TopRuleView6(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        try
        { // 画图

			// A 400 px root gives a line from (0, 2) to (400, 2).
			canvas.drawLine(0.0F, 2.0F, dialog.root.getWidth(), 2.0F, dialog.dividerPaint);
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }
}
