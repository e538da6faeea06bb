package app.sheet;

import sibling.Office.dialog.SelectionCallback;

class HeaderFooterCallback extends SelectionCallback
{
	final HeaderFooterButtonListener owner;

	HeaderFooterCallback(HeaderFooterButtonListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSelect(int val)
	{
		// Index -1 only clears commentDialog. Any other index is passed to showAlignmentPopup.
		if (val == -1)
			owner.owner.commentDialog = null;
		else
		{
			owner.owner.showAlignmentPopup(val);
			owner.owner.commentDialog = null;
		}
	}
}
