/*
 * New-file toolbar button. On release, when pageView.ready is false it asks in an InfoDialog
 * whether to save first. Otherwise it resets at once with newDocument, updatePageLabel and
 * invalidate. Unlike most toolbar listeners it never changes presetsBusy.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.R;

class NewFileTouchListener implements View.OnTouchListener 
{
	final PptView editor;

	NewFileTouchListener(PptView owner) 
	{
		editor = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
		boolean consumed = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
			editor.newFileButton.setBackgroundResource(R.raw.newfon);
		else if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			if (!editor.pageView.ready)
			{
				// Accept goes to NewFileSaveConfirmListener, cancel discards through
				// NewFileDiscardListener, and dismiss leaves things unchanged through
				// NewFileCancelListener.
				editor.toolDialog = new InfoDialog(editor.context, "New Presentation", "Would you like to save the current Presentation ?");
				
				editor.toolDialog.addAcceptIcon(editor.context, new NewFileSaveConfirmListener(this)).addCancelIcon(editor.context, new NewFileDiscardListener(this)).addDismissIcon(editor.context, new NewFileCancelListener(this));
				editor.toolDialog.setCancelable(false);
				editor.toolDialog.show();
			}
			else
			{
				editor.newDocument();
				editor.updatePageLabel();
				editor.invalidate();			
			}
			// Reached right after show() returns, so the image resets while the prompt is still
			// open.
			editor.newFileButton.setBackgroundResource(R.raw.newf);
			System.gc();
		}
		else 
		{
			editor.newFileButton.setBackgroundResource(R.raw.newf);
			System.gc();
			consumed = false;
		}
		return consumed;
	}
}
