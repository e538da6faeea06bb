/*
 * Acts on the entry picked in the footnote list. Null means the list closed. "Add new Footnote"
 * creates a new footnote. Any other entry is a decimal label that is parsed back to a byte key
 * into DocxContent.fontCache, and that footnote's editor opens below the header.
 */
package sibling.Office.pro;

import android.view.View;

import doc.export.DocxContent;
import sibling.Office.dialog.TextHandler;

class FootnoteSelectListener extends TextHandler {

final FootnoteTouchListener parent;

FootnoteSelectListener (FootnoteTouchListener parent) {
	super();
	this.parent = parent;
}

@Override
public void onText(String s) {
	if (s == null) {
		this.parent.owner.presetsDialog = null;
	} else {
		// The list is dismissed and its reference cleared before the editor opens; the x position
		// comes from alignRightButton2.
		this.parent.owner.presetsDialog.dismiss();
		this.parent.owner.presetsDialog = null;
		View target = parent.owner.alignRightButton2;
		int[] targetRegion = new int[2];
		target.getLocationOnScreen(targetRegion);
		// Any label other than the add entry must parse with Byte.parseByte; the label "3" looks
		// up key 3.
		if (s.equals("Add new Footnote")) {
			footnote note = new footnote();
			note.showEditor(note, targetRegion[0],
					this.parent.owner.headerTable.getBottom());
		} else {
			((footnote) DocxContent.fontCache.get(Byte.parseByte(s))).showEditor(
					(footnote) DocxContent.fontCache.get(Byte.valueOf((byte) Byte.parseByte(s))), targetRegion[0],
					this.parent.owner.headerTable.getBottom());
		}
	}
}
}
