/*
 * Table layout used as the InputDialog's root that paints a rectangle with the dialog's fill paint
 * and then with its yellow stroke paint, giving a rounded, outlined panel.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class PaintedTableLayout2 extends TableLayout{
	
	InputDialog dialog;

	PaintedTableLayout2(InputDialog dialog, Context context){
		super(context);
		this.dialog = dialog;
	}

	public void onDraw(Canvas canvas){
		try{
			// Drawing uses getLeft()/getTop(), which are the view's position in its parent, while
			// the canvas uses the view's own coordinates.
			canvas.drawRect(getLeft(),getTop(), getRight(), getBottom(), dialog.fillPaint);
			canvas.drawRect(getLeft(),getTop(), getRight(), getBottom(), dialog.strokePaint);
		}catch (Throwable e){
	
		}
	}
}
