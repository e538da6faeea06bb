/*
 * Handles touches on the colour swatch drawn by fillColorView. Instead of changing a background
 * resource, it swaps owner.currentColorBitmap between colorBitmapOn and colorBitmap and
 * invalidates the view so the preview redraws. On up, it closes or defers to the owner's other
 * tracked popups. It then toggles or opens a GridPopupDialog whose ColorPickerListener applies the
 * chosen colour. In help mode, or when SelectableShape.dirty is false, no popup opens.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.GridPopupDialog;
import sibling.Office.dialog.ToolbarHelpDialog;

class FontColorTouchListener implements View.OnTouchListener {
	final PptView owner;

	FontColorTouchListener(PptView owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent e) {
		// In help mode the swatch only flashes its pressed bitmap and presetsBusy is cleared on
		// release.
		if (ToolbarHelpDialog.currentInstance != null) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				owner.currentColorBitmap = owner.colorBitmapOn;
				owner.fillColorView.invalidate();
				return true;
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				owner.currentColorBitmap = owner.colorBitmap;
				owner.fillColorView.invalidate();
				System.gc();
				owner.presetsBusy = false;
				return true;
			} else {
				owner.currentColorBitmap = owner.colorBitmap;
				owner.fillColorView.invalidate();
				System.gc();
				owner.presetsBusy = false;
				return false;
			}
		}
		if (!SelectableShape.dirty)
			return true;

		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			owner.currentColorBitmap = owner.colorBitmapOn;
			owner.fillColorView.invalidate();
		}

		else if (e.getAction() == MotionEvent.ACTION_UP) {
			if (owner.presetMenu != null) {
				// A showing preset menu consumes the tap with the swatch reset. A menu that isn't
				// already dismissing is closed.
				if (owner.presetMenu.showing) {
					owner.currentColorBitmap = owner.colorBitmap;
					owner.fillColorView.invalidate();
					return true;
				}
				else if (!owner.presetMenu.dismissing) {
					owner.presetMenu.dismiss();
					owner.presetMenu = null;
				}
			}
			if (owner.dialogA != null) {
				// An animating dialogA also consumes the tap. Otherwise dialogA is closed unless
				// it is already dismissing.
				if (owner.dialogA.animating) {
					owner.currentColorBitmap = owner.colorBitmap;
					owner.fillColorView.invalidate();
					return true;
				}
				else if (!owner.dialogA.dismissing) {
					owner.dialogA.dismiss();
					owner.dialogA = null;
				}
			}
			if (owner.colorDialog != null) {
				// A colour dialog that is dismissing or shown blocks the tap. One of type 0 is
				// closed and nothing new opens, so a second tap toggles it. Any other type is
				// closed and replaced.
				if (owner.colorDialog.dismissing || owner.colorDialog.shown) {
					owner.currentColorBitmap = owner.colorBitmap;
					owner.fillColorView.invalidate();
					return true;
				}
				else if (owner.colorDialog.type == 0) {
					owner.colorDialog.dismiss();
					owner.colorDialog = null;
					owner.currentColorBitmap = owner.colorBitmap;
					owner.fillColorView.invalidate();
					return true;
				}
				owner.colorDialog.dismiss();
				owner.colorDialog = null;
			}
			final int[] colorLocation = new int[2];
			owner.fillColorView.getLocationOnScreen(colorLocation);
			// The popup is built with 20 and byte 0, where the fill popup uses 0 and byte 2. It is
			// placed at the swatch's screen x, below the active toolbar row, with size*9 and size
			// as dimensions.
			owner.colorDialog = new GridPopupDialog(owner.context, 20, (byte) 0,
					PptView.instance, owner.size, true, new ColorPickerListener(
							this));
			owner.colorDialog.showAt(colorLocation[0], owner.compact ?
					owner.toolbarRowCompact.getBottom() : owner.toolbarRow.getBottom(),
					owner.size * 9, owner.size, owner.fillColorView.getWidth());
			owner.currentColorBitmap = owner.colorBitmap;
			owner.fillColorView.invalidate();
			System.gc();
			owner.presetsBusy = false;
		} else {
			// Other actions restore the normal bitmap, clear presetsBusy and return false.
			owner.currentColorBitmap = owner.colorBitmap;
			owner.fillColorView.invalidate();
			System.gc();
			owner.presetsBusy = false;
			return false;
		}
		return true;
	}
}
