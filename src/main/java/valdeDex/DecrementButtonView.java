/*
 * Draws the slider's down button by filling, then stroking, the dialog's down paths;
 * DecrementTouchListener switches their paint colours on press and release.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class DecrementButtonView extends View
{
    final ValueSliderDialog owner;

    DecrementButtonView(ValueSliderDialog owner, Context c)
    {
        super(c);
        this.owner = owner;
    }

    protected void onDraw(Canvas canvas)
    {
        canvas.drawPath(owner.downFillPath, owner.downFillPaint);
        canvas.drawPath(owner.downStrokePath, owner.downStrokePaint);
    }

}
