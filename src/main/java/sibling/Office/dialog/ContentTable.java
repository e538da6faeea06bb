/*
 * Table layout that holds the dialog's rows; its onDraw fills its own left, top, right and bottom
 * rectangle with the dialog's rounded fill paint.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class ContentTable extends TableLayout{
final ReferenceListDialog owner;
ContentTable(ReferenceListDialog me, Context context) {
	super(context);
	owner=me;
}

@Override
public void onDraw(Canvas canvas){
	try{
		canvas.drawRect(getLeft(),getTop(),getRight(),getBottom(),owner.fillPaint);
	}
	catch(Throwable err){

	}
}
}
