/*
 * A grid view that, in onDraw, fills the rectangle from getLeft/getTop to getRight/getBottom with
 * its owning ColorGridDialog's paint, swallowing any drawing failure.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.GridView;

class SecondaryGridView extends GridView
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

    final ColorGridDialog owner;

    SecondaryGridView(ColorGridDialog owner, Context c)
    {
        super(c);
        this.owner = owner;
    }

}
