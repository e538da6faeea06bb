/*
 * On a press of the target field, opens a preset list of four fixed reference kinds directly under
 * the field and as wide as it; TargetPresetCallback handles the pick.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;

class TargetTouchListener implements View.OnTouchListener{
final ReferenceListDialog owner;

TargetTouchListener(ReferenceListDialog me){
owner=me;
}
@Override
public boolean onTouch(View v, MotionEvent event) {
	try{
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			int []loc=new int[2];
			owner.targetView.getLocationOnScreen(loc);
			owner.presetDialog=new PresetListDialog(MainOffice.instance, new String[]{"Bookmark text","Page reference","Paragraph number","Above/below"},  (byte)10, null, "Reference to", new TargetPresetCallback(this));
			owner.presetDialog.showAt(loc[0],loc[1]+owner.targetView.getHeight(),owner.targetView.getWidth(),(int)(350*owner.scale),owner.targetView.getWidth());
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
