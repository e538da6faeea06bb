/*
 * Receives text from the date/time dialog and types it into the shared key dispatcher, then clears
 * the owner's dialog reference.
 */
package jalraBex;

import sibling.Office.dialog.TextCallback;

class DateSelectListener extends TextCallback
{
	final DateTouchListener parent;
	DateSelectListener(DateTouchListener parent)
	{
		this.parent = parent;
	}
	@Override
	public void onTextEntered(String text) 
	{
		if(text!=null) {
			// Each character is inserted as its own one-character string; null text inserts
			// nothing, but the dialog reference is still cleared.
			for(int k =0; k<text.length();k++)
			{
				PaintView.instance.keyDispatcher.insertText(new StringBuilder().append(text.charAt(k)).toString());
			}
		}
		parent.owner.dateTimeDialog = null;
	}

}
