/*
 * Touch handler for the list-bullet button: a press highlights it, and a release opens a
 * GridPickerDialog of bullet styles under the header table, lined up with the button, whose choice
 * ListMenuChoiceCallback applies.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.BulletStyleAdapter;
import sibling.Office.dialog.GridPickerDialog;

class ListMenuTouchListener implements View.OnTouchListener{
		final DocumentView document;
	
	    ListMenuTouchListener(final DocumentView document) {
	        this.document = document;
	    }
	@Override
	public  boolean  onTouch(View v, MotionEvent event) {
		if (RichTextDialog.showing)
			return true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			document.listBulletButton
					.setBackgroundResource(R.raw.liston);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			View a = document.listBulletButton;
			int loc[] = new int[2];
			a.getLocationOnScreen(loc);
			// The highlighted icon stays after release. ListMenuChoiceCallback restores the normal
			// one when a choice or a cancel comes back.
			document.popup = new GridPickerDialog(document.context,
					new BulletStyleAdapter(document.context), 3,
					new ListMenuChoiceCallback(this));
			// The size arguments are 400 times heightScale and 500 times widthScale; at a scale of
			// 2 that is 800 and 1000.
			document.popup.showAt(loc[0], document.headerTable.getBottom(),
					(int) (400 * MainOffice.instance.heightScale),
					(int) (500 * MainOffice.instance.widthScale),
					document.listBulletButton.getWidth());
			return true;
		}
		else
		{
			// Other actions reset the icon, clear busy and leave the event unconsumed.
			document.listBulletButton.setBackgroundResource(R.raw.list);
			System.gc();
			document.busy = false;
			return false;
		}
	}
	};
