/*
 * Draws the normal text view, then a filled bar 100 pixels wide and 20 tall along the bottom edge
 * of cellAddressLabel, using the grid's paint.
 */
package app.sheet;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

class StatusBarView extends TextView {

	final ExcelEditorView owner;
	
	StatusBarView(ExcelEditorView owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void draw(Canvas canvas) {
		
		super.draw(canvas);
		canvas.drawRect(0, owner.cellAddressLabel.getHeight()-20, 100, owner.cellAddressLabel.getHeight(), owner.gridView.gridPaint);
	}
}
