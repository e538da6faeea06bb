/*
 * Touch handler on editSelectAllButton. On release it opens a TabSpaceDialog under the header,
 * unless the rich text dialog is showing or a selection is active. A press shows the "on"
 * background; other actions restore it, clear busy and return false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.TabSpaceDialog;

class TabTouchListener implements View.OnTouchListener
{
	final DocumentView owner;

	TabTouchListener(DocumentView owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			owner.editSelectAllButton.setBackgroundResource(R.raw.tabon);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// While the rich text dialog is showing, the release is consumed without opening
			// anything and without restoring the button.
			if (!RichTextDialog.showing)
			{
				// A tab is inserted at the cursor, so selection mode is refused with a toast and
				// an early return.
				if (owner.pageView.selecting)
				{
					Toast.makeText(owner.context, "Please exit selection mode to insert tab space", Toast.LENGTH_LONG).show();
					owner.editSelectAllButton.setBackgroundResource(R.raw.tab);
					System.gc();
					owner.busy = false;
					return true;
				}
				View source = owner.editSelectAllButton;
				int[] coords = new int[2];
				source.getLocationOnScreen(coords);
				// The dialog is kept only in this local variable, not on owner, so none of the
				// other toolbar handlers can dismiss it.
				TabSpaceDialog psd = new TabSpaceDialog(owner.context);
				// The width is 1.8 inches from xdpi, so at 400 dpi it is 720 px. The dialog sits
				// at the button's screen x under the header, and the last argument is the toolbar
				// row width.
				psd.showAt(coords[0], owner.headerTable.getBottom(), (int) (1.8f * owner.context.getResources().getDisplayMetrics().xdpi), owner.toolbarRow.getWidth());
				owner.editSelectAllButton.setBackgroundResource(R.raw.tab);
				System.gc();
				owner.busy = false;
			}
		}
		else
		{
			owner.editSelectAllButton.setBackgroundResource(R.raw.tab);
			System.gc();
			owner.busy = false;
			return false;
		}
		return true;
	}
}
