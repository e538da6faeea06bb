package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.GridView;

/**
 * Paints the spell dialog's backdrop over the whole view: a rectangle filled with the shared fill
 * paint, then outlined with the yellow stroke paint.
 */
class SpellGridView extends GridView {
   final SpellCheckDialog dialog;
   SpellGridView(SpellCheckDialog d,Context context) {
      super(context); 
      dialog=d;  
   }
   public void onDraw(Canvas canvas) {
      try{
         canvas.drawRect(0,0,
                         getWidth(),getHeight(),
                         dialog.fillPaint);
         canvas.drawRect(0,0,
                         getWidth(),getHeight(),
                         dialog.strokePaint);
      } catch(Throwable t){}
   } 
}
