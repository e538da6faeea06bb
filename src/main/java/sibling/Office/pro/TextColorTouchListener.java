/*
 * Drives the text-color swatch: a press swaps its bitmap to cacheBitmapBottom. A release closes
 * other popups that have settled and opens a GridPopupDialog built with type byte 0 and
 * TextColorPickerCallback below the header table, then restores cacheBitmapTop. The alternateColor
 * flag picks which DocumentView instance the grid receives, and any other action restores the
 * bitmap, clears busy and returns false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.GridPopupDialog;

/**
 * Opens the text color picker grid for the page view or the rich-text
 * editor.
 */
class TextColorTouchListener implements View.OnTouchListener {

	private final boolean alternateColor;
	final DocumentView editor;

	/**
	 * Sole constructor.
	 * @param editor the {@code DocumentView} owning this listener.
	 * @param alternateColor {@code true} to hand
	 * {@code DocumentView.parentInstance} instead of
	 * {@code DocumentView.instance} to the picker.
	 */
	TextColorTouchListener(final DocumentView editor, final boolean alternateColor) {
		super();
		this.editor = editor;
		this.alternateColor = alternateColor;
	}

	@Override
	public boolean onTouch(final View button, final MotionEvent event) {
		boolean t = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// cachedBitmap is the bitmap TextColorPreviewView draws over the color rectangle, and
			// invalidating the swatch repaints it in the pressed state.
			editor.cachedBitmap = editor.cacheBitmapBottom;
			editor.blackColorSwatch.invalidate();
			System.gc();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A presets dialog that is still showing blocks the release; a settled one is
			// dismissed first.
			if (editor.presetsDialog != null) {
				if (editor.presetsDialog.showing) {
					editor.cachedBitmap = editor.cacheBitmapTop;
					editor.blackColorSwatch.invalidate();
					System.gc();
					return true;
				} else if (!editor.presetsDialog.dismissing) {
					editor.presetsDialog.dismiss();
					editor.presetsDialog = null;
				}
			}
			if (editor.editor != null) {
				if (editor.editor.animating) {
					editor.cachedBitmap = editor.cacheBitmapTop;
					editor.blackColorSwatch.invalidate();
					System.gc();
					return true;
				} else if (!editor.editor.dismissing) {
					editor.editor.dismiss();
					editor.editor = null;
				}
			}
			if (editor.primaryDialog != null) {
				// A grid popup that is still shown or closing blocks the release. A settled one
				// with type 0 is closed without being reopened, so a second tap toggles it off,
				// and one of any other type is replaced.
				if (editor.primaryDialog.dismissing || editor.primaryDialog.shown) {
					editor.cachedBitmap = editor.cacheBitmapTop;
					editor.blackColorSwatch.invalidate();
					System.gc();
					return true;
				} else if (editor.primaryDialog.type == 0) {
					editor.primaryDialog.dismiss();
					editor.primaryDialog = null;
					editor.cachedBitmap = editor.cacheBitmapTop;
					editor.blackColorSwatch.invalidate();
					System.gc();
					return true;
				} else {
					editor.primaryDialog.dismiss();
					editor.primaryDialog = null;
				}
			}
			final View bottomView = editor.blackColorSwatch;
			final int[] loc = new int[2];
			bottomView.getLocationOnScreen(loc);
			editor.primaryDialog = new GridPopupDialog(editor.context, 20, (byte)0, alternateColor ? DocumentView.parentInstance : DocumentView.instance, editor.buttonSize, true, new TextColorPickerCallback(this));
			// The size arguments are buttonSize times 8 and buttonSize, giving 320 and 40 for a
			// size of 40; the last argument is the swatch width.
			editor.primaryDialog.showAt(loc[0], editor.headerTable.getBottom(), editor.buttonSize * 8, editor.buttonSize, editor.blackColorSwatch.getWidth());
			editor.cachedBitmap = editor.cacheBitmapTop;
			editor.blackColorSwatch.invalidate();
			System.gc();
		} else {
			editor.cachedBitmap = editor.cacheBitmapTop;
			editor.blackColorSwatch.invalidate();
			System.gc();
			editor.busy = false;
			t = false;
		}
		return t;
	}

}
