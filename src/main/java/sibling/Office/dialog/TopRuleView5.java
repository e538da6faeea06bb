/*
 * Draws a single divider 2 px down with the dialog's dividerPaint, spanning from x 0 to the root's
 * width.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class TopRuleView5 extends View 
{
    final BorderPickerDialog dialog;

    TopRuleView5(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        try
        { // 画画

			// Any Throwable from drawing is printed and then ignored.
			canvas.drawLine(0.0F, 2.0F, dialog.root.getWidth(), 2.0F, dialog.dividerPaint);
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }
}
