/*
 * Handles the date toolbar button. A press highlights the icon, and a release opens a
 * DateTimeDialog, kept in fillPicker, whose result goes to DateInputCallback. Release and other
 * actions restore the icon and clear isSaving, and only press and release return true.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.DateTimeDialog;
import sibling.Office.pro.R;

class DateTouchListener implements View.OnTouchListener {
	final ExcelEditorView activity;
	DateTouchListener(ExcelEditorView activity)
	{
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN)
		{
			activity.dateButton.setBackgroundResource(R.raw.dateon);
			return true;
		}
		else if (event.getAction()==MotionEvent.ACTION_UP)
		{
			// getLocationOnScreen fills l with x then y; only x is used, with the toolbar's bottom
			// as the vertical anchor.
			int[] l = new int[2];
			activity.dateButton.getLocationOnScreen(l);
			activity.fillPicker = new DateTimeDialog(activity.context, new DateInputCallback(this));
			activity.fillPicker.showAt(l[0],
					activity.toolbarTable.getBottom(), activity.dateButton.getWidth());
			activity.dateButton.setBackgroundResource(R.raw.date);
			System.gc();
			activity.isSaving=false;
			return true;
		}
		else
		{
			activity.dateButton.setBackgroundResource(R.raw.date);
			System.gc();
			activity.isSaving=false;
			return false;
		}
	}
}
