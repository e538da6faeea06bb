/*
 * Draws the sample for the thick solid style: a 5px white line at y=20, inset 20px from both edges
 * of the picker root's width.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class ThickDivider extends View
{
  
  final BorderPickerDialog owner;
  
  


  ThickDivider(BorderPickerDialog owner, Context context)
  {
    super(context);
    this.owner = owner;
  }
  

  public void onDraw(Canvas canvas) {
    // whitePaint is a single Paint shared through the owner, so its effect and width are set on
    // every draw rather than assumed.
    owner.whitePaint.setPathEffect(null);
    owner.whitePaint.setStrokeWidth(5.0F);
    canvas.drawLine(20.0F, 20.0F, owner.root.getWidth() - 20, 20.0F, owner.whitePaint);
  }
}
