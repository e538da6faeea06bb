/*
 * Opens a two-item Header/Footer picker under the toolbar when the button is released; the picker
 * is stored in commentDialog. HeaderFooterCallback receives the chosen index. No grid, selection
 * or freeze state is checked before opening.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import sibling.Office.dialog.GridPickerDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class HeaderFooterButtonListener implements View.OnTouchListener
{
	final ExcelEditorView owner;

	HeaderFooterButtonListener(ExcelEditorView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Returning true on the press keeps this view receiving the matching release.
		if (event.getAction() == MotionEvent.ACTION_DOWN) //down  
		{
			owner.headerFooterButton.setBackgroundResource(R.raw.hdfton);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) //up 
		{
			int[] location1 = new int[2];
			owner.headerFooterButton.getLocationOnScreen(location1);
			// The chosen index goes straight to showAlignmentPopup: 0 for Header, 1 for Footer.
			owner.commentDialog = new GridPickerDialog(owner.context, new ArrayAdapter<String>(owner.context, android.R.layout.simple_gallery_item, new String[] { "Header", "Footer" }), 2, new HeaderFooterCallback(this));
			// The picker is placed at the button's left edge, with its top at toolbarTable's
			// bottom. The first size uses heightScale and the second uses widthScale.
			owner.commentDialog.showAt(location1[0], owner.toolbarTable.getBottom(), (int)(300 * MainOffice.instance.heightScale), (int)(250 * MainOffice.instance.widthScale), owner.headerFooterButton.getWidth());
			owner.headerFooterButton.setBackgroundResource(R.raw.hdft);
			System.gc();
			return true;
		}
		else
		{
			// Any other action resets the image, clears isSaving and returns false.
			owner.headerFooterButton.setBackgroundResource(R.raw.hdft);
			System.gc();
			owner.isSaving = false;
		}
		return false;
	}

}
