/*
 * Serves as the page settings dialog's root: paints a rectangle with the dialog's shared paint
 * first, then draws its children over that backdrop.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class FrameTableLayout extends TableLayout {

	FrameTableLayout(PageSettingsDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	final PageSettingsDialog owner;

	@Override
	public void draw(Canvas canvas) {
		try {
			canvas.drawRect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom(), owner.paint);
		} catch (Throwable e) {
		}
		super.draw(canvas);
	}
}
