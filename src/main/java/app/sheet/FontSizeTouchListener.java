/*
 * Opens the font-size preset list under the size label when the label is released. isSaving is set
 * while the release is handled. An open font picker, border picker or format dialog is dismissed
 * first. The release is abandoned if one of them is mid-animation, or if the open dialog is
 * already this size list. The chosen value comes back through FontSizePickListener.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import sibling.Office.dialog.PresetListDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class FontSizeTouchListener implements View.OnTouchListener {
	final ExcelEditorView editor;

	FontSizeTouchListener(ExcelEditorView editor) {
		this.editor = editor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {
		boolean b = false;

		if (me.getAction() == android.view.MotionEvent.ACTION_DOWN) {
			editor.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframeon);
			b = true;
		} else if (me.getAction() == android.view.MotionEvent.ACTION_UP) {
			// A release that arrives while isSaving is already set does nothing except report the
			// event as handled.
			if (!editor.isSaving) {

				editor.isSaving = true;

				// A font picker that is still shown blocks the list; one that is neither shown nor
				// dismissing is closed and dropped.
				if (editor.fontPicker != null) {
					if (editor.fontPicker.shown) {
						editor.isSaving = false;
						editor.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
						return true;
					} else {
						if (!editor.fontPicker.dismissing) {
							editor.fontPicker.dismiss();
							editor.fontPicker = null;
						}
					}
				}

				// The same rule holds for the border picker: while animating it blocks, otherwise
				// it is dismissed unless already dismissing.
				if (editor.borderPicker != null) {
					if (editor.borderPicker.animating) {
						editor.isSaving = false;
						editor.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
						return true;
					} else {
						if (!editor.borderPicker.dismissing) {
							editor.borderPicker.dismiss();
							editor.borderPicker = null;
						}
					}
				}

				if (editor.formatDialog != null) {

					// A dialog that is still opening or closing blocks the release.
					if(editor.formatDialog.dismissing || editor.formatDialog.showing) {

						editor.isSaving = false;
						editor.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
						return true;
					}

					// Mode 1 is the byte passed when this list is built, so a second tap while the
					// list is open only closes it.
					if(editor.formatDialog.mode == 1) {

						editor.formatDialog.dismiss();
						editor.formatDialog = null;
						editor.isSaving = false;
						editor.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
						return true;
					}
					else {
						editor.formatDialog.dismiss();
						editor.formatDialog = null;
					}
				}

				TextView lab = editor.fontSizeLabel;

				int[] loc = new int[2];
				lab.getLocationOnScreen(loc);

				// build the list of sizes

				String[] sizes = new String[15];

				// Fills slots 0 to 10 with 8, 10, ..., 28 (8 + i*2), and the four fixed entries
				// bring the list to 15 sizes.
				for (int i = 0; i <= 10; i++)
					sizes[i] = (8+i*2) + "";

				sizes[11] = "36";
				sizes[12] = "48";
				sizes[13] = "72";
				sizes[14] = "96";

				// Anchored at the label's screen x and at the bottom of wideToolbar or the ribbon,
				// depending on wideLayout.
				editor.formatDialog = new PresetListDialog(editor.context, sizes, (byte) 1, ExcelEditorView.instance, "Font size",new app.sheet.FontSizePickListener(this));

				( editor.formatDialog).showAt(loc[0], editor.wideLayout ? editor.wideToolbar.getBottom() : editor.ribbon.getBottom(),
						(int) (250 * MainOffice.instance.heightScale*MainOffice.instance.buttonScale/50.f),
						(int) (500 * MainOffice.instance.widthScale*MainOffice.instance.buttonScale/50.f),
						editor.fontNameLabel.getWidth());

				editor.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);

				System.gc();

				// Clears the guard only after the list is shown, so releases that arrive during
				// setup are ignored.
				editor.isSaving = false;
			}

			b = true;
		} else {
			editor.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
			System.gc();
			editor.isSaving = false;
		}


		return b;
	}

}
