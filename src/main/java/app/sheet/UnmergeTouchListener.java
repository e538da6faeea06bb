/*
 * Handles the unmerge toolbar button. On release the checks run in order: freeze mode, then
 * Selection mode, then a whole row or column selection, each with its own toast. Only a single
 * active cell reaches removeMerge, and a false result from it shows a failure toast. The normal
 * icon is restored on every path.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.R;

class UnmergeTouchListener implements View.OnTouchListener {
	final ExcelEditorView activity;
	UnmergeTouchListener(ExcelEditorView activity)
	{
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN)
		{
			activity.unmergeButton.setBackgroundResource(R.raw.unmergecellson);
			return true;
		}
		else if (event.getAction()==MotionEvent.ACTION_UP)
		{
			// Any one of the three freeze flags blocks unmerging.
			if (activity.gridView.frozenBoth || activity.gridView.frozenRows || activity.gridView.frozenColumns)
			{
				Toast.makeText(activity.context, "Cannot unMerge Cells while in freeze mode", Toast.LENGTH_LONG).show();
				activity.unmergeButton.setBackgroundResource(R.raw.unmergecells);
				System.gc();
			}
			else if (activity.gridView.needsRefresh)
			{
				Toast.makeText(activity.context, "Cannot unMerge in Selection mode", Toast.LENGTH_LONG).show();
				activity.unmergeButton.setBackgroundResource(R.raw.unmergecells);
				System.gc();
			}
			else if (activity.gridView.rowSelected || activity.gridView.colSelected)
			{
				Toast.makeText(activity.context, "Click on a cell to unMerge", Toast.LENGTH_LONG).show();
				activity.unmergeButton.setBackgroundResource(R.raw.unmergecells);
				System.gc();
			}
			else
			{
				if (activity.gridView.removeMerge())
				{
					activity.unmergeButton.setBackgroundResource(R.raw.unmergecells);
					System.gc();
				}
				else
				{
					Toast.makeText(activity.context, "Cannot unMerge these Cells", Toast.LENGTH_LONG).show();
					activity.unmergeButton.setBackgroundResource(R.raw.unmergecells);
					System.gc();
				}
			}
			// A release returns true on every branch, so the event is consumed even when the
			// action is refused.
			return true;
		}
		else
		{
			// Other actions also clear isSaving and return false.
			activity.unmergeButton.setBackgroundResource(R.raw.unmergecells);
			System.gc();
			activity.isSaving=false;
			return false;
		}
	}
}
