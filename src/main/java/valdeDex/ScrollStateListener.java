/*
 * Maps indices picked through a ColorCallback onto the editor held by ColorTouchListener. -1
 * clears pagesAdapterHolder, -4 and -5 call movePageUp and movePageDown, and any other index is
 * passed to showPage.
 */
package valdeDex;

import sibling.Office.dialog.ColorCallback;

class ScrollStateListener extends ColorCallback {
	final ColorTouchListener owner;

	ScrollStateListener(ColorTouchListener o) {
		owner = o;
	}

	@Override
	public void onPicked(int index, int previousIndex) {
		if (index == -1) {
			owner.editor.pagesAdapterHolder = null;
			return;
		}
		if (index == -4) {
			owner.editor.movePageUp();
			return;
		}
		if (index == -5) {
			owner.editor.movePageDown();
			return;
		}
		// Picking the page that is already current only releases presetsBusy. An exception from
		// showPage is swallowed.
		if (owner.editor.presetsBusy)
			return;
		owner.editor.presetsBusy = true;
		try {
			if (owner.editor.pageView.zoomLevel == index) {
				owner.editor.presetsBusy = false;
				return;
			}
			owner.editor.showPage(index);
		} catch (Throwable GB) {
		}
		owner.editor.presetsBusy = false;
	}
}
