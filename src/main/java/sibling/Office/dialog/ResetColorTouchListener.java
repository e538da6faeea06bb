/*
 * Makes the reset label act as a button that restores the default menu and toolbar colors, showing
 * a green highlight while pressed.
 */
package sibling.Office.dialog;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;

class ResetColorTouchListener implements View.OnTouchListener {
	
	final BackgroundColorDialog dialog;
	
	ResetColorTouchListener(BackgroundColorDialog d) {
		dialog = d;
	}
	
	/**
	 * Returns true for every action so the UP that finishes the gesture is delivered here.
	 */
	public boolean onTouch(View v, MotionEvent touchEvent) {
		if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			dialog.resetButton.setBackgroundColor(Color.GREEN);
		}
	
		else if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
			dialog.resetButton.setBackgroundColor(Color.rgb(0, 147, 179));
			// A release outside the label only clears the highlight.
			if (touchEvent.getX() < 0 || touchEvent.getY() < 0
					|| touchEvent.getX() > dialog.resetButton.getWidth() 
					|| touchEvent.getY() > dialog.resetButton.getHeight()) {
				return true;
			}
			
			else {
				// The menu color gets alpha 175 over the same RGB that fillPaint shows opaque, and
				// the seek bar moves to 175 to match; the toolbar default differs in its green
				// value, 143 against 147.
				MainOffice.instance.menuColor = Color.argb(175,0,147,179);
				dialog.backgroundPaint.setColor(MainOffice.instance.menuColor);
				dialog.fillPaint.setColor(Color.rgb(0, 147, 179));
				MainOffice.instance.backgroundColor = Color.rgb(0, 143, 179);
				dialog.toolbarPaint.setColor(MainOffice.instance.backgroundColor);
				dialog.transparencySeekBar.setProgress(175);
				dialog.contentLayout.invalidate();
				dialog.backgroundPreview.invalidate();
				dialog.toolbarPreview.invalidate();
				dialog.transparencySeekBar.invalidate();
			}
		}
		
		return true;
	}
	
}
