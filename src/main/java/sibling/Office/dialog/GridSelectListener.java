/*
 * Receives the cell chosen in GridPickerDialog2, or -1, -1 on cancel.
 */
package sibling.Office.dialog;

public abstract class GridSelectListener
	{
	public abstract void onCellSelected(short to,short from);
	}
