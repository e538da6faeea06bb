/*
 * Touch handler for the file info dialog's edit button. Press shows the pressed image. Release
 * restores it and turns the first five fields from read-only into editable inputs.
 */
package sibling.Office.dialog;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class EditTouchListener implements View.OnTouchListener 
{
	final FileInfoDialog dialog;
	EditTouchListener(FileInfoDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		boolean b = true;
		if(event.getAction() == MotionEvent.ACTION_DOWN)
			dialog.editButton.setBackgroundResource(R.raw.tblstyleon);    	    		    	
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			dialog.editButton.setBackgroundResource(R.raw.tblstyle);

			// only the first five fields become editable
			for(int i=0; i<5; i++)
			{
				// The constructor disables fields and makes them unfocusable. All four of these
				// flags must be turned on before text can be typed. The text turns black on a
				// translucent white background to mark edit mode.
				dialog.fields[i].setEnabled(true);
				dialog.fields[i].setTextColor(Color.BLACK);
				dialog.fields[i].setFocusable(true);
				dialog.fields[i].setFocusableInTouchMode(true);
				dialog.fields[i].setBackgroundColor(Color.argb(175, 255, 255, 255));
			}
		}
		else 
		{
			dialog.editButton.setBackgroundResource(R.raw.tblstyle);
			System.gc();
			b = false;
		}
		return b;
	}
}
