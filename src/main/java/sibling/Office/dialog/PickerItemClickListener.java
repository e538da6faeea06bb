package sibling.Office.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the bitmap that the adapter holds for the tapped item's id to the picker's callback, then
 * redraws the grid. The dialog stays open, so items can be picked in turn.
 */
class PickerItemClickListener implements AdapterView.OnItemClickListener {

	final ItemPickerDialog dialog;

	PickerItemClickListener(ItemPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) { 
		dialog.callback.deliver(
			dialog.adapter.getBitmap((int)id));
		
		dialog.grid.invalidate();
	}
}
