/*
 * Receives the drop cap dialog's result and clears DocumentView.dropCapDialog on every path, so
 * the next tap on the button builds a new dialog.
 */
package sibling.Office.pro;

class DropCapCallback extends sibling.Office.dialog.DropCapCallback
{
	final DropCapTouchListener owner;

	DropCapCallback(DropCapTouchListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void apply(short rows, short newDrop, byte position, boolean useStyle)
	{
		// -1 rows: cancelled; -1 drop: remove the drop cap
		if (rows == -1)
			owner.owner.dropCapDialog = null;
		else if (newDrop == -1)
		{
			owner.owner.dropCapDialog = null;
			owner.owner.pageView.restorePendingSpan();
		}
		else
		{
			// The reference is cleared only after applyDropCap returns, so dropCapDialog is still
			// set while the cap is being applied.
			owner.owner.pageView.applyDropCap(rows, newDrop, position, useStyle);
			owner.owner.dropCapDialog = null;
		}
	}
}
