/*
 * Touch handler on footerView for opening a document. On release it closes the presets dialog. It
 * then either asks, through an InfoDialog, whether to save unsaved content, or prepares storage
 * and shows a FileBrowserDialog in open mode. The prompt's three icons lead to
 * OpenDialogOkListener, SaveAndOpenClickListener and DismissDialogClickListener, each reaching
 * this DocumentView through owner. Every touch is consumed and ignored while the rich text dialog
 * is showing.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileBrowserDialog;

class OpenFileTouchListener implements View.OnTouchListener
{
	final DocumentView owner;

	OpenFileTouchListener(DocumentView owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (!RichTextDialog.showing)
		{
			// Every touch outside the rich text dialog, including the press itself, clears
			// MainOffice's active flag.
			MainOffice.instance.active = false;
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				owner.footerView.setBackgroundResource(R.raw.openon);
				return true;
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				if (owner.presetsDialog != null)
				{
					if (!owner.presetsDialog.dismissing)
					{
						owner.presetsDialog.dismiss();
						owner.presetsDialog = null;
					}
				}
				// ask to save first when the current document has content
				if ((owner.pageMap != null && owner.pageMap.size() > 1 || owner.pageView.text != null && owner.pageView.text.length() > 0) && !owner.pageView.saved)
				{
					owner.changeListener = new InfoDialog(owner.context, "Open File", "Would you like to save the current Document ?");
					owner.changeListener.addAcceptIcon(owner.context, new OpenDialogOkListener(this)).addCancelIcon(owner.context, new SaveAndOpenClickListener(this)).addDismissIcon(owner.context, new DismissDialogClickListener(this));
					// Not cancelable, so the prompt closes only through one of its three icons.
					owner.changeListener.setCancelable(false);
					owner.changeListener.show();
				}
				else
				{
					try
					{
						// Storage is created on first use and marked available before refresh. Any
						// exception here, or while building the browser, leads to the toast below.
						if (MainOffice.instance.storage == null)
							MainOffice.instance.initStorage(owner.context);
						if (!MainOffice.instance.storageAvailable)
							MainOffice.instance.storageAvailable = true;
						MainOffice.instance.storage.refresh();
						// The DocumentSaver built from owner is not stored anywhere here.
						new DocumentSaver(owner);
						owner.openMode = true;
						owner.saveMode = false;
						// The browser starts in the storage's current directory, or in the
						// external storage directory when none is set, with a trailing slash
						// appended.
						owner.painter = new FileBrowserDialog(owner.context, MainOffice.instance.storage, (MainOffice.instance.storage.currentDir == null ? MainOffice.instance.storage.externalStorageDir.getPath() : MainOffice.instance.storage.currentDir.getPath()) + "/", new OpenFileCallback(this));
						owner.painter.show();
					}
					catch (Throwable e)
					{
						Toast.makeText(owner.context, "Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show();
					}
				}
				// Both branches restore the button and clear busy, even while the prompt or
				// browser is still open.
				owner.footerView.setBackgroundResource(R.raw.open);
				System.gc();
				owner.busy = false;
			}
			else
			{
				owner.footerView.setBackgroundResource(R.raw.open);
				System.gc();
				owner.busy = false;
				return false;
			}
		}
		return true;
	}
}
