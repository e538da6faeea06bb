/*
 * Supplies the colour picker's rows from a fixed colour list and holds the drawing state its
 * custom row views share. Rows before the last two are rounded swatches, the second-to-last is a
 * CloseIconView and the last a ColorGridView, both backed by the list's final entry. The cross
 * path and paints are built once from buttonScale, and release drops them.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import sibling.Office.pro.MainOffice;

public class ColorPaletteAdapter extends BaseAdapter
{
    final  float cellSize;
    Paint fillPaint;
    Path  crossPath;
    Paint crossPaint;

   private Context                    context;
   /**
    * Eleven entries. The final value 1 is not a swatch but the background colour of the two
    * special rows, yet getCount still reports all eleven.
    */
   private Integer[]                  colors =
   {
       Color.BLACK, Color.WHITE, Color.BLUE, Color.RED,
       Color.YELLOW, Color.GREEN, Color.GRAY,
       Color.CYAN, Color.MAGENTA, MainOffice.instance.backColor, 1
   };
   private PaintDrawable              swatchDrawable;

   public void release()
   {
      colors        = null;
      context       = null;
      swatchDrawable  = null;
      fillPaint = null;
      crossPaint = null;
   }

   public ColorPaletteAdapter(Context c)
   {
      context = c;
      cellSize = MainOffice.instance.buttonScale;

      crossPath = new Path();
      crossPath.moveTo   (5.0F ,5.0F);
      // With cellSize 100 the row height is (int)60, so the cross runs from (5,5) to (95,55) and
      // from (95,5) to (5,55).
      crossPath.lineTo   (cellSize - 5.0F, (int)(cellSize / 5.0f * 3.0f) - 5);
      crossPath.moveTo   (cellSize - 5.0F, 5.0F);
      crossPath.lineTo   (5.0F, (int)(cellSize / 5.0f * 3.0f) - 5);

      crossPaint = new Paint();
      crossPaint.setAntiAlias(true);
      crossPaint.setStrokeWidth(3.0f);
      crossPaint.setStyle(Paint.Style.STROKE);
      crossPaint.setColor(Color.BLACK);

      fillPaint = new Paint();
      fillPaint.setStyle(Paint.Style.FILL);
   }

   /**
    * After release nulls colors, the length read throws and is swallowed, so the count falls to 0.
    */
   public int getCount()
   {
      int result = 0;
      try
      {
         result = colors.length;
      }
      catch(Throwable t)
      {
      }

      return result;
   }

   public Object getItem(int position)
   {
      // Out-of-range positions and a released list both yield 0 instead of an exception.
      Integer result = 0;
      try
      {
         result = colors[position];
      }
      catch(Throwable t)
      {
      }
      return result;
   }

   public long getItemId(int position)
   {
      return position;
   }

   public View getView(final int position, View convertView, ViewGroup parent)
   {
      View result = null;

      // With eleven colours, positions 0 to 8 pass this test, 10 takes the middle branch and 9
      // falls to the last.
      if (colors.length - 2 > position)
      {
         result = new View(context);
         result.setMinimumHeight((int)(cellSize / 5.0f * 3.0f));
         result.setMinimumWidth((int)cellSize);

         swatchDrawable = new PaintDrawable(Color.BLUE);
         swatchDrawable.getPaint().setAntiAlias(true);
         swatchDrawable.getPaint().setStyle(Paint.Style.FILL);
         swatchDrawable.getPaint().setColor(colors[position]);
         swatchDrawable.setCornerRadius(15.0f);
         result.setBackgroundDrawable(swatchDrawable);
      }
      else if (colors.length - 1 == position)
      {
         result = new ColorGridView(this, context);
         result.setBackgroundColor(colors[colors.length - 1]);
         result.setMinimumHeight((int)(cellSize / 5.0f * 3.0f));
         result.setMinimumWidth((int)cellSize);

      }
      else
      {
         result = new CloseIconView(this, context);
         result.setBackgroundColor(colors[colors.length - 1]);
         result.setMinimumHeight((int)(cellSize / 5.0f * 3.0f));
         result.setMinimumWidth((int)cellSize);
      }

      return result;
   }
}
