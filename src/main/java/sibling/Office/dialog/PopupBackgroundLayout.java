/*
 * Background table layout for the text confirm dialog. It fills its bounds with the owner's paint,
 * which has rounded corners. Drawing failures are swallowed, so the view then draws nothing.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class PopupBackgroundLayout extends TableLayout {  

final TextConfirmDialog owner;

PopupBackgroundLayout(TextConfirmDialog owner,Context context) {
   super(context);
   this.owner=owner;
}

@Override
public void onDraw(Canvas canvas) {  
	try
	{
	      canvas.drawRect(this.getLeft(),this.getTop(),this.getRight(), this.getBottom(), owner.paint);    		
	}
	catch(Throwable thr){
		
	}  	 
 }
}
