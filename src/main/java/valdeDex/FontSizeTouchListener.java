/*
 * Opens a preset list of font sizes under the font-size label when it is released. First it
 * closes, or yields to, the PptView's other popups: the color dialog, dialogA and any existing
 * preset menu. The chosen value comes back through FontSizeChooserListener. While a
 * ToolbarHelpDialog is open, the label only swaps its frame images.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import sibling.Office.dialog.PresetListDialog;
import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class FontSizeTouchListener implements View.OnTouchListener {
	final PptView owner;

	FontSizeTouchListener(PptView o) {
		owner = o;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (ToolbarHelpDialog.currentInstance != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				owner.fontSizeLabel
						.setBackgroundResource(R.raw.fontsizeframeon);
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				owner.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
				System.gc();
				owner.presetsBusy = false;
				return true;
			}
			owner.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
			System.gc();
			owner.presetsBusy = false;
			return false;
		} else {
			if (SelectableShape.dirty) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					owner.fontSizeLabel
							.setBackgroundResource(R.raw.fontsizeframeon);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// A release while presetsBusy is set falls through to the final return true
					// without resetting the frame image.
					if (!owner.presetsBusy) {
						owner.presetsBusy = true;
						if (owner.colorDialog != null) {
							// A color dialog that is still shown blocks the menu. One that is not
							// shown and not already dismissing is dismissed and dropped before
							// going on.
							if (owner.colorDialog.shown) {
								owner.presetsBusy = false;
								owner.fontSizeLabel
										.setBackgroundResource(R.raw.fontsizeframe);
								return true;
							}
							if (!owner.colorDialog.dismissing) {
								owner.colorDialog.dismiss();
								owner.colorDialog = null;
							}
						}
						if (owner.dialogA != null) {
							// dialogA follows the same rule, keyed on its animating flag.
							if (owner.dialogA.animating) {
								owner.presetsBusy = false;
								owner.fontSizeLabel
										.setBackgroundResource(R.raw.fontsizeframe);
								return true;
							}
							if (!owner.dialogA.dismissing) {
								owner.dialogA.dismiss();
								owner.dialogA = null;
							}
						}
						if (owner.presetMenu != null) {
							// A preset menu that is showing or dismissing blocks the release. An
							// idle one in mode 1 is dismissed and no new menu opens, while one in
							// any other mode is dismissed and replaced.
							if (owner.presetMenu.dismissing
									|| owner.presetMenu.showing) {
								owner.presetsBusy = false;
								owner.fontSizeLabel
										.setBackgroundResource(R.raw.fontsizeframe);
								return true;
							}
							if (owner.presetMenu.mode == 1) {
								owner.presetMenu.dismiss();
								owner.presetMenu = null;
								owner.presetsBusy = false;
								owner.fontSizeLabel
										.setBackgroundResource(R.raw.fontsizeframe);
								return true;
							}
							owner.presetMenu.dismiss();
							owner.presetMenu = null;
						}
						// The label's on-screen x becomes the menu's x. Its y is the bottom of the
						// compact or full toolbar row.
						TextView tv = owner.fontSizeLabel;
						int sc[] = new int[2];
						tv.getLocationOnScreen(sc);
						// sizes 8..28 in steps of 2, then a few large ones
						String fss[] = new String[15];
						// For i = 3 the entry is 8 + 6 = 14, and index 10 gives 28, the last
						// computed entry.
						for (int i = 0; i <= 10; ++i)
							fss[i] = "" + (8 + 2 * i);
						fss[11] = "36";
						fss[12] = "48";
						fss[13] = "72";
						fss[14] = "96";
						owner.presetMenu = new PresetListDialog(owner.context,
								fss, (byte) 1, PptView.instance, "Font size",
								new FontSizeChooserListener(this));
						// The fourth and fifth arguments scale 250 and 500 by heightScale or
						// widthScale times buttonScale over 50. With those scales at 1 and
						// buttonScale at 50 they stay 250 and 500.
						owner.presetMenu
								.showAt(
										sc[0],
										owner.compact ? owner.toolbarRowCompact
												.getBottom()
												: owner.toolbarRow.getBottom(),
										(int) (250.0F * MainOffice.instance.heightScale
												* MainOffice.instance.buttonScale / 50.0F),
										(int) (500.0F * MainOffice.instance.widthScale
												* MainOffice.instance.buttonScale / 50.0F),
										owner.fontLabel.getWidth());
						owner.fontSizeLabel
								.setBackgroundResource(R.raw.fontsizeframe);
						System.gc();
						owner.presetsBusy = false;
						return true;
					}
				} else {
					owner.fontSizeLabel
							.setBackgroundResource(R.raw.fontsizeframe);
					System.gc();
					owner.presetsBusy = false;
					return false;
				}
			}
			return true;
		}
	}
}
