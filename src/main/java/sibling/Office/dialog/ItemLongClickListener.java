/*
 * Long-press handler for the preset list, installed only in modes 3 and 7. It opens a two-choice
 * SuggestionDialog just below the pressed row. A delete callback is bound to that row's position.
 */
package sibling.Office.dialog;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener 
{
	final PresetListDialog dialog;
	ItemLongClickListener(PresetListDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public boolean onItemLongClick(AdapterView arg0, View arg1, int arg2, long id) 
	{
		// The last row never gets a menu. In mode 3 the second-to-last row is also skipped. With 6
		// rows, mode 3 allows rows 0 to 3.
		if(id != dialog.grid.getCount() - 1)
		{
			if(dialog.mode==3)
			{
				if(id==dialog.grid.getCount()-2)
					return true;
				// Mode 3 deletes presets. Every other mode that reaches here deletes names.
				dialog.contextMenu = new SuggestionDialog(dialog.context, new String[] {"Delete this Preset", "Never Mind"}, new DeletePresetCallback(ItemLongClickListener.this, id));
			}
			else
				dialog.contextMenu = new SuggestionDialog(dialog.context, new String[] {"Delete this Name", "Never Mind"}, new DeleteNameCallback(ItemLongClickListener.this, id));
			int[] pos = new int[2];
			arg1.getLocationOnScreen(pos);
			// The menu is placed at the row's left edge, just under its bottom, with the row's
			// width passed for centring.
			dialog.contextMenu.showSized(pos[0], pos[1] + arg1.getHeight(), 150, 150, arg1.getWidth());
		}
		// Always consumed, so a long press never also counts as a click.
		return true;
	}
}
