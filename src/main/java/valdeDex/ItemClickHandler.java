/*
 * Reports the code of a tapped grid cell to the dialog's callback, then starts the animated
 * dismissal.
 */
package valdeDex;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler implements AdapterView.OnItemClickListener {
	
	final ShapePickerDialog dialog;

	ItemClickHandler(ShapePickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The id equals the position because the adapter's getItemId returns it; a blank cell
		// reports 0.
		dialog.listener.onShapeChosen(dialog.adapter.getCode((int) id));
		dialog.dismiss();
	}
}
