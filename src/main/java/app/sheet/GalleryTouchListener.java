/*
 * Handles the gallery toolbar button, which toggles an ItemPickerDialog held in borderPicker. On
 * release, a format dialog or font picker that is showing blocks the action, and one that is not
 * already dismissing is closed. A border picker that is dismissing or animating also blocks. An
 * open one is dismissed and the release ends there, so a second tap closes the picker the first
 * tap opened. Otherwise the picker opens under the toolbar and delivers its bitmap to
 * GalleryBitmapCallback.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ItemPickerDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class GalleryTouchListener implements View.OnTouchListener {
	final ExcelEditorView activity;
	GalleryTouchListener(ExcelEditorView activity)
	{
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN)
		{
			activity.galleryButton.setBackgroundResource(R.raw.galleryon);
			return true;
		}
		if (event.getAction()==MotionEvent.ACTION_UP)
		{
			// A busy popup blocks the button; a popup that is not kept open is closed first
			if (activity.formatDialog!=null)
			{
				if (activity.formatDialog.showing)
				{
					activity.galleryButton.setBackgroundResource(R.raw.gallery);
					System.gc();
					return true;
				}
				if (!activity.formatDialog.dismissing)
				{
					activity.formatDialog.dismiss();
					activity.formatDialog=null;
				}
			}
			if (activity.fontPicker!=null)
			{
				if (activity.fontPicker.shown)
				{
					activity.galleryButton.setBackgroundResource(R.raw.gallery);
					System.gc();
					return true;
				}
				if (!activity.fontPicker.dismissing)
				{
					activity.fontPicker.dismiss();
					activity.fontPicker=null;
				}
			}
			if (activity.borderPicker!=null&&(activity.borderPicker.dismissing||activity.borderPicker.animating))
			{
				activity.galleryButton.setBackgroundResource(R.raw.gallery);
				System.gc();
				return true;
			}
			else if (activity.borderPicker!=null)
			{
				activity.borderPicker.dismiss();
				activity.borderPicker=null;
				activity.galleryButton.setBackgroundResource(R.raw.gallery);
				System.gc();
				return true;
			}
			int[] l = new int[2];
			activity.galleryButton.getLocationOnScreen(l);
			activity.borderPicker = new ItemPickerDialog(activity.context, ExcelEditorView.instance,
														 new GalleryBitmapCallback(this));
			// Both sizes start at 400 and are scaled by heightScale and then widthScale; a
			// heightScale of 1.5 gives 600.
			activity.borderPicker.showAt(l[0],
										 activity.toolbarTable.getBottom(), (int) (MainOffice.instance.heightScale * 400.0F), (int) (MainOffice.instance.widthScale * 400.0F), activity.galleryButton.getWidth());
			activity.galleryButton.setBackgroundResource(R.raw.gallery);
			System.gc();
			return true;
		}
		// Actions other than press and release restore the icon, clear isSaving and return false.
		activity.galleryButton.setBackgroundResource(R.raw.gallery);
		System.gc();
		activity.isSaving=false;
		return false;
	}
}
