/*
 * A grid view for the colour picker that, in onDraw, fills the rectangle from getLeft/getTop to
 * getRight/getBottom with the dialog's rounded paint, swallowing any drawing failure.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.GridView;

class ColorPickerGridView extends GridView
{
               public void onDraw(Canvas canvas)
               {
                  try
                  {
                     canvas.drawRect (getLeft(), getTop(), getRight(), getBottom(), owner.paint);
                  }
                  catch(Throwable t)
                  {
                  }
               }

    final ColorPickerDialog owner;
    ColorPickerGridView(ColorPickerDialog owner, Context c)
    {
        super(c);
        this.owner = owner;
    }

}
