/*
 * Draws one horizontal divider in the dialog's dividerPaint at y 2, spanning the dialog root's
 * full width.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class TopRuleView10 extends View 
{
    final BorderPickerDialog dialog;

    TopRuleView10(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
    
        try
        { // 画图
			// The length comes from root, so a 480 px root gives a line from x 0 to 480 whatever
			// this view's own width.
			canvas.drawLine(0.0F, 2.0F, dialog.root.getWidth(), 2.0F, dialog.dividerPaint);

        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }
}
