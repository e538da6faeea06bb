/*
 * Answers the unsaved-changes prompt by closing it and resetting the editor to a single empty
 * page, discarding the unsaved content.
 */
package sibling.Office.pro;

import android.view.View;

import java.util.ArrayList;

import sibling.Office.dialog.DropboxBrowser;

/**
 * Dismisses the save prompt and resets to a blank document state.
 */
class NewDocumentConfirmClickListener implements View.OnClickListener {
	
	final NewDocumentTouchListener newDocumentListener;

	NewDocumentConfirmClickListener(final NewDocumentTouchListener newDocumentListener) {
		super();
		this.newDocumentListener = newDocumentListener;
	}

	@Override
	public void onClick(final View arg0) {
		newDocumentListener.editor.changeListener.dismiss();
		newDocumentListener.editor.changeListener = null;
		newDocumentListener.editor.sourceFile = null;
		newDocumentListener.editor.host = null;
		newDocumentListener.editor.fontNames = null;
		newDocumentListener.editor.pageMap.clear();
		newDocumentListener.editor.pageView.pageIndex = 1;
		DropboxBrowser.lastFileName = "";
		newDocumentListener.editor.documentTitle = null;
		DocumentView.commentSpans.clear();
		DocumentView.fontCache.clear();
		DocumentView.styleCache.clear();
		DocumentView.bookmarks.clear();
		// Marking the page as saved lets the next new-document tap reset directly instead of
		// prompting again.
		newDocumentListener.editor.pageView.saved = true;
		// Page 1 becomes the only entry, built from four empty lists, after the static caches and
		// bookmarks were cleared above.
		newDocumentListener.editor.pageMap.put((short)1, newDocumentListener.editor.pageView.setSing(new PageBlock(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>())));
		// Zero measure specs re-measure the view for the empty page before the layout request and
		// the redraw.
		newDocumentListener.editor.pageView.onMeasure(0, 0);
		newDocumentListener.editor.pageView.requestLayout();
		newDocumentListener.editor.pageView.invalidate();
		newDocumentListener.editor.invalidate();
		newDocumentListener.editor.updatePageInfo();
	}
}
