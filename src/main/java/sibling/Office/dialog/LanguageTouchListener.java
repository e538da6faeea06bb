/*
 * Turns the dialog's language label into a drop-down. The label text goes yellow while pressed,
 * and a release opens a list of the dialog's languages just under the label.
 */
package sibling.Office.dialog;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;

class LanguageTouchListener implements View.OnTouchListener {
	final SpellCheckDialog2 owner;
	LanguageTouchListener(SpellCheckDialog2 owner){
		this.owner = owner;
	}
	
	@Override
	 public boolean onTouch(View v, MotionEvent event) {
		if (!owner.dismissing){
			if (event.getAction() == MotionEvent.ACTION_DOWN){
				owner.languageValue.setTextColor(Color.YELLOW);
				return true;
			}else if (event.getAction() == MotionEvent.ACTION_UP){
				owner.languageValue.setTextColor(Color.WHITE);
				// A new popup is built on every release and stored in the dialog, where the select
				// listener later dismisses and clears it.
				owner.languagePopup = new PresetListDialog(MainOffice.instance, owner.languages, (byte) 5, null, "Languages", new LanguageSelectListener(this));
				int[] loc = new int[2];
				owner.languageValue.getLocationOnScreen(loc);
				// The popup is placed at the label's left edge and bottom, as wide as the label.
				// With a buttonScale of 40, the last two arguments are 240 and 120.
				owner.languagePopup.showAt(loc[0], loc[1] + owner.languageValue.getHeight(), owner.languageValue.getWidth(), ((int) MainOffice.instance.buttonScale)*6, ((int) MainOffice.instance.buttonScale)*3);
				return true;
			} else {
				owner.languageValue.setTextColor(Color.WHITE);
				System.gc();
				return false;
			}
		}
		return false;
	}	
}
