/*
 * Closes the unsaved-changes prompt without touching the document and drops the editor's reference
 * to it, so the next new-document tap builds a fresh prompt.
 */
package sibling.Office.pro;

import android.view.View;

/**
 * Cancels the new-document operation and dismisses the save dialog.
 */
class NewDocumentCancelClickListener implements View.OnClickListener {
	
	final NewDocumentTouchListener newDocumentListener;

	NewDocumentCancelClickListener(final NewDocumentTouchListener newDocumentListener) {
		super();
		this.newDocumentListener = newDocumentListener;
	}

	@Override
	public void onClick(final View arg0) {
		newDocumentListener.editor.changeListener.dismiss();
		newDocumentListener.editor.changeListener = null;
	}
}
