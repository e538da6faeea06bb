/*
 * Root container of the border picker, painting its whole area with the owner's shadowPaint, which
 * has rounded corners; any drawing failure is swallowed.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class BorderFrameView extends TableLayout
{
  
  final BorderPickerDialog owner;
  
  


  BorderFrameView(BorderPickerDialog owner, Context context)
  {
    super(context);
    this.owner = owner;
  }
  

  public void onDraw(Canvas canvas) {
    try {
      canvas.drawRect(0, 0, getWidth(), getHeight(), owner.shadowPaint);
    }
    catch (Throwable t) {}
  }
}
