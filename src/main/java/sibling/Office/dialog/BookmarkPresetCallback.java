/*
 * Copies a bookmark picked from the preset list into the dialog's bookmark field and closes the
 * list; the dialog's list reference is cleared on every call.
 */
package sibling.Office.dialog;

class BookmarkPresetCallback extends TextHandler{
final BookmarkTouchListener listener;
BookmarkPresetCallback(BookmarkTouchListener me){
listener=me;
}
@Override
public void onText(String text) {
	if(text!=null){
		try{
			listener.owner.bookmarkView.setText(text);
			listener.owner.presetDialog.dismiss();
		}
		catch(Throwable err){

		}
	}
	listener.owner.presetDialog=null;
}
}
