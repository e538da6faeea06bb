/*
 * Acts on the entry picked in the endnote list. Null means the list closed. The "Add new Endnote"
 * entry creates a new endnote. Any other entry opens the endnote stored in DocxContent.styleCache
 * for editing, placed below the header at the endnote button's x.
 */
package sibling.Office.pro;

import android.view.View;

import doc.export.DocxContent;
import sibling.Office.dialog.TextHandler;

class EndnoteSelectListener extends TextHandler {

final EndnoteTouchListener parent;

EndnoteSelectListener(EndnoteTouchListener parent ) {
	super();
	this.parent = parent;
}

@Override
public void onText(String s) {
	if (s == null) {
		this.parent.owner.presetsDialog = null;
	} else {
		// The cache key is the dialog's onText result plus one; it is read before the dialog is
		// dismissed and its reference cleared.
		byte idx = (byte) (this.parent.owner.presetsDialog.onText(s) + 1);
		this.parent.owner.presetsDialog.dismiss();
		this.parent.owner.presetsDialog = null;
		View target = this.parent.owner.alignRightButton2;
		int[] targetRegion = new int[2];
		target.getLocationOnScreen(targetRegion);
		if (s.equals("Add new Endnote")) {
			endnote note = new endnote();
			note.showEditor(note, targetRegion[0],
					this.parent.owner.headerTable.getBottom());
		} else {
			((endnote) DocxContent.styleCache.get(idx)).showEditor(
					(endnote) DocxContent.styleCache.get(Byte.valueOf(idx)), targetRegion[0],
					this.parent.owner.headerTable.getBottom());
		}
	}

}
}
