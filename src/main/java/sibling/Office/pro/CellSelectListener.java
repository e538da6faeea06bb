/*
 * Click handler that highlights one entry of the owner's rowLayouts, chosen from the clicked
 * view's tag x plus one, and clears the previous highlight.
 */
package sibling.Office.pro;

import android.graphics.Point;
import android.view.View;

class CellSelectListener implements View.OnClickListener {
	final PagedTable owner;
	CellSelectListener(PagedTable o) {
		owner = o;
	}
	public void onClick(View v) {
		if (owner.lastSortColumn != ((Point)v.getTag()).x + 1) {
			// A stored 0 is never cleared; for example, tag x 2 highlights rowLayouts[3].
			if (owner.lastSortColumn != 0) {
				owner.rowLayouts[owner.lastSortColumn].
					setBackgroundDrawable(null);
			}				
			owner.lastSortColumn = ((Point)v.getTag()).x + 1;
			owner.rowLayouts[owner.lastSortColumn].
				setBackgroundColor(owner.highlightColor);
		}			
	}
}
