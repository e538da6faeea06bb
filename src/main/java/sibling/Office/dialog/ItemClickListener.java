/*
 * Click handler for the preset list. It passes the tapped row's text to the dialog's TextHandler
 * and redraws the grid. The dialog stays open.
 */
package sibling.Office.dialog;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener 
{
	final PresetListDialog dialog;
	ItemClickListener(PresetListDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long id) 
	{
		// The adapter uses the row position as the id, so id indexes the items array directly.
		this.dialog.callback.onText(this.dialog.adapter.getItemText((int) id));	
		this.dialog.grid.invalidate();
	}
}
