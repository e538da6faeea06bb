/*
 * Merges the current selection when the merge button is released. Freeze state blocks the merge.
 * It proceeds only when needsRefresh, rowSelected or colSelected is set; otherwise a toast asks
 * for cells to be selected.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.R;

class MergeCellsButtonListener implements View.OnTouchListener
{
	final ExcelEditorView owner;

	MergeCellsButtonListener(ExcelEditorView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Returning true on the press keeps this view receiving the matching release.
		if (event.getAction() == MotionEvent.ACTION_DOWN) //down  
		{
			owner.mergeButton.setBackgroundResource(R.raw.mergecellson);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) //up 
		{
			if (owner.gridView.frozenBoth || owner.gridView.frozenColumns || owner.gridView.frozenRows)
			{
				Toast.makeText(owner.context, "Cannot Merge Cells while in freeze mode", Toast.LENGTH_LONG).show();
				owner.mergeButton.setBackgroundResource(R.raw.mergecells);
				System.gc();
				return true;
			}

			if (owner.gridView.needsRefresh || owner.gridView.rowSelected || owner.gridView.colSelected)
			{
				// If mergeSelected returns false, the already-merged toast is shown. If it returns
				// true, the touch ends with no message.
				if (!owner.gridView.mergeSelected())
				{
					Toast.makeText(owner.context, "Cannot Merge Cells that are already merged", Toast.LENGTH_LONG).show();
				}
				else
				{
					owner.mergeButton.setBackgroundResource(R.raw.mergecells);
					System.gc();
					return true;
				}
			}
			else
			{
				Toast.makeText(owner.context, "Please select cells to merge first", Toast.LENGTH_LONG).show();
			}

			owner.mergeButton.setBackgroundResource(R.raw.mergecells);
			System.gc();
			return true;
		}
		else
		{
			// Any other action resets the image, clears isSaving and returns false.
			owner.mergeButton.setBackgroundResource(R.raw.mergecells);
			System.gc();
			owner.isSaving = false;
		}
		return false;
	}

}
