/*
 * Touch handler for the fill button that opens a one-row colour grid for the page background.
 * While RichTextDialog.instance exists, every touch is consumed and ignored. On release it first
 * closes the presets dialog and any editor that is not dismissing. It then decides whether an
 * existing primaryDialog blocks the tap, is toggled off, or is replaced, before building a
 * GridPopupDialog of type 2 wired to FillColorCallback.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.GridPopupDialog;

class FillColorTouchListener implements View.OnTouchListener
{
	final DocumentView owner;

	FillColorTouchListener(DocumentView owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View p1, MotionEvent event)
	{
		boolean consumed = true;
		if (RichTextDialog.instance == null)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				owner.fillButton.setBackgroundResource(R.raw.fillon);
				consumed = true;
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				consumed = true;
				if (owner.presetsDialog != null)
				{
					if (!owner.presetsDialog.dismissing)
					{
						owner.presetsDialog.dismiss();
						owner.presetsDialog = null;
					}
				}
				if (owner.editor != null)
				{
					// An editor that is still animating stops the open: the button is restored and
					// no grid appears.
					if (owner.editor.animating)
					{
						owner.fillButton.setBackgroundResource(R.raw.fill);
						System.gc();
						return consumed;
					}
					else if (!owner.editor.dismissing)
					{
						owner.editor.dismiss();
						owner.editor = null;
					}
				}
				if (owner.primaryDialog != null)
				{
					// A dialog that is closing or still marked as shown is left alone, and no new
					// grid opens.
					if (owner.primaryDialog.dismissing || owner.primaryDialog.shown)
					{
						owner.fillButton.setBackgroundResource(R.raw.fill);
						System.gc();
						return consumed;
					}
					else if (owner.primaryDialog.type == 2)
					{
						owner.primaryDialog.dismiss();
						owner.primaryDialog = null;
						owner.fillButton.setBackgroundResource(R.raw.fill);
						System.gc();
						return consumed;
					}
					else
					{
						// Any other kind of primaryDialog is closed and replaced by the fill grid.
						owner.primaryDialog.dismiss();
						owner.primaryDialog = null;
					}
				}
				View source = owner.fillButton;
				int[] coords = new int[2];
				source.getLocationOnScreen(coords);
				owner.primaryDialog = new GridPopupDialog(owner.context, 0, (byte) 2, DocumentView.instance, owner.buttonSize, true, new FillColorCallback(this));
				// The grid is eight buttons wide and one button high. For example, a buttonSize of
				// 48 gives 384 by 48 px, placed at the button's screen x under the header.
				owner.primaryDialog.showAt(coords[0], owner.headerTable.getBottom(), owner.buttonSize * 8, owner.buttonSize, owner.bgColorSwatch.getWidth());
				owner.fillButton.setBackgroundResource(R.raw.fill);
				System.gc();
			}
			else
			{
				owner.fillButton.setBackgroundResource(R.raw.fill);
				System.gc();
				owner.busy = false;
				consumed = false;
			}
		}
		return consumed;
	}
}
