/*
 * Touch handler for the settings button. A release opens a canvas-settings dialog under the active
 * toolbar row, prefilled with the current slide width and height as strings. Its result goes to
 * SettingsResultListener.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import jalraBex.CanvasSettingsDialog;
import sibling.Office.pro.R;

class SettingsTouchListener implements View.OnTouchListener{
	final PptView editor;
	SettingsTouchListener(PptView parent){
		this.editor=parent;
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// This runs before the action checks, so any touch event closes a mode-2 preset menu that
		// is not already dismissing.
		if( editor.presetMenu!=null&&!editor.presetMenu.dismissing&&editor.presetMenu.mode==2){
			editor.presetMenu.dismiss();
			editor.presetMenu=null;
		}
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
			editor.settingsButton.setBackgroundResource(R.raw.settingson);
			return true;
		}
		if (arg1.getAction() == MotionEvent.ACTION_UP) {
			try{
				// The image is restored here rather than by the result listener. Any failure
				// building the dialog is swallowed.
				editor.settingsButton.setBackgroundResource(R.raw.settings);
				int[] loc=new int[2];
				editor.settingsButton.getLocationOnScreen(loc);
				editor.pageSettings=new CanvasSettingsDialog(editor.context, editor.pageView.slideWidth+"",editor.pageView.slideHeight+"",new SettingsResultListener(this));
				editor.pageSettings.showAt(loc[0],editor.compact?editor.toolbarRowCompact.getBottom():editor.toolbarRow.getBottom());	
			}catch(Throwable t){}
			System.gc();
			editor.presetsBusy=false;
			return true;
		}
		
		editor.settingsButton.setBackgroundResource(R.raw.settings);
		System.gc();
		editor.presetsBusy=false;
		return false;
	}
}
