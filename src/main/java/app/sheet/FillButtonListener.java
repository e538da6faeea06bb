/*
 * Handles touches on the fill button. A press swaps in the highlighted image. A release closes
 * other open toolbar popups and opens a color grid popup whose picks go to FillColorCallback. The
 * editor fields formatDialog, borderPicker and fontPicker are shared with other listeners, so each
 * one is set to null after it is dismissed to mark it closed.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.GridPopupDialog;
import sibling.Office.pro.R;

class FillButtonListener implements View.OnTouchListener
{
	final ExcelEditorView owner;

	FillButtonListener(ExcelEditorView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Returning true on the press keeps this view receiving the matching release.
		if (event.getAction() == MotionEvent.ACTION_DOWN) //down  
		{
			owner.fillButton.setBackgroundResource(R.raw.fillon);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) //up 
		{
			if (owner.formatDialog != null && !owner.formatDialog.dismissing)
			{
				owner.formatDialog.dismiss();
				owner.formatDialog = null;
			}
			if (owner.borderPicker != null)
			{
				// While borderPicker is animating, the release only restores the button image.
				if (owner.borderPicker.animating)
				{
					
					owner.fillButton.setBackgroundResource(R.raw.fill);
					System.gc();
					return true;
				}
				else if (!owner.borderPicker.dismissing)
				{
					owner.borderPicker.dismiss();
					owner.borderPicker = null;

				}
			}
			if (owner.fontPicker != null)
			{
				if (owner.fontPicker.dismissing || owner.fontPicker.shown)
				{
					owner.fillButton.setBackgroundResource(R.raw.fill);
					System.gc();
					return true;
				}
				else if (owner.fontPicker.type == 2)
				{
					owner.fontPicker.dismiss();
					owner.fontPicker = null;
					owner.fillButton.setBackgroundResource(R.raw.fill);
					System.gc();
					return true;
				}
				owner.fontPicker.dismiss();
				owner.fontPicker = null;
			}

			int[] location1 = new int[2];
			owner.fillButton.getLocationOnScreen(location1);
			owner.fontPicker = new GridPopupDialog(owner.context, 0, (byte) 2, ExcelEditorView.instance, owner.buttonSize, false, new FillColorCallback(this));
			// The popup sits at the button's left edge, just under wideToolbar in the wide layout
			// or under ribbon otherwise.
			owner.fontPicker.showAt(location1[0], owner.wideLayout ? owner.wideToolbar.getBottom() : owner.ribbon.getBottom(), owner.buttonSize * 8, owner.buttonSize, owner.fillButton.getWidth());

			owner.fillButton.setBackgroundResource(R.raw.fill);
			System.gc();
			return true;
		}
		else
		{
			// Any other action, such as a move or cancel, resets the image, clears isSaving and
			// returns false.
			owner.fillButton.setBackgroundResource(R.raw.fill);
			System.gc();
			owner.isSaving = false;
		}
		return false;
	}

}
