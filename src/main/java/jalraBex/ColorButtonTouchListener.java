/*
 * Handles touches on the options button. A press shows the highlighted image. A release opens a
 * CanvasSettingsDialog below the top bar, prefilled with the canvas size; its ColorPickCallback
 * later applies the chosen size. Any other action restores the normal image. Both release and
 * other actions clear the owner's busy flag.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ColorButtonTouchListener implements View.OnTouchListener {
	final PaintView2 owner; ColorButtonTouchListener(PaintView2 p) { owner=p; }
public boolean onTouch(View arg0, MotionEvent arg1) {
		// Any touch first closes a preset list in mode 2 that is not already dismissing.
		if(owner.presetList!=null&&!owner.presetList.dismissing&&owner.presetList.mode==2)
		{
			owner.presetList.dismiss(); owner.presetList=null;
		}
		if(arg1.getAction()==arg1.ACTION_DOWN)
		{
			owner.optionsButton.setBackgroundResource(R.raw.settingson);
			return true;
		}
		else
		if(arg1.getAction()==arg1.ACTION_UP)
		{
			try
			{
							int[] location=new int[2];
							owner.optionsButton.getLocationOnScreen(location);
							
							// The dialog gets the current width and height as strings. It is
							// anchored at the button's screen x and at the bottom of topLayout2
							// when read-only, or topLayout otherwise.
							owner.sizeDialog=new CanvasSettingsDialog(owner.context,owner.dialogHost.widthPx+"",owner.dialogHost.heightPx+"",new ColorPickCallback(this));
							owner.sizeDialog.showAt(location[0],owner.readOnly?owner.topLayout2.getBottom():owner.topLayout.getBottom());
			}
			catch(Throwable t){t.printStackTrace();}
			
			System.gc();
			owner.busy=false;
			return true;
		}
		owner.optionsButton.setBackgroundResource(R.raw.settings);
		System.gc();
		owner.busy=false;
		return false;
	}
}
