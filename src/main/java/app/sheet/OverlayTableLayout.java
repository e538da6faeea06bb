/*
 * Provides the editor's TableLayout, which paints the owner's overlayView after its own children
 * in every draw pass, so the overlay stays on top.
 */
package app.sheet;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

/**
 * The editor's content table. After its children it draws the owner's overlayView, if one is set,
 * on top of them.
 */
class OverlayTableLayout extends TableLayout {
    final ExcelEditorView owner;

    OverlayTableLayout(ExcelEditorView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The field is read on each draw, so setting or clearing overlayView shows at the next
        // redraw.
        if (owner.overlayView != null)
            owner.overlayView.draw(canvas);
    }
}
