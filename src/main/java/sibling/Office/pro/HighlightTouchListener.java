/*
 * Drives the background-color swatch: a press swaps its bitmap to cacheBitmapBottom. A release
 * closes other popups that have settled and opens a GridPopupDialog built with type byte 1 and a
 * TextColorCallback below the header table, then restores cacheBitmapTop. Any other action
 * restores the bitmap, clears busy and returns false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.GridPopupDialog;

/**
 * Opens the highlight (background) color picker grid.
 */
class HighlightTouchListener implements View.OnTouchListener {

	final DocumentView editor;

	/**
	 * Sole constructor.
	 * @param editor the {@code DocumentView} owning this listener.
	 */
	HighlightTouchListener(final DocumentView editor) {
		super();
		this.editor = editor;
	}

	@Override
	public boolean onTouch(final View button, final MotionEvent event) {
		boolean t = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			editor.defaultColorBitmap = editor.cacheBitmapBottom;
			editor.bgColorSwatch.invalidate();
			System.gc();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A presets dialog that is still showing blocks the release; one that is not already
			// closing is dismissed.
			if (editor.presetsDialog != null) {
				if (editor.presetsDialog.showing) {
					editor.defaultColorBitmap = editor.cacheBitmapTop;
					editor.bgColorSwatch.invalidate();
					System.gc();
					return true;
				} else if (!editor.presetsDialog.dismissing) {
					editor.presetsDialog.dismiss();
					editor.presetsDialog = null;
				}
			}
			if (editor.editor != null) {
				if (editor.editor.animating) {
					editor.defaultColorBitmap = editor.cacheBitmapTop;
					editor.bgColorSwatch.invalidate();
					System.gc();
					return true;
				} else if (!editor.editor.dismissing) {
					editor.editor.dismiss();
					editor.editor = null;
				}
			}
			if (editor.primaryDialog != null) {
				// A grid popup that is still shown or closing blocks the release. A settled one
				// with type 1 is closed without being reopened, so a second tap toggles it off,
				// and one of any other type is replaced.
				if (editor.primaryDialog.dismissing || editor.primaryDialog.shown) {
					editor.defaultColorBitmap = editor.cacheBitmapTop;
					editor.bgColorSwatch.invalidate();
					System.gc();
					return true;
				} else if (editor.primaryDialog.type == 1) {
					editor.primaryDialog.dismiss();
					editor.primaryDialog = null;
					editor.defaultColorBitmap = editor.cacheBitmapTop;
					editor.bgColorSwatch.invalidate();
					System.gc();
					return true;
				} else {
					editor.primaryDialog.dismiss();
					editor.primaryDialog = null;
				}
			}
			final View bottomView = editor.bgColorSwatch;
			final int[] loc = new int[2];
			bottomView.getLocationOnScreen(loc);
			editor.primaryDialog = new GridPopupDialog(editor.context, 40, (byte)1, DocumentView.instance, editor.buttonSize, false, new TextColorCallback(this));
			// The size arguments are buttonSize times 8 and buttonSize, giving 480 and 60 for a
			// size of 60, plus the swatch width.
			editor.primaryDialog.showAt(loc[0], editor.headerTable.getBottom(), editor.buttonSize * 8, editor.buttonSize, editor.bgColorSwatch.getWidth());
			editor.defaultColorBitmap = editor.cacheBitmapTop;
			editor.bgColorSwatch.invalidate();
			System.gc();
		} else {
			editor.defaultColorBitmap = editor.cacheBitmapTop;
			editor.bgColorSwatch.invalidate();
			System.gc();
			editor.busy = false;
			t = false;
		}
		return t;
	}

}
