/*
 * Handles the table button. A release outside selection mode opens a grid picker below the header,
 * and its TableSizeCallback inserts a table of the chosen size; in selection mode a toast refuses
 * instead. The picker is kept in editor.document.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.GridPickerDialog2;

class TableTouchListener implements android.view.View.OnTouchListener
{
	final DocumentView editor;
	TableTouchListener(DocumentView editor)
	{
		this.editor = editor;
	}
	@Override
	public boolean onTouch(View v,MotionEvent event)
	{
		if(RichTextDialog.showing)
			return true;
		boolean target = false;
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			editor.lineSpacingButton.setBackgroundResource(R.raw.tableon);
			target = true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			if(editor.pageView.selecting)
			{
				Toast.makeText(editor.context,"Cannot add table while in selection mode", Toast.LENGTH_LONG).show();
				editor.lineSpacingButton.setBackgroundResource(R.raw.table);
				System.gc();
				target = true;
			}
			else
			{
				int[] loc1 = new int[2];
				editor.lineSpacingButton.getLocationOnScreen(loc1);
				editor.document = new GridPickerDialog2( editor.context, new TableSizeCallback( TableTouchListener.this ) );
				// The picker's size comes from the display density, 1.8 by 2.38 inches; at 160 dpi
				// on both axes that is 288 by 380 px, because the cast drops the fraction of
				// 380.8.
				editor.document.showAt( loc1[0], editor.headerTable.getBottom(), (int) ( editor.context.getResources().getDisplayMetrics().xdpi * 1.8f ), (int) ( editor.context.getResources().getDisplayMetrics().ydpi * 2.38f ), editor.lineSpacingButton.getWidth() );
				editor.lineSpacingButton.setBackgroundResource(R.raw.table);
				target = true;
			}
		}
		else if(!target)
		{
			editor.lineSpacingButton.setBackgroundResource(R.raw.table);
			System.gc();
			editor.busy = false;
		}
		return target;
	}
}
