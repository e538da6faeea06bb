/*
 * Click handler that makes the owning PagedTable show the page at its lastPageIndex.
 */
package sibling.Office.pro;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final PagedTable owner;
    ActionClickListener(PagedTable o) {
        owner = o;
    }
    public void onClick(View v) {
        owner.showPage(owner.lastPageIndex);
    }
}
