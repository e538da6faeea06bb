/*
 * Draws this table layout's frame by filling one rectangle and then stroking the same rectangle,
 * using the two paints held by the owning InputDialog2.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class BorderTableLayout2 extends TableLayout
{
    final InputDialog2 dlg;
    
    BorderTableLayout2(final InputDialog2 dlg, final Context context) {
        super(context);
        this.dlg = dlg;
    }
    
    @Override
    public void onDraw(final Canvas canvas) {
        try {
            // The fill goes first so the outline lands on top of it. The rectangle comes from
            // getLeft(), getTop(), getRight() and getBottom(), which give the view's position
            // within its parent.
            canvas.drawRect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom(), this.dlg.fillPaint);
            canvas.drawRect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom(), this.dlg.strokePaint);
        }
        catch (Throwable t) {}
    }
}
