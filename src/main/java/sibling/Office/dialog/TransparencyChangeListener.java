/*
 * Recomputes the menu color whenever the seek bar moves, by the user or by code: currentColor
 * takes the progress as its alpha, e.g. 0xFF0093B3 at 128 gives 0x800093B3, is stored in
 * MainOffice.menuColor and repainted.
 */
package sibling.Office.dialog;

import android.widget.SeekBar;

import sibling.Office.pro.MainOffice;

class TransparencyChangeListener implements SeekBar.OnSeekBarChangeListener {
	
	final BackgroundColorDialog dialog;
	
	TransparencyChangeListener(BackgroundColorDialog d) {
		dialog = d;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		dialog.backgroundPaint.setColor(dialog.currentColor);
		dialog.backgroundPaint.setAlpha(progress);
		MainOffice.instance.menuColor = dialog.backgroundPaint.getColor();
		dialog.contentLayout.invalidate();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		
		
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		
		
	}
}
