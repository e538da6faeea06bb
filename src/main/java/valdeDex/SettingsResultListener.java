/*
 * Receives the canvas-settings result. The dialog reference is cleared and the button reset on
 * every call. Unless x is -1, x and y become the slide size, truncated to int (1280.7 becomes
 * 1280), and the layout is rebuilt.
 */
package valdeDex;

import jalraBex.OffsetListener;
import sibling.Office.pro.R;

class SettingsResultListener extends OffsetListener {
	final SettingsTouchListener parent;
	SettingsResultListener(SettingsTouchListener parent){
		this.parent=parent;
	}
	@Override
	public void onOffsetChanged(float x, float y) {
		parent.editor.pageSettings=null;
		parent.editor.settingsButton.setBackgroundResource(R.raw.settings);
 		
 		// -1 means the dialog was cancelled
 		if(x!=-1){
 			System.gc();
 			parent.editor.pageView.slideWidth=(int) x;
 			parent.editor.pageView.slideHeight=(int) y;
 			parent.editor.pageView.resetLayout();
 			
 				
 		}
	}
	}
