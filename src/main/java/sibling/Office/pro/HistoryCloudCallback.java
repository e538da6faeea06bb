/*
 * Acts on the choice made in the long-press popup for history type 29: it removes the pressed
 * entry or clears the list, then rereads the entries and installs a new adapter in the grid.
 * HistoryLongClickListener creates it with the pressed position and the popup calls onText with
 * the chosen label.
 */
package sibling.Office.pro;

import android.widget.LinearLayout;

import java.util.ArrayList;

import sibling.Office.dialog.TextHandler;
import sibling.Office.dialog.TextListAdapter;

class HistoryCloudCallback extends TextHandler{
	
	final HistoryLongClickListener owner;
	private final int targetPostion;
	
	HistoryCloudCallback(HistoryLongClickListener serListener, int position){
		owner = serListener;
		targetPostion = position;
	}
	
	@Override
	public void onText(String text){
		// A null answer or any label containing "Cancel" changes nothing; a label containing
		// "Clear" passes -10 as the position, any other label removes the pressed position.
		if(text != null && text.indexOf("Cancel") == -1){
			if(text.indexOf("Clear") != -1){
				owner.office.removeHistoryLine((byte)29, -10);
			}else{
				owner.office.removeHistoryLine((byte)29, targetPostion);
			}
			ArrayList sholder = new ArrayList();
			String[] list = owner.office.readHistoryEntries((byte)29, sholder);
			// A null list means no entries could be read, so the grid is left with no adapter.
			if(list == null){
				owner.office.gridView.setAdapter(null);
				owner.office.gridView.invalidate();
			}else{
				// Stored back in sourceView so the long-press identity check still matches the
				// shown adapter.
				owner.office.sourceView = new TextListAdapter(MainOffice.instance 
						, list, (String[])sholder.toArray(new String[1]));
				owner.office.gridView.setAdapter(owner.office.sourceView);
				// The grid is sized to the new adapter's listWidth plus 10 pixels, at full parent
				// height.
				owner.office.gridView.setLayoutParams(new LinearLayout.LayoutParams((int)owner.office.sourceView.listWidth + 10,
					LinearLayout.LayoutParams.FILL_PARENT));
				owner.office.gridView.invalidate();
			}
		}
	}
}
