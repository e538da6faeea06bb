/*
 * Toggles freezing from the freeze button. A release while any frozen flag is set calls
 * resetFreeze. Otherwise, outside selection mode, it calls a gridView method chosen by what is
 * selected.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.R;

class FreezeButtonListener implements View.OnTouchListener
{
	final ExcelEditorView owner;

	FreezeButtonListener(ExcelEditorView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) //down  
		{
			owner.freezeButton.setBackgroundResource(R.raw.freezeon);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) //up 
		{
			
					// The frozen state is checked first, so a release undoes a freeze even while
					// needsRefresh is set.
					if (owner.gridView.frozenBoth || owner.gridView.frozenColumns || owner.gridView.frozenRows)
			{
				owner.gridView.resetFreeze();
				owner.freezeButton.setBackgroundResource(R.raw.freeze);
				System.gc();
				return true;
			}
					if (owner.gridView.needsRefresh)
					{
						Toast.makeText(owner.context, "Cannot freeze while in Selection mode", Toast.LENGTH_LONG).show();
						owner.freezeButton.setBackgroundResource(R.raw.freeze);
						System.gc();
						return true;
					}
					// Column selection is tested before row selection, so with both set
					// scrollToSelectionX runs; with neither set, extendSelection runs.
					if (owner.gridView.colSelected)
					{
						owner.gridView.scrollToSelectionX();
					}
					else if (owner.gridView.rowSelected)
					{
						owner.gridView.scrollToSelectionY();
					}
					else
			{
						owner.gridView.extendSelection();
			}

			owner.freezeButton.setBackgroundResource(R.raw.freeze);
			System.gc();
			return true;
		}
		else
		{
			// Any other action resets the image, clears isSaving and returns false.
			owner.freezeButton.setBackgroundResource(R.raw.freeze);
			System.gc();
			owner.isSaving = false;
		}
		return false;
	}

}
