/*
 * Receives a color from the text-color grid. Sender -11 only forgets the grid; any other sender
 * applies the color to the rich-text dialog or the page view and sets textPaint before repainting
 * the text-color swatch. Errors are swallowed.
 */
package sibling.Office.pro;

import sibling.Office.dialog.ColorCallback;

/**
 * Applies the selected text color to the main view or rich-text editor,
 * and updates the custom color preview view.
 */
class TextColorPickerCallback extends ColorCallback {

	final TextColorTouchListener colorTouchListener;

	TextColorPickerCallback(final TextColorTouchListener colorTouchListener) {
		super();
		this.colorTouchListener = colorTouchListener;
	}

	@Override
	public void onPicked(final int sender, final int newColor) {
		try {
			if (sender == -11) {
				colorTouchListener.editor.primaryDialog = null;
			} else {
				// With autoCloseMenus on, the grid closes for every pick; otherwise only the
				// rich-text branch closes it, and a page pick leaves the grid open.
				if (colorTouchListener.editor.autoCloseMenus) {
					colorTouchListener.editor.primaryDialog.dismiss();
					colorTouchListener.editor.primaryDialog = null;
				}
				if (RichTextDialog.showing) {
					if (!colorTouchListener.editor.autoCloseMenus) {
						colorTouchListener.editor.primaryDialog.dismiss();
						colorTouchListener.editor.primaryDialog = null;
					}
					// A selected range is recolored at once, while a bare caret only stores the
					// pending color.
					if (RichTextDialog.instance._EditText.getSelectionStart() != RichTextDialog.instance._EditText.getSelectionEnd()) {
						RichTextDialog.instance.applyTextColor(newColor);
					} else {
						RichTextDialog.instance.setPendingTextColor(newColor);
					}
				} else {
					if (colorTouchListener.editor.pageView.selecting) {
						colorTouchListener.editor.pageView.setColSel(newColor);
					} else {
						colorTouchListener.editor.pageView.setCol(newColor);
					}
				}
				colorTouchListener.editor.textPaint.setColor(newColor);
				colorTouchListener.editor.blackColorSwatch.invalidate();
			}
		} catch (final Throwable e) {}
	}
}
