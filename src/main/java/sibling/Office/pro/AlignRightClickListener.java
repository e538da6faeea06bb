/*
 * Handles a tap on a paragraph-alignment button by setting rightAlignOn, clearing alignmentEnabled
 * and centerAlignOn, and swapping the background of each button whose flag changes. After the tap,
 * rightAlignOn is the only one of the three flags left set. Action code 62 then goes to the open
 * RichTextDialog, or otherwise to the page view.
 */
package sibling.Office.pro;

import android.view.View;
import android.widget.Toast;

/**
 * Applies right alignment to the paragraph and updates the alignment
 * buttons.
 */
class AlignRightClickListener implements View.OnClickListener {

	final DocumentView editor;

	/**
	 * Sole constructor.
	 * @param editor the {@code DocumentView} owning this listener.
	 */
	AlignRightClickListener(final DocumentView editor) {
		super();
		this.editor = editor;
	}

	@Override
	public void onClick(final View button) {
		// While the rich-text dialog is open, the code is sent again on every tap, even when
		// rightAlignOn is already set, and any exception is dropped.
		if (RichTextDialog.showing) {
			try {
				editor.rightAlignOn = true;
				editor.alignLeftButton.setBackgroundResource(R.raw.taron);
				if (editor.alignmentEnabled) {
					editor.alignmentEnabled = false;
					editor.alignRightButton.setBackgroundResource(R.raw.tal);
				}
				if (editor.centerAlignOn) {
					editor.centerAlignOn = false;
					editor.alignCenterButton.setBackgroundResource(R.raw.tac);
				}
				RichTextDialog.instance.applyStyleAction(62);
			} catch (final Exception e) {}
		} else {
			if (editor.pageView.selecting) {
				Toast.makeText(editor.context, "Please exit selection mode to align the paragraph", Toast.LENGTH_LONG).show();
			} else if (!editor.rightAlignOn) {
				try {
					editor.rightAlignOn = true;
					editor.alignLeftButton.setBackgroundResource(R.raw.taron);
					if (editor.alignmentEnabled) {
						editor.alignmentEnabled = false;
						editor.alignRightButton.setBackgroundResource(R.raw.tal);
					}
					if (editor.centerAlignOn) {
						editor.centerAlignOn = false;
						editor.alignCenterButton.setBackgroundResource(R.raw.tac);
					}
					editor.pageView.applyCommand(62);
				} catch (final Exception e) {}
			}
		}
	}


}
