/*
 * Handles touches on the preset button. A press shows the highlighted image, and a release opens
 * the owner's preset menu. Release and every other action restore the normal image and clear busy;
 * only other actions return false.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class PresetButtonTouchListener implements View.OnTouchListener{
	final PaintView2 owner; PresetButtonTouchListener(PaintView2 p) { owner=p; }
public boolean onTouch(View arg0, MotionEvent arg1) {
			if(arg1.getAction()==arg1.ACTION_DOWN)
			{
				owner.presetButton.setBackgroundResource(R.raw.preseton);
				return true;
			}
			else
			if(arg1.getAction()==arg1.ACTION_UP)
			{
				owner.showPresetMenu();
				owner.presetButton.setBackgroundResource(R.raw.preset);
				System.gc();
				owner.busy=false;
			
				return true;
			}
			owner.presetButton.setBackgroundResource(R.raw.preset);
			System.gc();
			owner.busy=false;
			return false;
		}
}
