/*
 * Click handler for header views: it finds which entry of the owner's headerViews array was
 * clicked, by identity, and sorts by that column index.
 */
package sibling.Office.pro;

import android.view.View;

class CellClickListener implements View.OnClickListener {
    final PagedTable owner;
    CellClickListener(PagedTable o) {
        owner = o;
    }
    public void onClick(View v) {
        for (int i = 0; i < owner.headerViews.length; i++) {
            if (owner.headerViews[i] == v) {
                owner.sortByColumn(i);
                break;
            }
        }
    }
}
