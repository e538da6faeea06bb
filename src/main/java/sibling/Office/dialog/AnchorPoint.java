/*
 * Abstract accessor pair for one point, read as a Point and set from two ints.
 */
package sibling.Office.dialog;

import android.graphics.Point;

public abstract class AnchorPoint {
    public abstract Point getPoint();

    public abstract void setPoint(final int p0, final int p1);
}
