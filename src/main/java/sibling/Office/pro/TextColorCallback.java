/*
 * Receives a colour from the dialog held in HighlightTouchListener's editor. It applies the colour
 * as a text background, to the rich text dialog when that is showing and to the page view
 * otherwise. It then sets backgroundPaint to the colour and redraws bgColorSwatch.
 */
package sibling.Office.pro;

import sibling.Office.dialog.ColorCallback;

class TextColorCallback extends ColorCallback
{
	final HighlightTouchListener owner;

	TextColorCallback(HighlightTouchListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onPicked(int type, int colour)
	{
		try
		{
			// -11 means the colour dialog was closed without a choice
			if (type == -11)
				owner.editor.primaryDialog = null;
			else
			{
				if (owner.editor.autoCloseMenus)
				{
					owner.editor.primaryDialog.dismiss();
					owner.editor.primaryDialog = null;
				}
				// In the rich text dialog the colour dialog is closed whatever autoCloseMenus
				// says; with the check above, it is dismissed exactly once.
				if (RichTextDialog.showing)
				{
					if (!owner.editor.autoCloseMenus)
					{
						owner.editor.primaryDialog.dismiss();
						owner.editor.primaryDialog = null;
					}
					// A non-empty range gets the colour now; with only a cursor, the colour is
					// stored as pending.
					if (RichTextDialog.instance._EditText.getSelectionStart() != RichTextDialog.instance._EditText.getSelectionEnd())
						RichTextDialog.instance.applyBackgroundColor(colour);
					else
						RichTextDialog.instance.setPendingBackgroundColor(colour);
				}
				else
				{
					// On the page, setBgColSel is used in selection mode and setBgCol otherwise.
					if (owner.editor.pageView.selecting)
						owner.editor.pageView.setBgColSel(colour);
					else
						owner.editor.pageView.setBgCol(colour);
				}
				// The swatch is updated only for a real pick, so a cancelled dialog leaves the
				// last colour shown.
				owner.editor.backgroundPaint.setColor(colour);
				owner.editor.bgColorSwatch.invalidate();
			}
		}
		catch (Throwable E)
		{
			;
		}
	}
}
