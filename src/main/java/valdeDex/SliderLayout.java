/*
 * The slider dialog's table layout, which in onDraw fills the rectangle from getLeft/getTop to
 * getRight/getBottom with the dialog's rounded paint, swallowing any drawing failure.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class SliderLayout extends TableLayout
{
    final ValueSliderDialog owner;

    SliderLayout(ValueSliderDialog owner, Context c)
    {
        super(c);
        this.owner = owner;
    }
                  public void onDraw(Canvas canvas)
                  {
                     try
                     {
                        canvas.drawRect   (getLeft(), getTop(), getRight(), getBottom(), owner.paint);
                     }
                     catch(Throwable t)
                     {
                     }
                  }

}
