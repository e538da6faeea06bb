/*
 * Touch handler for the preset button. A press shows the highlighted image. A release opens the
 * presets menu and restores the image. Any other action only restores it. Release and other
 * actions clear presetsBusy, and only press and release consume the event.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class PresetTouchListener implements View.OnTouchListener {
	final PptView editor;
	PresetTouchListener(PptView parent){
		this.editor=parent;
	}
	@Override
	public boolean onTouch(View b, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
	editor.presetButton.setBackgroundResource(R.raw.preseton);
			return true;
		}
		if (arg1.getAction() == MotionEvent.ACTION_UP) {
			editor.showPresetsMenu();
		editor.presetButton.setBackgroundResource(R.raw.preset);
	 		    System.gc();
			editor.presetsBusy=false;
			return true;
		}
		
		editor.presetButton.setBackgroundResource(R.raw.preset);
		System.gc();
		editor.presetsBusy=false;
		return false;
	}
}
