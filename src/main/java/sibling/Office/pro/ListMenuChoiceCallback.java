/*
 * Applies the bullet style picked in the grid opened by ListMenuTouchListener: index -1 means no
 * pick, otherwise index plus 100 goes to applyCommand (item 1 becomes 101). In both cases the
 * popup is forgotten and the list icon restored.
 */
package sibling.Office.pro;

import sibling.Office.dialog.SelectionCallback;

class ListMenuChoiceCallback extends SelectionCallback {
	  final ListMenuTouchListener listener;
    ListMenuChoiceCallback(final ListMenuTouchListener listener) {
        this.listener = listener;
    }
	@Override
	public void onSelect(final int index) {
		if (index != -1)
			listener.document.pageView.applyCommand(index + 100);
		
		listener.document.popup = null;
		listener.document.listBulletButton
				.setBackgroundResource(R.raw.list);
		System.gc();
		
	}
    };
