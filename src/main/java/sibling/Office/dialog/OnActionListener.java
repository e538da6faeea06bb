package sibling.Office.dialog;

import sibling.Office.pro.Grid;

/**
 * Callback pair over a Grid (table block). onAction carries a byte action code with an id and an index,
 * and onCommit carries only the block.
 */
public abstract class OnActionListener
	{
	public abstract void onAction(byte action, int id, int index, Grid block);
	public abstract void onCommit(Grid block);
	}
