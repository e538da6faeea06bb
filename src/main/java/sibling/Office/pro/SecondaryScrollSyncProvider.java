/*
 * Gives a second anchor point the same scroll access as ScrollSyncProvider. Setting sends x to
 * horizontalScroll and y to scrollView, and reading combines both current offsets.
 */
package sibling.Office.pro;

import android.graphics.Point;

class SecondaryScrollSyncProvider extends sibling.Office.dialog.AnchorPoint {
    final DocumentView owner;

    SecondaryScrollSyncProvider(DocumentView e) {
        this.owner = e;
    }

    @Override
    public void setPoint(int x, int y) {
        owner.scrollView.scrollTo(0, y);
        owner.horizontalScroll.scrollTo(x, 0);
    }

    @Override
    public Point getPoint() {
        Point p = new Point(owner.horizontalScroll.getScrollX(),
                owner.scrollView.getScrollY());
        return p;
    }
}
