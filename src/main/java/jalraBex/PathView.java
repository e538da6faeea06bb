/*
 * Draws the owner's shared path as a preview, shifted 5 pixels in, using the Paint at this view's
 * own index in owner.views. Any failure while drawing is ignored.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

class PathView extends View {
	final StrokeStyleAdapter owner; PathView(StrokeStyleAdapter p, Context context) { super(context); owner=p; }
	 protected void onDraw(Canvas c)  {
		 try{
             super.onDraw(c);
             c.save();
             c.translate(5, 5);
             c.drawPath(owner.path, (Paint)owner.paints.get(owner.views.indexOf(this)));
             c.restore();
         }catch(Throwable t){} }
}
