/*
 * Draws one horizontal divider 2 px from the top in the dialog's dividerPaint, spanning the root's
 * width.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class TopRuleView9 extends View 
{ // 画图
    final BorderPickerDialog dialog;

    TopRuleView9(BorderPickerDialog borderpickerdialog, Context context)
    {
        super(context);
        dialog = borderpickerdialog;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
    
        try
        { // 画图

			// For a 300 px root, the line runs from (0, 2) to (300, 2); any failure is printed.
			canvas.drawLine(0.0F, 2.0F, dialog.root.getWidth(), 2.0F, dialog.dividerPaint);
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }
}
