/*
 * Receives the sort menu's choice. A null choice only clears popupList. Any other choice dismisses
 * the popup and sorts the selection, ascending only for the exact text Sort ascending and
 * descending for any other text.
 */
package app.sheet;

import sibling.Office.dialog.TextHandler;

class SortChoiceCallback extends TextHandler {
	final SortTouchListener touchListener;
	SortChoiceCallback( SortTouchListener touchListener) {
		this.touchListener=touchListener;
	}

	@Override
	public void onText(final String text) {
		if (text == null) {
            touchListener.activity.popupList = null;
            return;
        }
		touchListener.activity.popupList.dismiss();
		touchListener.activity.popupList = null;
		if (text.equals("Sort ascending")) {
            touchListener.activity.gridView.sortSelection(true);
        } else {
            touchListener.activity.gridView.sortSelection(false);
        }
	}
}
