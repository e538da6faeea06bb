/*
 * Draws a horizontal divider at y 2 in the dialog's dividerPaint, stretching across the dialog
 * root's width.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class TopRuleView4 extends View 
{
    final BorderPickerDialog dialog;

    TopRuleView4(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        try
        {

			// The end x comes from root, not from this view, so the line can run past a narrower
			// view.
			canvas.drawLine(0.0F, 2.0F, dialog.root.getWidth(), 2.0F, dialog.dividerPaint);
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }
}
