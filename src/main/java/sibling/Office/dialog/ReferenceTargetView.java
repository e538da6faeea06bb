/*
 * Text view for the reference-target field; after its normal drawing it paints the dialog's cursor
 * bitmap into its bottom-right corner, and skips it quietly if that drawing fails.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

class ReferenceTargetView extends TextView{
final ReferenceListDialog owner;
ReferenceTargetView(ReferenceListDialog me, Context context) {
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
