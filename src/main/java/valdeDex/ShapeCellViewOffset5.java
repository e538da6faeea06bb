/*
 * Draws one picker cell from the paths at its own index in the adapter's views list, shifted 5
 * pixels rather than the 4 used by the other cell views.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import sibling.Office.pro.MainOffice;

class ShapeCellViewOffset5 extends View {

	final ShapeAdapter adapter;
	
	ShapeCellViewOffset5(ShapeAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
			canvas.save();
			canvas.translate(5, 5);
			// The buttonScale/50 factor matches the cell's minimum size, so a buttonScale of 50
			// draws the shape at its built size.
			canvas.scale(MainOffice.instance.buttonScale/50.0f, MainOffice.instance.buttonScale/50.0f);
			canvas.drawPath((Path) adapter.paths.get(adapter.views.indexOf(this)), adapter.fillPaint);
			canvas.drawPath((Path) adapter.strokePaths.get(adapter.views.indexOf(this)), adapter.strokePaint);
			canvas.restore();
		} catch (Throwable t) {}
	}

}
