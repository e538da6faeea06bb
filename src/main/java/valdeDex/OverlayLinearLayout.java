package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

class OverlayLinearLayout extends LinearLayout {
    final PptView owner;
	OverlayLinearLayout(PptView owner, Context ctx) {
		super(ctx);
		this.owner = owner;
	}
	
    /**
     * The shape menu is drawn after the children so it sits on top, placed at the shape's position
     * offset by the page's on-screen origin. save and restore keep drawAt's canvas changes local.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (SelectableShape.editingMode) {
            canvas.save();
            SelectableShape.menu.drawAt(canvas, owner.pageScroll.getLeft() + SelectableShape.menu.shape.bounds.left, owner.canvasHolder.getTop() + SelectableShape.menu.shape.bounds.top);
            canvas.restore();
        }
    }
}
