/*
 * Handles taps in the color grid of a ColorGridDialog. The last cell opens a ColorPickerDialog,
 * whose result goes to a DialogResultListener wrapping this listener. Any other cell reports its
 * color at once.
 */
package valdeDex;

import android.view.View;
import android.widget.AdapterView;

import sibling.Office.dialog.ColorPickerDialog;
import sibling.Office.pro.MainOffice;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	GridItemClickListener(ColorGridDialog colorGridDialog) {
		super();
		this.picker = colorGridDialog;
	}

	final ColorGridDialog picker;

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The final adapter slot is the custom-color entry rather than a color, so it is tested
		// before reading any item.
		if (position == picker.adapter.getCount() - 1) {
			// The dialog is kept in picker.helper so the dialog and its result listener can reach
			// it later.
			picker.helper = new ColorPickerDialog(MainOffice.instance, picker.adapterKind, new DialogResultListener(this));
			picker.helper.showAt(picker.layoutParams.x, picker.layoutParams.y + picker.adapterKind, 0, picker.adapterKind * 5, picker.adapterKind);
		} else {
			// The reported index is page-relative, offset by pageIndex: with pageIndex 10 and id
			// 3, the listener receives 13 along with that cell's color.
			picker.listener.onPicked(picker.pageIndex + (int) id, (Integer) picker.adapter.getItem((int) id));
			// Redraws the grid so the change from the listener shows at once.
			picker.grid.invalidate();
		}
	}
}
