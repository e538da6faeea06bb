/*
 * Drives the footnote button, drawn on alignCenterButton2. On release it closes whichever of the
 * owner's primary dialog, editor or presets dialog is open, then lists the cached footnotes plus
 * an add entry below the header. A dialog still showing or animating drops the tap. A second tap
 * while the footnote list is open closes it. Picks go to FootnoteSelectListener.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

import doc.export.DocxContent;
import sibling.Office.dialog.PresetListDialog;

class FootnoteTouchListener extends Object implements View.OnTouchListener {

final DocumentView owner;

/**
 * Chooses DocumentView.parentInstance rather than DocumentView.instance as the owner passed to the
 * list dialog.
 */
private final boolean enabled;

FootnoteTouchListener (DocumentView view, boolean enabled) {
	super();
	this.owner = view;
	this.enabled = enabled;
}

public boolean onTouch(View view, MotionEvent event) {
	boolean consumed = false;
	if(RichTextDialog.showing) {
		consumed = true;
	} else {
		if (event.getAction() == event.ACTION_DOWN) {
			this.owner.alignCenterButton2.setBackgroundResource(R.raw.footnoteon);
			consumed = true;
		} else if (event.getAction() == event.ACTION_UP) {
			int[] targetRegion = new int[2];
			this.owner.alignCenterButton2.getLocationOnScreen(targetRegion);
			// The checks run in order: primary dialog, then editor, then presets list. Any dialog
			// found shown, animating or mid-dismiss ends the tap early with true and busy cleared,
			// leaving that dialog as it is.
			if(this.owner.primaryDialog != null) {
				 if(this.owner.primaryDialog.shown) {
					 this.owner.alignCenterButton2.setBackgroundResource(R.raw.footnote);
					 System.gc();
					 this.owner.busy = false;
					 return true;
				 } else if(!this.owner.primaryDialog.dismissing) {
						this.owner.primaryDialog.dismiss();
						this.owner.primaryDialog = null;
					}
			 }
			if(this.owner.editor != null) {
				 if(this.owner.editor.animating) {
					 this.owner.alignCenterButton2.setBackgroundResource(R.raw.footnote);
					 System.gc();
					 this.owner.busy = false;
					 return true;
				 } else if(!this.owner.editor.dismissing) {
						this.owner.editor.dismiss();
						this.owner.editor = null;
					}
			 }
			if(this.owner.presetsDialog != null) {
				 if(this.owner.presetsDialog.dismissing || this.owner.presetsDialog.showing) {
					 this.owner.alignCenterButton2.setBackgroundResource(R.raw.footnote);
					 System.gc();
					 this.owner. busy = false;
					 return true;
				 } else if(this.owner.presetsDialog.mode == 9) {
					 this.owner.presetsDialog.dismiss();
					 this.owner.presetsDialog = null;
					 this.owner.alignCenterButton2.setBackgroundResource(R.raw.footnote);
					 System.gc();
					 this.owner. busy = false;
					 return true;
				 } else {
					 this.owner.presetsDialog.dismiss();
					 this.owner.presetsDialog = null;
				 }
			 }
			// The labels are the decimals 1 to fontCache.size(), then the add entry; two cached
			// footnotes give "1", "2", "Add new Footnote". FootnoteSelectListener parses these
			// labels back into keys.
			String[] fonts = new String[DocxContent.fontCache.size() + 1];
			for (int i = 0; i < DocxContent.fontCache.size(); i++) {
				fonts[i] = (i + 1) + "";
			}
			fonts[fonts.length - 1] = "Add new Footnote";
			this.owner.presetsDialog = new PresetListDialog(this.owner.context, fonts, (byte) 9,
					this.enabled ? DocumentView.parentInstance : DocumentView.instance, "Footnotes",
					new FootnoteSelectListener(this));
			// The size arguments are 400 and 500 scaled by heightScale or widthScale times
			// buttonScale/50; with both scales at 1 and buttonScale at 50 they stay 400 and 500.
			this.owner.presetsDialog.showAt(targetRegion[0], this.owner.headerTable.getBottom(),
					(int) (400F * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50F),
					(int) (500F * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50F),
					this.owner.alignRightButton2.getWidth());
			this.owner.alignCenterButton2.setBackgroundResource(R.raw.footnote);
			System.gc();
			consumed = true;

		} else {
			// Other actions restore the icon, clear busy and leave the event unconsumed.
			this.owner.alignCenterButton2.setBackgroundResource(R.raw.footnote);
			System.gc();
			this.owner.busy = false;
			consumed = false;
		}
	}
	return consumed;
}
}
