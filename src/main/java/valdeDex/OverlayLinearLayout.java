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
     * offset by the page's on-screen origin. save and restore keep draw's canvas changes local.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (SelectableShape.editingMode) {
            canvas.save();
            SelectableShape.toolbar.draw(canvas, owner.pageScroll.getLeft() + SelectableShape.toolbar.host.bounds.left, owner.canvasHolder.getTop() + SelectableShape.toolbar.host.bounds.top);
            canvas.restore();
        }
    }
}
