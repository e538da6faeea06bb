/*
 * Receives the colour picked in the grid popup that FontColorTouchListener opens. Code -11 only
 * drops the dialog reference. Any other code dismisses the dialog when sessionFlag is set. The
 * colour is then applied through the key dispatcher, and the swatch paint is updated.
 */
package valdeDex;

import android.graphics.Color;

import sibling.Office.dialog.ColorCallback;

class ColorPickerListener extends ColorCallback {
	final FontColorTouchListener parent;

	ColorPickerListener(FontColorTouchListener parent) {
		this.parent = parent;
	}

	@Override
	public void onPicked(int code, int c) {
		if (code == -11)
			parent.owner.colorDialog = null;
		else {
			if (parent.owner.sessionFlag) {
				try {
					parent.owner.colorDialog.dismiss();
					parent.owner.colorDialog = null;
				} catch (Throwable ex) {
				}
			}

			// Only the RGB of the picked colour is used; the alpha comes from the page's selected
			// object. For example, alpha 128 with pure red gives argb(128,255,0,0).
			if (SlideView.current.keyDispatcher.selectionActive) SlideView.current.keyDispatcher.setColorSel(Color.argb(parent.owner.pageView.selectedObject.alpha,
					Color.red(c), Color.green(c), Color.blue(c)));
			else SlideView.current.keyDispatcher.setColor(Color.argb(parent.owner.pageView.selectedObject.alpha,
					Color.red(c), Color.green(c), Color.blue(c)));
			parent.owner.blackPaint.setColor(c);

			// Redraw the color swatch
			parent.owner.fillColorView.invalidate();
		}
	}
}
