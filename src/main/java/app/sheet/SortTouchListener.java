/*
 * Handles the sort toolbar button. A release opens a two-entry SuggestionDialog, stored in
 * popupList and answered by SortChoiceCallback, but only while the grid's needsRefresh flag is
 * set. Without that flag a toast asks for an area instead. Release and other actions restore the
 * icon and clear isSaving.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.SuggestionDialog;
import sibling.Office.pro.R;

class SortTouchListener implements View.OnTouchListener {
	final ExcelEditorView activity;
	SortTouchListener(ExcelEditorView activity)
	{
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN)
		{
			activity.sortButton.setBackgroundResource(R.raw.sortcolson);
			return true;
		}
		else if (event.getAction()==MotionEvent.ACTION_UP)
		{
			// needsRefresh is the flag the border and unmerge buttons treat as Selection mode, so
			// sorting needs an active range.
			if (!activity.gridView.needsRefresh)
			{
				Toast.makeText(activity.context, "Please select an area to sort", Toast.LENGTH_SHORT).show();
			}
			else
			{
				activity.popupList = new SuggestionDialog(
                        activity.context,
                        new String[]{"Sort ascending","Sort descending"} ,
                        new SortChoiceCallback(this)
				);

				int[] l = new int[2];
				activity.sortButton.getLocationOnScreen(l);
				// The popup is four button sizes in both directions, anchored at the button's
				// screen x and the toolbar's bottom.
				activity.popupList.showSized(l[0],
						activity.toolbarTable.getBottom(), activity.buttonSize*4,activity.buttonSize*4, activity.sortButton.getWidth());

			}
			activity.sortButton.setBackgroundResource(R.raw.sortcols);
			System.gc();
			activity.isSaving=false;
			return true;
		}
		else
		{
			activity.sortButton.setBackgroundResource(R.raw.sortcols);
			System.gc();
			activity.isSaving=false;
			return false;
		}
	}
}
