package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.TextConfirmDialog;
import sibling.Office.pro.R;

class CommentTouchListener implements View.OnTouchListener {
	final SheetActivity activity;
	CommentTouchListener(SheetActivity activity)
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
			// text stays null, so the dialog opens empty, when the cell, the comment map or the
			// cell's entry in it is missing.
			CharSequence text =null;
			if (activity.gridView.cells[activity.gridView.currentRow][activity.gridView.currentColumn]!=null&&activity.gridView.comments!=null&&activity.gridView.comments.get(activity.gridView.cells[activity.gridView.currentRow][activity.gridView.currentColumn].commentId)!=null)
				text=((CellComment) activity.gridView.comments.get(activity.gridView.cells[activity.gridView.currentRow][activity.gridView.currentColumn].commentId)).text;
			// The fontMenu field holds the comment dialog.
			activity.fontMenu = new TextConfirmDialog(activity.context, text, new CommentInputCallback(this));
			activity.fontMenu.show();
			activity.commentButton.setBackgroundResource(R.raw.comment);
			System.gc();
			activity.isSaving=false;
			return true;
		}
		else
		{
			activity.commentButton.setBackgroundResource(R.raw.comment);
			System.gc();
			activity.isSaving=false;
			return false;
		}
	}
}
