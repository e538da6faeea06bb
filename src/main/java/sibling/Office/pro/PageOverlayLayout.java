/*
 * Table layout that paints owner.backBitmap over its children after the normal draw. The bitmap is
 * placed at (openCloseLocation, pageOffset) using textPaint.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class PageOverlayLayout extends TableLayout {
    final DocumentView owner;

    PageOverlayLayout(DocumentView e, Context context) {
        super(context);
        this.owner = e;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Any throwable from drawBitmap, for example a missing bitmap, is swallowed, so the table
        // still appears without the overlay.
        try {
            canvas.drawBitmap(owner.backBitmap, owner.openCloseLocation,
                    owner.pageOffset, owner.textPaint);
        } catch (Throwable e) {
        }

    }
}
