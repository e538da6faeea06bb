/*
 * Draws one picker cell: it finds its own index in the adapter's views list and paints the fill
 * path, then the outline path, stored at that index.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import sibling.Office.pro.MainOffice;

class ShapeCellView extends View {

	final ShapeAdapter adapter;
	
	ShapeCellView(ShapeAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
			canvas.save();
			canvas.translate(4, 4);
			// This is the same buttonScale/50 factor used for the cell's minimum size, so the
			// 90-pixel box keeps the same share of the cell.
			canvas.scale(MainOffice.instance.buttonScale/50.0f, MainOffice.instance.buttonScale/50.0f);
			canvas.drawPath((Path) adapter.paths.get(adapter.views.indexOf(this)), adapter.fillPaint);
			canvas.drawPath((Path) adapter.strokePaths.get(adapter.views.indexOf(this)), adapter.strokePaint);
			canvas.restore();
		} catch (Throwable t) {}
	}

}
