/*
 * Draws one picker cell from the fill and outline paths stored at its own index in the adapter's
 * views list.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import sibling.Office.pro.MainOffice;

class ShapeCellViewB extends View {

	final ShapeAdapter adapter;
	
	ShapeCellViewB(ShapeAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
			canvas.save();
			canvas.translate(4, 4);
			// Scaling by buttonScale/50 matches the minimum size set in buildCells; the 4-pixel
			// shift happens before scaling, so it is not scaled.
			canvas.scale(MainOffice.instance.buttonScale/50.0f, MainOffice.instance.buttonScale/50.0f);
			canvas.drawPath((Path) adapter.paths.get(adapter.views.indexOf(this)), adapter.fillPaint);
			canvas.drawPath((Path) adapter.strokePaths.get(adapter.views.indexOf(this)), adapter.strokePaint);
			canvas.restore();
		} catch (Throwable t) {}
	}

}
