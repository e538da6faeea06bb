/*
 * Draws the adapter's shared cross path on top of the view's normal rendering, so the palette's
 * close row shows an X; any drawing failure is swallowed.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class CloseIconView extends View
{
   final ColorPaletteAdapter owner;
   CloseIconView(ColorPaletteAdapter owner, Context c)
   {super(c);this.owner = owner;}
   public void draw(Canvas canvas)
   {
      try
      {
         super.draw(canvas);
         canvas.drawPath(owner.crossPath, owner.crossPaint);
      }
      catch(Throwable t)
      {
      }
   }
   public void onDraw(Canvas canvas)
   {
      try
      {
         super.onDraw(canvas);
         canvas.drawPath(owner.crossPath, owner.crossPaint);
      }
      catch(Throwable t)
      {
      }
   }
}
