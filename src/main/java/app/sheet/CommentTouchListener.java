/*
 * Handles the comment toolbar button. A release opens a TextConfirmDialog, stored in fontMenu,
 * prefilled with the current cell's existing comment and answered by CommentInputCallback. A
 * release returns true; other actions return false.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.TextConfirmDialog;
import sibling.Office.pro.R;

class CommentTouchListener implements View.OnTouchListener {
	final ExcelEditorView activity;
	CommentTouchListener(ExcelEditorView activity)
	{
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN)
		{
			activity.commentButton.setBackgroundResource(R.raw.commenton);
			return true;
		}
		else if (event.getAction()==MotionEvent.ACTION_UP)
		{
			// text stays null when the current cell is null, there is no style table, or the table
			// has no entry under the cell's arrowType. Otherwise that entry is read as a
			// CellComment.
			CharSequence text =null;
			if (activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol]!=null&&activity.gridView.styleTable!=null&&activity.gridView.styleTable.get(activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol].arrowType)!=null)
				text=((CellComment) activity.gridView.styleTable.get(activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol].arrowType)).text;
			activity.fontMenu = new TextConfirmDialog(activity.context, text, new CommentInputCallback(this));
			activity.fontMenu.show();
			activity.commentButton.setBackgroundResource(R.raw.comment);
			System.gc();
			activity.isSaving=false;
			return true;
		}
		else
		{
			// Other actions restore the icon, clear isSaving and return false, so the event is not
			// consumed.
			activity.commentButton.setBackgroundResource(R.raw.comment);
			System.gc();
			activity.isSaving=false;
			return false;
		}
	}
}
