/*
 * Reports the tapped row's label, looked up by item id, to the dialog callback, then starts the
 * dialog's animated dismissal.
 */
package sibling.Office.dialog;

import android.view.View;
import android.widget.AdapterView;

class ListPopupItemListener implements AdapterView.OnItemClickListener
{
	final ListPopupDialog dialog;
	ListPopupItemListener(ListPopupDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		dialog.callback.onText(dialog.adapter.getLabel((int)id));
		dialog.dismiss();
	}
}
