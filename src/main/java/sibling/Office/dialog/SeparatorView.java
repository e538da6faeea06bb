/*
 * Divider view that draws a line at y=2 across the content table's full width, using the dialog's
 * stroke paint.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class SeparatorView extends View{
final ReferenceListDialog owner;
SeparatorView(ReferenceListDialog me, Context context) {
	super(context);
	owner=me;
}

@Override
public void onDraw(Canvas canvas){
	try{
		canvas.drawLine(0, 2,owner.contentTable.getWidth(), 2, owner.strokePaint);
	}
	catch(Throwable err){

	}
}
}
