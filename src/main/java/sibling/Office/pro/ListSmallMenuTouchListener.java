/*
 * Handles the same list button but offers heading styles: a release opens a GridPickerDialog built
 * on HeadingStyleAdapter, and ListStyleCallback turns the choice into a label in the page text.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.GridPickerDialog;
import sibling.Office.dialog.HeadingStyleAdapter;

class ListSmallMenuTouchListener implements View.OnTouchListener{
	final DocumentView document;
    ListSmallMenuTouchListener(final DocumentView document) {
        this.document = document;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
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
			// document.popup holds the picker until ListStyleCallback clears it.
			document.popup = new GridPickerDialog(document.context,
					new HeadingStyleAdapter(document.context), 3,
					new ListStyleCallback(this));
			// The size arguments are 400 times heightScale and 250 times widthScale. Unlike the
			// bullet menu, the normal icon is restored right after opening.
			document.popup.showAt(loc[0], document.headerTable.getBottom(),
					(int) (400 * MainOffice.instance.heightScale),
					(int) (250 * MainOffice.instance.widthScale),
					document.listBulletButton.getWidth());
			document.listBulletButton
					.setBackgroundResource(R.raw.list);
			System.gc();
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
