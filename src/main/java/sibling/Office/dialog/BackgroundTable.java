package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

	/**
	 * Root of the dialog. It paints the background with borderPaint before its children, so they
	 * draw on top of it.
	 */
	class BackgroundTable extends TableLayout {
		
		final BorderDialog owner;

		/**
		 * Creates the root table that paints the background of the dialog.
		 * @param context the context
		 */
		BackgroundTable(BorderDialog borderDialog, Context context) {
			super(context);
			owner = borderDialog;
		}

		/**
		 * Paints the rounded background behind the table's content.
		 * @see android.widget.TableLayout#draw(android.graphics.Canvas)
		 */
		public void draw(Canvas canvas) {
			try {		
				// Any error while painting is swallowed.
				canvas.drawRect(getLeft(), getTop(), getRight(), getBottom(), owner.borderPaint);
				super.draw(canvas);
	    } catch (Throwable ea) {}}
	}
