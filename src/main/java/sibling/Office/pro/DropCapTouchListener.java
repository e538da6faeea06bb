/*
 * Touch handler for the drop cap toolbar button. A press shows the "on" background. A release
 * opens a DropCapDialog anchored under the header table, wired to DropCapCallback, unless a
 * selection is active. Any other action restores the button, clears busy and returns false so the
 * event is not consumed.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.DropCapDialog;

class DropCapTouchListener implements View.OnTouchListener
{
	final DocumentView owner;

	DropCapTouchListener(DocumentView owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View p1, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			owner.dropCapButton.setBackgroundResource(R.raw.dropcapon);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// While the rich text dialog is showing, the release is consumed without opening
			// anything and without restoring the button.
			if (!RichTextDialog.showing)
			{
				// A drop cap applies to a whole paragraph, so selection mode is refused with a
				// toast and an early return.
				if (owner.pageView.selecting)
				{
					Toast.makeText(owner.context, "Please exit selection mode to set the drop cap to a paragraph", Toast.LENGTH_LONG).show();
					owner.dropCapButton.setBackgroundResource(R.raw.dropcap);
					System.gc();
					owner.busy = false;
					return true;
				}
				owner.dropCapDialog = new DropCapDialog(owner.context, new DropCapCallback(this));
				View source = owner.dropCapButton;
				int[] coords = new int[2];
				source.getLocationOnScreen(coords);
				// The x position is the button's screen x and the top is the header's bottom. Size
				// comes from pixels per inch: 1.8 by 2.38 inches, so at 320 dpi that is about 576
				// by 761 px. The last argument is the toolbar row width.
				owner.dropCapDialog.showAt(coords[0], owner.headerTable.getBottom(), (int) (1.8f * owner.context.getResources().getDisplayMetrics().xdpi), (int) (2.38f * owner.context.getResources().getDisplayMetrics().ydpi), owner.toolbarRow.getWidth());
				owner.dropCapButton.setBackgroundResource(R.raw.dropcap);
				System.gc();
				owner.busy = false;
			}
		}
		else
		{
			owner.dropCapButton.setBackgroundResource(R.raw.dropcap);
			System.gc();
			owner.busy = false;
			return false;
		}
		return true;
	}
}
