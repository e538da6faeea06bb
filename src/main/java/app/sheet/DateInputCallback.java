/*
 * Receives the text from the date and time dialog and inserts it into the formula input. When the
 * current cell's textMode is 14 to 17, it also calls applyDateInput. fillPicker is cleared in
 * every case, including a null text.
 */
package app.sheet;

import sibling.Office.dialog.TextCallback;

class DateInputCallback extends TextCallback {
	private final DateTouchListener touchListener;
	DateInputCallback(DateTouchListener touchListener)
	{
		this.touchListener=touchListener;
	}
	@Override
	public void onTextEntered(String text) {
		if (text != null)
		{

			// Each character goes through insertText separately, so a text of length 10 makes ten
			// calls.
			for (int i = 0; i < text.length(); i++) {
				touchListener.activity.formulaInput.insertText(Character.toString(text.charAt(i)));
			}
			if (touchListener.activity.gridView.cells[touchListener.activity.gridView.curRow][touchListener.activity.gridView.curCol]!=null) {
				// Formats 14 to 17 are date and time formats
				switch (touchListener.activity.gridView.cells[touchListener.activity.gridView.curRow][touchListener.activity.gridView.curCol].textMode) {
					case 14:
					case 15:
					case 16:
					case 17:
						touchListener.activity.applyDateInput();
						break;
				}
			}
		}
		touchListener.activity.fillPicker = null;
	}
}
