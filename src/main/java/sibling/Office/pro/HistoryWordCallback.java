/*
 * Acts on the long-press popup choice for history type 22: it deletes the pressed entry or clears
 * that list, then rereads the remaining entries and sets a new adapter on the grid.
 * HistoryLongClickListener passes in the pressed position; the popup reports the chosen label via
 * onText.
 */
package sibling.Office.pro;

import android.widget.LinearLayout;

import java.util.ArrayList;

import sibling.Office.dialog.TextHandler;
import sibling.Office.dialog.TextListAdapter;

class HistoryWordCallback extends TextHandler{
	
	final HistoryLongClickListener owner;
	private final int targetPostion;
	
	HistoryWordCallback(HistoryLongClickListener serListener, int position){
		owner = serListener;
		targetPostion = position;
	}
	
	@Override
	public void onText(String text){
		// Null or any label with "Cancel" does nothing; a label with "Clear" passes -10 as the
		// position, otherwise only the pressed entry is removed.
		if(text != null && text.indexOf("Cancel") == -1){
			if(text.indexOf("Clear") != -1){
				owner.office.removeHistoryLine((byte)22, -10);
			}else{
				owner.office.removeHistoryLine((byte)22, targetPostion);
			}
			ArrayList sholder = new ArrayList();
			String[] list = owner.office.readHistoryEntries((byte)22, sholder);
			// No entries read back means the grid is cleared of its adapter.
			if(list == null){
				owner.office.gridView.setAdapter(null);
				owner.office.gridView.invalidate();
			}else{
				// The new adapter is stored back in sideViewOne so the long-press identity check
				// still matches it.
				owner.office.sideViewOne = new TextListAdapter(MainOffice.instance
						, list, (String[])sholder.toArray(new String[1]));
				owner.office.gridView.setAdapter(owner.office.sideViewOne);
				// Width is the adapter's listWidth plus 10 pixels, height fills the parent.
				owner.office.gridView.setLayoutParams(new LinearLayout.LayoutParams((int)owner.office.sideViewOne.listWidth + 10,
					 
					 LinearLayout.LayoutParams.FILL_PARENT));
				owner.office.gridView.invalidate();
			}
		}
	}
}
