/*
 * Long-click handler for cells: it passes the cell's text and the x and y of the Point stored as
 * its tag to setPendingSave, then consumes the event.
 */
package sibling.Office.pro;

import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

class CellLongClickListener implements View.OnLongClickListener {
    final PagedTable owner;
    CellLongClickListener(PagedTable o) {
        owner = o;
    }
    public boolean onLongClick(View v) {
        owner.setPendingSave(((TextView)v).getText().toString(),
            ((Point)v.getTag()).x, ((Point)v.getTag()).y);
        return true;        
    }
}
