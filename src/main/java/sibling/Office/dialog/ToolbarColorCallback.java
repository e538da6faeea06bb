/*
 * Applies a color picked for the toolbar to MainOffice.backgroundColor and toolbarPaint, with no
 * change to its alpha; action -11 clears the dialog's popup reference, and failures are discarded.
 */
package sibling.Office.dialog;

import android.graphics.Paint;

import sibling.Office.pro.MainOffice;

class ToolbarColorCallback extends ColorCallback {
	
	final ToolbarTouchListener touchListener;
	
	ToolbarColorCallback(ToolbarTouchListener tl) {
		touchListener = tl;
	}

	public void onPicked(int action, int color) {
		try {
			if (action == -11) {
				touchListener.dialog.popup = null;
			}
			else if (color != -1) {
				Paint currentPaint = touchListener.dialog.toolbarPaint;
				MainOffice.instance.backgroundColor = color;
				currentPaint.setColor(color);
				touchListener.dialog.contentLayout.invalidate();
			}	
		}
		catch (Throwable okay) {
			
		}
	}
}
