/*
 * Receives the value picked in a PresetListDialog opened from an InputDialog option row. A
 * non-null pick closes that list, writes the text into the row and forwards it to the row's
 * TextCallback.
 */
package sibling.Office.dialog;

import android.widget.TextView;

class MenuSelectListener extends TextHandler{
	
	final MenuTouchListener touchListener;
	private final TextView itemView;
	private final TextCallback callback;
	
	MenuSelectListener(MenuTouchListener touchListener, TextView itemView, TextCallback callback){
		this.touchListener = touchListener;
		this.itemView = itemView;
		this.callback = callback;
	}
	public void onText(String text) {
		if (text != null && touchListener.popup != null){
			try{
				// Exceptions from closing the popup are ignored so that the row and callback are
				// still updated.
				touchListener.popup.dismiss();
			}catch (Throwable e){
				
			}
			touchListener.popup = null;
			itemView.setText(text);
			callback.onTextEntered(text);
		} else{
			// Null text, or no open popup, only forgets the popup, and the callback is not told.
			touchListener.popup = null;
		}
	}

}
