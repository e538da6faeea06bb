/*
 * Draws a light-gray 2px rule at y=2 across the picker root's width below the None row; drawing
 * errors are printed rather than thrown.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class NoneDivider extends View
{
  
  final BorderPickerDialog owner;
  
  


  NoneDivider(BorderPickerDialog owner, Context context)
  {
    super(context);
    this.owner = owner;
  }
  

  public void onDraw(Canvas canvas) {
    try {
      canvas.drawLine(0.0F, 2.0F, owner.root.getWidth(), 2.0F, owner.dividerPaint);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
