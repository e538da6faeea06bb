/*
 * On a press of the bookmark field, opens a preset list of the dialog's bookmark names directly
 * under the field and as wide as it; BookmarkPresetCallback handles the pick.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;

class BookmarkTouchListener implements View.OnTouchListener{
final ReferenceListDialog owner;
BookmarkTouchListener(ReferenceListDialog me){
owner=me;
}
@Override
public boolean onTouch(View v, MotionEvent event) {
	try{
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			int []loc=new int[2];
			owner.bookmarkView.getLocationOnScreen(loc);
			owner.presetDialog=new PresetListDialog(MainOffice.instance, owner.items,  (byte)10, null, "Bookmarks", new BookmarkPresetCallback(this));
			// The fourth argument is 350 scaled by screen height over 1080, so on a 720-pixel-high
			// screen it is about 233 pixels.
			owner.presetDialog.showAt(loc[0],loc[1]+owner.bookmarkView.getHeight(),owner.bookmarkView.getWidth(),(int)(350*owner.scale),owner.bookmarkView.getWidth());
		}
		// Every action is consumed; the method returns false only when building or showing the
		// list throws.
		return true;
	}
	catch(Throwable err){
	}
	return false;
}
}
