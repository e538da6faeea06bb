/*
 * Saves the open workbook when the save button is released, choosing the write path from the file
 * name. When no file is set, it hands off to the save-as button. pendingRefresh is set for the
 * duration of the release, so a nested release returns at once.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class SaveButtonListener implements View.OnTouchListener
{
	final ExcelEditorView owner;

	SaveButtonListener(ExcelEditorView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) //down  
		{
			owner.saveButton.setBackgroundResource(R.raw.saveon);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) //up 
		{
			if (owner.pendingRefresh)
				return true;
			owner.pendingRefresh = true;
			if (owner.currentFile != null)
			{
				// The extension test ignores case. "Book.XLSX" sets streamSave true and "Book.xls"
				// sets it false. A name such as "Book.csv" matches neither, so nothing is saved.
				// The length checks keep substring in range.
				if (owner.currentFile.getName().length() > 5 && owner.currentFile.getName().substring(owner.currentFile.getName().length() - 5).equalsIgnoreCase(".xlsx"))
				{
					owner.streamSave = true;
					owner.saveWorkbook();
				}
				else if (owner.currentFile.getName().length() > 4 && owner.currentFile.getName().substring(owner.currentFile.getName().length() - 4).equalsIgnoreCase(".xls"))
				{
					owner.streamSave = false;
					owner.saveWorkbook();
				}
			}
			else
			{
				// With no currentFile, a synthetic release event is sent to saveAsButton so its
				// own touch handling runs.
				owner.saveAsButton.dispatchTouchEvent(MotionEvent.obtain(100, System.currentTimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
			}
			owner.pendingRefresh = false;
			owner.saveButton.setBackgroundResource(R.raw.save);
			System.gc();
			return true;
		}
		else
		{
			// Other actions only reset the image and return false.
			owner.saveButton.setBackgroundResource(R.raw.save);
			System.gc();
		}
		return false;
	}

}
