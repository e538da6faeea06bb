/*
 * Reports a tapped grid cell to the picker's SelectionCallback using the adapter's item id, then
 * starts the animated dismiss.
 */
package sibling.Office.dialog;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener
{
	GridItemClickListener(GridPickerDialog owner)
	{
		this.owner = owner;
	}

	final GridPickerDialog owner;

    public void onItemClick(AdapterView adaptView, View view, int position, long id)
    {
        owner.selectionCallback.onSelect((int)id);
        owner.dismiss();
    }
}
