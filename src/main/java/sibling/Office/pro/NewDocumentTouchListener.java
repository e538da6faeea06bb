/*
 * Handles the new-document button and ignores every event while the rich-text dialog is open. A
 * release with unsaved changes shows an InfoDialog whose accept, cancel and dismiss buttons go to
 * SaveDialogDiscardClickListener, NewDocumentConfirmClickListener and
 * NewDocumentCancelClickListener. With nothing unsaved, the editor is reset in place to one empty
 * page. Any other action restores the button and clears busy.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import sibling.Office.dialog.DropboxBrowser;

/**
 * Creates a new empty document, prompting the user to save pending changes
 * before resetting the {@code PageView} state.
 */
class NewDocumentTouchListener implements View.OnTouchListener {

	final DocumentView editor;

	/**
	 * Sole constructor.
	 * @param editor the {@code DocumentView} owning this listener.
	 */
	NewDocumentTouchListener(final DocumentView editor) {
		super();
		this.editor = editor;
	}

	@Override
	public boolean onTouch(final View button, final MotionEvent event) {
		boolean t = true;
		// t stays true, so every event is consumed and the button does nothing while the dialog is
		// open.
		if (RichTextDialog.showing) {}
		else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				editor.headerView.setBackgroundResource(R.raw.newfon);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!editor.pageView.saved) {
					editor.changeListener = new InfoDialog(editor.context, "New Document", "Would you like to save the current Document ?");
					editor.changeListener.addAcceptIcon(editor.context, new SaveDialogDiscardClickListener(this)).addCancelIcon(editor.context, new NewDocumentConfirmClickListener(this)).addDismissIcon(editor.context, new NewDocumentCancelClickListener(this));
						// Because the prompt is not cancelable, the back key can't close it and
						// leave changeListener still set.
						editor.changeListener.setCancelable(false);
						editor.changeListener.show();
				} else {
					// This is the same reset as NewDocumentConfirmClickListener, except that saved
					// is not touched and no re-measure or layout request is made.
					editor.sourceFile = null;
					editor.host = null;
					editor.fontNames = null;
					editor.pageMap.clear();
					editor.pageView.pageIndex = 1;
					DropboxBrowser.lastFileName = "";
					editor.documentTitle = null;
					DocumentView.commentSpans.clear();
					DocumentView.fontCache.clear();
					DocumentView.styleCache.clear();
					DocumentView.bookmarks.clear();
					editor.pageMap.put((short)1, editor.pageView.setSing(new PageBlock(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>())));
					editor.pageView.invalidate();
					editor.invalidate();
					editor.updatePageInfo();
				}
				editor.headerView.setBackgroundResource(R.raw.newf);
				System.gc();
				editor.busy = false;
			} else {
				editor.headerView.setBackgroundResource(R.raw.newf);
				System.gc();
				editor.busy = false;
				t = false;
			}
		}
		return t;
	}
}
