/*
 * Touch handler for the date button: a press highlights it, and a release opens a DateTimeDialog
 * just below the header table, lined up with the button's screen x position, whose result
 * DateSelectCallback inserts.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.DateTimeDialog;

class DateTouchListener implements View.OnTouchListener{
	final DocumentView document;
    DateTouchListener(final DocumentView document) {
        this.document = document;
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (RichTextDialog.showing)
			return true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			document.dateButton.setBackgroundResource(R.raw.dateon);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			View a = document.dateButton;
			int loc[] = new int[2];
			a.getLocationOnScreen(loc);
			// The dialog is kept in document.clipboard. DateSelectCallback sets it back to null
			// once text arrives.
			document.clipboard = new DateTimeDialog(
					document.context, new DateSelectCallback(this));
			document.clipboard.showAt(loc[0], document.headerTable.getBottom(),
					document.dateButton.getWidth());
			document.dateButton.setBackgroundResource(R.raw.date);
			System.gc();
			return true;
		}
		else
		{
			// Other actions reset the icon, clear busy and return false, so the event is not
			// consumed.
			document.dateButton.setBackgroundResource(R.raw.date);
			System.gc();
			document.busy = false;
			return false;
		}
	}
	};
