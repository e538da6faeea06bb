/*
 * Background table layout for the settings dialog. It paints its bounds with the owner's
 * menu-colored, rounded-corner paint. Any failure while drawing is swallowed.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class SettingsBackgroundLayout extends TableLayout {  

final SettingsDialog2 owner;

SettingsBackgroundLayout(SettingsDialog2 owner,Context context) {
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
