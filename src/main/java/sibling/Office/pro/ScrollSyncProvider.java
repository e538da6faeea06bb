/*
 * Gives a dialog anchor point access to the page's scroll position. setPoint sends x only to
 * horizontalScroll and y only to scrollView, and getPoint rebuilds the point from both offsets.
 */
package sibling.Office.pro;

import android.graphics.Point;

class ScrollSyncProvider extends sibling.Office.dialog.AnchorPoint {
    final DocumentView owner;

    ScrollSyncProvider(DocumentView e) {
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
