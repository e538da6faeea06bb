/*
 * A text view for the bookmark-name field that, after its normal drawing, paints the owning
 * dialog's shared cursor bitmap flush into its bottom-right corner.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

class BookmarkNameView extends TextView{
final ReferenceListDialog owner;
BookmarkNameView(ReferenceListDialog me, Context context) {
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
