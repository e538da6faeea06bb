package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.GridView;

/**
 * Paints the suggestion list's backdrop with the dialog's menu-colored paint, over the rectangle
 * from getLeft and getTop to getRight and getBottom.
 */
class SuggestionGridView extends GridView {
   final SuggestionDialog dialog;
   SuggestionGridView(SuggestionDialog d,Context context) {
      super(context); 
      dialog=d;  
   }
   public void onDraw(Canvas canvas) {
      try{
         canvas.drawRect(getLeft(),getTop(),
                         getRight(),getBottom(),
                         dialog.paint);
         
      } catch(Throwable t){}
   } 
}
