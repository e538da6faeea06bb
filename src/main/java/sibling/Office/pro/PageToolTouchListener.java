/*
 * One listener instance serves each toolbar button, and tool chooses the action run on release.
 * Every action goes through the DocumentView owner and its pageView.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

/**
 * The toolbar's tools that the toolbar help lists without a listener of their own: back to main,
 * undo, redo, zoom in, zoom out, fit width and read aloud. Back to main asks first (MainOffice
 * dialog 112) when the document has unsaved changes. The history methods of PageView are named against what they do: redoNext steps
 * back (undo) and undo steps forward (redo). The pressed look is the pressed flag of the view.
 */
class PageToolTouchListener implements View.OnTouchListener {
	/**
	 * Any tool value outside 0 to 6 matches no case, but the page is still redrawn.
	 */
	static final byte UNDO = 0, REDO = 1, ZOOM_IN = 2, ZOOM_OUT = 3, FIT_WIDTH = 4, READ_ALOUD = 5, BACK_TO_MAIN = 6;

	final DocumentView owner;
	private final byte tool;

	PageToolTouchListener(DocumentView owner, byte tool) {
		this.owner = owner;
		this.tool = tool;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// While the rich text dialog shows, touches are consumed without action.
		if (RichTextDialog.showing)
			return true;
		// The press only shows the pressed state; the action waits for the release.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.setPressed(true);
			return true;
		}
		// Every later event clears the pressed look; a move or cancel also resets owner.busy and
		// is left unhandled.
		view.setPressed(false);
		if (event.getAction() != MotionEvent.ACTION_UP) {
			owner.busy = false;
			return false;
		}
		switch (tool) {
		case UNDO:
			owner.pageView.redoNext();
			break;
		case REDO:
			owner.pageView.undo();
			break;
		case ZOOM_IN:
			owner.pageView.zoomIn();
			break;
		case ZOOM_OUT:
			owner.pageView.zoomOut();
			break;
		case FIT_WIDTH:
			owner.pageView.toggleFitWidth();
			break;
		case READ_ALOUD:
			owner.toggleTts();
			break;
		// Back to main returns before the invalidate below, so the page is not redrawn on that
		// path.
		case BACK_TO_MAIN:
			if (owner.pageView.saved)
				MainOffice.instance.refreshLayout();
			else
				MainOffice.instance.showDialogForCode(112);
			return true;
		}
		owner.pageView.invalidate();
		return true;
	}
}
