/*
 * A button view for a ColorPickerDialog that draws the dialog's nextBitmapSelected. A press swaps
 * it to nextOnBitmap and a release swaps it back to nextBitmap, invalidating rootLayout each time.
 * A release within nextBitmap's bounds calls incrementChannel with blueField; outside them it
 * returns false.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

class ToggleView extends View
{
    final ColorPickerDialog owner;

    ToggleView(
            ColorPickerDialog dialog,
            final Context context)
    {
        super(context);
        owner = dialog;
    }

    public void onDraw(final Canvas canvas)
    {
        canvas.drawBitmap(owner.nextBitmapSelected, 0, 0, owner.paint);
    }

    public boolean onTouchEvent(final MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            owner.nextBitmapSelected = owner.nextOnBitmap;
            owner.rootLayout.invalidate();
        }

        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            owner.nextBitmapSelected = owner.nextBitmap;
            owner.rootLayout.invalidate();

            // Edges count as inside here: x equal to the bitmap width still triggers, unlike the
            // strict tests in the other touch listeners.
            if (event.getX() < 0 || event.getX() > owner.nextBitmap.getWidth() || event.getY() < 0 || event.getY() > owner.nextBitmap.getHeight())
            {
                return false;
            }

            owner.incrementChannel(owner.blueField);
        }

        return true;
    }
}
