/*
 * Maps the picker index to gridView: -1 only clears commentDialog, 0 inserts a row, and any other
 * value removes one before commentDialog is cleared.
 */
package app.sheet;

import sibling.Office.dialog.SelectionCallback;

class InsertRowCallback extends SelectionCallback
{
	final InsertRowButtonListener owner;

	InsertRowCallback(InsertRowButtonListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSelect(int val)
	{
		if (val == -1)
			owner.owner.commentDialog = null;
		else
		{
			if (val == 0)
				owner.owner.gridView.insertRow();
			else
				owner.owner.gridView.removeRow();
			owner.owner.commentDialog = null;
		}
	}
}
