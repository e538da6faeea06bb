/*
 * Touch handler for an option row added by InputDialog.addOption. Releasing the finger opens a
 * PresetListDialog of the row's options directly below the row, and a MenuSelectListener built
 * here with this handler, the row and the callback passes the pick back and clears popup.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;

class MenuTouchListener implements View.OnTouchListener{
	
	InputDialog dialog;
	private final TextView itemView;
	private final String[] options;
	private final TextCallback callback;
	private final String itemText;
	
	MenuTouchListener(InputDialog dialog, String[] options, String itemText, TextView itemView, TextCallback callback){
		this.dialog = dialog;
		this.options = options;
		this.itemText = itemText;
		this.itemView = itemView;
		this.callback = callback;
	}

	/**
	 * Holds the open list so MenuSelectListener can close it. A new list is created on every
	 * release and replaces the reference.
	 */
	PresetListDialog popup;

	public boolean onTouch(View listItem, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
			// A press only asks the dialog layout to lay out again; the list opens on release.
			dialog.layout.requestLayout();
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP){
			popup = new PresetListDialog(dialog.context, options, (byte)5, null, itemText, new MenuSelectListener(this, itemView, callback));
			// Refreshes the dialog's stored window params from its decor view.
			dialog.windowParams = (WindowManager.LayoutParams)dialog.getWindow().getDecorView().getLayoutParams();
			int[] location = new int[2];
			// location receives the row's screen x at index 0 and y at index 1, and the list's top
			// is placed at y plus the row height.
			itemView.getLocationOnScreen(location);
			//show the option list right below the item
			popup.showAt(location[0], location[1] + itemView.getHeight(), itemView.getWidth(), (int)(MainOffice.instance.buttonScale * 4), itemView.getWidth());
		}
		// Returning true for the down event as well lets the row receive the matching up event
		// that opens the list.
		return true;
	}
}
