/*
 * Draws the slider's up button by filling, then stroking, the up paths built in the dialog;
 * IncrementTouchListener changes their colours while the button is pressed.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class IncrementButtonView extends View
{
    final ValueSliderDialog owner;

    IncrementButtonView(ValueSliderDialog owner, Context c)
    {
        super(c);
        this.owner = owner;
    }

    protected void onDraw(Canvas canvas)
    {
        canvas.drawPath(owner.upFillPath, owner.upFillPaint);
        canvas.drawPath(owner.upStrokePath, owner.upStrokePaint);
    }

}
