/*
 * Text view for the reference-type field; it paints the dialog's shared cursor bitmap over its
 * bottom-right corner after the normal text drawing.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

class ReferenceTypeView extends TextView{
final ReferenceListDialog owner;
ReferenceTypeView(ReferenceListDialog me, Context context) {
	super(context);
	owner=me;
}

@Override
public void draw(Canvas canvas){
	super.draw(canvas);
	try{
		canvas.drawBitmap(owner.cursorBitmap,getWidth()-owner.cursorBitmap.getWidth(),getHeight()-owner.cursorBitmap.getHeight(),owner.fillPaint);
	}
	catch(Throwable err){

	}
}
}
