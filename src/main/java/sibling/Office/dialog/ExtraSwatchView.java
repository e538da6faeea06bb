/*
 * Draws the custom-colour swatch cell as four coloured rectangles, using the adapter's shared
 * paint and swatch size.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

class ExtraSwatchView extends View {
	final ColorSettings owner;
	ExtraSwatchView(ColorSettings me, Context context) {
		super(context);
		owner=me;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	// four coloured quarters marking the custom-colour entry
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		owner.paint.setColor(Color.BLUE);
		// Width is size*3/5 split in half and height is split in half, with a 5-pixel inset on the
		// outer edges. For a size of 50, the columns run 5..15 and 15..25 and the rows run 5..25
		// and 25..45.
		canvas.drawRect(5, 5, (owner.swatchSize/5*3)/2, owner.swatchSize/2, owner.paint);
		owner.paint.setColor(Color.GREEN);
		canvas.drawRect(5, owner.swatchSize/2, (owner.swatchSize/5*3)/2, owner.swatchSize-5, owner.paint);
		owner.paint.setColor(Color.RED);
		canvas.drawRect((owner.swatchSize/5*3)/2, 5, (owner.swatchSize/5*3)-5, owner.swatchSize/2, owner.paint);
		owner.paint.setColor(Color.CYAN);
		canvas.drawRect((owner.swatchSize/5*3)/2, owner.swatchSize/2, (owner.swatchSize/5*3)-5, owner.swatchSize-5, owner.paint);
	}


}
