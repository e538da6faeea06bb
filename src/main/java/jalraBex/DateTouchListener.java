/*
 * Handles the date button, which acts only while a PaintText is selected and opens a
 * DateTimeDialog under the button whose result goes through DateSelectListener. While a toolbar
 * help dialog is open, the button just toggles its icon.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.DateTimeDialog;
import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class DateTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	DateTouchListener(PaintView2 owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// In help mode no dialog opens; presses and releases only swap the icon. Outside help
		// mode, if the selection is not a PaintText, every event is consumed and nothing changes.
		if(ToolbarHelpDialog.currentInstance != null)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN) 
			{
				owner.dateButton.setBackgroundResource(R.raw.dateon);
				return true;
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				owner.dateButton.setBackgroundResource(R.raw.date);
				System.gc();
				owner.busy = false;
				return true;
			}
			owner.dateButton.setBackgroundResource(R.raw.date);
			System.gc();
			owner.busy = false;
			return false;
		}
		else if(!(owner.dialogHost.selected instanceof PaintText)) return true;
		else if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			owner.dateButton.setBackgroundResource(R.raw.dateon);
			return true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			// The dialog is placed at the button's screen x and the main table's bottom, using the
			// button width for alignment.
			final View oView = owner.dateButton;
			int xy[] = new int[2];
			oView.getLocationOnScreen(xy);
			owner.dateTimeDialog = new DateTimeDialog(owner.context, new DateSelectListener(this));
			owner.dateTimeDialog.showAt(xy[0], owner.mainTable.getBottom(),owner.dateButton.getWidth());
			
			owner.dateButton.setBackgroundResource(R.raw.date);
			System.gc();
			owner.busy = false;
			return true;
		}
		// Other actions restore the icon, clear busy and return false.
		owner.dateButton.setBackgroundResource(R.raw.date);
		System.gc();
		owner.busy = false;
		return false;
	}
}
