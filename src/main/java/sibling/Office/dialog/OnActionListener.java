package sibling.Office.dialog;

import sibling.Office.pro.TableBlock;

/**
 * Callback pair over a TableBlock. onAction carries a byte action code with an id and an index,
 * and onCommit carries only the block.
 */
public abstract class OnActionListener
	{
	public abstract void onAction(byte action, int id, int index, TableBlock block);
	public abstract void onCommit(TableBlock block);
	}
