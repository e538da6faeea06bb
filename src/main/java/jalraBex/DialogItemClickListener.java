/*
 * Forwards a tapped grid item of a GridPickerDialog to its listener and then closes the dialog.
 */
package jalraBex;

import android.view.View;
import android.widget.AdapterView;

class DialogItemClickListener implements AdapterView.OnItemClickListener
{
	final GridPickerDialog owner;
	
// constructors -----------------------------------------------------------------------------------------------------------

	DialogItemClickListener(GridPickerDialog owner)
	{
		this.owner = owner;
	}

// interface implementation -----------------------------------------------------------------------------------------------
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
        // The row id, cast to int, selects the item instead of the position. The listener runs
        // before dismiss, so it runs while the dialog is still open.
        owner.listener.onShapeChosen(owner.adapter.itemAt((int) id));
        
        owner.dismiss();
	}
}
