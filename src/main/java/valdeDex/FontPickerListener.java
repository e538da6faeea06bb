/*
 * Receives the font name chosen from the preset list. A null name only drops the menu reference.
 * Otherwise the menu is dismissed when sessionFlag is set, and the family is applied to the
 * selection or the current text through the key dispatcher. The label is then updated to show the
 * name.
 */
package valdeDex;

import sibling.Office.dialog.TextHandler;

class FontPickerListener extends TextHandler {
	final FontButtonTouchListener parent;

	FontPickerListener(FontButtonTouchListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onText(String s)
	{
		if (s == null) {
			parent.owner.presetMenu = null;
			return;
		}

		if (parent.owner.sessionFlag)
		{
			try
			{
				parent.owner.presetMenu.dismiss();
				parent.owner.presetMenu = null;
			}
			catch (Throwable ex)
			{
			}
		}

		if (SlideView.current.keyDispatcher.selectionActive) SlideView.current.keyDispatcher.setTextFamilySel(s);
		else SlideView.current.keyDispatcher.setTextFamily(s);
		parent.owner.fontLabel.setText(s);
	}
}
