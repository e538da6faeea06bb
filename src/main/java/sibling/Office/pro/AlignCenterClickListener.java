/*
 * Handles a tap on a paragraph-alignment button by setting alignmentEnabled, clearing
 * centerAlignOn and rightAlignOn, and swapping the background of each button whose flag changes.
 * After the tap, alignmentEnabled is the only one of the three flags left set. Action code 61 then
 * goes to the open RichTextDialog, or otherwise to the page view.
 */
package sibling.Office.pro;

import android.view.View;
import android.widget.Toast;

/**
 * Applies left alignment to the paragraph and updates the alignment
 * buttons.
 */
class AlignCenterClickListener implements View.OnClickListener {

	final DocumentView editor;

	/**
	 * Sole constructor.
	 * @param editor the {@code DocumentView} owning this listener.
	 */
	AlignCenterClickListener(final DocumentView editor) {
		super();
		this.editor = editor;
	}

	@Override
	public void onClick(final View button) {
		// While the rich-text dialog is open, the code is sent again on every tap, even when
		// alignmentEnabled is already set, and any exception is dropped.
		if (RichTextDialog.showing) {
			try {
				editor.alignmentEnabled = true;
				editor.alignRightButton.setBackgroundResource(R.raw.talon);
				if (editor.centerAlignOn) {
					editor.centerAlignOn = false;
					editor.alignCenterButton.setBackgroundResource(R.raw.tac);
				}
				if (editor.rightAlignOn) {
					editor.rightAlignOn = false;
					editor.alignLeftButton.setBackgroundResource(R.raw.tar);
				}
				RichTextDialog.instance.applyStyleAction(61);
			} catch (final Exception e) {}
		} else {
			if (editor.pageView.selecting) {
				Toast.makeText(editor.context, "Please exit selection mode to align the paragraph", Toast.LENGTH_LONG).show();
			} else if (!editor.alignmentEnabled) {
				try {
					editor.alignmentEnabled = true;
					editor.alignRightButton.setBackgroundResource(R.raw.talon);
					if (editor.centerAlignOn) {
						editor.centerAlignOn = false;
						editor.alignCenterButton.setBackgroundResource(R.raw.tac);
					}
					if (editor.rightAlignOn) {
						editor.rightAlignOn = false;
						editor.alignLeftButton.setBackgroundResource(R.raw.tar);
					}
					editor.pageView.applyCommand(61);
				} catch (final Exception e) {}
			}
		}
	}


}
