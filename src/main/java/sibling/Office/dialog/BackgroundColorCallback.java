/*
 * Applies a color picked in the grid popup to the menu background and its preview, or clears the
 * dialog's popup reference when the popup reports action -11; any failure while applying is
 * discarded.
 */
package sibling.Office.dialog;

import android.graphics.Paint;

import sibling.Office.pro.MainOffice;

class BackgroundColorCallback extends ColorCallback {
	
	final BackgroundTouchListener touchListener;
	
	BackgroundColorCallback(BackgroundTouchListener tl) {
		touchListener = tl;
	}

	public void onPicked(int action, int color) {
		try {
			if (action == -11) {
				touchListener.dialog.popup = null;
			}
			else if (color != -1) {
				Paint currentPaint = touchListener.dialog.backgroundPaint;
				// currentColor keeps the picked color without the seek bar's alpha, so
				// TransparencyChangeListener can reapply later alphas to it; the paint then takes
				// the seek bar alpha, e.g. 0xFF0093B3 at progress 175 becomes 0xAF0093B3 in
				// menuColor.
				touchListener.dialog.currentColor = color;
				currentPaint.setColor(color);
				currentPaint.setAlpha(touchListener.dialog.transparencySeekBar.getProgress());
				MainOffice.instance.menuColor = currentPaint.getColor();
				touchListener.dialog.fillPaint.setColor(color);
				touchListener.dialog.contentLayout.invalidate();
			}	
		}
		catch (Throwable okay) {
			
		}
	}
}
