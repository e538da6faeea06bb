/*
 * Paints the palette's multi-colour row as four rectangles in a two-by-two grid. Their size comes
 * from the adapter's cellSize, and they share its fillPaint, whose colour is reset before each
 * rectangle.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

class ColorGridView extends View
{
   final ColorPaletteAdapter owner;
   ColorGridView(ColorPaletteAdapter owner, Context c)
   {
      super(c);
      this.owner = owner;
   }

   public void draw(Canvas canvas)
   {
      super.draw(canvas);
   }

   public void onDraw(Canvas canvas)
   {
      super.onDraw(canvas);

      //Blue
      owner.fillPaint.setColor(Color.BLUE);
      // With cellSize 100 the row is 60 tall and the rows split at 30: blue (5,5)-(50,30), green
      // (5,30)-(50,55), red (50,5)-(95,30), cyan (50,30)-(95,55).
      canvas.drawRect(5.0f, 5.0f, owner.cellSize / 2.0f, owner.cellSize / 5.0f * 3.0f / 2.0f, owner.fillPaint);

      //Green
      owner.fillPaint.setColor(Color.GREEN);
      canvas.drawRect(5.0f, owner.cellSize / 5.0f * 3.0f / 2.0f, owner.cellSize / 2.0f, owner.cellSize / 5.0f * 3.0f - 5.0f, owner.fillPaint);

      //Red
      owner.fillPaint.setColor(Color.RED);
      canvas.drawRect(owner.cellSize / 2.0f, 5.0f, owner.cellSize - 5.0f, owner.cellSize / 5.0f * 3.0f / 2.0f, owner.fillPaint);

      //Cyan
      owner.fillPaint.setColor(Color.CYAN);
      canvas.drawRect(owner.cellSize / 2.0f, owner.cellSize / 5.0f * 3.0f / 2.0f, owner.cellSize - 5.0f, owner.cellSize / 5.0f * 3.0f - 5.0f, owner.fillPaint);
   }
}
