/*
 * Dropbox toolbar button. On release, if the app file "dp.pref" does not exist, it creates a
 * DropboxBrowser with a DropboxAuthCallback. Otherwise it opens a GridPickerDialog under the
 * toolbar, and the choice made there goes to DropboxOpenListener. The dialog is kept in
 * editor.fontTask, and DropboxOpenListener.onSelect clears it again.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.GridPickerDialog;
import sibling.Office.dialog.ImageIconAdapter;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class DropboxTouchListener implements View.OnTouchListener 
{
	final PptView editor;

	DropboxTouchListener(PptView owner) 
	{
		editor = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
		boolean consumed = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
			editor.dropboxButton.setBackgroundResource(R.raw.dropboxon);
		else if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			// No stored Dropbox credentials yet: start the authentication flow
			if (!editor.context.getFileStreamPath("dp.pref").exists())	
			{
				editor.documentHolder = new DropboxBrowser(editor.context, new DropboxAuthCallback(this));
				// In this branch presetsBusy is left as it was; only the image is reset.
				editor.dropboxButton.setBackgroundResource(R.raw.dropbox);
			}
			else
			{
				View relView = editor.dropboxButton;
				int [] p = new int [2];
				relView.getLocationOnScreen(p);
				editor.fontTask = new GridPickerDialog(editor.context, new ImageIconAdapter(editor.context), 1, new DropboxOpenListener(this));
				// The left edge is the button's screen x from getLocationOnScreen and the top is
				// the toolbar's bottom. 400 is scaled by heightScale and 500 by widthScale, so a
				// heightScale of 1.5 gives 600.
				editor.fontTask.showAt(p[0], editor.toolbarTable.getBottom(),
									   (int) (400 * MainOffice.instance.heightScale), (int) (500 * MainOffice.instance.widthScale), editor.dropboxButton.getWidth());		
				System.gc();
				editor.presetsBusy = false;
			}
		}
		else 
		{
			editor.dropboxButton.setBackgroundResource(R.raw.dropbox);
			System.gc();
			editor.presetsBusy = false;
			// Actions other than down and up fall through unconsumed.
			consumed = false;
		}
		return consumed;
	}
}
