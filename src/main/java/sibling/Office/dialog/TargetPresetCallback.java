/*
 * Writes the target choice from the preset list into the dialog's target field and closes the
 * list; the list reference is cleared on every call.
 */
package sibling.Office.dialog;

class TargetPresetCallback extends TextHandler{
final TargetTouchListener listener;
TargetPresetCallback(TargetTouchListener me){
listener=me;
}
@Override
public void onText(String text) {
	if(text!=null){
		try{
			listener.owner.targetView.setText(text);
			listener.owner.presetDialog.dismiss();
		}
		catch(Throwable err){

		}
	}
	listener.owner.presetDialog=null;
}
}
