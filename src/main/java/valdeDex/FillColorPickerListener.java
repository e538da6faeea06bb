/*
 * Receives the colour picked in the fill popup. Code -11 only drops the dialog reference.
 * Otherwise the dialog is dismissed when sessionFlag is set. The colour is passed through
 * pageView.setBackgroundType, and the result becomes the page's background colour.
 */
package valdeDex;

import sibling.Office.dialog.ColorCallback;

class FillColorPickerListener extends ColorCallback {
	final FillTouchListener parent;

	FillColorPickerListener(FillTouchListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onPicked(int code, int c)
	{
		if (code == -11) {
			parent.owner.colorDialog = null;
			return;
		}

		if (parent.owner.sessionFlag)
		{
			try
			{
				parent.owner.colorDialog.dismiss();
				parent.owner.colorDialog = null;
			}
			catch (Throwable ex)
			{
			}
		}
		
		parent.owner.pageView.setBackgroundColor(parent.owner.pageView.setBackgroundType(c));
	}
}
